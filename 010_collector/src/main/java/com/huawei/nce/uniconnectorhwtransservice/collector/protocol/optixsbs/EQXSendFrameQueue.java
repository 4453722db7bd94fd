/*
 * Background resend queue for the EQX frames of one OptixSBSChannel. addSBSEQXFrame holds a data
 * frame while the connection is not yet marked established. Otherwise it sends the frame at once
 * through the channel and queues it for resending, except ACK and FIN frames, which go out once.
 * The run loop wakes every 200 ms, takes one frame from the head, resends it if its due time has
 * passed, and requeues it with a later due time until its send count reaches the limit. Every
 * queue change and resend step runs under the shared lock, so a frame removed by sequence number
 * cannot be resent afterwards.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.CommonMethod;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * EqxSend Frame Queue thread
 */
public class EQXSendFrameQueue extends Thread {
    private static final int SLEEP_TIME = 200;

    // Maximum number of sends of one frame
    private static final int ALL_SEND_TIME = 11;
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(EQXSendFrameQueue.class);
    private final ConcurrentLinkedQueue<SBSEQXFrame> sendFrameMapQueue = new ConcurrentLinkedQueue<SBSEQXFrame>();
    private final Object lock = new Object();
    private final OptixSBSChannel channel;
    private boolean runFlag = true;
    /**
     * Only the channel reads and writes this flag; it sets it after starting the thread so that
     * later sends do not start it again.
     */
    private boolean threadFlag = false;
    /**
     * Written by the channel through setConnectionEstablished and read by the run loop outside the
     * lock, hence volatile.
     */
    private volatile boolean connectionEstablished = false;

    public EQXSendFrameQueue(OptixSBSChannel channel) {
        this.channel = channel;
    }

    /**
     * add frame to eqx send queue
     *
     * @param frame SBSEQXFrame
     */
    public void addSBSEQXFrame(SBSEQXFrame frame) {
        synchronized (lock) {
            try {
                // Data frames that arrive before the connection is up are not sent. They get send
                // count 0 and a due time of now, so the first run pass after
                // setConnectionEstablished(true) sends them. Any other packet type, such as SYN,
                // is sent straight away.
                if (!connectionEstablished && frame.getPacketType() == FrameCommon.PACKET_TYPE_EQX_DATA) {
                    frame.setSendTime(0);
                    frame.setNextSendTime(new Date());
                    sendFrameMapQueue.add(frame);

                    return;
                }
                channel.sendEQXFrame(frame);
            } catch (IOException e) {
                LOGGER.error("send eqx frame", e);
            }

            // ACK and FIN frames get exactly one send attempt and are never put in the resend
            // queue.
            if (frame.getPacketType() == FrameCommon.PACKET_TYPE_EQX_ACK
                || frame.getPacketType() == FrameCommon.PACKET_TYPE_EQX_FIN) {
                return;
            }

            frame.setSendTime(frame.getSendTime() + 1 + 1); // It has been sent once
            frame.setNextSendTime(FrameCommon.getNextTime(frame.getSendTime()));
            sendFrameMapQueue.add(frame);
        }
    }

    /**
     * remove eqx frame
     *
     * @param frame input
     */
    public void removeSBSEQXFrame(SBSEQXFrame frame) {
        synchronized (lock) {
            // The queue's iterator is weakly consistent, so removing through the queue while
            // iterating does not throw. Every queued frame with the same sequence number is
            // removed.
            for (Iterator<SBSEQXFrame> it = sendFrameMapQueue.iterator(); it.hasNext();) {
                SBSEQXFrame frameForSend = it.next();
                if (frame.getSequenceNumber() == frameForSend.getSequenceNumber()) {
                    sendFrameMapQueue.remove(frameForSend);
                }
            }
        }
    }

    @Override
    public void run() {
        // An InterruptedException during the pause is logged and the loop goes on; only
        // setRunFlag(false) ends it.
        while (runFlag) {
            try {
                CommonMethod.delay(SLEEP_TIME);
            } catch (InterruptedException e) {
                LOGGER.debug(e.getMessage());
            }

            // While the connection is not established, queued frames just wait; they are neither
            // sent nor expired.
            if (!connectionEstablished) {
                continue;
            }

            synchronized (lock) {
                long currentTimeMillis = System.currentTimeMillis();
                Timestamp systemTimenext = new Timestamp(currentTimeMillis);
                // One frame is handled per 200 ms pass, so N queued frames need at least N passes
                // before each has been checked once.
                SBSEQXFrame frame = sendFrameMapQueue.poll();

                if (null == frame) {
                    continue;
                }

                boolean isSend = false;
                // A frame that is not yet due goes back to the end of the queue unchanged.
                if (frame.getNextSendTime().before(systemTimenext)) {
                    try {
                        LOGGER.info("ne :{},send time is :{},send date is :{},"
                            + "the SequenceNumber is :{}the cmd is :{}", frame.getDest(),
                            frame.getSendTime(), frame.getNextSendTime(),
                            frame.getSequenceNumber(), frame.getDataString());
                        isSend = true;
                        channel.sendEQXFrame(frame);
                    } catch (IOException e) {
                        LOGGER.error("IOException error", e);
                    }
                } else {
                    sendFrameMapQueue.add(frame);
                }

                // A frame that was just sent with a count below 11 gets count plus one and a due
                // time of now plus 2^count seconds, capped at 2^9. For example, count 3 becomes 4
                // and is due in 16 s. A sent frame whose count is 11 or more is not requeued,
                // which drops it.
                if (frame.getSendTime() < ALL_SEND_TIME) {
                    if (isSend) {
                        frame.setSendTime(frame.getSendTime() + 1);
                        frame.setNextSendTime(FrameCommon.getNextTime(frame.getSendTime()));
                        sendFrameMapQueue.add(frame);
                    }
                }
            }
        }
    }

    public void setConnectionEstablished(boolean connectionEstablished) {
        this.connectionEstablished = connectionEstablished;
    }

    public boolean isConnectionEstablished() {
        return connectionEstablished;
    }

    public void setRunFlag(boolean runFlag) {
        this.runFlag = runFlag;
    }

    public boolean isThreadFlag() {
        return threadFlag;
    }

    public void setThreadFlag(boolean threadFlag) {
        this.threadFlag = threadFlag;
    }
}
