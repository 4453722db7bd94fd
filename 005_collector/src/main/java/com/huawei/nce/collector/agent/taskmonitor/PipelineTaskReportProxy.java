/*
 * Loads the client stub class by name through its no-argument constructor, once, in the
 * constructor, and exposes the result. The stub is null when the class is missing, cannot be
 * instantiated, or is not a Stub.
 */
package com.huawei.nce.collector.agent.taskmonitor;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.flume.monitor.Stub;

/**
 * Pipeline模式下的stub查找工厂
 *
 */
public class PipelineTaskReportProxy {
    private static final String CLIENT_STUB = "com.huawei.nce.collector.flume.monitor.ClientStub";
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PipelineTaskReportProxy.class);
    private final Stub stub;

    public PipelineTaskReportProxy() {
        stub = createStub();
    }

    private Stub createStub() {
        Stub clientStub = null;
        try {
            Object stubObj = Class.forName(CLIENT_STUB).newInstance();
            // An object that is not a Stub is discarded without a log, unlike a missing class.
            if (stubObj instanceof Stub) {
                clientStub = (Stub) stubObj;
            }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            LOGGER.error("The stub cannot find , class name is {}", CLIENT_STUB);
        }
        return clientStub;
    }

    public Stub getStub() {
        return stub;
    }
}
