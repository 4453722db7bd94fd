package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf;

import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.DeviceTypes;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;

import java.util.List;

/**
 * 属性连接接口
 */
public interface IConnectProperties {

    /**
     * 返回主机名称
     *
     * @return 主机名称
     */
    String getHostname();

    /**
     * 返回主机列表
     *
     * @return List<String>
     */
    List<String> getHosts();

    /**
     * 返回端口
     *
     * @return String
     */
    String getPort();

    /**
     * 返回NEID
     *
     * @return int
     */
    int getNEID();

    /**
     * 返回用户名
     *
     * @return String
     */
    String getUsername();

    /**
     * 返回密码
     *
     * @return char[]
     */
    char[] getPwd();

    /**
     * 返回代理文件路径
     *
     * @return String
     */
    String getMultihopPathName();

    /**
     * 获取重连的次数
     *
     * @return 重连次数
     */
    int getRptConnTimes();

    /**
     * 返回重连的间隔
     *
     * @return 时间单位
     */
    int getRptConnIntervalTime();

    /**
     * 返回是否强制登录
     *
     * @return boolean
     */
    boolean isForceLogin();

    /**
     * 获取连接协议类型
     *
     * @return ProtocolType
     */
    ProtocolType getProtocol();

    /**
     * 是否开启代理登录
     *
     * @return boolean
     */
    boolean isMultihop();

    /**
     * 获取网关地址
     *
     * @return getGatewayIp
     */
    String getGatewayIp();

    /**
     * TID
     *
     * @return String
     */
    String getTID();

    /**
     * 设备类型
     *
     * @return DeviceTypes
     */
    DeviceTypes getDeviceTypes();

    /**
     * 获取vpn名称
     *
     * @return String
     */
    String getVpnName();

    /**
     * 设置开始时间
     *
     * @param startTime
     *            开始的时间
     */
    void setStartTime(long startTime);

    /**
     * 获取deviceID
     *
     * @return int
     */
    int getDeviceID();

    /**
     * getMode
     *
     * @return int
     */
    int getMode();

    /**
     * 获取采集方式
     *
     * @return 采集方式
     */
    EnumCommuParamScene getScene();

    /**
     * linux：秘钥文件绝对路径
     *
     * @return String
     */
    String getKeyPath();

    /**
     * linux:是否需要跳过命令
     *
     * @return String
     */
    String getSkipCmd();

    /**
     * linux:登陆秘钥密码
     *
     * @return char[]
     */
    char[] getPwdPhrase();

    /**
     * nix : 远端指纹
     *
     * @return String
     */
    String getFingerPrint();

    /**
     * 波特率
     *
     * @return int
     */
    int getBaudRate();

    /**
     * 数据位
     *
     * @return int
     */
    int getDataBit();

    /**
     * 校验类型标识
     *
     * @return int
     */
    int getParityIndex();

    /**
     * 停止位
     *
     * @return int
     */
    int getStopBit();

    /**
     * 校验类型
     *
     * @return int
     */
    int getParity();

    /**
     * 流控方式
     *
     * @return getDataControl
     */
    int getDataControl();

    /**
     * 是否超时
     *
     * @return boolean
     */
    boolean isTimeout();

    /**
     * 获取消息输出路径
     *
     * @return getMessageCatchPatch
     */
    String getMessageCatchPatch();

    /**
     * 返回设备名称
     *
     * @return String
     */
    String getDeviceName();

    /**
     * Get callback
     *
     * @return ICallback
     */
    ICallback getCallback();

    /**
     * Set callback
     *
     * @param callback
     *            ICallback
     */
    void setCallback(ICallback callback);

    /**
     * 登录方式
     *
     * @return getLoginMethod
     */
    String getLoginMethod();
}
