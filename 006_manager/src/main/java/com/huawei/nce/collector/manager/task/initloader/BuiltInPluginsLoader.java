/*
 * Seeds the plugin table at startup from the conf/plugins folder under the service root.
 * Property2PoLoader reads each subfolder's config.properties and passes it to apply, which builds
 * a PluginPO and loads the plugin's content as raw bytes from the file that the properties name.
 * initialize then inserts only plugins whose id is not yet stored, and logs an error when no
 * plugin could be read at all.
 */
package com.huawei.nce.collector.manager.task.initloader;

import static com.huawei.nce.collector.manager.task.initloader.ConfigConstants.FILE_NAME;
import static com.huawei.nce.collector.manager.task.initloader.ConfigConstants.ID;
import static com.huawei.nce.collector.manager.task.initloader.ConfigConstants.NAME;
import static com.huawei.nce.collector.manager.task.initloader.ConfigConstants.NO_UPLOAD_USER;
import static com.huawei.nce.collector.manager.task.initloader.ConfigConstants.SDK_TYPE;
import static com.huawei.nce.collector.manager.task.initloader.ConfigConstants.VENDOR;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.PluginTypeEnum;
import com.huawei.nce.collector.manager.entity.SdkTypeEnum;
import com.huawei.nce.collector.manager.entity.po.PluginPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PluginPoMapper;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 初始化加载内置plugin，数据来源conf/plugins目录下的编译解析文件
 */
public class BuiltInPluginsLoader {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(BuiltInPluginsLoader.class);

    /**
     * The path is resolved once, at class load, giving <root>/conf/plugins.
     */
    private static final String PLUGINS_DIR = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf"
            + File.separator + "plugins";

    /**
     * Property key for the plugin type; only plugins read it, so it is not kept in
     * ConfigConstants.
     */
    private static final String TYPE = "type";

    /**
     * 加载plugin数据入口
     */
    public void initialize() {
        LOGGER.info("BuiltInPluginsLoader initialize start.");
        List<PluginPO> pluginPOList = Property2PoLoader.readPOs(PLUGINS_DIR, BuiltInPluginsLoader::apply);
        PluginPoMapper pluginPoMapper = SpringBeanUtil.getInstance().getBean(PluginPoMapper.class);
        // An empty result is logged as an error. It can come from a missing or empty plugins
        // folder or from every subfolder failing to read.
        if (CollectionUtils.isNotEmpty(pluginPOList)) {
            for (PluginPO pluginPO : pluginPOList) {
                // Only plugin ids not yet stored are inserted, and nothing is inserted when the
                // mapper bean is null; the update time set in apply is kept as it is.
                if (null != pluginPoMapper && pluginPoMapper.selectByPluginID(pluginPO.getPluginId()) == null) {
                    boolean result = pluginPoMapper.insert(pluginPO);
                    LOGGER.info("Insert plugin: {}, result: {}.", pluginPO.getPluginId(), result);
                }
            }
            LOGGER.info("BuiltInPluginsLoader initialize end.");
        } else {
            LOGGER.error(" plugin initialize error");
        }

    }

    private static PluginPO apply(Properties properties, String configPath) {
        PluginPO pluginPO = new PluginPO();
        pluginPO.setPluginId(properties.getProperty(ID));
        pluginPO.setPluginName(properties.getProperty(NAME));
        // type and sdkType are upper-cased with an English locale before the enum lookup. A
        // missing or unknown value throws, and that exception is not caught here.
        pluginPO.setType(PluginTypeEnum.valueOf(properties.getProperty(TYPE).toUpperCase(Locale.ENGLISH)));
        pluginPO.setUpdateTime(Calendar.getInstance().getTimeInMillis());
        pluginPO.setUploadUser(NO_UPLOAD_USER);
        pluginPO.setSdkType(SdkTypeEnum.valueOf(properties.getProperty(SDK_TYPE).toUpperCase(Locale.ENGLISH)));
        pluginPO.setVendor(properties.getProperty(VENDOR));

        // Content is read as raw bytes relative to the plugin folder, and only when fileName is
        // set; a missing name or a read failure leaves the content unset.
        String contentFile = properties.getProperty(FILE_NAME);
        if (StringUtils.isNotEmpty(contentFile)) {
            try {
                pluginPO.setContent(FileUtils.readFileToByteArray(new File(
                    configPath + File.separator + contentFile)));
            } catch (IOException e) {
                LOGGER.error("read contentFile {} fail.", contentFile);
            }
        }

        return pluginPO;
    }
}
