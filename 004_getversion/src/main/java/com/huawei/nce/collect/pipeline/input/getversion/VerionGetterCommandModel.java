/*
 * Sends one "display version" command to a device and stores any non-empty reply in a cache owned
 * by this model. The caller takes commands from getSendingCommand while ifNeedMoreCommand is true,
 * then passes each reply to parse. parse files the reply under the command that was just sent. The
 * cursor and cache live in this instance and are never reset, so each instance serves one round.
 */
package com.huawei.nce.collect.pipeline.input.getversion;

import com.google.common.collect.Lists;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.plugin.api.CommandModel;
import com.huawei.nce.collector.plugin.api.ParsedResultModel;
import com.huawei.nce.collector.plugin.model.AbstractParseResultCache;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * CommandModel 命令模型
 *
 */
public class VerionGetterCommandModel implements CommandModel {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(VerionGetterCommandModel.class);
    /**
     * Fixed command sequence that commandIndex walks through once.
     */
    private final List<String> commandList = Lists.newArrayList("display version");

    /**
     * Index of the next command to send; it is 1 after the single command is taken, and parse
     * reads the command at commandIndex - 1.
     */
    private int commandIndex = 0;

    private final VersionGetterParsedResultCache parseResultCache = new VersionGetterParsedResultCache();

    @Override
    public AbstractParseResultCache getParseResultCache() {
        return parseResultCache;
    }

    @Override
    public String getSendingCommand() {
        // Past the end, returns an empty string instead of throwing and leaves the index
        // unchanged.
        if(commandIndex >= commandList.size()){
            LOGGER.warn("no more command.");
            return "";
        }
        return commandList.get(commandIndex++);
    }

    @Override
    public boolean ifNeedMoreCommand() {
        // True only before the single command is sent (0 < 1).
        return commandIndex < commandList.size();
    }

    @Override
    public List<String> getSupportedMetrics() {
        return Collections.emptyList();
    }

    @Override
    public ParsedResultModel parse(String deviceReponse) {
        LOGGER.info("device response length:{}",StringUtils.length(deviceReponse));
        VersionGetterParsedResultModel resultModel = new VersionGetterParsedResultModel(true, false);
        // Null and empty replies both fail this check; then nothing is cached and resultValid
        // keeps its earlier value.
        if (StringUtils.isNotEmpty(deviceReponse)) {
            //如果是我们想要的，把结果存到Cache
            Map<String, String> result = Collections.singletonMap(commandList.get(commandIndex - 1), deviceReponse);
            // Each entry maps the sent command text to the raw reply; calling parse before
            // getSendingCommand makes the lookup index -1 and throws.
            parseResultCache.getMetricMapList().add(result);
            parseResultCache.setResultValid(true);
            return resultModel;
        }
        resultModel.setValidResponseToParse(true);
        return resultModel;
    }

}
