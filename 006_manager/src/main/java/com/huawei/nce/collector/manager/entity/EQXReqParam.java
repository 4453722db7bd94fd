/*
 * Bundles an EQX protocol parameter, a list of command strings and a list of subscription ids, and
 * is created through a nested fluent builder. Callers call builder(), then any of the chained
 * setters in any order, then build(). The result exposes only getters, so its references cannot be
 * swapped after construction. The lists are stored as the references passed in.
 */
package com.huawei.nce.collector.manager.entity;

import com.huawei.nce.collector.protocol.eqx.EQXParam;

import java.util.List;

public class EQXReqParam {
    private EQXParam eqxParam;
    private List<String> cmdList;
    private List<String> subscriptionIds;


    /**
     * Package-private, so code outside this package must create instances through the builder.
     */
    EQXReqParam(EQXParam eqxParam, List<String> cmdList, List<String> subscriptionIds) {
        this.eqxParam = eqxParam;
        this.cmdList = cmdList;
        this.subscriptionIds = subscriptionIds;
    }

    public static EQXReqParamBuilder builder() {
        return new EQXReqParamBuilder();
    }


    public static class EQXReqParamBuilder {
        private EQXParam eqxParam;
        private List<String> cmdList;
        private List<String> subscriptionIds;

        EQXReqParamBuilder() {
        }

        public EQXReqParamBuilder eqxParam(EQXParam eqxParam) {
            this.eqxParam = eqxParam;
            return this;
        }

        public EQXReqParamBuilder cmdList(List<String> cmdList) {
            this.cmdList = cmdList;
            return this;
        }

        public EQXReqParamBuilder subscriptionIds(List<String> subscriptionIds) {
            this.subscriptionIds = subscriptionIds;
            return this;
        }

        /**
         * Any field that was never set reaches the constructor as null, because build() checks
         * nothing. Each call returns a new object that shares the builder's current list
         * references.
         */
        public EQXReqParam build() {
            return new EQXReqParam(this.eqxParam, this.cmdList, this.subscriptionIds);
        }

        /**
         * Prints the pending values with each field's own toString, or null for a field that was
         * never set.
         */
        public String toString() {
            return "EQXReqParam.EQXReqParamBuilder(eqxParam=" + this.eqxParam + ", cmdList=" + this.cmdList + ", subscriptionIds=" + this.subscriptionIds + ")";
        }
    }

    public EQXParam getEqxParam() {
        return this.eqxParam;
    }

    public List<String> getCmdList() {
        return this.cmdList;
    }

    public List<String> getSubscriptionIds() {
        return this.subscriptionIds;
    }
}
