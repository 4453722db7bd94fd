package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Frame subscriber, receive frame, return to dependent queue in Disposition.
 *
 */
public abstract class FrameSubscribor {
    /**
     * Frame store queue.
     */
    protected ConcurrentLinkedQueue<IFrame> queue = new ConcurrentLinkedQueue<IFrame>();

    /**
     * Remote connection state.
     */
    protected boolean remoteConnectClosed;

    /**
     * Whether the frame is deposited, filled into the queue, waiting for follow-up processing.
     *
     * @param frame input
     */
    public void dePositFrame(IFrame frame) {
        // Receive data packet
        queue.add(frame);
    }

    /**
     * This flag is not volatile, so another thread may see a change late.
     */
    public boolean isRemoteConnectClosed() {
        return remoteConnectClosed;
    }

    public void setRemoteConnectClosed(boolean remoteConnectClosed) {
        this.remoteConnectClosed = remoteConnectClosed;
    }
}
