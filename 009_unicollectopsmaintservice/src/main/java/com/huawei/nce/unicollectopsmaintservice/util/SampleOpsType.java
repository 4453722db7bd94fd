/*
 * Operation kinds that SampleOpsUtil matches, ignoring case, against a collector record's ops type
 * to choose which stored data to write.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

public enum SampleOpsType {
    /**
     * 添加dateSetId
     */
    ADDRESTYPEID,
    /**
     * 添加Agent
     */
    ADDAGENT,
    /**
     * 添加设备树
     */
    ADDDEVICE,
    /**
     * 添加资源树
     */
    ADDRES,
    /**
     * 更新周期
     */
    UPDATECYCLE,
    /**
     * 添加接收到的数据报文
     */
    ADDRECEIVEDPACKAGE,
    /**
     * 添加上报到NCE的数据报文
     */
    ADDREPORTEDPACKAGE

}
