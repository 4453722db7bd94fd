package com.huawei.cloudsop.singlelvsservice.api;

/** IConsumerJob -- 排队任务消费任务。 */
public interface IConsumerJob {
    /** 消费排队中的任务。 */
    void consume();
}
