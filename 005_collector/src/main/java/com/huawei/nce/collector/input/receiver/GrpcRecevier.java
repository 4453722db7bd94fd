package com.huawei.nce.collector.input.receiver;

import com.huawei.cloudsop.nce.pipeline.input.grpc.GRPCInput;

/**
 * Data receiver of gRPC telemetry collect tasks: a gRPC server on the task's "ip" and "port"; each
 * message that a device streams to it goes to the parser connector.
 */
public class GrpcRecevier extends AbstractPushReceiver {
    /**
     * A new GRPCInput per receiver, so no input is shared between tasks.
     */
    public GrpcRecevier() {
        super(new GRPCInput());
    }
}
