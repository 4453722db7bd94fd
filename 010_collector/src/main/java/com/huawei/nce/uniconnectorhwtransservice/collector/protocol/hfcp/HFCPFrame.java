package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

/**
 * Definition of HDCP Frame Structure
 *
 */
public class HFCPFrame {
    /**
     * ENSURE_FRAME and MSG_NOT_ENOUGH are the result codes returned by readFromStream.
     * ENSURE_FRAME also serves as the length of the empty array that getBufVec returns.
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HFCPFrame.class);
    private static final int ENSURE_FRAME = 0;
    private static final int MSG_NOT_ENOUGH = 1;

    /**
     * Defines the Frame Header of the Command Frame Structure
     */
    private HFCPFrameHead frameHead;

    /**
     * Frame Buffer Content
     */
    private byte[] bufVec;

    /**
     * Constructor
     */
    public HFCPFrame() {
        frameHead = new HFCPFrameHead();
    }

    /**
     * Read the frame data from the stream to the corresponding structure. The data is queued according to the
     * definition of the structure.
     *
     * @param bufvec Input byte array
     * @return result code
     */
    public int readFromStream(byte[] bufvec) {
        // Reads the header first, so the header fields are updated even when the body turns out to
        // be short. A caller that gets MSG_NOT_ENOUGH still sees the new header values, but the
        // old body is left in place.
        int result = ENSURE_FRAME;
        getFrameHead().readFromStream(bufvec);
        if (getFrameHead().getUDataLen() == 0) {
            // When the data length is zero, the body is set to an empty array rather than null,
            // and the input length is not checked.
            bufVec = new byte[0];
            LOGGER.info("TEHFCPFrame readFromStream: no data");
            return result;
        }

        // Detect whether the buffer is sufficiently long to avoid index out-of-bounds.
        if (bufvec.length < (getFrameHead().getTypeSize() + getFrameHead().getUDataLen())) {
            LOGGER.info("TEHFCPFrame readFromStream: data not enough long ! \n");
            return MSG_NOT_ENOUGH;
        }

        byte[] body = new byte[getFrameHead().getUDataLen()];
        System.arraycopy(bufvec, getFrameHead().getTypeSize(), body, 0, getFrameHead().getUDataLen());
        setBufVec(body);
        return result;
    }

    /**
     * get  buffer content
     *
     * @return buffer content
     */
    public byte[] getBufVec() {
        // Returns a copy, so callers cannot change the stored body. If the body is null, an empty
        // array is returned instead.
        return (bufVec == null) ? (new byte[ENSURE_FRAME]) : bufVec.clone();
    }

    /**
     * set  buffer content
     *
     * @param bufVec buffer content
     */
    public void setBufVec(byte[] bufVec) {
        // Stores a copy, so later changes to the caller's array do not reach this frame.
        this.bufVec = (bufVec == null) ? null : bufVec.clone();
    }

    /**
     * get frame head
     *
     * @return frame head
     */
    public HFCPFrameHead getFrameHead() {
        return frameHead;
    }

    /**
     * set frame head
     *
     * @param frameHead frame head
     */
    public void setFrameHead(HFCPFrameHead frameHead) {
        this.frameHead = frameHead;
    }
}
