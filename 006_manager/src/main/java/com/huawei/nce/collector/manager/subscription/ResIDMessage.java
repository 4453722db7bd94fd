/*
 * Describes how resource IDs are matched for a metric group: a match mode plus a key list whose
 * size chooses between no matching, single-key matching and multi-key matching.
 */
package com.huawei.nce.collector.manager.subscription;

import com.huawei.nce.collector.common.model.nemetric.ResMatchModeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源ID匹配信息
 */

public class ResIDMessage {

    ResMatchModeEnum resMatchModeEnum;
    // 用于匹配的key列表：为空表示无需匹配，多于一个表示按多个key匹配
    private List<String> resKeyList;
    // 指标组名称
    private String metricGroup;

    /**
     * Always yields a one-element list, even when resKey is null, so isNotNeededToMatch is false
     * for any object built this way.
     */
    public ResIDMessage(ResMatchModeEnum resMatchModeEnum, String resKey, String metricGroup
    ) {
        this.resMatchModeEnum = resMatchModeEnum;
        this.resKeyList = new ArrayList<>();
        resKeyList.add(resKey);
        this.metricGroup = metricGroup;
    }

    /**
     * True only for an empty list set through the list constructor or setter; a null list makes
     * this throw.
     */
    public boolean isNotNeededToMatch() {
        return resKeyList.size() == 0;
    }

    public boolean isMatchByMutiKey() {
        return resKeyList.size() > 1;
    }

    /**
     * On an empty list, get throws IndexOutOfBoundsException, so callers should check
     * isNotNeededToMatch first.
     */
    public String getSingleResKey() {
        return resKeyList.get(0);
    }

    public ResMatchModeEnum getResMatchModeEnum() {
        return resMatchModeEnum;
    }

    public List<String> getResKeyList() {
        return resKeyList;
    }

    public String getMetricGroup() {
        return metricGroup;
    }

    public void setResMatchModeEnum(ResMatchModeEnum resMatchModeEnum) {
        this.resMatchModeEnum = resMatchModeEnum;
    }

    public void setResKeyList(List<String> resKeyList) {
        this.resKeyList = resKeyList;
    }

    public void setMetricGroup(String metricGroup) {
        this.metricGroup = metricGroup;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show through here.
     */
    public ResIDMessage(ResMatchModeEnum resMatchModeEnum, List<String> resKeyList, String metricGroup) {
        this.resMatchModeEnum = resMatchModeEnum;
        this.resKeyList = resKeyList;
        this.metricGroup = metricGroup;
    }

}
