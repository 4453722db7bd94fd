/*
 * Decodes SBS frames from a Netty channel: each inbound ByteBuf is copied into the fixed rowdata
 * array, readFrame cuts complete frames out of the window between frameBufferStart and
 * frameBufferEnd, and each frame goes to the dispatcher. The source of a frame decoded while
 * gatewayNE is not positive becomes the gateway NE id. Read failures and channel exceptions clear
 * the connection flag and record a CommException that ocurException returns. startShakeHand needs
 * channelRegistered to have run first. channelInactive reports a connection failure for every NE
 * id the dispatcher lists and then stops the heartbeat.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.CommonMethod;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.concurrent.ScheduledFuture;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * 接收SBS协议的连接，去掉SBS的头信息
 *
 */
public class SBSReceiver extends ChannelInboundHandlerAdapter {
    /**
     * 倍数
     */
    public static final int MULTIPLE = 2;
    /**
     * 自适应的超时时间，单位为毫秒
     */
    public static final int SLEEP_TIME = 5;
    /**
     * 每次读取的数据
     */
    public static final int PUMP_SIZE = 32;
    /**
     * 读取超时时间，单位毫秒
     */
    public static final int BLOCK_TIMEOUT = 50;
    /**
     * 单个帧的长度
     */
    public static final int BLOCK_HEADER_SIZE = 16;
    /**
     *  QX帧的长度 26
     */
    public static final int QX_BLOCK_HEADER_SIZE = 26;
    /**
     *  EQX帧的长度 38
     */
    public static final int EQX_BLOCK_HEADER_SIZE = 38;
    /**
     * 单个帧的最大长度
     */
    public static final int MAX_FRAME_SIZE = 65536;
    /**
     *  最大的SBS帧缓存长度 131104
     */
    public static final int MAX_SBS_FRAME_BUFFER_SIZE = 131104;

    /**
     * 帧类型索引值 17
     */
    private static final int GROUP_TYPE_INDEX = 17;


