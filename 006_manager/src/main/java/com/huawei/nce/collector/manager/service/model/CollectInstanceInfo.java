/*
 * Lombok data holder describing one collection instance with its timing, metric groups, error
 * details and status.
 */
package com.huawei.nce.collector.manager.service.model;

import java.util.List;

import lombok.Data;

/**
 * REST model: CollectInstanceInfo.
 */
@Data
public class CollectInstanceInfo {
    private String appName;
    private Integer collectInterval;
    private Long createTime;
    private String errorCode;
    private String errorMsg;
    private Long lastUpdateTime;
    private List<String> metricGroupIds;
    private String resourceType;
    private String uuid;

    /**
     * Authen type.
     */
    public enum AuthenTypeEnum {
        /**
         * Same constants as BaseCollectionParam.AuthenTypeEnum but a separate type, so values must
         * be mapped by name between the two.
         */
        NONE, ONE_WAY_SSL, TWO_WAY_SSL
    }
    private AuthenTypeEnum authenType;
    private StatusResponse.StatusEnum status;
}
