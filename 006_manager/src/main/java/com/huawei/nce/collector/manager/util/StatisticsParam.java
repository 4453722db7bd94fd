/*
 * Carries a user id and a filter condition for statistics queries; the JsonProperty annotations on
 * the field and the setter map the JSON name "user-id" to usrId.
 */
package com.huawei.nce.collector.manager.util;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.nce.collector.common.nedata.model.FilterCondition;

/**
 * Statistics query parameters.
 */
public class StatisticsParam {

    @JsonProperty("user-id")
    private String usrId;

    private FilterCondition condition;

    public String getUsrId() {
        return usrId;
    }

    public FilterCondition getCondition() {
        return condition;
    }

    @JsonProperty("user-id")
    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    public void setCondition(FilterCondition condition) {
        this.condition = condition;
    }
}
