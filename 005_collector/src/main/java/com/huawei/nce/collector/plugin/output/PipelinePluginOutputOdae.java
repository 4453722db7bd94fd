/*
 * Writes each data event it gets to a JSON-lines file per metric group. The elements of the
 * event's list body become one line each and are appended to that group's file, in a directory
 * fixed in initialize. process needs initialize to have run first, since outputDir is assigned
 * only there. start, stop and update do nothing, and the capability methods give empty results.
 */
package com.huawei.nce.collector.plugin.output;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.model.PluginConfigurableParam;
import com.huawei.nce.collector.pipeline.spi.output.AbstractCollectionOutput;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Built-in output of performance data to the analytics platform (ODAE). Stand-in for the platform:
 * each data row (a JSON line of the event body) is appended to
 * &lt;app root&gt;/var/odae/&lt;metric group&gt;.json, where the platform's loader would pick it up.
 */
public class PipelinePluginOutputOdae extends AbstractCollectionOutput {
    private File outputDir;

    @Override
    public void initialize(Map<String, Object> param) {
        outputDir = new File(EnvsUtil.getInstance().getServiceAppRoot(), "var" + File.separator + "odae");
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public synchronized void process(PipelinePluginContext context, DataEvent dataEvent)
        throws PipelineTaskRunException {
        // Any body that is not a List, null included, is dropped without error; a CommonDataEvent
        // qualifies, since its body is its list of pushed rows.
        if (!(dataEvent.getBody() instanceof List)) {
            return;
        }
        StringBuilder lines = new StringBuilder();
        for (Object row : (List<?>) dataEvent.getBody()) {
            // byte[] rows are read as UTF-8 text and any other element through its string form;
            // each ends with a newline, so appended writes stay one row per line.
            lines.append(row instanceof byte[] ? new String((byte[]) row, StandardCharsets.UTF_8) : row).append('\n');
        }
        String group = context == null || context.getCollectionMetricGroup() == null
            ? "unknown" : context.getCollectionMetricGroup();
        try {
            Files.createDirectories(outputDir.toPath());
            // Characters other than letters, digits, underscore, dot and hyphen become
            // underscores, so group "ifm/if:stat" writes ifm_if_stat.json inside outputDir; CREATE
            // with APPEND makes the file on first write and adds to its end afterwards.
            Files.write(new File(outputDir, group.replaceAll("[^\\w.-]", "_") + ".json").toPath(),
                lines.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new PipelineTaskRunException("write odae data of " + group + " failed: " + e.getMessage());
        }
    }

    @Override
    public void update(String config) {
    }

    @Override
    public Set<String> getSupportedObjectTypes() {
        return Collections.emptySet();
    }

    @Override
    public Set<String> getSupportedMetricGroups(String objectType) {
        return Collections.emptySet();
    }

    @Override
    public List<PluginConfigurableParam> getDesigningParamItems() {
        return Collections.emptyList();
    }

    @Override
    public List<PluginConfigurableParam> getRunningParamItems() {
        return Collections.emptyList();
    }
}
