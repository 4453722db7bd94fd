package com.huawei.nce.collector.agent.pipeline.engine.factory;

import com.huawei.cloudsop.nce.pipeline.input.ingestion.IngestionInputPlugin4Builtin;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPullCollectionInput;
import com.huawei.nce.collector.pipeline.spi.input.builtin.BuiltinInputCmdPlugin;
import com.huawei.nce.collector.pipeline.spi.input.builtin.IBuiltIn;
import com.huawei.nce.collector.pipeline.util.PluginLoader;

import org.apache.commons.pool2.BaseKeyedPooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;

/**
 * Pooled factory for pull input plugins; each one is wrapped in IngestionInputPlugin4Builtin.
 */
public class PullInputPluginFactory extends BaseKeyedPooledObjectFactory<String, AbstractPullCollectionInput> {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PullInputPluginFactory.class);

    @Override
    public AbstractPullCollectionInput create(String builtinPlguinName) throws PipelineTaskRunException {
        // The IBuiltIn lookup runs first; the command-plugin lookup is only a fallback when it
        // returns null.
        Object pluginObj = PluginLoader.getInstance().loadPluginInstance(IBuiltIn.class,
            builtinPlguinName);
        if (pluginObj == null) {
            pluginObj = PluginLoader.getInstance().loadPluginInstance(BuiltinInputCmdPlugin.class,
                    builtinPlguinName);
        }
        // Only IBuiltIn objects are wrapped, so a fallback result that does not implement IBuiltIn
        // gives null.
        if (pluginObj instanceof IBuiltIn) {
            return new IngestionInputPlugin4Builtin((IBuiltIn) pluginObj);
        }
        // A null result goes back to the pool, so the null guards below are needed when borrowing
        // and returning.
        return null;
    }

    @Override
    public PooledObject<AbstractPullCollectionInput> wrap(AbstractPullCollectionInput builtinPlguinObj) {
        return new DefaultPooledObject<>(builtinPlguinObj);
    }

    @Override
    public void activateObject(String key, PooledObject<AbstractPullCollectionInput> pooledObj)
        throws Exception {
        // With no instance there is nothing to start; this logs and returns instead of throwing,
        // so the borrow itself is not failed here.
        if (pooledObj == null || pooledObj.getObject() == null) {
            LOGGER.error("activateObject failed error: pooledObj is empty");
            return;
        }
        // 借出时，启动plugin实例
        pooledObj.getObject().start();
    }

    @Override
    public void passivateObject(String key, PooledObject<AbstractPullCollectionInput> pooledObj)
        throws Exception {
        // With no instance there is nothing to stop; this logs and returns so the return to the
        // pool still finishes.
        if (pooledObj == null || pooledObj.getObject() == null) {
            LOGGER.error("pooledObj is null");
            return;
        }
        // 归还时，停止plugin实例
        pooledObj.getObject().stop();
    }
}
