/*
 * Buffers PipelineDataEvent objects waiting to be sent in one bounded queue, whose capacity is
 * read from PipelineScheduleProperties when the class loads. produce enqueues an event and then
 * asks PipelineConsumerEngine to start asynchronously. The engine drains events with consume,
 * which returns null once the queue is empty.
 */
package com.huawei.nce.collector.agent.pipeline.engine.cache;

import com.huawei.nce.collector.agent.pipeline.engine.PipelineConsumerEngine;
import com.huawei.nce.collector.agent.pipeline.model.PipelineDataEvent;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public final class PipelineDataEventQueue {

    /**
     * 队列的大小
     */
    private static final int MAX_OUTPUT_QUEUE_SIZE = PipelineScheduleProperties.getInstance()
            .getMaxOutputQueueSize();

    /**
     * 单例
     */
    private static final PipelineDataEventQueue INSTANCE = new PipelineDataEventQueue();

    /**
     * 等待发送数据的队列
     */
    private final BlockingQueue<PipelineDataEvent> pendingOutputDataEvents = new ArrayBlockingQueue<>(
            MAX_OUTPUT_QUEUE_SIZE);

    /**
     * 构造器
     */
    private PipelineDataEventQueue() {
    }

    /**
     * 获取单例
     */
    public static PipelineDataEventQueue getInstance() {
        return INSTANCE;
    }

    /**
     * 生产新数据到发送队列中
     *
     * @param newDataEvent 新数据
     */
    public void produce(PipelineDataEvent newDataEvent) {

        // ArrayBlockingQueue.add throws IllegalStateException when the queue already holds
        // MAX_OUTPUT_QUEUE_SIZE events, and in that case the consumer engine is not started.
        pendingOutputDataEvents.add(newDataEvent);
        // 数据发送队列中生产了数据以后，触发发送引擎去处理队列中的数据。
        PipelineConsumerEngine.getInstance().asyncStart();
    }

    /**
     * 消费数据
     */
    public PipelineDataEvent consume() {
        return pendingOutputDataEvents.poll();
    }


    /**
     * 获取队列size
     */
    public int size() {
        return pendingOutputDataEvents.size();
    }
}
