package melmera;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Server;
import io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A HuaweiQos server on 127.0.0.1 answers a reset call from a blocking stub.
 */
class HuaweiQosGrpcTest {
    @Test
    void answersResetCall() throws Exception {
        // The service adds to this list from a server thread. The test reads it only after the
        // blocking call has returned.
        List<String> seen = new ArrayList<>();
        Server server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 0))
            .addService(new HuaweiQosGrpc.HuaweiQosImplBase() {
                @Override
                public void qosResetIfCar(HuaweiQosOuterClass.QosResetIfCarRequest request,
                    StreamObserver<HuaweiQosOuterClass.Empty> response) {
                    seen.add(request.getIfName() + "/" + request.getDirection());
                    response.onNext(HuaweiQosOuterClass.Empty.getDefaultInstance());
                    // The blocking stub returns only once the call is completed. Without
                    // onCompleted, the call on the test thread would never return.
                    response.onCompleted();
                }
            }).build().start();
        // usePlaintext matches the server, which is built without TLS.
        ManagedChannel channel = ManagedChannelBuilder.forAddress("127.0.0.1", server.getPort()).usePlaintext().build();
        try {
            HuaweiQosOuterClass.Empty reply = HuaweiQosGrpc.newBlockingStub(channel).qosResetIfCar(
                HuaweiQosOuterClass.QosResetIfCarRequest.newBuilder().setIfName("GE0/0/1").setDirection("inbound").build());
            assertEquals(HuaweiQosOuterClass.Empty.getDefaultInstance(), reply);
            assertEquals(List.of("GE0/0/1/inbound"), seen);
        } finally {
            // Shutting down in finally releases the port and threads even when an assertion fails.
            channel.shutdownNow();
            server.shutdownNow();
        }
    }
}
