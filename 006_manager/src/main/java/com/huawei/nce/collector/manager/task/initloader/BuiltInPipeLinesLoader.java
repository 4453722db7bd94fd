/*
 * Seeds the pipeline table at startup from the conf/pipelines folder under the service root.
 * Property2PoLoader reads each subfolder's config.properties and passes it to apply, which builds
 * a PipelinePO and reads the pipeline content from the file that the properties name. initialize
 * then inserts each pipeline whose id is not yet stored, so existing rows are left untouched and a
 * rerun adds only new ids.
 */
package com.huawei.nce.collector.manager.task.initloader;

import static com.huawei.nce.collector.manager.task.initloader.ConfigConstants.FIELD;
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
import com.huawei.nce.collector.manager.entity.SdkTypeEnum;
import com.huawei.nce.collector.manager.entity.po.PipelinePO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.PipelinePoMapper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

/**
 * 初始化加载内置pipeline，数据来源conf/pipelines目录下的编译解析文件
 */
public class BuiltInPipeLinesLoader {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(BuiltInPipeLinesLoader.class);

    /**
     * The path is resolved once, at class load, from the service root, giving
     * <root>/conf/pipelines.
     */
    private static final String PIPELINES_DIR = EnvsUtil.getInstance().getServiceAppRoot() + File.separator
            + "conf" + File.separator + "pipelines";

    /**
     * 加载pipeline数据入口
     */
    public void initialize() {
        LOGGER.info("BuiltInPipeLinesLoader initialize start.");
        // Each subfolder of PIPELINES_DIR yields at most one PipelinePO; subfolders whose config
        // cannot be read are skipped by the loader.
        List<PipelinePO> pipelinePOList = Property2PoLoader.readPOs(PIPELINES_DIR,
                BuiltInPipeLinesLoader::apply);
        PipelinePoMapper pipelinePoMapper = SpringBeanUtil.getInstance().getBean(PipelinePoMapper.class);
        for (PipelinePO pipelinePO : pipelinePOList) {
            // Nothing is inserted when the mapper bean is null, and a pipeline id that already
            // exists is never overwritten.
            if (null != pipelinePoMapper
                    && pipelinePoMapper.selectByPipelineID(pipelinePO.getPipelineId()) == null) {
                // The timestamp set in apply is replaced with the time of insertion.
                pipelinePO.setUpdateTime(System.currentTimeMillis());
                boolean result = pipelinePoMapper.insert(pipelinePO);
                LOGGER.info("Insert pipeline: {}, result: {}.", pipelinePO.getPipelineId(), result);
            }
        }
        LOGGER.info("BuiltInPipeLinesLoader initialize end.");
    }

    private static PipelinePO apply(Properties properties, String configPath) {
        PipelinePO pipelinePO = new PipelinePO();
        pipelinePO.setPipelineId(properties.getProperty(ID));
        pipelinePO.setPipelineName(properties.getProperty(NAME));
        pipelinePO.setUpdateTime(Calendar.getInstance().getTimeInMillis());
        pipelinePO.setUploadUser(NO_UPLOAD_USER);
        // sdkType and field are upper-cased with an English locale so that lower-case values still
        // match regardless of the default locale. A missing sdkType or field property throws
        // NullPointerException, which is not caught here.
        pipelinePO.setType(SdkTypeEnum.valueOf(properties.getProperty(SDK_TYPE).toUpperCase(Locale.ENGLISH)));
        pipelinePO.setVendor(properties.getProperty(VENDOR));
        pipelinePO.setField(properties.getProperty(FIELD).toUpperCase(Locale.ENGLISH));

        // The content file is resolved relative to the pipeline's own folder. If it cannot be
        // read, the error is logged and the PO is still returned without content.
        String contentFile = properties.getProperty(FILE_NAME);
        try {
            pipelinePO.setContent(FileUtils
                    .readFileToString(new File(configPath + File.separator + contentFile), StandardCharsets.UTF_8));
        } catch (IOException e) {
            LOGGER.error("read contentFile {} fail.", contentFile);
        }

        return pipelinePO;
    }
}
