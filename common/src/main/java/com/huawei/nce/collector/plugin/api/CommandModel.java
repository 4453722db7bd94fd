package com.huawei.nce.collector.plugin.api;

import com.huawei.nce.collector.plugin.model.AbstractParseResultCache;

import java.util.List;

/**
 * The command dialogue of one collection: the collector sends each command while more are needed,
 * has the response parsed, and finally reads the result from the parse result cache.
 */
public interface CommandModel {
    /**
     * Read once the dialogue ends; check isResultValid before taking the records.
     */
    AbstractParseResultCache getParseResultCache();

    /**
     * Next command to send.
     *
     * @return the command
     */
    String getSendingCommand();

    /**
     * Checked before each command is sent; false ends the dialogue.
     */
    boolean ifNeedMoreCommand();

    List<String> getSupportedMetrics();

    /**
     * Parses the device's response to the last command sent.
     *
     * @param deviceResponse the response
     * @return outcome of the parse
     */
    ParsedResultModel parse(String deviceResponse);
}
