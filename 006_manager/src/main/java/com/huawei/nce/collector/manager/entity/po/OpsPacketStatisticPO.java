/*
 * Keeps the packet counts reported for one key over a window from a start time to an end time. The
 * key is made of group, agent, agent IP, task, network element, network element IP, metric group
 * and report plugin. equals and hashCode use only those eight key strings, so records with the
 * same key meet in hash-based collections whatever their counts. addOther then folds one record's
 * counters into another and takes over its end time. Instances come from the no-arg constructor
 * with empty and zero defaults, from the copy constructor, or from the nested builder, which needs
 * group and agent ids up front.
 */
package com.huawei.nce.collector.manager.entity.po;

import java.util.Objects;

public class OpsPacketStatisticPO {

    /**
     * Not part of the key, not copied by the copy constructor and not set by the builder, so it
     * stays null unless set directly.
     */
    private Long id;

    private String groupId;

    private String agentId;

    private String agentIp;

    private String taskId;

    private String neUuid;

    private String neIp;

    private String metricGroup;

    private String reportPlugin;

    private Long statisticStartTime;

    private Long statisticEndTime;

    private Integer outputLimitDiscardPacketCount;

    private Integer outputPacketCount;

    private Integer receivedPacketCount;

    private Integer trafficLimitDiscardPacketCount;

    private Integer unknownNeWhitelistDiscardPacketCount;

    private Integer unknownMetricWhitelistDiscardPacketCount;

    /**
     * Like id, left out of equality, copying and merging; only its own setter fills it.
     */
    private String mac;

    /**
     * Non-null defaults matter here: addOther unboxes every counter, and a null counter would
     * throw NullPointerException. id and mac are left null.
     */
    public OpsPacketStatisticPO() {
        this.groupId = "";
        this.agentId = "";
        this.agentIp = "";
        this.taskId = "";
        this.neUuid = "";
        this.neIp = "";
        this.metricGroup = "";
        this.reportPlugin = "";
        this.statisticStartTime = 0L;
        this.statisticEndTime = 0L;
        this.outputLimitDiscardPacketCount = 0;
        this.outputPacketCount = 0;
        this.receivedPacketCount = 0;
        this.trafficLimitDiscardPacketCount = 0;
        this.unknownNeWhitelistDiscardPacketCount = 0;
        this.unknownMetricWhitelistDiscardPacketCount = 0;
    }

    /**
     * With a null argument it returns before any assignment, so every field stays null instead of
     * taking the no-arg defaults. addOther on such an instance would then fail on unboxing.
     * Otherwise the eight key strings, both times and all six counters are copied, while id and
     * mac are not.
     */
    public OpsPacketStatisticPO(OpsPacketStatisticPO other) {
        if(other == null) {
            return;
        }
        this.groupId = other.groupId;
        this.agentId = other.agentId;
        this.agentIp = other.agentIp;
        this.taskId = other.taskId;
        this.neUuid = other.neUuid;
        this.neIp = other.neIp;
        this.metricGroup = other.metricGroup;
        this.reportPlugin = other.reportPlugin;
        this.statisticStartTime = other.statisticStartTime;
        this.statisticEndTime = other.statisticEndTime;
        this.outputLimitDiscardPacketCount = other.outputLimitDiscardPacketCount;
        this.outputPacketCount = other.outputPacketCount;
        this.receivedPacketCount = other.receivedPacketCount;
        this.trafficLimitDiscardPacketCount = other.trafficLimitDiscardPacketCount;
        this.unknownNeWhitelistDiscardPacketCount = other.unknownNeWhitelistDiscardPacketCount;
        this.unknownMetricWhitelistDiscardPacketCount = other.unknownMetricWhitelistDiscardPacketCount;
    }

    /**
     * Hashes the eight key strings joined in a fixed order, so objects equal under equals always
     * hash alike. A null field is appended as "null", so it hashes like the literal string "null".
     * Joining can also collide: agentIp "xy" with groupId "" and agentIp "x" with groupId "y" give
     * the same hash. That is allowed, since equals still tells them apart.
     */
    @Override
    public int hashCode() {
        StringBuilder sign = new StringBuilder();
        sign.append(this.agentIp)
                .append(this.groupId)
                .append(this.agentId)
                .append(this.taskId)
                .append(this.neUuid)
                .append(this.neIp)
                .append(this.metricGroup)
                .append(this.reportPlugin);
        return sign.toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two objects are equal when every key string matches. Any non-instance, including null,
        // gives false.
        if(obj instanceof OpsPacketStatisticPO) {
            OpsPacketStatisticPO op = (OpsPacketStatisticPO) obj;
            // Counters, times, id and mac are ignored, so two records of the same key but
            // different windows or counts compare equal.
            return Objects.equals(this.agentIp, op.agentIp)
                    && Objects.equals(this.groupId, op.groupId)
                    && Objects.equals(this.agentId, op.agentId)
                    && Objects.equals(this.taskId, op.taskId)
                    && Objects.equals(this.neUuid, op.neUuid)
                    && Objects.equals(this.neIp, op.neIp)
                    && Objects.equals(this.metricGroup, op.metricGroup)
                    && Objects.equals(this.reportPlugin, op.reportPlugin);
        } else {
            return false;
        }
    }

