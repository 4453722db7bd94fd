/*
 * Enum singleton that, at class initialisation, reads msgcontrol.properties from the app root's
 * conf directory and keeps two parsed limits: maximum message size in bytes and rows per file-read
 * batch. The values are fixed for the life of the JVM, and a missing or non-numeric key makes
 * parseInt throw, so the enum fails to initialise.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.FileOperation;

import java.io.File;
import java.util.Properties;

/**
 * 功能描述 获取消息报文 配置文件中设置的参数 采用枚举天然实现序列化防止新创建对象
 */
public enum MsgConfig {
    INSTANCE;

    private static final int ONE_KB = 1024;

    private final String msgConfigFilePath;
    private final Properties msgConfigProperties;

    private final int maxMsgSize;

    private final int readFileRowNumOneBatch;

    MsgConfig() {
        msgConfigFilePath = (FileOperation
                .pathStringNormalize(EnvsUtil.getInstance().getServiceAppRoot()) + File.separator + "conf"
                + File.separator + "msgcontrol.properties");
        msgConfigProperties = FileOperation.getPropertiesAndEncoding(msgConfigFilePath);
        // MSG_MAX_SIZE is in kilobytes, e.g. 512 gives 524288; values of 2097152 or more overflow
        // int.
        maxMsgSize = Integer.parseInt(msgConfigProperties.getProperty("MSG_MAX_SIZE")) * ONE_KB;
        readFileRowNumOneBatch = Integer
                .parseInt(msgConfigProperties.getProperty("READ_FILE_ROW_NUM_ONE_BATCH"));
    }

    public int getMaxMsgSize() {
        return maxMsgSize;
    }

    public int getReadFileRowNumOneBatch() {
        return readFileRowNumOneBatch;
    }
}
