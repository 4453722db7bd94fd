/*
 * Writes each pipeline event to its own file under an HFS data-collection directory. initialize
 * stores the plugin parameters in contextMap. process reads the output directory from that map,
 * takes neId, metricGroupId and taskId from the event headers, turns the body into bytes and hands
 * them to a fresh BucketWriter. An IOException on the way is logged and rethrown as
 * PipelineTaskRunException. The remaining lifecycle and query methods only log or return null.
 */
package com.huawei.cloudsop.nce.pipeline.output.hfs;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.common.hfs.BucketWriter;
import com.huawei.nce.collector.common.hfs.UniCollectHFSUtil;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.model.PluginConfigurableParam;
import com.huawei.nce.collector.pipeline.spi.output.AbstractCollectionOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description:HFS 输出插件
 */
public class HfsOutput extends AbstractCollectionOutput {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HfsOutput.class);
    private static final String OUTPUT_DIR = "trans/unicollect/hfs";
    /**
     * Starts empty, so process falls back to the default directory if initialize was never called.
     * initialize replaces it with the caller's map reference.
     */
    private Map<String, Object> contextMap = new HashMap<>();

    @Override
    public void process(PipelinePluginContext context, DataEvent dataEvent) throws PipelineTaskRunException {
        // The value under the key OUTPUT_DIR in the initialize parameters overrides the default
        // trans/unicollect/hfs.
        String outputDir = (String) CommonUtils.cast(contextMap.getOrDefault("OUTPUT_DIR", OUTPUT_DIR),
                String.class);
        // Each header is cast to String, so a value of another type throws ClassCastException,
        // which the IOException handler below does not catch. A missing taskId makes the file name
        // start with "null_".
        String neId = (String) dataEvent.getHeaders().get("neId");
        String metricGroupId = (String) dataEvent.getHeaders().get("metricGroupId");
        String taskId = (String) dataEvent.getHeaders().get("taskId");
        try {
            // Rows handed on as bytes (e.g. the JSON rows of the telemetry parser) are written as they
            // are, one a line with the line end between them; any other body is serialised to JSON and
            // encoded as UTF-8.
            Object body = dataEvent.getBody();
            // allMatch is true on an empty list, so an empty list yields zero bytes rather than
            // the JSON text "[]".
            byte[] eventBody = body instanceof List && ((List<?>) body).stream().allMatch(byte[].class::isInstance)
                ? rows((List<?>) body) : JsonUtil.marshal(body).getBytes(StandardCharsets.UTF_8);
            String hfsDir = UniCollectHFSUtil.getHFSDataCollectionDirectoryPath(outputDir, neId, metricGroupId);
            long currentTimeMillis = System.currentTimeMillis();
            // Every event is written to its own file, named from the task id and the current time;
            // for example, task "t1" at 1700000000000 ms gives "t1_1700000000000.txt", and a second
            // event in that millisecond "t1_1700000000000_1.txt".
            String fileName = taskId + "_" + currentTimeMillis;
            // A new writer is made and closed for each event, so nothing is held open between
            // calls.
            BucketWriter bucketWriter = new BucketWriter(hfsDir, fileName, ".txt");
            bucketWriter.write(eventBody);
            bucketWriter.close();
        } catch (IOException e) {
            LOGGER.error("Failed to write event to file");
            // The log line carries no cause; the IOException travels as the cause of the thrown
            // exception.
            throw new PipelineTaskRunException("Hfs write to file failed", e);
        }
    }

    /**
     * Joins the rows with '\n' between them and none after the last. For example, rows "a" and
     * "bc" give "a\nbc", 4 bytes. The caller has already checked that every element is a byte[].
     */
    private static byte[] rows(List<?> rows) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < rows.size(); i++) {
            if (i > 0) {
                out.write('\n');
            }
            out.writeBytes((byte[]) rows.get(i));
        }
        return out.toByteArray();
    }

    @Override
    public void update(String config) throws PipelineTaskRunException {
        // Only logs the new config; contextMap and the output directory stay unchanged.
        LOGGER.info("config is {}", config);
    }

    @Override
    public Set<String> getSupportedObjectTypes() {
        // Declares no object types or metric groups, returning null rather than an empty set.
        return null;
    }

    @Override
    public Set<String> getSupportedMetricGroups(String objectType) {
        return null;
    }

    @Override
    public void initialize(Map<String, Object> param) throws PipelineTaskRunException {
        LOGGER.info("HfsOutput initializes...");
        this.contextMap = param;
    }

    @Override
    public void start() throws PipelineTaskRunException {
        LOGGER.info("HfsOutput starts...");
    }

    @Override
    public void stop() throws PipelineTaskRunException {
        LOGGER.info("HfsOutput stops...");
    }

    @Override
    public List<PluginConfigurableParam> getDesigningParamItems() {
        // No designing or running parameters are declared; the output directory comes only through
        // initialize.
        return null;
    }

    @Override
    public List<PluginConfigurableParam> getRunningParamItems() {
        return null;
    }
}
