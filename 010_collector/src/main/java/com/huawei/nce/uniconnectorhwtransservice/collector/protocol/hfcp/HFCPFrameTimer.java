package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp;

/**
 * Back up the sent frames to facilitate frame retransmission.
 *
 */
public class HFCPFrameTimer {
    /**
     * Time of frame sending
     */
    private long time;

    /**
     * 存储内容
     */
    private HFCPFrame frame;

    /**
     * Frame Sending Count
     */
    private int count;

    /**
     * get time
     *
     * @return time
     */
    public long getTime() {
        // Plain record for retransmission: it holds the frame, the time it was sent and the number
        // of sends. The frame is stored by reference, not copied.
        return time;
    }

    /**
     * get HFCP Frame
     *
     * @return HFCPFrame
     */
    public HFCPFrame getFrame() {
        return frame;
    }

    /**
     * get count
     *
     * @return count
     */
    public int getCount() {
        return count;
    }

    /**
     * set time
     *
     * @param time time
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * set HFCP Frame
     *
     * @param frame HFCPFrame
     */
    public void setFrame(HFCPFrame frame) {
        this.frame = frame;
    }

    /**
     * set count
     *
     * @param count count
     */
    public void setCount(int count) {
        this.count = count;
    }
}