    /**
     * Adds each of the six counters of ops into this one and copies its end time, leaving the
     * start time alone. Example: this has received 5 and end 100, and ops has received 3 and end
     * 160; afterwards this has received 8 and end 160. Merging in time order thus spans from the
     * first start to the last end. The keys are not compared. A null ops or null counter throws
     * NullPointerException, and sums past Integer.MAX_VALUE wrap to negative.
     */
    public void addOther(OpsPacketStatisticPO ops) {
        this.outputLimitDiscardPacketCount += ops.outputLimitDiscardPacketCount;
        this.outputPacketCount += ops.outputPacketCount;
        this.receivedPacketCount += ops.receivedPacketCount;
        this.trafficLimitDiscardPacketCount += ops.trafficLimitDiscardPacketCount;
        this.unknownMetricWhitelistDiscardPacketCount += ops.unknownMetricWhitelistDiscardPacketCount;
        this.unknownNeWhitelistDiscardPacketCount += ops.unknownNeWhitelistDiscardPacketCount;
        // Overwrites rather than takes the later of the two, so merging an older record last moves
        // the end time back.
        this.statisticEndTime = ops.statisticEndTime;
    }

    public Long getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAgentIp() {
        return agentIp;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getNeUuid() {
        return neUuid;
    }

    public String getNeIp() {
        return neIp;
    }

    public String getMetricGroup() {
        return metricGroup;
    }

    public String getReportPlugin() {
        return reportPlugin;
    }

    public Long getStatisticStartTime() {
        return statisticStartTime;
    }

    public Long getStatisticEndTime() {
        return statisticEndTime;
    }

    public Integer getOutputLimitDiscardPacketCount() {
        return outputLimitDiscardPacketCount;
    }

    public Integer getOutputPacketCount() {
        return outputPacketCount;
    }

    public Integer getReceivedPacketCount() {
        return receivedPacketCount;
    }

    public Integer getTrafficLimitDiscardPacketCount() {
        return trafficLimitDiscardPacketCount;
    }

    public Integer getUnknownNeWhitelistDiscardPacketCount() {
        return unknownNeWhitelistDiscardPacketCount;
    }

    public Integer getUnknownMetricWhitelistDiscardPacketCount() {
        return unknownMetricWhitelistDiscardPacketCount;
    }

    public String getMac() {
        return mac;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAgentIp(String agentIp) {
        this.agentIp = agentIp;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setNeUuid(String neUuid) {
        this.neUuid = neUuid;
    }

    public void setNeIp(String neIp) {
        this.neIp = neIp;
    }

    public void setMetricGroup(String metricGroup) {
        this.metricGroup = metricGroup;
    }

    public void setReportPlugin(String reportPlugin) {
        this.reportPlugin = reportPlugin;
    }

    public void setStatisticStartTime(Long statisticStartTime) {
        this.statisticStartTime = statisticStartTime;
    }

    public void setStatisticEndTime(Long statisticEndTime) {
        this.statisticEndTime = statisticEndTime;
    }

    public void setOutputLimitDiscardPacketCount(Integer outputLimitDiscardPacketCount) {
        this.outputLimitDiscardPacketCount = outputLimitDiscardPacketCount;
    }

    public void setOutputPacketCount(Integer outputPacketCount) {
        this.outputPacketCount = outputPacketCount;
    }

    public void setReceivedPacketCount(Integer receivedPacketCount) {
        this.receivedPacketCount = receivedPacketCount;
    }

    public void setTrafficLimitDiscardPacketCount(Integer trafficLimitDiscardPacketCount) {
        this.trafficLimitDiscardPacketCount = trafficLimitDiscardPacketCount;
    }

    public void setUnknownNeWhitelistDiscardPacketCount(Integer unknownNeWhitelistDiscardPacketCount) {
        this.unknownNeWhitelistDiscardPacketCount = unknownNeWhitelistDiscardPacketCount;
    }

    public void setUnknownMetricWhitelistDiscardPacketCount(Integer unknownMetricWhitelistDiscardPacketCount) {
        this.unknownMetricWhitelistDiscardPacketCount = unknownMetricWhitelistDiscardPacketCount;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Builds a record from group and agent ids given at construction plus optional chained
     * setters. Each setter returns this, so calls can be chained in any order before build.
     */
    public static class OpsPacketStatisticPOBuilder {

        /**
         * Final and set only by the constructor, so these two key parts cannot change after the
         * builder is made.
         */
        private final String groupId;

        private final String agentId;

        private String agentIp;

        private String taskId;

        private String neUuid;

        private String neIp;

        private String metricGroup;

        private String reportPlugin;

        /**
         * Both times default to null here, unlike the 0 of the no-arg constructor, and build
         * copies them as they are.
         */
        private Long statisticStartTime;

        private Long statisticEndTime;

        /**
         * Counters start at zero, so an unset counter still builds into a value addOther can add.
         */
        private Integer outputLimitDiscardPacketCount = 0;

        private Integer outputPacketCount = 0;

        private Integer receivedPacketCount = 0;

        private Integer trafficLimitDiscardPacketCount = 0;

        private Integer unknownNeWhitelistDiscardPacketCount = 0;

        private Integer unknownMetricWhitelistDiscardPacketCount = 0;

        public OpsPacketStatisticPOBuilder(String groupId, String agentId) {
            this.groupId = groupId;
            this.agentId = agentId;
        }

        public OpsPacketStatisticPOBuilder setAgentIp(String agentIp) {
            this.agentIp = agentIp;
            return this;
        }

        /**
         * Writes the taskId field; the built record exposes it through getTaskId.
         */
        public OpsPacketStatisticPOBuilder setFlumeId(String flumeId) {
            this.taskId = flumeId;
            return this;
        }

        public OpsPacketStatisticPOBuilder setNeUuid(String neUuid) {
            this.neUuid = neUuid;
            return this;
        }

        public OpsPacketStatisticPOBuilder setNeIp(String neIp) {
            this.neIp = neIp;
            return this;
        }

        public OpsPacketStatisticPOBuilder setMetricGroup(String metricGroup) {
            this.metricGroup = metricGroup;
            return this;
        }

        public OpsPacketStatisticPOBuilder setReportPlugin(String reportPlugin) {
            this.reportPlugin = reportPlugin;
            return this;
        }

        public OpsPacketStatisticPOBuilder setStatisticStartTime(Long statisticStartTime) {
            this.statisticStartTime = statisticStartTime;
            return this;
        }

        public OpsPacketStatisticPOBuilder setStatisticEndTime(Long statisticEndTime) {
            this.statisticEndTime = statisticEndTime;
            return this;
        }

        /**
         * Sets outputLimitDiscardPacketCount despite the shorter name.
         */
        public OpsPacketStatisticPOBuilder setOutputLimitDiscardPacket(Integer outputLimitDiscardPacket) {
            this.outputLimitDiscardPacketCount = outputLimitDiscardPacket;
            return this;
        }

        public OpsPacketStatisticPOBuilder setOutputPacketCount(Integer outputPacketCount) {
            this.outputPacketCount = outputPacketCount;
            return this;
        }

        public OpsPacketStatisticPOBuilder setReceivedPacketCount(Integer receivedPacketCount) {
            this.receivedPacketCount = receivedPacketCount;
            return this;
        }

        public OpsPacketStatisticPOBuilder setTrafficLimitDiscardPacketCount(Integer trafficLimitDiscardPacketCount) {
            this.trafficLimitDiscardPacketCount = trafficLimitDiscardPacketCount;
            return this;
        }

        public OpsPacketStatisticPOBuilder setUnknownMetricWhitelistDiscardPacketCount(Integer unknownMetricWhitelistDiscardPacketCount) {
            this.unknownMetricWhitelistDiscardPacketCount = unknownMetricWhitelistDiscardPacketCount;
            return this;
        }

        public OpsPacketStatisticPOBuilder setUnknownNeWhitelistDiscardPacketCount(Integer unknownNeWhitelistDiscardPacketCount) {
            this.unknownNeWhitelistDiscardPacketCount = unknownNeWhitelistDiscardPacketCount;
            return this;
        }



        /**
         * Any string or time not set on the builder is copied as null, overwriting the zero and
         * empty defaults; unset counters stay zero. Each call returns a new instance.
         */
        public OpsPacketStatisticPO build() {
            // The builder has no id or mac, so both stay null on the result.
            OpsPacketStatisticPO po = new OpsPacketStatisticPO();
            po.setAgentId(this.agentId);
            po.setAgentIp(this.agentIp);
            po.setGroupId(this.groupId);
            po.setMetricGroup(this.metricGroup);
            po.setNeIp(this.neIp);
            po.setNeUuid(this.neUuid);
            po.setOutputLimitDiscardPacketCount(this.outputLimitDiscardPacketCount);
            po.setOutputPacketCount(this.outputPacketCount);
            po.setReceivedPacketCount(this.receivedPacketCount);
            po.setReportPlugin(this.reportPlugin);
            po.setStatisticEndTime(this.statisticEndTime);
            po.setStatisticStartTime(this.statisticStartTime);
            po.setTaskId(this.taskId);
            po.setTrafficLimitDiscardPacketCount(this.trafficLimitDiscardPacketCount);
            po.setUnknownMetricWhitelistDiscardPacketCount(this.unknownMetricWhitelistDiscardPacketCount);
            po.setUnknownNeWhitelistDiscardPacketCount(this.unknownNeWhitelistDiscardPacketCount);
            return po;
        }

    }

}
