/*
 * Builds an MML protocol layered on an OptiX SBS transport. The same connection properties
 * initialize two separate parameter objects. The SBS factory turns the first into the underlying
 * protocol, and MMLProtocol wraps that protocol together with the second.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml.factory;

import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IConnectProperties;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml.MMLParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml.MMLProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSParam;

/**
 * <p>MML协议工厂类</p>
 * 
 */
public class MMLFactory implements IProtocolFactory
{
    /**
     * 重写接口
     * 
     * @param connectProperties 连接参数对象
     * @param protocolType 协议类型
     * @return 协议对象
     * @throws CommException 协议初始化异常
     */
	@Override
    public IProtocol createProtocol(IConnectProperties connectProperties,ProtocolType protocolType) throws CommException
    {
    	IProtocolParam sbsParam = new OptixSBSParam();
    	IProtocolParam mmlParam = new MMLParam();
    	// Both parameter objects are initialized before either one is handed on, so the SBS
    	// factory and MMLProtocol each receive a populated parameter set.
    	sbsParam.init(connectProperties);
    	mmlParam.init(connectProperties);
        OptixSBSFactory optixfactory = new OptixSBSFactory();
        IProtocol sbsProtocol = optixfactory.createProtocol(sbsParam);
        return new MMLProtocol(mmlParam,sbsProtocol);
    }

	@Override
	public IProtocol createProtocol(IProtocolParam param) throws CommException {
		// Only the two-argument overload above builds a protocol; this variant returns null.
		return null;
	}
}
