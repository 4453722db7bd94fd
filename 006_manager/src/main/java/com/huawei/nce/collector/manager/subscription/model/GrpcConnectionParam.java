/*
 * Holds the settings that GrpcConnectionUtil.startServer marshals with JacksonUtils and posts to a
 * connector: a listening port, a report key, an authentication type and a list of per-subscription
 * topics. Getters and setters store and return the values and list references unchanged, with no
 * validation or defaults applied.
 */
package com.huawei.nce.collector.manager.subscription.model;

import java.util.List;

public class GrpcConnectionParam {

    /**
     * The port field does not pick this value up by itself: a new instance holds 0 until setPort
     * is called, so a caller wanting this port must pass it explicitly.
     */
    public static final int DEFAULT_PORT = 28300;

    private int port;
    private String reportKey;
    private String authenType;
    private List<NeTopic> neTopics;

    public int getPort() {
        return port;
    }

    public String getReportKey() {
        return reportKey;
    }

    public String getAuthenType() {
        return authenType;
    }

    public List<NeTopic> getNeTopics() {
        return neTopics;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setReportKey(String reportKey) {
        this.reportKey = reportKey;
    }

    public void setAuthenType(String authenType) {
        this.authenType = authenType;
    }

    public void setNeTopics(List<NeTopic> neTopics) {
        this.neTopics = neTopics;
    }

    /**
     * Pairs one subscription id with one topic; neTopics carries one such pair per subscription
     * the connector should serve.
     */
    public static class NeTopic {

        private String subscriptionId;

        private String topic;

        public String getSubscriptionId() {
            return subscriptionId;
        }

        public String getTopic() {
            return topic;
        }

        public void setSubscriptionId(String subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }
    }
}
