/*
 * Holds request counts for one collect instance, keyed by its uuid, together with the instance's
 * overall collect status. It is a plain mutable bean: each value goes in through a setter and
 * comes back out through a getter, and nothing checks the values against each other.
 */
package com.huawei.nce.collector.manager.entity;

import com.huawei.nce.collector.common.model.CollectStatusEnum;

public class CollectInstanceStatistic {
    private String uuid;
    /**
     * Stays null until setStatus is called, while the int counts below start at zero.
     */
    private CollectStatusEnum status;
    /**
     * Nothing here makes the total equal the sum of the per-state counts. Whoever fills the bean
     * must keep them consistent if any reader compares them.
     */
    private int totalRequestNum;
    private int waitingRequestNum;
    private int runningRequestNum;
    private int failedRequestNum;
    private int finishedRequestNum;
    private int stoppedRequestNum;
    /**
     * Kept apart from stoppedRequestNum, and this class never moves a count from one to the other.
     */
    private int stoppingRequestNum;

    public CollectInstanceStatistic() {
    }

    public String getUuid() {
        return this.uuid;
    }

    public CollectStatusEnum getStatus() {
        return this.status;
    }

    public int getTotalRequestNum() {
        return this.totalRequestNum;
    }

    public int getWaitingRequestNum() {
        return this.waitingRequestNum;
    }

    public int getRunningRequestNum() {
        return this.runningRequestNum;
    }

    public int getFailedRequestNum() {
        return this.failedRequestNum;
    }

    public int getFinishedRequestNum() {
        return this.finishedRequestNum;
    }

    public int getStoppedRequestNum() {
        return this.stoppedRequestNum;
    }

    public int getStoppingRequestNum() {
        return this.stoppingRequestNum;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setStatus(CollectStatusEnum status) {
        this.status = status;
    }

    public void setTotalRequestNum(int totalRequestNum) {
        this.totalRequestNum = totalRequestNum;
    }

    public void setWaitingRequestNum(int waitingRequestNum) {
        this.waitingRequestNum = waitingRequestNum;
    }

    public void setRunningRequestNum(int runningRequestNum) {
        this.runningRequestNum = runningRequestNum;
    }

    public void setFailedRequestNum(int failedRequestNum) {
        this.failedRequestNum = failedRequestNum;
    }

    public void setFinishedRequestNum(int finishedRequestNum) {
        this.finishedRequestNum = finishedRequestNum;
    }

    public void setStoppedRequestNum(int stoppedRequestNum) {
        this.stoppedRequestNum = stoppedRequestNum;
    }

    public void setStoppingRequestNum(int stoppingRequestNum) {
        this.stoppingRequestNum = stoppingRequestNum;
    }
}
