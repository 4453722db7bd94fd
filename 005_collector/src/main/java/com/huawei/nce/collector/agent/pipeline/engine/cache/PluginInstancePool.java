/*
 * Holds four Apache Commons Pool keyed pools of reusable plugin instances. Pull input, output and
 * parser plugins are keyed by plugin name, generic collection plugins are keyed by PluginModel,
 * and each pool builds instances through its own factory. Callers borrow through the forceBorrow
 * methods and give the instance back through the matching return method with the same key. Pool
 * exceptions are logged, never thrown: a failed borrow yields null, and a failed return or clear
 * does nothing more. The singleton is built eagerly when the class loads.
 */
package com.huawei.nce.collector.agent.pipeline.engine.cache;

import com.huawei.nce.collector.agent.pipeline.engine.factory.OutputPluginFactory;
import com.huawei.nce.collector.agent.pipeline.engine.factory.ParserPluginFactory;
import com.huawei.nce.collector.agent.pipeline.engine.factory.PipelinePluginFactory;
import com.huawei.nce.collector.agent.pipeline.engine.factory.PullInputPluginFactory;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;
import com.huawei.nce.collector.pipeline.model.PluginModel;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPullCollectionInput;
import com.huawei.nce.collector.pipeline.spi.output.AbstractCollectionOutput;
import com.huawei.nce.collector.pipeline.spi.parser.AbstractCollectionParser;

import org.apache.commons.pool2.KeyedObjectPool;
import org.apache.commons.pool2.impl.GenericKeyedObjectPool;
import org.apache.commons.pool2.impl.GenericKeyedObjectPoolConfig;

public final class PluginInstancePool {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PluginInstancePool.class);

    private static final PluginInstancePool INSTANCE = new PluginInstancePool();

    private final KeyedObjectPool<String, AbstractPullCollectionInput> pullInputPluginPool;
    private final KeyedObjectPool<String, AbstractCollectionOutput> outputPluginPool;
    private final KeyedObjectPool<String, AbstractCollectionParser> parserPluginPool;

    private final KeyedObjectPool<PluginModel, ICollectionPlugin> pluginPool;

    private PluginInstancePool() {
        GenericKeyedObjectPoolConfig<AbstractPullCollectionInput> inputConfig =
                new GenericKeyedObjectPoolConfig<>();
        // A negative per-key maximum removes the per-key cap, so input borrowers never wait for
        // another instance to be returned.
        inputConfig.setMaxTotalPerKey(-1);
        pullInputPluginPool = new GenericKeyedObjectPool<>(new PullInputPluginFactory(), inputConfig);

        GenericKeyedObjectPoolConfig<AbstractCollectionOutput> outputConfig =
                new GenericKeyedObjectPoolConfig<>();
        outputConfig.setMaxTotalPerKey(-1);
        outputPluginPool = new GenericKeyedObjectPool<>(new OutputPluginFactory(), outputConfig);


        // The parser and generic pools use the default config. That config caps instances per key
        // (8 in Commons Pool) and by default makes a borrower wait while the cap is reached.
        parserPluginPool = new GenericKeyedObjectPool<>(new ParserPluginFactory());

        pluginPool = new GenericKeyedObjectPool<>(new PipelinePluginFactory());
    }

    public static PluginInstancePool getInstance() {
        return INSTANCE;
    }

    /**
     * 借出一个输入插件实例，池中无空闲对象时先新增一个
     *
     * @param inputPluginName 输入插件名称
     * @return AbstractPullCollectionInput
     */
    public AbstractPullCollectionInput forceBorrowInputObject(String inputPluginName) {
        try {
            // getNumIdle counts idle instances across all keys, so addObject is skipped whenever
            // any name has an idle instance. borrowObject then creates one through the factory if
            // this key has none idle. Example: with one idle instance for name a, borrowing name b
            // adds nothing here, and borrowObject builds the b instance.
            if (pullInputPluginPool.getNumIdle() <= 0) {
                pullInputPluginPool.addObject(inputPluginName);
            }
            return pullInputPluginPool.borrowObject(inputPluginName);
        } catch (Exception e) {
            LOGGER.error("Failed to borrow input Plugin Pool", e);
            return null;
        }
    }

    /**
     * The key must be the name used to borrow. If the pool did not lend the instance, returnObject
     * throws, and that is only logged.
     */
    public void returnInputObject(String pluginName, AbstractPullCollectionInput pluginObj) {
        try {
            pullInputPluginPool.returnObject(pluginName, pluginObj);
        } catch (Exception e) {
            LOGGER.error("Failed to return input Plugin Pool", e);
        }
    }


    /**
     * Same add-then-borrow steps as the input pool, also without a per-key cap.
     */
    public AbstractCollectionOutput forceBorrowOutputObject(String pluginName) {
        try {
            if (outputPluginPool.getNumIdle() <= 0) {
                outputPluginPool.addObject(pluginName);
            }
            return outputPluginPool.borrowObject(pluginName);
        } catch (Exception e) {
            LOGGER.error("Failed to borrow output Plugin Pool", e);
            return null;
        }
    }

    /**
     * Same steps, but under the default per-key cap, so borrowObject can wait once that many
     * parser instances of one name are out.
     */
    public AbstractCollectionParser forceBorrowParserObject(String parserPluginName) {
        try {
            if (parserPluginPool.getNumIdle() <= 0) {
                parserPluginPool.addObject(parserPluginName);
            }
            return parserPluginPool.borrowObject(parserPluginName);
        } catch (Exception e) {
            LOGGER.error("Failed to borrow parser Plugin Pool", e);
            return null;
        }
    }

    public void returnParserObject(String pluginName, AbstractCollectionParser pluginObj) {
        try {
            parserPluginPool.returnObject(pluginName, pluginObj);
        } catch (Exception e) {
            LOGGER.error("Failed to return parser Plugin Pool", e);
        }
    }

    public void returnOutputObject(String pluginName, AbstractCollectionOutput pluginObj) {
        try {
            outputPluginPool.returnObject(pluginName, pluginObj);
        } catch (Exception e) {
            LOGGER.error("Failed to return output Plugin Pool", e);
        }
    }

    /**
     * Keyed by PluginModel, so finding the right idle instances depends on PluginModel's equals
     * and hashCode.
     */
    public ICollectionPlugin forceBorrowPlugin(PluginModel pluginModel) {
        try {
            if (pluginPool.getNumIdle() <= 0) {
                pluginPool.addObject(pluginModel);
            }
            return pluginPool.borrowObject(pluginModel);
        } catch (Exception e) {
            LOGGER.error("Failed to borrow Plugin Pool with name:{}", pluginModel.getPluginName(), e);
            return null;
        }
    }

    public void returnPluginObject(PluginModel pluginModel, ICollectionPlugin pluginObj) {
        try {
            pluginPool.returnObject(pluginModel, pluginObj);
        } catch (Exception e) {
            LOGGER.error("Failed to return output Plugin Pool", e);
        }
    }

    /**
     * Destroys only the idle instances of the generic plugin pool; borrowed ones are untouched and
     * can still be returned.
     */
    public void clearPluginObject() {
        try {
            pluginPool.clear();
        } catch (Exception e) {
            LOGGER.error("Failed to clear output Plugin Pool", e);
        }
    }

    /**
     * One try covers all four clears, so an exception from one skips the pools after it.
     */
    public void clearAllPluginObjects() {
        try {
            pluginPool.clear();
            pullInputPluginPool.clear();
            parserPluginPool.clear();
            outputPluginPool.clear();
        } catch (Exception e) {
            LOGGER.error("Failed to clear Plugin Pool", e);
        }
    }
}
