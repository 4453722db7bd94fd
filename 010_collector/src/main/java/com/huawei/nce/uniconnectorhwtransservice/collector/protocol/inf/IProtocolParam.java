package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf;

/**
 * 协议参数接口
 */
public interface IProtocolParam {

    /**
     * 协议初始化
     *
     * @param properties 连接属性接口
     */
    void init(IConnectProperties properties);
}
