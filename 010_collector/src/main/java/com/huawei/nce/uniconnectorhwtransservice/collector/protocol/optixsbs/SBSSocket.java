package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * <p>连接SBS接口并发送帧</p>
 *
 */
public class SBSSocket extends TimerTask {
    /**
     * 倍数
     */
    public static final int MULTIPLE = 2;

    /**
     * 每次读取的数据
     */
    public static final int PUMP_SIZE = 32;

    /**
     * 读取超时时间，单位毫秒
     */
    public static final int BLOCK_TIMEOUT = 50;

    /**
     * 读取超时时间(重试)
     */
    public static final int BLOCK_TIMEOUT_RETRY = 10;

    /**
     * 单个帧的最大长度
     */
    public static final int MAX_FRAME_SIZE = 65536;

    /**
     * SBS帧缓存最大长度
     */
    public static final int MAX_SBS_FRAME_BUFFER_SIZE = 131104;
    /**
     * 每一包的长度
     */
    public static final int BLOCK_HEADER_SIZE = 16;

    /**
     * 握手间隔时间（ms）
     */
    private static final int SHAKE_HAND_INTERVAL = 10 * 1000;

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SBSSocket.class);

    private Timer shakeHandTimer;

    private long shakeHandNE;

    private Socket socket;

    private OutputStream ostream;

    /**
     * 构造函数.
     */
    public SBSSocket() {
    }

    /**
     * 建立SBS连接.
     *
     * @param host 主机
     * @param port 端口
     * @throws IOException IOException
     */
    public void connect(final String host, final int port) throws IOException {
        LOGGER.debug("Establish SBS connection to {}:{}", host, port);
        // Any earlier socket is closed before a new one is made, so one instance holds at most one
        // socket.
        if (socket != null) {
            socket.close();
        }
        boolean connected = false;
        try {
            SocketFactory factory = SSLSocketFactory.getDefault();
            socket = factory.createSocket();
            // Connects the socket to host:port.
            socket.connect(new InetSocketAddress(host, port));
            
            ostream = socket.getOutputStream();
            socket.setKeepAlive(true);
            socket.setSoLinger(false, 0);
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(BLOCK_TIMEOUT);
            connected = true;
         
        } catch (IOException e) {
            LOGGER.error("Socket bind exception", e);
            throw e;
        } finally {
            // This finally block closes the socket only when the connection could not be set up.
            if (socket != null && !connected) {
                try {
                    socket.close();
                } catch (IOException e) {
                	LOGGER.error("Socket close exception", e);
                }
            }
        }
    }

    /**
     * 发送信息.
     *
     * @param frame a SBS frame to be sent
     * @throws IOException IOException
     */
    public void sendFrame(final SBSFrame frame) throws IOException {
        ostream.write(frame.getBytes());
    }

    /**
     * 发送shakehand命令
     *
     * @param ne NE ID
     */
    public void shakeHand(long ne) {
        // The heartbeat is a default SBSFrame with only its destination set to the NE ID.
        SBSFrame frame = new SBSFrame();
        frame.setDest(ne);
        try {
            sendFrame(frame);
        } catch (IOException e) {
            LOGGER.error("Send shake hand command failed!", e);
        }
    }

    /**
     * 定时发送shake hand 命令
     */
    public void startShakeHand(long ne) {
        this.shakeHandNE = ne;
        // Only the first call creates the timer. Later calls only change the target NE, and the
        // first heartbeat goes out after 10 s.
        if (shakeHandTimer == null) {
            shakeHandTimer = new Timer();
            // A fresh TimerTask is scheduled each time, since a TimerTask cannot be scheduled twice.
            shakeHandTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SBSSocket.this.run();
                }
            }, SHAKE_HAND_INTERVAL, SHAKE_HAND_INTERVAL);
        }

    }

    public void stopShakeHand() {
        if (shakeHandTimer != null) {
            // Cancelling the Timer ends its thread; startShakeHand then schedules a fresh task on a new one.
            shakeHandTimer.cancel();
            shakeHandTimer = null;
        }
    }

    /**
     * 关闭各个资源
     *
     * @throws IOException IOException
     */
    public void disconnect() throws IOException {
        LOGGER.debug("Disconnect from SBS host");
        if (socket != null && !socket.isClosed()) {
            socket.close();
        }
        ostream = null;
        socket = null;

    }

    @Override
    public void run() {
        // Sends a heartbeat only while a socket reference is held; disconnect sets it to null.
        if (socket != null) {
            shakeHand(shakeHandNE);
        }

    }
}
