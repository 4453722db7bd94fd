/*
 * Routes the inbound frames of one connection to the subscriber registered for each frame's source
 * NE id. dispatch tries the exact id, then its low 24 bits, then an id parsed from the frame text,
 * then subscriber 0. touch and distouch maintain the map and fire an event with its new size to
 * the channel manager, which closes the connection when that size reaches zero.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.MemoryUtil;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/*!
* @brief sbs dispatcher
*/
public class SBSDispatcher {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SBSDispatcher.class);

    private static final int OFFSET = 16;

    /**
     * Keeps the low 24 bits of a source NE id, e.g. 0x1000005 becomes 5.
     */
    private static final long NEIDMASK = 0xFFFFFFL;

    private final Map<Long, FrameSubscribor> subscribor;

    private final String cid;

    private SubscriborChangedListener listener;

    public SBSDispatcher(String connectionid) {
        this.cid = connectionid;
        this.subscribor = new ConcurrentHashMap<>();
        // Every dispatcher reports to the singleton manager, which uses this cid as the pool key
        // to evict.
        this.setSubscriborChangedListener(SBSChannelManager.getInstance());
    }

    public Object dispatch(IFrame frame) {
        if (frame.getCmd() == 1) { // 接收到网元返回的echo
            LOGGER.error("ne echo: LANCMD_OSLOOP, dwGatewayNeid: {}.", new Object[] {frame.getSrc()});
            return null;
        }

        if (frame.getCmd() == 2) {
            return null;
        }

        long neid = frame.getSrc();
        FrameSubscribor channel = subscribor.get(neid);
        if (null == channel) {
            long dmNeid = neid & NEIDMASK;
            channel = subscribor.get(dmNeid);

            if (null == channel) {
                dmNeid = parseNeidByMsg(frame);
                channel = subscribor.get(dmNeid);
            }

            // 容错，仍找不到时交给0号neid的订阅者
            if (null == channel) {
                channel = this.subscribor.get(0L);
            }
        }

        if (null == channel) {
            LOGGER.error(MessageFormat.format("NEID[{0}] Can''t find subscribor.", neid));
        } else {
            // Waits up to 10 times 3 seconds while memory is low. Because retry-- runs only when
            // memory is insufficient, retry ends at -1 only if memory stayed low on all 11 checks.
            // An interrupted sleep is logged and the loop continues.
            int retry = 10;
            while (MemoryUtil.memoryInsufficient() && retry-- > 0) {
                try {
                    LOGGER.error("surplus memory is {} start sleep", new Object[] {MemoryUtil.getFreeMemory()});
                    TimeUnit.SECONDS.sleep(3);
                } catch (InterruptedException e) {
                    LOGGER.error("InterruptedException", e);
                }
            }

            // In that case an OptixSBSChannel has its received messages cleared and this frame is
            // dropped; any other subscriber still gets the frame.
            if (retry < 0 && channel instanceof OptixSBSChannel) {
                LOGGER.error("memory still insufficient clear ne {} channel receive msg", new Object[] {neid});
                ((OptixSBSChannel) channel).clear();
            } else {
                channel.dePositFrame(frame);
            }
        }

        return null;
    }

    /**
     *  远端网关连接错误处理
     * @param remoteNEID 远端网元的neid
     */
    public void onRemoteConnectionFail(long remoteNEID) {
        // Marks the channel closed before removing it; if it was the last subscriber, the removal
        // makes the manager close the connection.
        FrameSubscribor channel = subscribor.get(remoteNEID);
        if (channel != null) {
            LOGGER.info("Remote NEID is :{} connection closed!", new Object[] {remoteNEID});
            channel.setRemoteConnectClosed(true);
            distouch(remoteNEID);
        } else {
            LOGGER.error("Remote NEID is：{} connection closed! but channel is null", new Object[] {remoteNEID});
        }
    }

    private long parseNeidByMsg(IFrame frame) {
        long xneid = -1;
        StringBuilder unknowMsg = frame.getDataString();

        if (unknowMsg == null) {
            return xneid;
        }

        int start = unknowMsg.indexOf("#");
        if (start == -1) {
            return xneid;
        }

        int mid = unknowMsg.indexOf("-");
        int end = unknowMsg.indexOf(":");
        long extendid = 0;
        long baseid = 0;

        boolean parseflag = false;

        try {
            // mid and end are the first '-' and ':' anywhere in the text, so parsing happens only
            // when they follow '#' in that order. Example: "#1-5:" gives (1 << 16) + 5 = 65541.
            // Any failure returns -1.
            if (start < mid && mid < end) {
                extendid = Integer.parseInt(unknowMsg.substring(start + 1, mid));
                baseid = Integer.parseInt(unknowMsg.substring(mid + 1, end));
                parseflag = true;
            }
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) { // NOSONAR
            parseflag = false;
        }

        if (parseflag) {
            xneid = extendid << OFFSET;
            xneid += baseid;
        }

        return xneid;
    }

    /*!
     * @brief 注册neid对应的订阅通道
     * @param neid neid
     * @param channel OptixSBSChannel
     */
    public void touch(long neid, OptixSBSChannel channel) {
        this.subscribor.put(neid, channel);
        this.triggerEvent(0);
    }

    /*!
     * @brief 移除neid对应的订阅通道
     * @param neid neid
     */
    public void distouch(long neid) {
        this.subscribor.remove(neid);
        this.triggerEvent(1);
    }

    public void setSubscriborChangedListener(SubscriborChangedListener changedListener) {
        this.listener = changedListener;
    }

    public void triggerEvent(int operationType) {
        if (null != this.listener) {
            // touch passes 0 and distouch passes 1; the size is read after the map change.
            SubscriborChangedEvent event = new SubscriborChangedEvent(this.subscribor.size(), operationType, this.cid);
            this.listener.subscriborChanged(event);
        }
    }

    public Collection<Long> getAllNEIDList() {
        // Returns the map's live key view, so later touch and distouch calls show through.
        return this.subscribor.keySet();
    }

}
