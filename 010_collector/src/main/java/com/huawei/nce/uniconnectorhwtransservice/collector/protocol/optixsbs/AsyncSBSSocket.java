/*
 * Manages one SBS connection. connect creates a dispatcher and receiver, opens a channel through
 * the shared connector, sends a first handshake, marks the receiver connected, and hands this
 * TimerTask to the receiver for periodic handshakes. run sends each periodic handshake; on failure
 * it records a CommException for ocurrError and cancels itself. bind must follow connect, since it
 * uses the dispatcher without a null check. writeFrame serializes sends on lock; when a frame
 * contains encrypt markers, it decrypts the enclosed text and splices it back in before sending.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.collector.common.authen.SslContextBuilderFactory;
import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.aes.CipherCommonImpl;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.encryt.ReversibleEncryt;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.encryt.StrCharArrayUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.lang3.StringUtils;

/**
 * OPTIXSBS协议连接管理
 * 
 */
public class AsyncSBSSocket extends TimerTask {
    /**
     * Byte count of the random transaction number generated in the constructor.
     */
    private static final int EQX_TRANSACTION_NUMBER_LENGTH = 2;
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AsyncSBSSocket.class);
    /**
     * connect compares the parameter mode with this value: an equal mode gives a plain TCP
     * channel, and any other mode requests SSL.
     */
    private static final int COMMON_CONNECT_MODE = 31 ;
    /**
     * Log messages split an NE id into quotient and remainder by this value; for example, neid
     * 131077 is logged as [2-5].
     */
    private static final int MML_ID_OFFSET = 65536;
    
    // sbs 协议发送与接收处理线程异常处理时决定线程退出时保持同步
    private final Object lock = new Object();
    /**
     * Used as the dispatcher id and in every connection log line.
     */
    private final String cid;

    private SBSReceiver receiver;
    private SBSDispatcher dispatcher;
    private Timer shakeHandTimer;
    private String remoteHost = "";
    /**
     * Stays 0 until startShakeHand stores an NE. The first handshake in connect therefore uses
     * whatever value is held at that moment.
     */
    private long shakeHandNE;
    /**
     * Set by run when a periodic handshake fails; ocurrError returns it ahead of the receiver's
     * own exception.
     */
    private CommException thrException;
    /**
     * Retransmission flags keyed by the NE id as a decimal string; an NE with no entry reads as
     * false in isHaveEqx.
     */
    private final ConcurrentHashMap<String, Boolean> eqxCommandMap = new ConcurrentHashMap<>();
    private byte[] eqxTransactionNumbers;
    /**
     * Per-NE frame counters, keyed like eqxCommandMap and advanced by getEqxSequenceNumber.
     */
    private final ConcurrentHashMap<String, Integer> eqxSequenceNumberMap = new ConcurrentHashMap<>();
    // NIO客户端Channel
    private Channel nioChannel;
    // SSLContext
    private SSLContext sslContext;

    /**
     * Construct from connectionId, useSSL and scene.
     *
     * @param connectionId the id of this AsyncSBSSocket
     * @param useSSL      is ssl enable
     * @param scene       CommuParamScene instance dealing with ssl
     * @throws CommException the exception connecting csl
     */
    @SuppressWarnings("AlibabaAvoidManuallyCreateThread")
    public AsyncSBSSocket(String connectionId, boolean useSSL,EnumCommuParamScene scene) throws CommException {
  	 
        // An SSL context is built only when SSL is requested here; otherwise sslContext stays
        // null.
        if (useSSL) {
            try {
                sslContext = SslContextBuilderFactory.createJdkSSLContext(scene);
            } catch (GeneralSecurityException e) {
                LOGGER.error("create ssl context error", e);
                // Any security-setup failure becomes a CommException with code 41.
                throw new CommException(41, "FAILED_TO_CONNECT");
            }
        }
        cid = connectionId;
        eqxTransactionNumbers = FrameCommon.genRandBytes(EQX_TRANSACTION_NUMBER_LENGTH);
    }

    /**
     * 打开连接 establish a TCP connection
     *
     * @param optixSBSParam parameters specific to the protocol
     * @throws InterruptedException  if thread has been interrupted while waiting
     * @throws IOException if the connection can't be established.
     */
    public void connect(OptixSBSParam optixSBSParam)
            throws InterruptedException, IOException {
        int port = optixSBSParam.getPort();
        String host = optixSBSParam.getHost();
        remoteHost = host;

        // Each connect creates a fresh dispatcher and receiver, replacing any previous ones, so
        // bindings made before a reconnect are not carried over.
        dispatcher = new SBSDispatcher(cid);
        
        receiver = new SBSReceiver(dispatcher);

        // Socket连接
        boolean useSSL = COMMON_CONNECT_MODE != optixSBSParam.getMode();
        try {
			nioChannel = AsyncSBSGlobalConnector.getInstance().connect(host, port, useSSL, sslContext, receiver);
	  	} catch (InterruptedException|SSLHandshakeException ex) {
  			LOGGER.error(ex.getMessage(), ex);
  			closeSSLSocket();
  			throw ex;
		}

        // The first handshake is written before the receiver is flagged connected; periodic
        // handshakes start only after that.
        shakeHand(shakeHandNE);
        receiver.setConnectState(true);
        startShakeHand(shakeHandNE);
        
        LOGGER.info("socket is open. connectionId: {}", cid);
    }

    private void closeSSLSocket() {
    	// Socket连接
        if (nioChannel != null) {
            nioChannel.close();
        }
    }
    
    /**
     * startShakeHand
     * @param ne long
     * @throws IOException Socket通信出错
     */
    public void startShakeHand(long ne) throws IOException {
        // Stores the NE so that every later run() addresses its handshake to the same element.
        shakeHandNE = ne;
        receiver.startShakeHand(this);
    }

    /**
     * bind ne with channel
     *
     * @param neid    ne id
     * @param channel optix sbs channel connect with one ne on a tcpip link
     */
    public void bind(long neid, OptixSBSChannel channel) {
    	
        // Requires a prior connect, because the dispatcher is created there.
        dispatcher.touch(neid, channel);
        long channelId = channel.getChannelId();
        // Logs the NE id split by MML_ID_OFFSET together with the connection and channel ids.
        LOGGER.info("bind channel. neid:[{}-{}], connectionId:{},channelid:{}",
        		neid/MML_ID_OFFSET, neid%MML_ID_OFFSET, cid, channelId);
    }

    /**
     * unbind ne with channel
     *
     * @param neid ne id
     */
    public void unbind(long neid) {
        // Unlike bind, this does nothing when connect has never run.
        if (null != dispatcher) {
            dispatcher.distouch(neid);
            LOGGER.info(String.format("unbind channel. neid:[%d-%d], connectionId:%s",
            		neid/MML_ID_OFFSET, neid%MML_ID_OFFSET, cid));
        }
    }

    /**
     * @return get all neIds which is bound in AsyncSBSSocket.
     */
    public Collection<Long> getAllNeId() {
        if (null != dispatcher) {
            return dispatcher.getAllNEIDList();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * 关闭连接 close the TCP connection
     */
    public void disconnect() {
        LOGGER.info("AsyncSBSSocket.disconnect: Disconnect from SBS host");
        // Teardown order is timer, then receiver, then channel. Each field is nulled after
        // release, so a repeated call only logs.
        if (null != shakeHandTimer) {
            shakeHandTimer.cancel();
            shakeHandTimer = null;
        }

        if (null != receiver) {
            receiver.setConnectState(false);
            receiver.stopShakeHand();
            receiver = null;
        }

        if (null != nioChannel) {
            nioChannel.close();
            nioChannel = null;
        }
        
        LOGGER.info(String.format(Locale.ENGLISH, "socket is close. connectionId:%s", cid));
    }
    
    /**
     * 查看 Socket 连接状态
     * 
     * @return 判断 Socket 是否连接在使用
     */
    public boolean isDisconnect() {
    	// Returns the receiver's connect state; once disconnect has cleared the receiver, the
    	// result is false.
    	if (null != receiver) {
    		return receiver.isConnectState();
    	}
    	else {
    		return false;
    	}
    }
    
    /**
     * 返回异常情况
     * @return 异常消息
     * @throws IOException IOException
     */
    public CommException ocurrError() throws IOException {
        if (null != receiver) {
        	// Shake Hand处理时出现的异常
        	if (null != thrException) {
        		return thrException;
        	}
            return receiver.ocurException();
        }
        
        LOGGER.error("AsyncSBSSocket.ocurrError: Socket is already closed.");
        // Reaching here means disconnect already cleared the receiver.
        throw new IOException("Socket is already closed");
    }
    
    /**
     * shakeHand
     *
     * @param ne sbs网元NEID
     * @throws IOException sbs网元 Socket连接异常
     */
    public void shakeHand(long ne) throws IOException {
        // Send shake hand command
        SBSFrame frame = new SBSFrame();
        // A handshake is a default SBSFrame with only its destination NE set.
        frame.setDest(ne);

        try {
            // 通过Socket发送数据
            writeFrame(frame);
            LOGGER.debug("Shake hand: {}", remoteHost);
        } catch (IOException e) {
            LOGGER.error("Send shake hand command failed!", e);
            throw e;
        }
    }
    
    @Override
    public void run() {
    	try {
    		// A missing channel is treated like a send failure, so the task records an error and
    		// cancels.
    		if (null == nioChannel) {
    			throw new IOException("Socket is already closed.");
    		}
        	shakeHand(shakeHandNE);//握手时，都需要带上握手的网元id。
        } catch (IOException e) {
            LOGGER.error(
                MessageFormat.format("Communication Errors ocurr at sending shake hands frame. "
                		+ "the exception is :{0}\n" + "the shake hands tasktimer will be canceled. \n"
                		+ " remote host:{1}", e.getMessage(), remoteHost), e);
            // Code -1 marks a handshake failure; cancel() stops this TimerTask, so no further
            // handshakes are sent.
            thrException = new CommException(e, -1, 
                    "Communication Errors ocurr at sending shake hands frame");
            cancel();
        }
    }

    /**
     * getGatewayId
     *
     * @return sbs gateway neid
     */
    public long getGatewayId() {

        if (null != receiver) {
            return receiver.getGatewayNE();
        } else {
            // -1 signals that no receiver exists, either before connect or after disconnect.
            return -1;
        }
    }

    /**
     * 通过Socket发送字节流数据
     *
     * @param frame 发送的数据报文
     * @throws IOException IO读写异常
     */
    public void writeFrame(IFrame frame) throws IOException {
        // All writes, periodic handshakes included, go through this lock so frames are not
        // interleaved on the channel.
        synchronized (lock) {
            if (nioChannel != null) {
                byte[] dataBytes = frame.getBytes();
                String flag = "<encrypt>";
                //进行消息内容的拆解和组装加密
                byte[] frameCmdBytes = frame.getDataBytes();
                // The encrypt path runs when the data contains the marker; the check decodes the
                // bytes as UTF-8 whatever the frame's charset.
                if (checkCmdNull(flag,frameCmdBytes)) {
                    //step1:对消息内容进行解析；
                    String temStrCmd = getStrCmdString(frame, frameCmdBytes);
                    //step2:抽取标记之间的密文内容并解密
                    char[] tempStrPwd = ReversibleEncryt.decrypt(temStrCmd.substring(
                            temStrCmd.indexOf(flag) + flag.length(), temStrCmd.lastIndexOf(flag)).toCharArray());
                    // A null decrypt result becomes empty, so the marked section is simply removed
                    // from the command.
                    if (tempStrPwd == null) {
                        tempStrPwd = "".toCharArray();
                    }
                    // The head is the text before the first marker and the tail is the text after
                    // the last, so the markers themselves are dropped from the sent command.
                    char[] cmdHead = temStrCmd.substring(0, temStrCmd.indexOf(flag)).toCharArray();
                    char[] cmdEnd = temStrCmd.substring(temStrCmd.lastIndexOf(flag) + flag.length()).toCharArray();
                    char[] tempCmdData = new char[cmdHead.length + tempStrPwd.length + cmdEnd.length];
                    System.arraycopy(cmdHead, 0, tempCmdData, 0, cmdHead.length);
                    System.arraycopy(tempStrPwd, 0, tempCmdData, cmdHead.length, tempStrPwd.length);
                    System.arraycopy(cmdEnd, 0, tempCmdData, cmdHead.length + tempStrPwd.length, cmdEnd.length);
                    // Plaintext char arrays are wiped as soon as they have been copied or encoded.
                    StrCharArrayUtil.clearCharArray(tempStrPwd);
                    //step3: 对消息内容编码并组装；
                    byte[] tempCmdByte = CipherCommonImpl.decodePlainTextNoPadding(tempCmdData,
                            Charset.forName("gbk"));
                    StrCharArrayUtil.clearCharArray(tempCmdData);
                    //去掉命令末尾的'\0'
                    int tull = tempCmdByte.length;

                    //1-查找长度
                    while (tempCmdByte[tull - 1] == 0)
                    {
                        tull--;
                    }
                    byte[] cmdBytes = new byte[tull];
                    //2-申请空间，拷贝
                    System.arraycopy(tempCmdByte, 0, cmdBytes, 0, tull);
                    // The new frame holds the frame's minimum (header) length plus the trimmed
                    // payload, and the header records tull as the payload length.
                    byte[] allCmdBytes = new byte[frame.getMinLen() + cmdBytes.length];
                    frame.assembleHeadByte(allCmdBytes, tull);
                    Arrays.fill(tempCmdByte, (byte) 0);
                    System.arraycopy(cmdBytes, 0, allCmdBytes, frame.getMinLen(), tull);
                    //发送组装后的报文；
                    nioChannel.writeAndFlush(Unpooled.copiedBuffer(allCmdBytes));
                    //step4:清理内存数据
                    Arrays.fill(dataBytes, (byte) 0);
                    Arrays.fill(frameCmdBytes, (byte) 0);
                    Arrays.fill(allCmdBytes, (byte) 0);
                    Arrays.fill(cmdBytes, (byte) 0);
                } else {
                    // Frames without the marker are sent unchanged. Their bytes are zeroed only
                    // when the text contains "login" or "lognew".
                    ByteBuf dataBytesBuf = Unpooled.copiedBuffer(dataBytes);
                    nioChannel.writeAndFlush(dataBytesBuf);
                    StringBuilder temStr = frame.getDataString();
                    if (null != temStr && (temStr.indexOf("login") != -1 || temStr.indexOf("lognew") != -1)) {
                        Arrays.fill(dataBytes, (byte) 0);
                    }
                }
            }
        }
    }

    private String getStrCmdString(IFrame frame, byte[] frameCmdBytes) throws UnsupportedEncodingException {
        // GBK is matched case-insensitively; every other charset is decoded as UTF-8.
        String charSet = frame.getCharset().displayName(Locale.ENGLISH);
        String temStrCmd = null;
        if (StringUtils.equalsIgnoreCase(charSet, "GBK")) {
            temStrCmd = new String(frameCmdBytes, "GBK");
        } else {
            temStrCmd = new String(frameCmdBytes, "UTF-8");
        }
        return temStrCmd;
    }
    
    private boolean checkCmdNull(String flag, byte[] cmdBytes) {
        if (null == cmdBytes) {
            return false;
        }
        int index = new String(cmdBytes, StandardCharsets.UTF_8).indexOf(flag);
        return index != -1;
    }

    /**
     * 获取sbs协议交易编号
     *
     * @return sbs协议交易编号
     */
    public byte[] getEqxTransactionNumbers() {
        // Both accessors copy the array, so callers never share this instance's buffer.
        return eqxTransactionNumbers == null ? null
                : Arrays.copyOf(eqxTransactionNumbers, eqxTransactionNumbers.length);
    }

    /**
     * 设置基站交易编号
     *
     * @param eqxTransactionNumbers 基站交易编号
     */
    public void setEqxTransactionNumbers(byte[] eqxTransactionNumbers) {
        this.eqxTransactionNumbers = eqxTransactionNumbers == null ? null
                : Arrays.copyOf(eqxTransactionNumbers, eqxTransactionNumbers.length);
    }

    /**
     * 获取sbs协议帧序号
     *
     * @param ne 请求帧的网元id
     * @return sbs协议帧序号
     */
    public int getEqxSequenceNumber(long ne) {
        // The first call for an NE returns 0, and later calls return 1, 2, 3 and so on.
        if (null == eqxSequenceNumberMap.get(String.valueOf(ne))) {
            eqxSequenceNumberMap.put(String.valueOf(ne), 0);
            return 0;
        } else {
            int eqxSequenceNumber = eqxSequenceNumberMap.get(String.valueOf(ne)) + 1;
            eqxSequenceNumberMap.put(String.valueOf(ne), eqxSequenceNumber);
            return eqxSequenceNumber;
        }
    }

    /**
     * @return 获取是否存在完全重传指令
     */
    public boolean isHaveEqx(long neID) {
        // An NE with no recorded flag counts as having no full-retransmission command.
        if (null == eqxCommandMap.get(String.valueOf(neID))) {
            return false;
        } else {
            return eqxCommandMap.get(String.valueOf(neID));
        }
    }

    /**
     * 设置是否存在完全重传指令
     *
     * @param haveEqx 存在完全重传指令
     */
    public void setHaveEqx(long ne, boolean haveEqx) {
        eqxCommandMap.put(String.valueOf(ne), haveEqx);
    }
}
