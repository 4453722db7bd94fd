/*
 * Holds one command's execution result, unpacked from a seven-slot StringBuilder array into typed
 * fields that setters can change later. Entries are read in a fixed order: content, send flag,
 * command, message type, big-message file path, last frame and receive type.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common;

import com.huawei.nce.uniconnectorhwtransservice.collector.schedule.model.EnumAsyncCmdRecvType;

import java.security.InvalidParameterException;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * 消息执行结果数据类型
 */
public class MsgResult {
    /**
     * The constructor rejects any array whose length differs from this, since slots are read by
     * position.
     */
    private static final int COLLECT_RESULT_LENGTH = 7;

    private String msgContent;
    private boolean isSend;
    private String command;
    private EnumMsgType msgType;
    private String bigMsgFilePath;
    private String lastFrame;
    private EnumAsyncCmdRecvType recvType;

    /**
     * 采集结果构造器
     *
     * @param collectResult 采集结果
     */
    public MsgResult(StringBuilder[] collectResult) {
        if (Objects.isNull(collectResult) ||  collectResult.length != COLLECT_RESULT_LENGTH) {
            throw new InvalidParameterException("param for message result is invalid.");
        }

        int i = 0;
        msgContent = getString(collectResult[i++]);
        // Only the exact lowercase text true sets the flag; TRUE, a null slot or any other text
        // gives false.
        isSend = StringUtils.equals(getString(collectResult[i++]), "true");
        command = getString(collectResult[i++]);
        // Upper-casing with Locale.ENGLISH avoids locale-specific letter mappings, so small
        // becomes SMALL before valueOf; a name with no matching constant, including an empty slot,
        // makes valueOf throw IllegalArgumentException.
        msgType = EnumMsgType.valueOf(StringUtils.upperCase(getString(collectResult[i++]), Locale.ENGLISH));
        bigMsgFilePath = getString(collectResult[i++]);
        lastFrame = getString(collectResult[i++]);
        recvType = EnumAsyncCmdRecvType.getEnum(StringUtils.upperCase(getString(collectResult[i++]), Locale.ENGLISH));
    }

    /**
     * Null slots become empty strings, so the fields set from them in the constructor never
     * receive null.
     */
    private String getString(StringBuilder stringBuilder) {
        return Optional.ofNullable(stringBuilder).map(StringBuilder::toString).orElse("");
    }

    public String getMsgContent() {
        return msgContent;
    }

    public boolean isSend() {
        return isSend;
    }

    public String getCommand() {
        return command;
    }

    public EnumMsgType getMsgType() {
        return msgType;
    }

    public String getBigMsgFilePath() {
        return bigMsgFilePath;
    }

    public String getLastFrame() {
        return lastFrame;
    }

    public EnumAsyncCmdRecvType getRecvType() {
        return recvType;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setMsgType(EnumMsgType msgType) {
        this.msgType = msgType;
    }

    public void setBigMsgFilePath(String bigMsgFilePath) {
        this.bigMsgFilePath = bigMsgFilePath;
    }

    public void setLastFrame(String lastFrame) {
        this.lastFrame = lastFrame;
    }

    public void setRecvType(EnumAsyncCmdRecvType recvType) {
        this.recvType = recvType;
    }
}
