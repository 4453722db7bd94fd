package com.huawei.nce.collector.agent.services;

import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.plugin.output.PipelinePluginOutputOdae;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Output of the test's collect tasks: keeps each row of the events it is given as "neId metricGroupId row".
 */
public class RecordingOutput extends PipelinePluginOutputOdae {
    /**
     * The list is static because the pipeline creates its own instance of this output, so tests
     * read the rows here. It is a concurrent list because process may run on pipeline threads.
     */
    static final List<String> WRITTEN = new CopyOnWriteArrayList<>();

    @Override
    public void process(PipelinePluginContext context, DataEvent dataEvent) {
        // The body must be a list of byte[] rows; anything else fails the casts. A missing header
        // shows up as "null" in the entry.
        for (Object row : (List<?>) dataEvent.getBody()) {
            WRITTEN.add(dataEvent.getHeaders().get("neId") + " " + dataEvent.getHeaders().get("metricGroupId") + " "
                + new String((byte[]) row, StandardCharsets.UTF_8));
        }
    }
}
