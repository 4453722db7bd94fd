package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf;

import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 设备的连接接口
 */
public interface IProtocol {
    /**
     *  连接设备的方法
     * @throws CommException CommException
     */
    void connect() throws CommException;

    /**
     *  断开与设备的连接
     *
     * @throws CommException CommException
     */
    void disconnect() throws CommException;

    /**
     *  获取协议类型
     *
     * @return ProtocolType
     */
    ProtocolType getProtocolType();

    /**
     * 接受
     *
     * @param mlist
     *            mlist
     * @param s
     *            s
     * @return 命令指令
     * @param b b
     * @throws CommException
     *             CommException
     */
    StringBuilder receive(List<Pattern> mlist, String s, boolean b) throws CommException;

    /**
     * 接受多种命令
     *
     * @param mlist 1
     * @param patterns 2
     * @param mlist2 3
     * @param s 4
     * @param inspectSwitch 5
     * @return StringBuilder[]
     * @throws CommException 异常
     */
    StringBuilder[] receive(String mlist, String patterns, String mlist2, List<Pattern> s,
            String inspectSwitch) throws CommException;

    /**
     * 接收对象
     *
     * @return Object
     */
    Object receiveObject();

    /**
     * expect
     *
     * @param output
     *            命令指示
     * @param timeOut
     *            超时时间
     * @param inspectSwitch
     *            开关
     * @param commandSendPatterns 命令匹配串
     * @param connectID  ID
     * @return StringBuilder[]
     * @exception CommException
     *                when error
     */
    StringBuilder[] expect(List<Pattern> output, long timeOut, long inspectSwitch, List<Pattern> commandSendPatterns,
            String connectID) throws CommException;

    /**
     * 接收消息
     *
     * @param commandSend
     *            匹配串
     * @param contrastInfo
     *            2
     * @param timeOut
     *            3
     * @param countSend
     *            4
     * @param switchInspect
     *            5
     * @param retryTimeout
     *            6
     * @param retryInterval
     *            7
     * @param acceptTimeout
     *            8
     * @param acceptInterval
     *            9
     * @return StringBuilder
     * @exception CommException
     *                when error
     */
    StringBuilder receiveMsg(List<Pattern> commandSend, double contrastInfo, int timeOut, double countSend,
            double switchInspect, double retryTimeout, double retryInterval, List<Pattern> acceptTimeout,
            String acceptInterval) throws CommException;

    /**
     *  发送指令
     *
     * @param objects
     *            发送命令
     * @throws CommException
     *             when error
     */
    void send(Object... objects) throws CommException;

    /**
     *   逐个发送
     *
     * @param password
     *            password
     * @param login_1_tmpPwd
     *            login_1_tmpPwd
     * @throws CommException
     *             CommException
     */
    void send(String password, char[] login_1_tmpPwd) throws CommException;

    /**
     *   发送字符数据
     *
     * @param login_1_tmpPwd
     *            login_1_tmpPwd
     * @throws CommException
     *             CommException
     */
    void send(char[] login_1_tmpPwd) throws CommException;

    /**
     *  发送数据
     *
     * @param data
     *            数据信息
     * @throws CommException
     *             CommException
     */
    void sendData(byte[] data) throws CommException;

    /**
     *  接收数据
     *
     * @return 返回byte数组
     * @throws CommException
     *             CommException
     */
    byte[] receiveData() throws CommException;

    /**
     * 发送和返回接受信息
     *
     * @param mmlCmdGetMspParam
     *            参数
     * @return StringBuilder[]
     * @exception CommException
     *                when error
     */
    StringBuilder[] sendCmdNGetMsg(MMLCmdGetMspParam mmlCmdGetMspParam) throws CommException;

    /**
     *  发送和返回接受的信息
     *
     * @param args
     *            参数
     * @return StringBuilder
     * @exception CommException
     *                when error
     */
    StringBuilder sendCmdNGetMsg(List<Object> args) throws CommException;

    /**
     * 设备退出
     */
    void stop();

    /**
     *  注册检测
     *
     * @param monitor
     *            监测
     */
    void registerMonitor(IProtocolMonitor monitor);

    /**
     * 获取设备的注册情况
     *
     * @return IProtocolMonitor
     */
    IProtocolMonitor getRegisterMonitor();

    /**
     * 设置里连接
     *
     * @param option
     *            option
     */
    void setOption(Map<String, Object> option);

    /**
     * Get the last prompt.
     *
     * @return 提示信息
     */
    StringBuilder getLastPrompt();

    /**
     * 设置字符集
     *
     * @param charset
     *            charset
     */
    void setCharset(Charset charset);

    /**
     * 获取字符集
     *
     * @return Charset
     */
    Charset getCharset();

    /**
     *  获取协议的参数
     *
     * @return 协议参数
     */
    IProtocolParam getProtocolParam();

    /**
     * 监测命令是否执行了
     *
     * @return boolean
     */
    boolean isComplete();

    /**
     *  设置命令的完成状态,主要用于命令是否执行完成
     *
     * @param complete
     *            true的话是完成
     */
    void setComplete(boolean complete);

    /**
     * Get callback
     *
     * @return ICallback
     */
    ICallback getCallback();

    /**
     * Set connect ID
     *
     * @param connectID
     *            ID
     */
    void setConnectID(String connectID);

    /**
     * Set inspectSwitch
     *
     * @param inspectSwitch
     *            boolean
     */
    void setInspectSwitch(boolean inspectSwitch);
}
