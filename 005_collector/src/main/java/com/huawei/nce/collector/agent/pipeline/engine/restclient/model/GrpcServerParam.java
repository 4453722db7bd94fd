/*
 * Holds the settings for reaching a peer gRPC service: its port, a report key, an authentication
 * type and a list of topic pairs. It is a plain mutable bean with no checks, so port starts at 0
 * and the strings and list start null until their setters run.
 */
package com.huawei.nce.collector.agent.pipeline.engine.restclient.model;

import java.util.List;

/**
 * 对端GRPC服务信息
 */
public class GrpcServerParam {
    /**
     * Fixed port value that this class never assigns to the port field, so a caller wanting it
     * must pass it to setPort itself.
     */
    public static final int DEFAULT_PORT = 28100;

    /**
     * 对端服务端口号
     */
    private int port;

    /**
     * 上报Key
     */
    private String reportKey;

    /**
     * GRPC服务认证类型
     */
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
     * Pairs a subscription id with a topic name; both stay null until set.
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
