/*
 * Runs a Netty-based gRPC server with no registered services, so every incoming call, whatever its
 * method name, goes to a fallback registry. That registry turns it into a raw byte-array method
 * served by the inner handler. Messages flow from the marshaller's parse into onMessage and on to
 * notifyObservers, one at a time. Start sets the server field and stop reads it, so stop before a
 * successful start does nothing.
 */
package com.huawei.cloudsop.nce.pipeline.input.grpc;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPushCollectionInput;

import io.grpc.Grpc;
import io.grpc.HandlerRegistry;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerMethodDefinition;
import io.grpc.Status;
import io.grpc.netty.NettyServerBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

/**
 * Push input of the gRPC configurable plug-ins: a gRPC server on the "ip" and "port" of the
 * plug-in's properties that takes any method and hands each request message's bytes, with its
 * sender's address, to the observers. A call is answered with one empty message when the sender
 * half-closes it.
 */
public class GRPCInput extends AbstractPushCollectionInput {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(GRPCInput.class);

    /**
     * Identity marshaller that leaves the payload undecoded; a read failure reaches gRPC as an
     * INTERNAL status instead of an IOException.
     */
    private static final MethodDescriptor.Marshaller<byte[]> BYTES = new MethodDescriptor.Marshaller<byte[]>() {
        @Override
        public InputStream stream(byte[] value) {
            return new ByteArrayInputStream(value);
        }

        @Override
        public byte[] parse(InputStream stream) {
            try {
                return stream.readAllBytes();
            } catch (IOException e) {
                throw Status.INTERNAL.withCause(e).asRuntimeException();
            }
        }
    };

    private Server server;

    @Override
    public void start() throws PipelineTaskRunException {
        String ip = getListenIp();
        int port = getListenPort();
        HandlerRegistry anyMethod = new HandlerRegistry() {
            @Override
            public ServerMethodDefinition<?, ?> lookupMethod(String methodName, String authority) {
                // A descriptor is built on each lookup from the requested name with type UNKNOWN,
                // so unary and streaming calls alike are accepted without their proto definitions.
                MethodDescriptor<byte[], byte[]> method = MethodDescriptor.<byte[], byte[]>newBuilder()
                    .setType(MethodDescriptor.MethodType.UNKNOWN).setFullMethodName(methodName)
                    .setRequestMarshaller(BYTES).setResponseMarshaller(BYTES).build();
                return ServerMethodDefinition.create(method, new CallHandler());
            }
        };
        try {
            server = NettyServerBuilder.forAddress(new InetSocketAddress(ip, port)).fallbackHandlerRegistry(anyMethod)
                .build().start();
        } catch (IOException e) {
            throw new PipelineTaskRunException("listen on grpc " + ip + ":" + port + " failed", e);
        }
        LOGGER.info("grpc input listens on {}:{}", ip, port);
    }

    @Override
    public void stop() {
        if (server != null) {
            // shutdownNow cancels calls still in progress instead of waiting for them to finish.
            server.shutdownNow();
        }
    }

    /**
     * Takes every message of a call and hands it on.
     */
    private final class CallHandler implements ServerCallHandler<byte[], byte[]> {
        @Override
        public ServerCall.Listener<byte[]> startCall(ServerCall<byte[], byte[]> call, Metadata headers) {
            InetSocketAddress sender = (InetSocketAddress) call.getAttributes().get(Grpc.TRANSPORT_ATTR_REMOTE_ADDR);
            // gRPC delivers messages only after they are requested. Asking for one here and one
            // more after each message keeps a single pending request, so a stream is read in order
            // without buffering ahead.
            call.request(1);
            return new ServerCall.Listener<byte[]>() {
                @Override
                public void onMessage(byte[] message) {
                    notifyObservers(sender.getAddress().getHostAddress(), sender.getPort(), message, new HashMap<>());
                    call.request(1);
                }

                @Override
                public void onHalfClose() {
                    // A response goes out only once the client finishes sending: headers, one
                    // zero-length message, then OK. This completes the call for unary and
                    // client-streaming callers alike.
                    call.sendHeaders(new Metadata());
                    call.sendMessage(new byte[0]);
                    call.close(Status.OK, new Metadata());
                }
            };
        }
    }
}
