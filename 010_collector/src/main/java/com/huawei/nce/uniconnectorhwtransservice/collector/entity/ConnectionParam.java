/*
 * Holds the arguments for establishing a connection to a network element: its base info, CLI
 * protocol settings, the chosen protocol, an optional async callback address and a communication
 * scene. Three constructors differ only in which optional fields they set. The scene falls back to
 * MANAGER whenever a constructor does not assign it.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.entity;

import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;

public class ConnectionParam {

    /**
     * 网元基本信息
     */
    private NeBaseInfo neBaseInfo;
    /**
     * Cli协议配置
     */
    private NeCliProtocolConfig cliProtocolConfig;
    /**
     * 指定建链协议
     */
    private EnumProtocol protocolType;
    /**
     * 异步回调的服务地址
     */
    private String asyncCallbackServerIp;

    /**
     * Starts as MANAGER. The three-argument constructor leaves it that way, while the four- and
     * five-argument constructors and the setter overwrite it, even with null.
     */
    private EnumCommuParamScene commuParamScene = EnumCommuParamScene.MANAGER;

    /**
     * 构造方法
     *
     * @param neBaseInfo        网元基本信息
     * @param cliProtocolConfig Cli协议配置
     * @param protocolType      指定建链协议
     */
    public ConnectionParam(NeBaseInfo neBaseInfo, NeCliProtocolConfig cliProtocolConfig, EnumProtocol protocolType) {
        // Leaves asyncCallbackServerIp null and commuParamScene at MANAGER.
        this.neBaseInfo = neBaseInfo;
        this.cliProtocolConfig = cliProtocolConfig;
        this.protocolType = protocolType;

    }

    /**
     * Sets the scene explicitly, but asyncCallbackServerIp stays null.
     */
    public ConnectionParam(NeBaseInfo neBaseInfo, NeCliProtocolConfig cliProtocolConfig, EnumProtocol protocolType, EnumCommuParamScene commuParamScene) {
        this.neBaseInfo = neBaseInfo;
        this.cliProtocolConfig = cliProtocolConfig;
        this.protocolType = protocolType;
        this.commuParamScene = commuParamScene;
    }

    public NeBaseInfo getNeBaseInfo() {
        return neBaseInfo;
    }

    public NeCliProtocolConfig getCliProtocolConfig() {
        return cliProtocolConfig;
    }

    public EnumProtocol getProtocolType() {
        return protocolType;
    }

    /**
     * Returns null unless the five-argument constructor or setAsyncCallbackServerIp supplied a
     * value.
     */
    public String getAsyncCallbackServerIp() {
        return asyncCallbackServerIp;
    }

    public EnumCommuParamScene getCommuParamScene() {
        return commuParamScene;
    }

    public void setNeBaseInfo(NeBaseInfo neBaseInfo) {
        this.neBaseInfo = neBaseInfo;
    }

    public void setCliProtocolConfig(NeCliProtocolConfig cliProtocolConfig) {
        this.cliProtocolConfig = cliProtocolConfig;
    }

    public void setProtocolType(EnumProtocol protocolType) {
        this.protocolType = protocolType;
    }

    public void setAsyncCallbackServerIp(String asyncCallbackServerIp) {
        this.asyncCallbackServerIp = asyncCallbackServerIp;
    }

    public void setCommuParamScene(EnumCommuParamScene commuParamScene) {
        this.commuParamScene = commuParamScene;
    }

    /**
     * The only constructor that sets every field, including the async callback address.
     */
    public ConnectionParam(NeBaseInfo neBaseInfo, NeCliProtocolConfig cliProtocolConfig, EnumProtocol protocolType, String asyncCallbackServerIp, EnumCommuParamScene commuParamScene) {
        this.neBaseInfo = neBaseInfo;
        this.cliProtocolConfig = cliProtocolConfig;
        this.protocolType = protocolType;
        this.asyncCallbackServerIp = asyncCallbackServerIp;
        this.commuParamScene = commuParamScene;
    }
}
