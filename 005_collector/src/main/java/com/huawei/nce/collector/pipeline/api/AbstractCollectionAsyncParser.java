package com.huawei.nce.collector.pipeline.api;

import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.ReceivedData;

import java.util.Queue;

import org.apache.logging.log4j.ThreadContext;

/**
 * Base of the parser plug-ins that put what they parse into the output channel themselves.
 */
public abstract class AbstractCollectionAsyncParser implements PipelineCollectionParser {
    /** Channel that parsed data events go to. */
    protected Queue<DataEvent> outputDataChannel;

    /** Task whose log the parser writes to. */
    protected String taskId;

    /**
     * This must be set before asyncParse, which writes its results here rather than returning
     * them.
     */
    public void setOutputDataChannel(Queue<DataEvent> outputDataChannel) {
        this.outputDataChannel = outputDataChannel;
    }

    /**
     * Routes the log of the calling thread to the task.
     *
     * @param taskId task id
     */
    public void changeLoggerRouterByTaskId(String taskId) {
        this.taskId = taskId;
        // ThreadContext is per thread, so this routes only the calling thread's log. A parse run
        // on another thread must call it again.
        ThreadContext.put("taskId", taskId);
    }

    /**
     * Parses received data into the output channel.
     *
     * @param receivedData received data
     */
    public abstract void asyncParse(ReceivedData receivedData);
}
