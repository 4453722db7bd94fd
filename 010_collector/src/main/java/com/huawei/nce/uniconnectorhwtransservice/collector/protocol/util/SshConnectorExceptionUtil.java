/*
 * Maps a failure message to a ConnectorException with an error code. Each call reloads a
 * properties file whose keys are regular expressions and whose values are codes. It returns an
 * exception carrying the value of the first key that matches the message, and otherwise one built
 * from the message alone. A failed load yields empty properties, so every message then gets the
 * code-less form.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util;

import com.huawei.baize.base.io.FileUtils;
import com.huawei.baize.resource.properties.PropertiesUtils;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.exception.ConnectorException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * 采集失败异常匹配恢复建议工具类
 */
public final class SshConnectorExceptionUtil {

    /**
     * 日志记录类
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SshConnectorExceptionUtil.class);

    private SshConnectorExceptionUtil() {
    }

    /**
     * 根据采集任务失败异常信息匹配恢复建议
     *
     * @param exceptionMsg 异常信息
     * @return 连接器异常
     */
    public static ConnectorException matchConnectorException(String exceptionMsg) {
        // The file is read on every call with no caching, so edits to it apply to the next call.
        Properties properties = loadPropertiesWithoutException();

        // Each key is compiled on every call, and find() accepts a match anywhere in the message.
        // When several keys match, the code chosen follows the Properties iteration order. A key
        // that is not a valid regex makes Pattern.compile throw.
        Optional<Object> errorCode = properties.entrySet().stream()
            .filter((e) -> {
                // 多行、忽略大小写匹配
                Pattern pattern = Pattern.compile(e.getKey().toString(),
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
                return pattern.matcher(exceptionMsg).find();
            })
            .map(Map.Entry::getValue).findFirst();

        return errorCode.map((code) -> new ConnectorException(code.toString(), exceptionMsg))
            .orElseGet(() -> new ConnectorException(exceptionMsg));
    }

    private static Properties loadPropertiesWithoutException() {
        try {
            return PropertiesUtils.load(FileUtils.createFile(
                Paths.get(EnvsUtil.getInstance().getAppRoot()
                    + File.separator + "conf" + File.separator + "sshconnectorexception.properties")));
        } catch (IOException e) {
            LOGGER.error("load mrbconfig properties error", e);
            return new Properties();
        }
    }
}
