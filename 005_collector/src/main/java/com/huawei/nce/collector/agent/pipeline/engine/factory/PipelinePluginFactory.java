package com.huawei.nce.collector.agent.pipeline.engine.factory;

import com.huawei.cloudsop.nce.pipeline.input.ingestion.IngestionInputPlugin4Builtin;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.PipelinePluginType;
import com.huawei.nce.collector.pipeline.model.PluginModel;
import com.huawei.nce.collector.pipeline.spi.input.builtin.BuiltinInputCmdPlugin;
import com.huawei.nce.collector.pipeline.spi.output.AbstractCollectionOutput;
import com.huawei.nce.collector.pipeline.spi.parser.AbstractCollectionParser;
import com.huawei.nce.collector.pipeline.util.PluginLoader;
import com.huawei.nce.collector.plugin.output.PipelinePluginOutputOdae;
import com.huawei.nce.collector.plugin.parser.PipelinePluginDynamicGpbParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.commons.pool2.BaseKeyedPooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;

/**
 * Pooled factory keyed by the whole plugin model, so plugins are separated by SDK type and plugin
 * type as well as by name.
 */
public class PipelinePluginFactory extends BaseKeyedPooledObjectFactory<PluginModel, ICollectionPlugin> {
    /**
     * Maps a built-in template ID from the plugin JSON to a constructor; the map is filled once
     * and only read afterwards.
     */
    private static final Map<String, Supplier<ICollectionPlugin>> BUILT_IN_PLUGIN_SUPPLIERS = new HashMap<>();

    static {
        BUILT_IN_PLUGIN_SUPPLIERS.put("HW_BUILT_IN_OPM_OUTPUT_ODAE_PLUGIN", PipelinePluginOutputOdae::new);
        BUILT_IN_PLUGIN_SUPPLIERS.put("HW_BUILT_IN_TELEMETRY_PARSER_PLUGIN", PipelinePluginDynamicGpbParser::new);
    }

    @Override
    public ICollectionPlugin create(PluginModel pluginModel) throws PipelineTaskRunException, IOException {
        String pluginName = pluginModel.getPluginName();
        PluginModel.PluginSDKTypeEnum pluginSdkType = pluginModel.getPluginSDKType();
        String pluginType = pluginModel.getPluginType();

        // Open-SDK plugins that are neither parser nor output fall through to the exception at the
        // end.
        if (pluginSdkType == PluginModel.PluginSDKTypeEnum.OPEN_SDK) {
            // pluginType must not be null here, because equals is called on it.
            if (pluginType.equals(PipelinePluginType.PARSER.name())) {
                return loadPlugin(AbstractCollectionParser.class, pluginName);
            } else if (pluginType.equals(PipelinePluginType.OUTPUT.name())) {
                return loadPlugin(AbstractCollectionOutput.class, pluginName);
            }
        }
        // Built-in plugins ignore pluginType; the template ID in the JSON alone picks the class.
        if (pluginSdkType == PluginModel.PluginSDKTypeEnum.BUILT_IN_SDK) {
            BuiltinPluginJsonLoader pluginJsonLoader = new BuiltinPluginJsonLoader();
            pluginJsonLoader.loadBuiltinPlugins(pluginName);
            String pluginTmplId = pluginJsonLoader.getPluginTmplId();
            Map<String, Object> initialParam = pluginJsonLoader.getDesigningParams();
            // An unknown or missing template ID makes get return null, and calling get on that
            // throws NullPointerException instead of PipelineTaskRunException.
            ICollectionPlugin parserPlugin = BUILT_IN_PLUGIN_SUPPLIERS.get(pluginTmplId).get();
            // The parameters are the table-type designing items plus "pluginPath".
            parserPlugin.initialize(initialParam);
            return parserPlugin;
        } else if (pluginSdkType == PluginModel.PluginSDKTypeEnum.INGESTION_BUILTIN_SDK
                && pluginType.equals(PipelinePluginType.INPUT.name())) {
            Object pluginObj = PluginLoader.getInstance().loadPluginInstance(
                    BuiltinInputCmdPlugin.class, pluginName);
            // When the loaded object is not a command plugin, control falls through to the
            // exception.
            if (pluginObj instanceof BuiltinInputCmdPlugin) {
                BuiltinInputCmdPlugin cmdPlugin = (BuiltinInputCmdPlugin) pluginObj;
                return new IngestionInputPlugin4Builtin(cmdPlugin);
            }
        }
        // Reached for any unsupported combination of SDK type and plugin type.
        throw new PipelineTaskRunException("invalid creation for plugin name:" + pluginName);
    }

    @Override
    public PooledObject<ICollectionPlugin> wrap(ICollectionPlugin pluginObj) {
        return new DefaultPooledObject<>(pluginObj);
    }

    @Override
    public void activateObject(PluginModel key, PooledObject<ICollectionPlugin> pooledObj)
            throws PipelineTaskRunException {
        // 借出时，启动plugin实例
        pooledObj.getObject().start();
    }

    @Override
    public void passivateObject(PluginModel key, PooledObject<ICollectionPlugin> pooledObj)
            throws PipelineTaskRunException {
        // 归还时，停止plugin实例
        pooledObj.getObject().stop();
    }

    /**
     * A null or wrongly typed loaded object surfaces from the cast or from initialize, not as
     * PipelineTaskRunException.
     */
    private <T extends ICollectionPlugin> T loadPlugin(Class<T> pluginClass, String pluginName)
            throws PipelineTaskRunException {
        Object pluginObj = PluginLoader.getInstance().loadPluginInstance(pluginClass, pluginName);
        T pluginInstance = CommonUtils.cast(pluginObj, pluginClass);
        pluginInstance.initialize(new HashMap<>());
        return pluginInstance;
    }
}
