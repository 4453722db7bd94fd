/*
 * Per-NE channel on a shared AsyncSBSSocket. Outgoing EQX frames go through an EQXSendFrameQueue
 * resend thread, which the first EQX send starts; other frames are written to the socket directly.
 * Incoming frames passed to dePositFrame land in the inherited queue, except EQX FIN frames, which
 * are answered at once with an ACK and clear the NE's EQX state on the socket. readFrameByType
 * lets callers take the queue head by kind. connectEqxFirst and disconnectWithEQX open and close
 * the EQX session with SYN and FIN frames.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.CommonMethod;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.MessageFormat;

public class OptixSBSChannel extends FrameSubscribor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(OptixSBSChannel.class);
    private final AsyncSBSSocket socket;
    /**
     * The queue is built with this channel and calls back into sendEQXFrame, so its resends reach
     * the same socket.
     */
    private final EQXSendFrameQueue eQXsendFrameQueue = new EQXSendFrameQueue(this);
    private final long channelId;
    private boolean firstEQXDataFrame = true;

    /**
     * Frame filtering switch, true - filter, false - no filtering.
     */
    private volatile boolean bFrameFilter;

    public OptixSBSChannel(AsyncSBSSocket so, long neid) {
        socket = so;
        channelId = neid;
    }

    /**
     * send frame.
     *
     * @param frame input
     * @throws IOException  IOException
     */
    public void sendFrame(IFrame frame) throws IOException {
        if (frame instanceof SBSEQXFrame) {
            LOGGER.debug("[ufad-cbb-sbs]===sendFrame SBSEQXFrame=SequenceNumber={}=PACKTYPE={}=TransactionNumberInt={}"
                    + "=cmd={}=DataString={}=getSrc={}=getDest={}", ((SBSEQXFrame) frame).getSequenceNumber(),
                ((SBSEQXFrame) frame).getPacketType(),
                ((SBSEQXFrame) frame).getTransactionNumberInt(), frame.getCmd(), frame.getDataString(),
                frame.getSrc(), frame.getDest());
            eQXsendFrameQueue.addSBSEQXFrame((SBSEQXFrame) frame);
            // The frame is handed to the queue before the thread check, so the first EQX frame is
            // sent or held even before the resend thread starts. threadFlag keeps later sends from
            // starting the thread again.
            if (!eQXsendFrameQueue.isThreadFlag()) {
                CommonMethod.startRunnable(eQXsendFrameQueue);
                eQXsendFrameQueue.setThreadFlag(true);
            }
        } else {
            socket.writeFrame(frame);
        }
    }

    /**
     * send Equxframe.
     *
     * @param frame input
     * @throws IOException IO exception
     */
    public void sendEQXFrame(IFrame frame) throws IOException {
        // Writes straight to the socket without the resend queue; the queue itself and the FIN
        // reply both use this path.
        socket.writeFrame(frame);
    }

    public long getGatewayId() {
        if (socket != null) {
            return socket.getGatewayId();
        } else {
            // -1 stands for a channel without a socket.
            return -1;
        }
    }

    /**
     * Read frame.
     *
     * @param type input
     * @return IFrame
     * @throws IOException IO exception
     * @throws CommException Communication exception
     */
    public synchronized IFrame readFrameByType(int type) throws IOException, CommException {
        // Any error the socket has recorded is thrown before reading, so callers see the broken
        // connection instead of an empty queue.
        assertNoException();

        IFrame frame = null;

        // Type 0 takes the head whatever it holds. Type 1 takes it only when its data does not
        // start with "@SBS". Type 2 takes it when its data does start with "@SBS", or when
        // filtering is on and the head is an event frame. Otherwise null is returned and peek
        // leaves the head queued for a caller asking for the other kind. Any other type is logged
        // and takes the head as type 0 does.
        if (type == 0) {
            return queue.poll();
        } else if (type == 1) {
            frame = queue.peek();
            if (frame == null) {
                return null;
            }
            if (frame.getDataString().toString().startsWith("@SBS")) {
                return null;
            }
        } else if (type == 2) {
            frame = queue.peek();
            if (null == frame) {
                return null;
            }
            if (!frame.getDataString().toString().startsWith("@SBS")) {
                if (bFrameFilter && frame.isEventFrameFlag()) {
                    return queue.poll();
                }
                return null;
            }
        } else {
            LOGGER.info("The type is:{}", type);
        }
        return queue.poll();
    }

    /**
     * clear frame.
     */
    public void clear() {
        // The do-while runs at least once, so an empty queue costs one null poll. For each EQX
        // frame taken off the receive queue, outgoing frames with the same sequence number are
        // also dropped from the resend queue.
        do {
            IFrame frame = queue.poll();
            if (frame instanceof SBSEQXFrame) {
                eQXsendFrameQueue.removeSBSEQXFrame((SBSEQXFrame) frame);
            }
        } while (0 != queue.size());
    }

    public void assertNoException() throws IOException, CommException {
        if (null == socket || null == socket.ocurrError()) {
            return;
        }
        throw socket.ocurrError();
    }

    public void close() {
        socket.unbind(channelId);
    }

    public byte[] getEqxTransactionNumber() {
        return socket.getEqxTransactionNumbers();
    }

    public boolean isHaveEqx(long ne) {
        return socket.isHaveEqx(ne);
    }

    private void setHaveEqx(long ne, boolean haveEqx) {
        socket.setHaveEqx(ne, haveEqx);
    }

    public int getEqxSequenceNumber(long ne) {
        return socket.getEqxSequenceNumber(ne);
    }

    /**
     * connect eqx firstly.
     *
     * @param ne input ne
     */
    public void connectEqxFirst(long ne) {
        LOGGER.debug(MessageFormat.format("[ufad-cbb-sbs]==connectEqxFirst=ne={0}", ne));
        // The connection is marked established before the SYN goes out. Data frames held in the
        // resend queue then become due on its next pass, and later data frames are sent directly
        // instead of being held. The SYN itself is sent at once and then queued for resends like a
        // data frame.
        setEQXConnectionEstablised(true);
        // Empty payload; the transaction and sequence numbers come from the socket's per-NE EQX
        // state.
        SBSEQXFrame sbseqxFrame = new SBSEQXFrame(ne, 0, 0, 0, "", Charset.forName("gbk"),
            this.getEqxTransactionNumber(), this.getEqxSequenceNumber(ne), FrameCommon.PACKET_TYPE_EQX_SYN);
        try {
            this.sendFrame(sbseqxFrame);
            this.setHaveEqx(ne, true);
            this.setFirstEQXDataFrame(false);
        } catch (IOException e) {
            LOGGER.error("send frame error", e);
        }
    }

    /**
     * disconnect eqx.
     *
     * @param ne input
     */
    public void disconnectWithEQX(long ne) {
        // The FIN is sent once and, unlike the SYN, never resent, because addSBSEQXFrame does not
        // queue FIN frames.
        SBSEQXFrame sbseqxFrame = new SBSEQXFrame(ne, 0, 0, 0, "", Charset.forName("gbk"),
            this.getEqxTransactionNumber(), this.getEqxSequenceNumber(ne), FrameCommon.PACKET_TYPE_EQX_FIN);
        try {
            LOGGER.debug(MessageFormat.format("[ufad-cbb-sbs]==disconnectWithEQX==ne={0}", ne));
            this.sendFrame(sbseqxFrame);
            this.setHaveEqx(ne, false);
        } catch (IOException e) {
            LOGGER.debug("send frame exception", new Object[] {e});
        }
    }

    public void removeSBSEQXFrame(SBSEQXFrame frame) {
        eQXsendFrameQueue.removeSBSEQXFrame(frame);
    }

    public void eqxSendFrameQueueThreadInterrupt() {
        // Only clears the run flag; the resend loop stops the next time it checks the flag at the
        // top of a pass.
        eQXsendFrameQueue.setRunFlag(false);
    }

    public void setEQXConnectionEstablised(boolean connectEstablised) {
        eQXsendFrameQueue.setConnectionEstablished(connectEstablised);
    }

    @Override
    public void dePositFrame(IFrame frame) {
        // A FIN from the NE is consumed here. The NE's EQX state is cleared, and an ACK carrying
        // the FIN's addresses, command, reserved value, transaction and sequence numbers goes
        // straight to the socket without resends. The FIN itself never reaches readers of the
        // queue.
        if (frame instanceof SBSEQXFrame
            && ((SBSEQXFrame) frame).getPacketType() == FrameCommon.PACKET_TYPE_EQX_FIN) {
            this.setHaveEqx(frame.getSrc(), false);

            SBSEQXFrame ackframeSbseqxFrame = new SBSEQXFrame(frame.getSrc(), frame.getDest(), frame.getCmd(),
                frame.getReserved(), "", Charset.forName("gbk"),
                ((SBSEQXFrame) frame).getTransactionNumber(),
                ((SBSEQXFrame) frame).getSequenceNumber(), FrameCommon.PACKET_TYPE_EQX_ACK);
            try {
                this.sendEQXFrame(ackframeSbseqxFrame);
            } catch (IOException e) {
                LOGGER.error("send eqx frame", e);
            }

            LOGGER.error("eqx auto disconnect:{}", channelId);
        } else {
            queue.add(frame);
        }
    }

    public void setbFrameFilter(boolean bFrameFilter) {
        this.bFrameFilter = bFrameFilter;
    }

    public long getChannelId() {
        return channelId;
    }

    public boolean isFirstEQXDataFrame() {
        return firstEQXDataFrame;
    }

    public void setFirstEQXDataFrame(boolean firstEQXDataFrame) {
        this.firstEQXDataFrame = firstEQXDataFrame;
    }
}
