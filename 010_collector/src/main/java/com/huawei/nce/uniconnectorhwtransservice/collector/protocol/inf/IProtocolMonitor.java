package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf;

import java.util.Map;

/**
 * 协议监测的接口
 */
public interface IProtocolMonitor {

    /**
     *  通过NC中的参数进行连接
     *
     * @param params NC descript
     */
    void connect(Map<String, Object> params);

    /**
     *  与NC二次开发中的断开连接
     *
     * @param params params
     */
    void disconnect(Map<String, Object> params);

    /**
     *  与NC二次开发中的连接方法，接受数据
     *
     * @param params NC descript
     */
    void receive(Map<String, Object> params);

    /**
     * Expect
     *
     * @param params NC descript
     */
    void expect(Map<String, Object> params);

    /**
     * 与NC二次开发
     *
     * @param params params
     */
    void receiveMsg(Map<String, Object> params);

    /**
     * 与NC二次开发
     *
     * @param params NC parameters
     */
    void send(Map<String, Object> params);

    /**
     * 与NC二次开发
     *
     * @param params NC parameters
     */
    void sendCmdNGetMsg(Map<String, Object> params);

    /**
     * NC功能二次开发
     *
     * @param params NC parameters
     */
    void stop(Map<String, Object> params);

    /**
     * NC功能二次开发
     *
     * @param msg NC parameters
     */
    void outputInfo(String msg);

    /**
     * NC功能二次开发
     *
     * @param params NC parameters
     */
    void addMsgToCmdoutInfos(Map<String, Object> params);
}
