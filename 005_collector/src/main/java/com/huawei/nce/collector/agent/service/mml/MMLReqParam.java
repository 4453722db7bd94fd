/*
 * Holds the inputs of one MML request: the target network element, the command strings to run and
 * the subscription ids. Callers get a builder from builder(), set fields in any order and call
 * build(). The result is then only read through getters, and any field never set on the builder
 * stays null.
 */
package com.huawei.nce.collector.agent.service.mml;

import com.huawei.nce.collector.agent.services.model.NeInfo;

import java.util.List;

/**
 * MML命令参数
 */
public class MMLReqParam {
    private NeInfo neInfo;
    private List<String> cmdList;
    private List<String> subscriptionIds;

    /**
     * Package-private, so code outside this package can create instances only through the builder;
     * the lists are stored as given, not copied.
     */
    MMLReqParam(NeInfo neInfo, List<String> cmdList, List<String> subscriptionIds) {
        this.neInfo = neInfo;
        this.cmdList = cmdList;
        this.subscriptionIds = subscriptionIds;
    }

    public static MMLReqParamBuilder builder() {
        return new MMLReqParamBuilder();
    }

    public NeInfo getNeInfo() {
        return this.neInfo;
    }

    public List<String> getCmdList() {
        return this.cmdList;
    }

    public List<String> getSubscriptionIds() {
        return this.subscriptionIds;
    }

    public static class MMLReqParamBuilder {
        private NeInfo neInfo;
        private List<String> cmdList;
        private List<String> subscriptionIds;

        MMLReqParamBuilder() {
        }

        public MMLReqParamBuilder neInfo(NeInfo neInfo) {
            this.neInfo = neInfo;
            return this;
        }

        public MMLReqParamBuilder cmdList(List<String> cmdList) {
            this.cmdList = cmdList;
            return this;
        }

        public MMLReqParamBuilder subscriptionIds(List<String> subscriptionIds) {
            this.subscriptionIds = subscriptionIds;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several objects that share the same list references.
         */
        public MMLReqParam build() {
            return new MMLReqParam(this.neInfo, this.cmdList, this.subscriptionIds);
        }

        @Override
        public String toString() {
            return "MMLReqParam.MMLReqParamBuilder(neInfo=" + this.neInfo + ", cmdList=" + this.cmdList + ", subscriptionIds=" + this.subscriptionIds + ")";
        }
    }
}
