/*
 * Builds the pipeline for each new SBS client channel and performs the connect, including the TLS
 * handshake wait. connect stores the SSL flag, context and receiver in fields and then connects
 * synchronously. initChannel reads those fields to add an optional client-mode SslHandler named
 * "ssl", limited to TLSv1.2 and to cipher suites from a properties file, followed by the receiver.
 * Because these fields are shared across connects, the calls must not overlap, and
 * AsyncSBSGlobalConnector synchronizes them.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.FileOperation;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.ssl.SslHandler;
import io.netty.util.concurrent.Future;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLHandshakeException;

public class AsyncSocketChannelInitializer extends ChannelInitializer<SocketChannel> {
    /**
     * LOGGER for init socket channel's ssl
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AsyncSocketChannelInitializer.class);

    /**
     * cipher suite config file path
     */
    private static final String CIPHER_SUITE_CONFIG_FILE =
            FileOperation.pathStringNormalize(EnvsUtil.getInstance().getServiceAppRoot())
                    + File.separator + "conf"
                    + File.separator + "cipher-suite.properties";

    /**
     * 支持SSL协议级别
     */
    private static final String[] SSL_PROTOCOLS = {"TLSv1.2"};

    /**
     * Socket通道接收器
     */
    private SBSReceiver receiver;

    /**
     * Netty 客户端工具类
     */
    private Bootstrap bootStrap;

    /**
     * ssl上下文
     */
    private SSLContext sslContext;

    /**
     * 是否启用SSL方式!
     */
    private boolean useSSL;

    /**
     * get supported cipher suites
     *
     * @return String array of supported cipher suites
     */
    private static String[] getSupportedCipherSuite() {
        // Takes the comma-separated SUPPORTED_CIPHER_SUITE property; if reading the file fails, it
        // logs and returns a one-element array.
        Properties prop = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get(CIPHER_SUITE_CONFIG_FILE))) {
            prop.load(in);
            return prop.getProperty("SUPPORTED_CIPHER_SUITE").split(",");
        } catch (IOException e) {
            LOGGER.error("File Not Found");
        }
        return new String[]{""};
    }

    /**
     * 设置ssl上下文
     *
     * @param sslContexts ssl上下文
     */
    public void setSSLContext(SSLContext sslContexts){
    	sslContext = sslContexts;
    }

    public void setBootstrap(Bootstrap bootStraps){
    	bootStrap = bootStraps;
    }
    
    public Channel connect(
            String host, int port, boolean useSSLs, SSLContext sslContexts,
            SBSReceiver receivers)
            throws InterruptedException, SSLHandshakeException {
        // These fields must be set before bootStrap.connect, because initChannel reads them while
        // the new channel is registered.
        useSSL = useSSLs;
        receiver = receivers;
        sslContext = sslContexts;
        // sync() blocks until the TCP connect completes, so the pipeline already exists when it is
        // inspected below.
        Channel channel = bootStrap.connect(host, port).sync().channel();

        if (useSSLs) {
            SslHandler handler  = null;
            ChannelHandler channelHandler = channel.pipeline().get("ssl");
            if (channelHandler instanceof SslHandler) {
            	handler = (SslHandler) channelHandler;
            }

            // If no SslHandler was installed under "ssl", this is reported as an
            // InterruptedException.
            if (null == handler) {
            	throw new InterruptedException();
            }
            long timeout =  handler.getHandshakeTimeoutMillis();
            Future<Channel> handshakeFuture = handler.handshakeFuture();
            // await returns once the timeout elapses even if the handshake is still pending;
            // isSuccess is then false, and the exception reason is the cause's message, or
            // "unknown" when there is no cause.
            handshakeFuture.await(timeout);
            if (handshakeFuture.isSuccess() == false) {
            	String reason = "unknown";
            	if (handshakeFuture.cause() != null) {
            		reason = handshakeFuture.cause().getMessage();
            	}
                throw new SSLHandshakeException(reason);
            }
        }
        return channel;
    }

    /**
     * configures the pipeline of given channel.
     *
     * @param ch channel
     */
    @Override
    protected void initChannel(SocketChannel ch) {
        ChannelPipeline pipeline = ch.pipeline();
        if (useSSL) {
            // Client mode is required because this side initiates the connection.
            SSLEngine engine = sslContext.createSSLEngine();
            engine.setUseClientMode(true);
            engine.setEnabledProtocols(SSL_PROTOCOLS);
            engine.setEnabledCipherSuites(getSupportedCipherSuite());
            SslHandler handler = new SslHandler(engine);
            pipeline.addLast("ssl", handler);
        }
        // The receiver is added after the SSL handler, so inbound data reaches it already
        // decrypted.
        pipeline.addLast(receiver);
    }
}
