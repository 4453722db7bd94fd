/*
 * Bundles one command with its CommandConfig, reserved extension data and the protocol to send it
 * over, as passed to the send methods of IConnectorOperate. It can be filled through setters after
 * the no-argument constructor or all at once.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.entity;

import com.huawei.nce.collector.common.model.EnumProtocol;

public class CommandSendParam {

    /**
     * 待执行的命令
     */
    private String command;

    /**
     * 命令的配置参数
     */
    private CommandConfig cmdConfig;

    /**
     * 扩展数据（预留字段）
     */
    private String extData;

    /**
     * 协议类型 当前采用该协议类型执行命令
     */
    private EnumProtocol protocolType;

    /**
     * Returns the command exactly as stored. No trimming or validation happens in this class.
     */
    public String getCommand() {
        return command;
    }

    public CommandConfig getCmdConfig() {
        return cmdConfig;
    }

    public String getExtData() {
        return extData;
    }

    public EnumProtocol getProtocolType() {
        return protocolType;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setCmdConfig(CommandConfig cmdConfig) {
        this.cmdConfig = cmdConfig;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setProtocolType(EnumProtocol protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * Leaves every field null until the setters run, so getCmdConfig and getProtocolType may
     * return null on an instance built this way.
     */
    public CommandSendParam() {
    }

    /**
     * Stores the given references directly. The CommandConfig is shared, not copied, so later
     * changes to it are visible here.
     */
    public CommandSendParam(String command, CommandConfig cmdConfig, String extData, EnumProtocol protocolType) {
        this.command = command;
        this.cmdConfig = cmdConfig;
        this.extData = extData;
        this.protocolType = protocolType;
    }
}
