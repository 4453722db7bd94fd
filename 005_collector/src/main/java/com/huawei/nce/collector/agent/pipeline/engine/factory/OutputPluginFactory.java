package com.huawei.nce.collector.agent.pipeline.engine.factory;

import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.spi.output.AbstractCollectionOutput;
import com.huawei.nce.collector.pipeline.util.PluginLoader;

import java.util.HashMap;

import org.apache.commons.pool2.BaseKeyedPooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;

/**
 * Pooled factory for output plugins keyed by plugin name; a pool instance is started when borrowed
 * and stopped when returned.
 */
public class OutputPluginFactory extends BaseKeyedPooledObjectFactory<String, AbstractCollectionOutput> {

    @Override
    public AbstractCollectionOutput create(String plguinName)
            throws PipelineTaskRunException {
        // Stays null when the loaded object is not an output plugin, and null is then returned to
        // the pool.
        AbstractCollectionOutput outputPlugin = null;
        Object outputPluginObj = PluginLoader.getInstance().loadPluginInstance(
                AbstractCollectionOutput.class, plguinName);
        if (outputPluginObj instanceof AbstractCollectionOutput) {
            outputPlugin = (AbstractCollectionOutput) outputPluginObj;
            // Output plugins are initialised with an empty map, not null.
            outputPlugin.initialize(new HashMap<>());
        }
        return outputPlugin;
    }

    @Override
    public PooledObject<AbstractCollectionOutput> wrap(AbstractCollectionOutput outputPlguinObj) {
        return new DefaultPooledObject<>(outputPlguinObj);
    }

    @Override
    public void activateObject(String key, PooledObject<AbstractCollectionOutput> pooledObj)
            throws Exception {
        // 借出时，启动plugin实例
        pooledObj.getObject().start();
    }

    /**
     * Stopping on return means each borrow runs start again, so start must tolerate repeated
     * start/stop cycles.
     */
    @Override
    public void passivateObject(String key, PooledObject<AbstractCollectionOutput> pooledObj)
            throws Exception {
        // 归还时，停止plugin实例
        pooledObj.getObject().stop();
    }
}
