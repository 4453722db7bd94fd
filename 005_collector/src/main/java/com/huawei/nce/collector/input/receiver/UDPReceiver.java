package com.huawei.nce.collector.input.receiver;

import com.huawei.cloudsop.nce.pipeline.input.udp.UDPInput;

/**
 * Data receiver of UDP telemetry and netstream collect tasks: each datagram that a device sends to
 * the task's "ip" and "port" goes to the parser connector.
 */
public class UDPReceiver extends AbstractPushReceiver {
    /**
     * A new UDPInput per receiver, so no input is shared between tasks.
     */
    public UDPReceiver() {
        super(new UDPInput());
    }
}
