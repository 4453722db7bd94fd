/*
 * Wraps an IBuiltIn and forwards its lifecycle calls unchanged, adding connection accounting only
 * around execute. Whether a run counts as finished is decided from isAsync before the call.
 */
package com.huawei.cloudsop.nce.pipeline.input.ingestion;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPullCollectionInput;
import com.huawei.nce.collector.pipeline.spi.input.builtin.IBuiltIn;

import java.util.Map;

/**
 * Runs a built-in input plug-in as a pull input: each collection holds a connection of the NE in
 * IngestionConnectionMgr, which a synchronous run gives back at once and an asynchronous run when
 * its callback is called.
 */
public class IngestionInputPlugin4Builtin extends AbstractPullCollectionInput {
    private final IBuiltIn builtin;

    public IngestionInputPlugin4Builtin(IBuiltIn builtin) {
        this.builtin = builtin;
    }

    public boolean isAsyncPlugin() {
        return builtin.isAsync();
    }

    @Override
    public void initialize(Map<String, Object> param) throws PipelineTaskRunException {
        builtin.initialize(param);
    }

    @Override
    public void start() throws PipelineTaskRunException {
        builtin.start();
    }

    @Override
    public void stop() throws PipelineTaskRunException {
        builtin.stop();
    }

    @Override
    public DataEvent execute(PipelinePluginContext context) throws PipelineTaskRunException {
        String neUuid = context.getNeInfo().getUuid();
        // An NE with no protocol configuration is counted under MML.
        EnumProtocol protocol = context.getNeInfo().getProtocolConfig() == null
            ? EnumProtocol.MML : context.getNeInfo().getProtocolConfig().getType();
        IngestionConnectionMgr.getInstance().borrowConnection(neUuid, protocol);
        // For a synchronous builtin the connection is returned in finally on every exit. For an
        // asynchronous one it stays borrowed after a normal return, and this method does not
        // return it on that path.
        boolean done = !builtin.isAsync();
        try {
            return builtin.execute(context);
        } catch (PipelineTaskRunException | RuntimeException e) {
            // A failure ends the run even for an asynchronous builtin, so the connection is
            // returned before the exception propagates; otherwise the NE would keep counting as
            // active.
            done = true;
            throw e;
        } finally {
            if (done) {
                IngestionConnectionMgr.getInstance().returnConnection(neUuid, protocol);
            }
        }
    }
}
