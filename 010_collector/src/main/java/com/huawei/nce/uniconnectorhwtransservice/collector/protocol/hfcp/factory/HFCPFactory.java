/*
 * Creates HFCPProtocol objects layered on an IProtocol the caller has already built, optionally
 * handing an ExecutorService to the new protocol as well.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp.factory;

import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp.HFCPProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IConnectProperties;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolParam;

import java.util.concurrent.ExecutorService;

/**
 * HFCP通信工厂
 *
 */
public class HFCPFactory implements IProtocolFactory {
    @Override
    public IProtocol createProtocol(IProtocolParam param) throws CommException {
        return null;
    }

    @Override
    public IProtocol createProtocol(IConnectProperties connectProperties, ProtocolType protocolType) throws CommException {
        return null;
    }

    /**
     * Each call builds a new HFCPProtocol around the given protocol; nothing is cached, so two
     * calls yield two distinct objects over the same underlying protocol.
     */
    public IProtocol createProtocol(IProtocol optixsbsProtocol) {
        return new HFCPProtocol(optixsbsProtocol);
    }

    /**
     * Works like the one-argument overload but also passes the executor to the HFCPProtocol
     * constructor, which decides what runs on it.
     */
    public IProtocol createProtocol(IProtocol optixsbsProtocol, ExecutorService executor) {
        return new HFCPProtocol(optixsbsProtocol, executor);
    }
}
