package com.huawei.nce.collector.agent.pipeline.engine.factory;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.common.util.CommonUtils;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.JacksonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 内置SDK插件JSON参数加载器
 */
public class BuiltinPluginJsonLoader {
    /**
     * 获取内置插件根路径
     *
     * @return 服务根目录下的extendedlib路径
     */
    public static String getPluginsPath() {
        // Every built-in plugin lives in its own folder under this root, and that folder's JSON is
        // named after the plugin.
        return EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "extendedlib";
    }

    /**
     * 插件模板ID
     */
    private String pluginTmplId;

    /**
     * 插件类型
     */
    private String pluginType;

    /**
     * 插件UUID
     */
    private String pluginUuid;

    /**
     * 设计参数，键为参数名
     */
    private Map<String, Object> designingParams;

    /**
     * 根据插件名加载参数
     *
     * @param pluginName String 插件名
     * @throws IOException 读取或解析JSON文件失败
     */
    public void loadBuiltinPlugins(String pluginName) throws IOException {
        // The file read is <root>/extendedlib/<name>/<name>.json; a missing or malformed file
        // throws IOException and leaves the fields unchanged.
        String builtinPluginPath = composeBuiltinPluginParamPath(pluginName);
        File parserJsonFile = new File(builtinPluginPath);
        Map<?, ?> dataNode = JacksonUtils.getMapper().readValue(parserJsonFile, Map.class);
        this.pluginTmplId = CommonUtils.cast(dataNode.get("pluginTemplate"), String.class);
        this.pluginType = CommonUtils.cast(dataNode.get("pluginType"), String.class);
        this.pluginUuid = CommonUtils.cast(dataNode.get("pluginUuid"), String.class);

        // A fresh map is made per load, so calling this again on the same loader drops the
        // previous plugin's parameters.
        this.designingParams = new HashMap<>();
        // If the JSON has no designingParamItems, this list is null and the loop below throws.
        List<?> designingParamList = CommonUtils.cast(dataNode.get("designingParamItems"), List.class);

        // Each item must carry a non-null "type", since it is lower-cased without a null check.
        for (Object param : designingParamList) {
            Map<?, ?> paramSource = CommonUtils.cast(param, Map.class);
            String paramName = CommonUtils.cast(paramSource.get("name"), String.class);
            String paramType = CommonUtils.cast(paramSource.get("type"), String.class);
            // Only table-typed items are kept; items of any other type are skipped and never reach
            // designingParams.
            if ("table".equals(paramType.toLowerCase(Locale.ENGLISH))) {
                List<Map<?, ?>> paramTable = parseTable(paramSource);
                // An item with a duplicate name replaces the earlier one.
                this.designingParams.put(paramName, paramTable);
            }
        }
        // Added last, so a designing item named "pluginPath" is always overwritten by the plugin
        // folder path, which ends with a separator.
        this.designingParams.put("pluginPath", composeBuiltinPluginPath(pluginName));
    }

    /**
     * 解析表的字段
     *
     * @param paramSource 入参
     * @return 表项字段
     */
    private List<Map<?, ?>> parseTable(Map<?, ?> paramSource) throws IOException {

        List<Map<?, ?>> opm2ODAEMappings = new ArrayList<>();
        // This repeats the caller's table check, so on the current path the branch is always
        // taken.
        String typeTable = CommonUtils.cast(paramSource.get("type"), String.class).toLowerCase(Locale.ENGLISH);
        if (typeTable.equals("table")) {
            // The "value" field holds the table as a JSON string encoding a list of row objects,
            // not as a nested JSON array.
            List<?> mapingList = JsonUtil.unMarshal(CommonUtils.cast(paramSource.get("value"), String.class), List.class);
            // Every row must be a JSON object; the rows keep their order from the string.
            for (Object odaeMapping : mapingList) {
                Map<?, ?> odaeMappingMap = CommonUtils.cast(odaeMapping, Map.class);
                opm2ODAEMappings.add(odaeMappingMap);
            }
        }
        return opm2ODAEMappings;
    }

    private String composeBuiltinPluginParamPath(String pluginName) {
        // For plugin "p" this gives <root>/extendedlib/p/p.json, since the folder path already
        // ends with a separator.
        return composeBuiltinPluginPath(pluginName) + pluginName + ".json";
    }

    private String composeBuiltinPluginPath(String pluginName) {
        return getPluginsPath() + File.separator + pluginName + File.separator;
    }

    /**
     * 获取插件模板ID
     *
     * @return 插件模板ID
     */
    public String getPluginTmplId() {
        return pluginTmplId;
    }

    public String getPluginType() {
        return pluginType;
    }

    public String getPluginUuid() {
        return pluginUuid;
    }

    public Map<String, Object> getDesigningParams() {
        return designingParams;
    }
}
