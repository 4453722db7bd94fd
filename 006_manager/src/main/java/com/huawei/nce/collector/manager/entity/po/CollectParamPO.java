/*
 * Holds the collection settings of one record: collect mode and protocol as enums, ids and
 * parameter strings for the input, parser and output plugins, and the authentication type. Apart
 * from toString it has only getters and setters.
 */
package com.huawei.nce.collector.manager.entity.po;

import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.model.EnumProtocol;

/**
 * 采集参数类
 *
 */
public class CollectParamPO {
    /**
     * 数据库记录的唯一标识
     */
    private String uuid;

    /**
     * Enum typed, so only EnumCollectMode constants or null can be stored, unlike the string typed
     * fields.
     */
    private EnumCollectMode collectMode;

    private EnumProtocol collectProtocol;

    private String inputPluginId;

    private String parserPluginId;

    private String outputPluginId;

    /**
     * Parameter strings are stored exactly as given; any parsing happens outside this class.
     */
    private String inputPluginParam;

    private String parserPluginParam;

    private String outputPluginParam;

    private String authenType;

    @Override
    public String toString() {
        // Prints uuid, mode, protocol, the three plugin ids and authenType but none of the three
        // plugin parameter strings; String.format renders null fields as "null", so a fresh object
        // prints uuid=null, collectMode=null and so on.
        return String.format("CollectParam{" + "uuid=%s, collectMode=%s, collectProtocol=%s, inputPluginId=%s, "
                + "parserPluginId=%s, outputPluginId=%s, " + "authenType=%s", uuid, collectMode, collectProtocol,
            inputPluginId, parserPluginId, outputPluginId, authenType);
    }

    public String getUuid() {
        return uuid;
    }

    public EnumCollectMode getCollectMode() {
        return collectMode;
    }

    public EnumProtocol getCollectProtocol() {
        return collectProtocol;
    }

    public String getInputPluginId() {
        return inputPluginId;
    }

    public String getParserPluginId() {
        return parserPluginId;
    }

    public String getOutputPluginId() {
        return outputPluginId;
    }

    public String getInputPluginParam() {
        return inputPluginParam;
    }

    public String getParserPluginParam() {
        return parserPluginParam;
    }

    public String getOutputPluginParam() {
        return outputPluginParam;
    }

    public String getAuthenType() {
        return authenType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCollectMode(EnumCollectMode collectMode) {
        this.collectMode = collectMode;
    }

    public void setCollectProtocol(EnumProtocol collectProtocol) {
        this.collectProtocol = collectProtocol;
    }

    public void setInputPluginId(String inputPluginId) {
        this.inputPluginId = inputPluginId;
    }

    public void setParserPluginId(String parserPluginId) {
        this.parserPluginId = parserPluginId;
    }

    public void setOutputPluginId(String outputPluginId) {
        this.outputPluginId = outputPluginId;
    }

    public void setInputPluginParam(String inputPluginParam) {
        this.inputPluginParam = inputPluginParam;
    }

    public void setParserPluginParam(String parserPluginParam) {
        this.parserPluginParam = parserPluginParam;
    }

    public void setOutputPluginParam(String outputPluginParam) {
        this.outputPluginParam = outputPluginParam;
    }

    public void setAuthenType(String authenType) {
        this.authenType = authenType;
    }


}
