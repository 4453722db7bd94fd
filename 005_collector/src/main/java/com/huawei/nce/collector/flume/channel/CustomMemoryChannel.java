package com.huawei.nce.collector.flume.channel;

import org.apache.flume.channel.MemoryChannel;

/**
 * Channel of pipeline-route collect tasks: flume's memory channel, sized by the task properties
 * ("capacity", "transactionCapacity").
 */
public class CustomMemoryChannel extends MemoryChannel {
}
