/*
 * Builds a Netty server whose connection pipeline decodes HTTP/2 frames and gives each stream its
 * own child channel. On that channel, frames become HTTP objects and are gathered into one full
 * request before reaching the inner handler. The event loop group and the bound channel are kept
 * in fields so stop can close both. A failed bind also shuts the group down before throwing.
 */
package com.huawei.cloudsop.nce.pipeline.input.http2;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPushCollectionInput;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http2.Http2FrameCodecBuilder;
import io.netty.handler.codec.http2.Http2MultiplexHandler;
import io.netty.handler.codec.http2.Http2StreamFrameToHttpObjectCodec;

import java.net.InetSocketAddress;
import java.util.HashMap;

/**
 * Push input of the HTTP/2 configurable plug-ins: an HTTP/2 server (cleartext, prior knowledge) on
 * the "ip" and "port" of the plug-in's properties that hands each request's body, with its
 * sender's address, to the observers and answers 200.
 */
public class Http2Input extends AbstractPushCollectionInput {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(Http2Input.class);

    /**
     * Largest request body the aggregator will assemble, 64 * 1024 * 1024 = 67,108,864 bytes; the
     * aggregator refuses a larger body, so it never reaches the handler.
     */
    private static final int MAX_BODY = 64 * 1024 * 1024;

    private EventLoopGroup group;

    private Channel server;

    @Override
    public void start() throws PipelineTaskRunException {
        String ip = getListenIp();
        int port = getListenPort();
        group = new NioEventLoopGroup();
        ServerBootstrap bootstrap = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
            .childHandler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel connection) {
                    // No upgrade or TLS step sits in front of the frame codec, so clients must
                    // open the connection speaking HTTP/2 directly.
                    connection.pipeline().addLast(Http2FrameCodecBuilder.forServer().build(),
                        new Http2MultiplexHandler(new ChannelInitializer<Channel>() {
                            @Override
                            protected void initChannel(Channel stream) {
                                // The true flag marks the codec as server side, so incoming header
                                // frames are decoded as requests.
                                stream.pipeline().addLast(new Http2StreamFrameToHttpObjectCodec(true),
                                    new HttpObjectAggregator(MAX_BODY), new RequestHandler());
                            }
                        }));
                }
            });
        try {
            // sync blocks until the bind completes and rethrows its failure, which lands in the
            // catch below.
            server = bootstrap.bind(new InetSocketAddress(ip, port)).sync().channel();
        } catch (Exception e) {
            group.shutdownGracefully();
            throw new PipelineTaskRunException("listen on http2 " + ip + ":" + port + " failed", e);
        }
        LOGGER.info("http2 input listens on {}:{}", ip, port);
    }

    @Override
    public void stop() {
        if (server != null) {
            server.close();
        }
        if (group != null) {
            group.shutdownGracefully();
        }
    }

    /**
     * Hands one request's body on and answers 200.
     */
    private final class RequestHandler extends SimpleChannelInboundHandler<FullHttpRequest> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) {
            // The sender is read from the parent, the TCP connection channel that carries this
            // stream.
            InetSocketAddress sender = (InetSocketAddress) ctx.channel().parent().remoteAddress();
            notifyObservers(sender.getAddress().getHostAddress(), sender.getPort(),
                ByteBufUtil.getBytes(request.content()), new HashMap<>());
            // Answers with an empty 200 on the same stream. The codec turns it into HTTP/2 frames,
            // which carry only a status and no version, so the HTTP_1_1 given here is not sent on
            // the wire.
            ctx.writeAndFlush(new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK));
        }
    }
}
