/*
 * Status returned by parse for each reply, saying whether the reply may be parsed and whether
 * collection should stop. It carries no parsed data itself.
 */
package com.huawei.nce.collect.pipeline.input.getversion;

import com.huawei.nce.collector.plugin.api.ParsedResultModel;

import java.util.List;
import java.util.Map;

/**
 * 返回每条指令生成的最终结果
 *
 */
public class VersionGetterParsedResultModel implements ParsedResultModel {
    private boolean validResponseToParse;

    private boolean stopCollect;

    public boolean isValidResponseToParse() {
        return validResponseToParse;
    }

    @Override
    public List<Map<String, String>> getParsedResult() {
        // Always null; the reply text is kept in VersionGetterParsedResultCache instead.
        return null;
    }

    @Override
    public boolean needToStopCollect() {
        // parse builds every instance with false, so this returns false unless setStopCollect
        // changes it.
        return stopCollect;
    }

    public VersionGetterParsedResultModel(final boolean validResponseToParse, final boolean stopCollect) {
        this.validResponseToParse = validResponseToParse;
        this.stopCollect = stopCollect;
    }

    public void setValidResponseToParse(final boolean validResponseToParse) {
        this.validResponseToParse = validResponseToParse;
    }

    public void setStopCollect(final boolean stopCollect) {
        this.stopCollect = stopCollect;
    }
}