    /**
     * 确认帧类型索引值 16
     */
    private static final int CONFIRM_TYPE_INDEX = 16;

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SBSReceiver.class);

    /**
     * 异常休眠
     */
    private static final int NOR_SLEEP = 200;

    /**
     * 未获得Gateway ID的数据循环次数
     */
    private static final int DEF_LOOP = 100;
    
    /**
     * The "10".
     */
    private static final long NUM_10 = 10L;

    /**
     * The row data received from SBS frame.
     */
    private final byte[] rowdata = new byte[MAX_SBS_FRAME_BUFFER_SIZE];

    /**
     * The end position of SBS frame buffer to store received message. No data
     * will be stored at the or after this position.
     */
    private int frameBufferEnd;

    /**
     * The start position of the SBS frame that is to be read. No frame data before this position
     * can be read.
     */
    private int frameBufferStart;

    /**
     * Receives every decoded frame and the connection-fail frames built in channelInactive; it
     * also supplies the NE id list used there.
     */
    private final SBSDispatcher dispatcher;

    /**
     * Last failure on this connection, overwritten by each new failure and read through
     * ocurException.
     */
    private CommException error;

    private boolean isConnect;

    /**
     * Stays -1 until a frame is decoded; readAndDispatch overwrites it while it is not positive,
     * and fetchGateway overwrites it with every frame it reads.
     */
    private long gatewayNE = -1;

    /**
     * 校验发送的帧是否第一次接收的帧
     */
    private boolean isFirstFrame;

    /**
     * Set by channelRegistered; startShakeHand throws IOException while it is still null.
     */
    private ChannelHandlerContext context;

    /**
     * Handle of the repeating heartbeat task, kept so stopShakeHand can cancel it.
     */
    private ScheduledFuture<?> heartBeatFuture;

    /**
     * Constructor.
     *
     * @param newdispatcher SBS frame dispatcher.
     */
    public SBSReceiver(final SBSDispatcher newdispatcher) {
        this.dispatcher = newdispatcher;
    }

    /**
     * 关闭连接，当前无需处理
     */
    public void close() {
    }

    /**
     * 设置连接状态
     *
     * @param connectState 连接状态
     */
    public void setConnectState(final boolean connectState) {
        this.isConnect = connectState;
    }

    /**
     * 连接状态状态.
     *
     * @return 是成功连接 true/不是 false
     */
    public boolean isConnectState() {
        return isConnect;
    }

    @Override
    public void channelRead(final ChannelHandlerContext ctx, final Object msg) {        
        // The message is cast to ByteBuf and released in the finally block without being passed
        // on, so the buffer is freed here even when decoding fails.
        ByteBuf m = (ByteBuf) msg;
        try {
            readAndDispatch(m);
        } finally {
            m.release();
        }
    }

    /**
     * Alternates between decoding every complete frame in rowdata and copying more bytes from
     * messageBuf, until as many bytes as were readable on entry have been consumed; returns false
     * when reading or parsing throws.
     */
    public boolean readAndDispatch(ByteBuf messageBuf)
    {
        // Snapshot taken before any read; the loop ends once the summed readData results reach it.
        int msgLen = messageBuf.readableBytes();
        int readLen = 0;

        try
        {            
            // Copies input before decoding, so bytes kept from an earlier call sit ahead of the
            // new data in rowdata and are parsed together with it.
            readLen += readData(messageBuf); //第一次读取
            while (true)
            {
                // Frames are drained before more input is copied in, which frees buffer space
                // first.
                IFrame frame = readFrame();
                if ((null != frame))
                {
                    // 第一次返回的有可能不是心跳报文
                    if (isFirstFrame || gatewayNE <= 0)
                    {
                        // The first frame decoded while the gateway id is unset supplies it.
                        this.gatewayNE = frame.getSrc();
                        isFirstFrame = false;
                        LOGGER.debug("set Gateway ID = {}", gatewayNE);
                    }

                    dispatcher.dispatch(frame);
                    continue;
                }
                
                // No complete frame remains here; leftover partial bytes are moved to the front to
                // wait for the next channelRead.
                if (readLen >= msgLen)
                {                    
                    moveBufferData();
                    return true;
                }
                
                // Compacting before the next read makes room for bytes readData left in messageBuf
                // because rowdata was full.
                moveBufferData();
                readLen += readData(messageBuf);
            }
        }        
        catch (IOException | InterruptedException e)
        {
            //连接状态置为false
            isConnect = false;
            LOGGER.error("SBSReceiver.readAndDispatch: SBSReceiver caught this exception", e);
            this.error = new CommException(e, -1,
                "SBSReceiver.readAndDispatch: SBSReceiver caught this exception");
        }
        
        // Reached after readData or readFrame threw; rowdata keeps whatever was already buffered.
        return false;
    }

    /**
     * 交换rowdata中的数据，使它从数组开始位置（position=0）开始
     */
    private void moveBufferData() {
        // Example: start 40 and end 100 move 60 bytes to index 0, giving start 0 and end 60.
        // Nothing is copied when start is already 0.
        if (frameBufferStart > 0) {
            System.arraycopy(rowdata, frameBufferStart, rowdata, 0, frameBufferEnd - frameBufferStart);
            frameBufferEnd = frameBufferEnd - frameBufferStart;
            frameBufferStart = 0;
        }
    }

    /**
     * 获取Gateway NE ID.
     *
     * @return Gateway NE ID
     * @throws IOException IOException
     */
    public long fetchGateway() throws IOException {
        try {
            // Polls the buffer up to 100 times, 200 ms apart, about 20 s at most; it reads no
            // channel data itself, so frames must arrive through channelRead meanwhile.
            for (int loop = 0; loop < DEF_LOOP; loop++) {
                CommonMethod.delay(NOR_SLEEP);
                IFrame frame = readFrame();
                if (frame != null) {
                    gatewayNE = frame.getSrc();
                    // Stops at the first frame with a non-negative source; a negative source keeps
                    // polling.
                    if (gatewayNE >= 0) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.error("can't fetch gateway ne id.");
            throw e;
        } catch (InterruptedException ex) {
            // An interrupt ends polling early and returns whatever id is set, possibly -1.
            LOGGER.error("can't fetch gateway ne id.", ex);
        }
        return gatewayNE;
    }

    /**
     * 从读取的数据中获取一个SBS帧数据.
     *
     * @return a SBS frame if any or null
     * @throws IOException IOException
     */
    public IFrame readFrame() throws IOException {
        // Fewer than 16 buffered bytes cannot hold a header, so null is returned without parsing.
        if (frameBufferEnd - frameBufferStart >= BLOCK_HEADER_SIZE) {
            // The extended parse is tried when at least 38 bytes are buffered and the bytes at
            // offsets 16 and 17 of the frame hold 0x80 and 0x30.
            if (((frameBufferEnd - frameBufferStart) >= EQX_BLOCK_HEADER_SIZE) && 
                    (FrameCommon.bytes2num(rowdata, frameBufferStart + CONFIRM_TYPE_INDEX, 1) == 0x80)
                    && (FrameCommon.bytes2num(rowdata, frameBufferStart + GROUP_TYPE_INDEX, 1) == 0x30)) {
                IFrame frame = FrameCommon.getEQXFrame(rowdata, frameBufferStart,
                        frameBufferEnd - frameBufferStart);
                if (frame != null) {
                    // Skips past the parsed frame: its length plus 26 header bytes, so a length of
                    // 100 advances start by 126.
                    frameBufferStart = frameBufferStart + (int) frame.getLen() + SBSReceiver.QX_BLOCK_HEADER_SIZE;
                    return frame;
                }
            }
            // Also reached when the extended parse returns null, so the same bytes are retried as
            // a standard frame.
            IFrame frame = FrameCommon.getFrame(rowdata, frameBufferStart, frameBufferEnd - frameBufferStart);
            if (frame != null) {
                // A standard frame occupies its length plus 16 header bytes; a length of 100
                // advances start by 116.
                frameBufferStart = frameBufferStart + (int) frame.getLen() + SBSReceiver.BLOCK_HEADER_SIZE;
                return frame;
            }
        }
        // Null means the buffered bytes do not yet form a frame; the window is left unchanged.
        return null;
    }

    /**
     * Fill in the SBS frame buffer with bytes read from the message buffer.
     *
     * @param messageBuf received message buffer
     * @return number of bytes read, or -1 on error
     * @throws InterruptedException Thread sleep is interrupted
     */
    private int readData(ByteBuf messageBuf) throws InterruptedException
    {
        try
        {
           
            int len = messageBuf.readableBytes();
            //接收到的字节数据
            if (len > 0)
            {
                // Input that would pass the end of rowdata is cut. Example: end 131000 with 200
                // readable bytes gives len 104, filling rowdata exactly, and the other 96 stay in
                // messageBuf.
                if (frameBufferEnd + len > MAX_SBS_FRAME_BUFFER_SIZE)
                {
                    LOGGER.info("rowdata size {} less than channel buffer", len);
                    //超出缓存的数据抛弃
                    len = MAX_SBS_FRAME_BUFFER_SIZE - frameBufferEnd;
                }

                //否则，读到数据缓冲区
                messageBuf.readBytes(rowdata, frameBufferEnd, len);
                frameBufferEnd += len; //缓冲区位置加上读到的长度
            }
            // Returns the number of bytes copied, 0 when messageBuf is empty.
            return len;
        }
        catch (Throwable e)
        {
            //重大异常情况，暂停200ms
            LOGGER.error("readData from ne error:", e);
            // Any failure during the copy pauses the calling thread for 200 ms before -1 is
            // returned.
            CommonMethod.delay(NOR_SLEEP);
        }

        return -1;
    }

    /**
     * 返回该链接上产生的异常.
     *
     * @return 产生的异常
     */
    public CommException ocurException() {
        // Null until readAndDispatch fails or exceptionCaught runs.
        return error;
    }

    /**
     * 无数据休眠等待方法.
     */
    public void nofsleep() {
        try {
            // Waits 5 ms; an interrupt is logged at debug level and swallowed.
            CommonMethod.delay(SLEEP_TIME);
        } catch (InterruptedException e) {
            LOGGER.debug("SBSReceiver:nofsleep", new Object[]{e});
        }
    }


    @Override
    public void exceptionCaught(final ChannelHandlerContext ctx, final Throwable cause) {
        String builder = "connection with " + ctx.channel().remoteAddress().toString() + " encounter exception!";
        LOGGER.error(builder, cause);
        setConnectState(false);
        // The cause is passed on to later handlers before the error is recorded.
        ctx.fireExceptionCaught(cause);
        // Replaces any earlier error with one carrying the disconnect code.
        error = new CommException(cause, ECommErrorCode.NET_DISCONNECTED, "NET_DISCONNECTED");
    }

    /**
     * 连接中断执行
     *
     * @param ctx ctx
     */
    @Override
    public void channelInactive(final ChannelHandlerContext ctx) {
        SocketAddress gateWayAddress = ctx.channel().remoteAddress();
        Collection<Long> allNEIDList = dispatcher.getAllNEIDList();
        // One frame object is reused: its source is set to each NE id in turn before dispatch, and
        // it carries the gateway id held at the time of the drop.
        SBSConnectFailFrame connectFailFrame = new SBSConnectFailFrame(gateWayAddress, gatewayNE,
                "gate way ne is disconnect!");

        for (long neid : allNEIDList) {
            connectFailFrame.setSrc(neid);
            dispatcher.dispatch(connectFailFrame);
            dispatcher.onRemoteConnectionFail(neid);
        }
        // Stops the heartbeat before the inactive event moves on.
        stopShakeHand();
        ctx.fireChannelInactive();
    }

    @Override
    public void channelRegistered(final ChannelHandlerContext ctx) {
        // Kept so startShakeHand can schedule on this channel's executor.
        this.context = ctx;
        ctx.fireChannelRegistered();
    }

    /**
     * 向远程NE发送心跳包
     *
     * @param runnable 心跳任务
     * @throws IOException 上下文不存在时抛出此异常
     */
    public void startShakeHand(Runnable runnable) throws IOException {
        if (null == context) {
            LOGGER.error("SBSReceiver context is null");
            throw new IOException();
        }
        // Runs the task at once and then every 10 seconds on the channel's executor; a second call
        // schedules another task and keeps only the newest handle.
        heartBeatFuture = context.executor()
            .scheduleAtFixedRate(runnable, 0, NUM_10, TimeUnit.SECONDS);
    }

    /**
     * 停止向远程NE发送心跳报文
     */
    public void stopShakeHand() {
        // Does nothing when no heartbeat was started or it is already cancelled; cancel(false)
        // lets a running heartbeat finish.
        if (null != heartBeatFuture && !heartBeatFuture.isCancelled()) {
            heartBeatFuture.cancel(false);
        }
    }

    /**
     * 获取Gateway NE ID.
     *
     * @return gatewayNE
     */
    public long getGatewayNE() {
        return gatewayNE;
    }
}
