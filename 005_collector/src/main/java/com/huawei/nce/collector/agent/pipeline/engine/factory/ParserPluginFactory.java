package com.huawei.nce.collector.agent.pipeline.engine.factory;

import com.huawei.nce.collector.pipeline.spi.parser.AbstractCollectionParser;
import com.huawei.nce.collector.pipeline.util.PluginLoader;

import org.apache.commons.pool2.BaseKeyedPooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;

/**
 * Pooled factory for parser plugins keyed by plugin name; a pool instance is started when borrowed
 * and stopped when returned.
 */
public class ParserPluginFactory extends BaseKeyedPooledObjectFactory<String, AbstractCollectionParser> {

    @Override
    public AbstractCollectionParser create(String plguinName) throws Exception {
        // Stays null when the loaded object is not a parser plugin, and null is then returned to
        // the pool.
        AbstractCollectionParser parserPlugin = null;
        Object parserPluginObj = PluginLoader.getInstance().loadPluginInstance(
                AbstractCollectionParser.class, plguinName);
        if (parserPluginObj instanceof AbstractCollectionParser) {
            parserPlugin = (AbstractCollectionParser) parserPluginObj;
            // Parser plugins get null here, unlike output plugins, which get an empty map.
            parserPlugin.initialize(null);
        }
        return parserPlugin;
    }

    @Override
    public PooledObject<AbstractCollectionParser> wrap(AbstractCollectionParser parserPluginObj) {
        return new DefaultPooledObject<>(parserPluginObj);
    }

    @Override
    public void activateObject(String key, PooledObject<AbstractCollectionParser> pooledObj)
            throws Exception {
        // 借出时，启动plugin实例
        pooledObj.getObject().start();
    }

    /**
     * Stopping on return means each borrow runs start again, so start must tolerate repeated
     * start/stop cycles.
     */
    @Override
    public void passivateObject(String key, PooledObject<AbstractCollectionParser> pooledObj)
            throws Exception {
        // 归还时，停止plugin实例
        pooledObj.getObject().stop();
    }
}
