/*
 * Abstract base for network protocols that keeps the state its subclasses share: the options map,
 * the registered monitor, the operation type and the charset, which starts as GBK. It implements
 * the simple IProtocol members around that state and leaves connecting, sending and receiving
 * abstract. The helpers isNull and isActiveCharDelay check a stream object and read the options
 * map for subclasses.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.impl;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.constants.ProtocolOperType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolMonitor;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSChannel;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Network Protocol 基类
 */
public abstract class ANetProtocol implements IProtocol {

    /**
     * 5
     */
    private static final int MAXIMUMHOPSIZE = 5;

    /**
     * 协议参数。
     */
    protected Map<String, Object> options = new HashMap<String, Object>();

    /**
     * Protocol's monitor
     */
    protected IProtocolMonitor netMonitor;

    /**
     * Operation of protocol type
     */
    protected ProtocolOperType protocolOperType = ProtocolOperType.DEFAULT;

    /**
     * character sets
     */
    protected Charset charset = Charset.forName("gbk");

    /**
     * 注册协议监设器。
     *
     * @param protocolMonitor
     *            the protocol monitor
     */
    @Override
    public void registerMonitor(IProtocolMonitor protocolMonitor) {
        // Stored as given with no null check; a later registration replaces the earlier monitor.
        this.netMonitor = protocolMonitor;
    }

    /**
     * 设置Switch参数。 包含超时时间、返回是否延迟等
     *
     * @param optionsVal
     *            参数列表
     */
    @Override
    public void setOption(Map<String, Object> optionsVal) {
        // Replaces the whole map reference rather than merging, so earlier options are dropped.
        // Null is accepted, and isActiveCharDelay treats it as no options.
        this.options = optionsVal;
    }

    /**
     * 默认实现，返回空数组。
     */
    @Override
    public StringBuilder[] expect(List<Pattern> patternList, long timeout, long inspectInterval,
            List<Pattern> passPatterns, String stopString) throws CommException {
        // Returns an empty array rather than null, so a caller can loop over the result without a
        // null check when a subclass does not override this.
        return new StringBuilder[0];
    }

    /**
     * 接受数据。
     */
    @Override
    public abstract StringBuilder receive(List<Pattern> patterns, String startKey, boolean deleteStr)
            throws CommException;

    /**
     * 接受数据。
     */
    @Override
    public abstract StringBuilder receiveMsg(List<Pattern> patterns, double timeOut, int matchNum, double stopKey,
            double waitTime, double searchDuration, double earlyStop, List<Pattern> cmdKeyWord, String invalidWord)
            throws CommException;

    /**
     * 发送数据。
     */
    @Override
    public abstract void send(Object... seriesMsg) throws CommException;

    /**
     * 接收对象。
     */
    @Override
    public abstract Object receiveObject();

    /**
     * 发送数据并且尝试接受信息
     */
    public abstract StringBuilder sendCmdNGetMsg(String command, List<Pattern> patterns, double timeOut, int matchNum,
            double stopKey, double waitTime, double searchDuration, double earlyStop, List<Pattern> cmdKeyWord,
            String invalidWord) throws CommException;

    /**
     * 关闭连接。
     */
    @Override
    public abstract void stop();

    /**
     * 连接。
     */
    @Override
    public abstract void connect() throws CommException;

    /**
     * 断开连接。
     */
    @Override
    public abstract void disconnect() throws CommException;

    /**
     * 检查连接流是否可用
     *
     * @param iostream
     *            连接流
     * @exception CommException
     *                未建立连接或连接已断开
     */
    protected void isNull(Object iostream) throws CommException {
        // A null stream is reported with code 22; only non-null objects reach the closed-channel
        // test.
        if (null == iostream) {
            throw new CommException(22, "NOT_BUILD_CONNECT");
        } else {
            // Only an OptixSBSChannel is also checked for a remote close. Any other non-null
            // object passes without error.
            if (iostream instanceof OptixSBSChannel && ((OptixSBSChannel) iostream).isRemoteConnectClosed()) {
                throw new CommException(ECommErrorCode.NET_DISCONNECTED, "NET_DISCONNECTED");
            }
        }
    }

    /**
     * 响应的分批下发命令包的参数。
     *
     * @return 标志信息
     */
    public boolean isActiveCharDelay() {
        // The "delay" key only has to be present with a non-null value of any type, even
        // Boolean.FALSE, for the hop-size test to run.
        if (this.options == null || this.options.get("delay") == null) {
            return false;
        }
        Object obj = this.options.get("hopsize");
        // "hopsize" must be an Integer of at least 5. With delay=true, hopsize 5 gives true, while
        // hopsize 4, a Long 5 or a missing hopsize gives false.
        if (obj instanceof Integer) {
            int hopsize = ((Integer) obj).intValue();
            if (hopsize >= MAXIMUMHOPSIZE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取字符集
     *
     * @return charset
     */
    @Override
    public Charset getCharset() {
        return charset;
    }

    /**
     * 设置字符集
     *
     * @param charset
     *            charset
     */
    @Override
    public void setCharset(Charset charset) {
        // A null charset is ignored and the current one is kept, which is GBK unless it was
        // changed earlier.
        if (charset != null) {
            this.charset = charset;
        }
    }

    /**
     * Get protocol operation type.
     * @return operation type
     */
    public ProtocolOperType getProtocolOperType() {
        // There is no setter here, so the value stays DEFAULT unless code with access to the
        // protected field changes it.
        return protocolOperType;
    }
}
