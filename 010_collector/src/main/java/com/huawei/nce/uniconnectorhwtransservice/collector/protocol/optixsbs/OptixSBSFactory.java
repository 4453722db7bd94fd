/*
 * Factory for the Optix SBS protocol. The IProtocolParam overload wraps the given parameters in a
 * new OptixSBSProtocol. The IConnectProperties overload always returns null whatever properties or
 * protocol type it gets, so only the first overload yields a protocol object, and only its
 * construction can throw CommException here.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IConnectProperties;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolParam;

/**
 * Optix SBS protocol factory.
 */
public class OptixSBSFactory implements IProtocolFactory {
    @Override
    public IProtocol createProtocol(IProtocolParam param) throws CommException {
        return new OptixSBSProtocol(param);
    }

    @Override
    public IProtocol createProtocol(IConnectProperties connectProperties, ProtocolType protocolType)
            throws CommException {
        return null;
    }
}
