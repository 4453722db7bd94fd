/*
 * Holds the data for setting NE sub-health status as two JSON-bound lists: one with entries keyed
 * by NE uuid and one with entries keyed by NE index.
 */
package com.huawei.nce.collector.manager.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SetNESubHealthStatusReq {

    /**
     * Read from and written to the JSON key uuidStatusInfoList. Null rather than empty when the
     * key is absent.
     */
    @JsonProperty("uuidStatusInfoList")
    private List<NeUuidSubHealthStatusInfo> neUuidSubHealthStatusInfos;

    /**
     * The JSON key neIndexSubhealthStatusList has a lowercase h, unlike the Java name. This list
     * is also null when its key is missing.
     */
    @JsonProperty("neIndexSubhealthStatusList")
    private List<NeIndexSubHealthStatusInfo> neIndexSubHealthStatusInfos;

    @JsonProperty("uuidStatusInfoList")
    public void setNeUuidSubHealthStatusInfos(List<NeUuidSubHealthStatusInfo> neUuidSubHealthStatusInfos) {
        this.neUuidSubHealthStatusInfos = neUuidSubHealthStatusInfos;
    }

    @JsonProperty("neIndexSubhealthStatusList")
    public void setNeIndexSubHealthStatusInfos(List<NeIndexSubHealthStatusInfo> neIndexSubHealthStatusInfos) {
        this.neIndexSubHealthStatusInfos = neIndexSubHealthStatusInfos;
    }

    public List<NeUuidSubHealthStatusInfo> getNeUuidSubHealthStatusInfos() {
        return neUuidSubHealthStatusInfos;
    }

    public List<NeIndexSubHealthStatusInfo> getNeIndexSubHealthStatusInfos() {
        return neIndexSubHealthStatusInfos;
    }
}
