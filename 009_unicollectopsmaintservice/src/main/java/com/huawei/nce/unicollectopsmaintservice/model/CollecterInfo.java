package com.huawei.nce.unicollectopsmaintservice.model;

/**
 * Sample data that the agent and the manager post; the same model they send.
 */
public class CollecterInfo extends com.huawei.nce.collector.common.model.CollecterInfo {
}
