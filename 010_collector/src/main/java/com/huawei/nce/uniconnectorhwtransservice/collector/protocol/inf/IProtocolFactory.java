package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf;

import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;

/**
 * 协议的调度层接口，通过传进来的参数调节协议的处理过程，但是真正的处理过程并不在这层
 */
public interface IProtocolFactory {

    /**
     * 通过协议参数创建一个对象
     *
     * @param param IProtocolParam
     * @return IProtocol
     * @exception CommException exception
     */
    IProtocol createProtocol(IProtocolParam param) throws CommException;

    /**
     * 根据属性和协议类型创建一个链接
     *
     * @param properties IConnectProperties
     * @param type ProtocolType
     * @return IProtocol
     * @exception CommException exception
     */
    IProtocol createProtocol(IConnectProperties properties, ProtocolType type) throws CommException;
}
