/*
 * Builds an EQX protocol object that wraps an OptixSBS protocol. Two parameter objects are
 * initialised from the same connection properties. The SBS protocol is created by its own factory,
 * and the EQX protocol constructor then receives both the EQX parameters and that inner protocol.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.qx.factory;

import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IConnectProperties;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.qx.EQXParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.qx.EQXProtocol;

public class EQXFactory implements IProtocolFactory
{
    @Override
    public IProtocol createProtocol(IConnectProperties providerObj, ProtocolType type) throws CommException
    {
        // Two separate parameter objects are filled from one set of properties, so the inner SBS
        // connection and the EQX layer each read their own settings; the type argument is not
        // consulted.
        IProtocolParam optixParamTmp = new OptixSBSParam();
        IProtocolParam eqxParam = new EQXParam();
        optixParamTmp.init(providerObj);
        eqxParam.init(providerObj);
        
        OptixSBSFactory optixfactory = new OptixSBSFactory();
        // A CommException raised while creating the SBS protocol propagates from here, so no EQX
        // protocol is built when the inner one fails.
        IProtocol sbsProtocol = optixfactory.createProtocol(optixParamTmp);
        return new EQXProtocol(eqxParam, sbsProtocol);
    }

    @Override
    public IProtocol createProtocol(IProtocolParam param) throws CommException
    {
        return null;
    }

   
}
