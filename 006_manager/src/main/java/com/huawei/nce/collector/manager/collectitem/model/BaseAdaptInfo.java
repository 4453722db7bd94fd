/*
 * Holds the adaptation attributes of a collection agent (agent type, collect mode, receiver,
 * parser, protocol, plus optional pipeline and output plugin ids) and derives from them a string
 * key for map lookups. The five-argument constructor fills the core fields, and the two ids are
 * set only through setters.
 */
package com.huawei.nce.collector.manager.collectitem.model;

import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.model.EnumCollectMode;
import com.huawei.nce.collector.common.model.EnumProtocol;

/**
 * 本地缓存适配信息
 *
 */
public class BaseAdaptInfo {
    private static final String KEY_DELIMITER = "-";

    /**
     * 采集引擎类型
     */
    private EnumAgentType agentType;

    /**
     * 采集模式
     */
    private EnumCollectMode collectMode;

    /**
     * 数据适配器
     */
    private String receiver;

    /**
     * 解析器
     */
    private String parser;

    /**
     * 采集协议
     */
    private EnumProtocol protocol;

    /**
     * 推流场景下的管道id
     */
    private String pipelineId;

    /**
     * 推流输出插件的id
     */
    private String outputPluginId;

    /**
     * Leaves pipelineId and outputPluginId null, so getKey uses the field-based branches until
     * setPipelineId is called.
     */
    public BaseAdaptInfo(EnumAgentType agentType, EnumCollectMode collectMode, String receiver, String parser,
            EnumProtocol protocol) {
        this.agentType = agentType;
        this.collectMode = collectMode;
        this.receiver = receiver;
        this.parser = parser;
        this.protocol = protocol;
    }

    /**
     * 获取map key 格式为agentType-collectMode(-receiver)(-parser)(-protocol)
     *
     * @return map key
     */
    public String getKey() {
        // A null agent type yields a fixed message string instead of a key, so all such objects
        // share one key.
        if (agentType == null) {
            return "agentType is null.";
        }
        // A set pipeline id takes priority over every other field and is returned unchanged.
        if (pipelineId != null) {
            return pipelineId;
        }
        // If receiver or parser is missing, both are left out and the protocol is appended only
        // when present; type T, mode PULL and no protocol give T-PULL.
        if (receiver == null || parser == null) {
            if (protocol == null) {
                return String.join(KEY_DELIMITER, agentType.name(), collectMode.name());
            }
            return String.join(KEY_DELIMITER, agentType.name(), collectMode.name(), protocol.name());
        }
        // Only the text after the last dot of each name is kept: receiver a.b.Recv and parser
        // c.d.Prs give Recv and Prs, and a name with no dot is kept whole.
        String[] receiverArray = receiver.split("\\.");
        String[] parserArray = parser.split("\\.");
        String receiverSuffix = receiverArray[receiverArray.length - 1];
        String parserSuffix = parserArray[parserArray.length - 1];
        // Only PUSH drops the protocol, giving T-PUSH-Recv-Prs; other modes give
        // T-PULL-Recv-Prs-protocol, so protocol must be set there for name() to succeed.
        if (collectMode == EnumCollectMode.PUSH) {
            return String.join(KEY_DELIMITER, agentType.name(), collectMode.name(), receiverSuffix, parserSuffix);
        }
        return String.join(KEY_DELIMITER, agentType.name(), collectMode.name(), receiverSuffix, parserSuffix,
                protocol.name());
    }

    public EnumAgentType getAgentType() {
        return agentType;
    }

    public EnumCollectMode getCollectMode() {
        return collectMode;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getParser() {
        return parser;
    }

    public EnumProtocol getProtocol() {
        return protocol;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public String getOutputPluginId() {
        return outputPluginId;
    }

    public void setAgentType(EnumAgentType agentType) {
        this.agentType = agentType;
    }

    public void setCollectMode(EnumCollectMode collectMode) {
        this.collectMode = collectMode;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setParser(String parser) {
        this.parser = parser;
    }

    public void setProtocol(EnumProtocol protocol) {
        this.protocol = protocol;
    }

    public void setPipelineId(String pipelineId) {
        this.pipelineId = pipelineId;
    }

    public void setOutputPluginId(String outputPluginId) {
        this.outputPluginId = outputPluginId;
    }

    /**
     * Leaves every field null, so getKey returns the null-agent message until an agent type is
     * set.
     */
    public BaseAdaptInfo() {
    }
}
