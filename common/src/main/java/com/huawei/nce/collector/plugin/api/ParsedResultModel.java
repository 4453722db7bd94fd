package com.huawei.nce.collector.plugin.api;

import java.util.List;
import java.util.Map;

/**
 * Outcome of parsing one device response.
 */
public interface ParsedResultModel {
    /**
     * Records from this response only; the records of the whole dialogue come from the parse
     * result cache.
     */
    List<Map<String, String>> getParsedResult();

    /**
     * Whether the response could be parsed; the collector resends the command when not.
     *
     * @return true when parsed
     */
    boolean isValidResponseToParse();

    /**
     * Whether collection must stop at once (the task then fails).
     *
     * @return true to stop
     */
    boolean needToStopCollect();
}
