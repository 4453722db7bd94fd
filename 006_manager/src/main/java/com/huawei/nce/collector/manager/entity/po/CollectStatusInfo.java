/*
 * Holds a collection status with an optional error code, error message and two timestamps, and is
 * the base class of CollectRequestPO. The constructors that take an error code set status to
 * FAILED, except the one that also takes a status. The static newUpdateCollectStatusInfo factories
 * set only lastUpdateTime. newSubClass copies the status and error fields into a new subclass
 * instance and sets both timestamps.
 */
package com.huawei.nce.collector.manager.entity.po;

import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import javax.validation.constraints.NotNull;

/**
 * 状态信息的实体
 */
@Getter
@Setter
@NoArgsConstructor
public class CollectStatusInfo {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CollectStatusInfo.class);

    /**
     * 采集状态
     */
    private CollectStatusEnum status;

    /**
     * 错误码
     */
    private String errorCode;

    /**
     * 错误信息
     */
    private String errorMsg;

    /**
     * 生成时间
     */
    private Long createTime;

    /**
     * 更新时间
     */
    private Long lastUpdateTime;

    public CollectStatusInfo(CollectStatusEnum status) {
        this.status = status;
    }

    public CollectStatusInfo(String errorCode, String errorMsg) {
        this.status = CollectStatusEnum.FAILED;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Stores the enum's getErrorCode value through String.valueOf, so it ends up in the same
     * String field as the raw-code constructor uses; a null enum throws NullPointerException
     * despite the annotation.
     */
    public CollectStatusInfo(@NotNull EnumServiceErrorType errorCode, String errorMsg) {
        this.status = CollectStatusEnum.FAILED;
        this.errorCode = String.valueOf(errorCode.getErrorCode());
        this.errorMsg = errorMsg;
    }

    /**
     * Keeps the caller's status even when an error is given, and sets lastUpdateTime but leaves
     * createTime null.
     */
    public CollectStatusInfo(CollectStatusEnum status, @NotNull EnumServiceErrorType errorCode, String errorMsg) {
        this.status = status;
        this.errorCode = String.valueOf(errorCode.getErrorCode());
        this.errorMsg = errorMsg;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Creates clazz through its no-arg constructor and copies status, errorCode and errorMsg into
     * it; after logging a failed instantiation it returns null, so callers must check the result.
     */
    public <E extends CollectStatusInfo> E newSubClass(Class<E> clazz) {
        E instance;
        try {
            instance = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            LOGGER.error("new instance with CollectStatusInfo failed.", e);
            return null;
        }
        // A single clock reading feeds both fields, so createTime equals lastUpdateTime on the new
        // instance.
        long currentTime = System.currentTimeMillis();
        instance.setCreateTime(currentTime);
        instance.setLastUpdateTime(currentTime);
        instance.setErrorCode(this.errorCode);
        instance.setErrorMsg(this.errorMsg);
        instance.setStatus(this.status);
        return instance;
    }

    /**
     * Update objects carry only lastUpdateTime; createTime stays null.
     */
    public static CollectStatusInfo newUpdateCollectStatusInfo(CollectStatusEnum status) {
        CollectStatusInfo collectStatusInfo = new CollectStatusInfo(status);
        collectStatusInfo.setLastUpdateTime(System.currentTimeMillis());
        return collectStatusInfo;
    }

    public static CollectStatusInfo newUpdateCollectStatusInfo(String errorCode, String errorMsg) {
        CollectStatusInfo collectStatusInfo = new CollectStatusInfo(errorCode, errorMsg);
        collectStatusInfo.setLastUpdateTime(System.currentTimeMillis());
        return collectStatusInfo;
    }

    public static CollectStatusInfo newUpdateCollectStatusInfo(@NotNull EnumServiceErrorType errorCode, String errorMsg) {
        CollectStatusInfo collectStatusInfo = new CollectStatusInfo(errorCode, errorMsg);
        collectStatusInfo.setLastUpdateTime(System.currentTimeMillis());
        return collectStatusInfo;
    }
}
