/*
 * Holds one process-wide Netty client bootstrap that every SBS connection shares. A static
 * two-thread NIO event loop group serves all channels. The private constructor sets socket options
 * once and installs a single AsyncSocketChannelInitializer as the handler. connect delegates to
 * that initializer and is synchronized, so its per-call fields are not overwritten by a concurrent
 * connect while a channel's pipeline is being built.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

/**
 * UniConnector协议开发包：时间事件驱动工作线程
 * SBSChannel生命周期监控线程中执行时间循环，避免重复创建循环线程。
 * 
 */
public final class AsyncSBSGlobalConnector {
	private static final int WORK_THREAD_NUM = 2;
    private static final int BLOCK_TIMEOUT = 500;
    /**
     * This is declared above INSTANCE, so static initialization creates the group first and the
     * constructor never passes null to group(); reordering the two fields would break that.
     */
    private static EventLoopGroup workerGroup = new NioEventLoopGroup(WORK_THREAD_NUM);
    
    private static final AsyncSBSGlobalConnector INSTANCE = new AsyncSBSGlobalConnector();
    private final Bootstrap bootStrap = new Bootstrap();
    private final AsyncSocketChannelInitializer channelInitializer = new AsyncSocketChannelInitializer();
    
    private AsyncSBSGlobalConnector() {
        try {
        	bootStrap.group(workerGroup);
        	
        	bootStrap.channel(NioSocketChannel.class);
        	bootStrap.option(ChannelOption.SO_KEEPALIVE, true);
        	bootStrap.option(ChannelOption.SO_LINGER, 0);
        	bootStrap.option(ChannelOption.TCP_NODELAY, true);
        	bootStrap.option(ChannelOption.SO_TIMEOUT, BLOCK_TIMEOUT);

        	// The initializer keeps this bootstrap so its own connect can open channels with the
        	// options set above.
        	channelInitializer.setBootstrap(bootStrap);
            bootStrap.handler(channelInitializer);
            
    	}catch(Throwable e){
            throw e;
		}
    }
    
    public static AsyncSBSGlobalConnector getInstance() {
        return INSTANCE;
    }

    /**
     * Serializes all connects, because the initializer stores host-specific SSL and receiver
     * settings in instance fields.
     */
    public synchronized Channel connect(
            String host, int port, boolean useSSLs, SSLContext sslContext,
            SBSReceiver receiver) throws InterruptedException, SSLHandshakeException {
    	return channelInitializer.connect(host, port, useSSLs, sslContext, receiver);
    }
}
