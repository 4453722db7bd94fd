/*
 * Manages two files in the agent's persistence directory: a plain-text file holding the agent ID,
 * and a properties file with settings such as the business host IPs. The directory is the
 * application share directory, or conf/agentconf under the service root when no share directory is
 * set. The single instance reads or writes the ID file on every call. It loads the properties file
 * once into an in-memory Properties object, and later lookups read from that object.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.Normalizer;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 持久性文件管理，目前维护两个文件，一个是agentID的文件，另一个是Agent配置信息的properties文件
 *
 */
public final class PersistenceFile {

    public static final String AGENT_TASK_HOST_IPV4 = "agent.task.host.ipv4";
    public static final String AGENT_TASK_HOST_IPV6 = "agent.task.host.ipv6";
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PersistenceFile.class);
    private static final String AGENT_CONF_DIR = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf"
            + File.separator + "agentconf";
    /**
     * Static fields initialize in textual order, so AGENT_CONF_DIR is already set when this
     * fallback is evaluated, and both paths are set before the instance below is created.
     */
    private static final String PERSISTENCE_FILE_PATH = null == EnvsUtil.getInstance().getAppShareDir()
            ? AGENT_CONF_DIR : EnvsUtil.getInstance().getAppShareDir();
    private static PersistenceFile instance = new PersistenceFile();
    private final Properties properties = new Properties();

    private PersistenceFile() {}

    public static PersistenceFile getInstance() {
        return instance;
    }

    /**
     * 检查存不存在代维IP
     *
     * @return true 检测通过（不存在代维ip），false 检测失败（存在代维ip）
     */
    public boolean checkBusinessIpNotExist() {
        // Returns true only when both the IPv4 and IPv6 entries are null or empty, which includes
        // the case where the properties file does not exist.
        return StringUtils.isAllEmpty(getAgtPresProp(PersistenceFile.AGENT_TASK_HOST_IPV4),
                getAgtPresProp(PersistenceFile.AGENT_TASK_HOST_IPV6));
    }

    /**
     * 从持久化的文件中获取AgentID
     *
     * @return String Agent ID
     */
    public String getAgentIdFromFile() {
        String persistenceFilePath = PERSISTENCE_FILE_PATH + File.separator + EnumFileName.AGENT_ID_FILE.getFileName();
        // NFKC normalization turns compatibility characters in the path into their standard forms
        // before the file is opened.
        persistenceFilePath = Normalizer.normalize(persistenceFilePath, Normalizer.Form.NFKC);
        File file = FileUtils.getFile(persistenceFilePath);
        if (!file.exists()) {
            LOGGER.error("AgentId persistence file not exist! Agent have not an agentId now");
            return null;
        }

        String agentId = null;
        try {
            // The content is returned as stored, without trimming; if the read fails the result is
            // null, the same as when the file is missing.
            agentId = FileUtils.readFileToString(file, "UTF-8");
        } catch (IOException e) {
            LOGGER.error("Read agentId from persistence file failed!");
        }
        return agentId;
    }

    /**
     * 持久化Agent ID
     *
     * @param agentId Agent ID
     */
    public void setAgentIdToFile(String agentId) {
        String persistenceFilePath = PERSISTENCE_FILE_PATH + File.separator + EnumFileName.AGENT_ID_FILE.getFileName();
        persistenceFilePath = Normalizer.normalize(persistenceFilePath, Normalizer.Form.NFKC);
        File file = FileUtils.getFile(persistenceFilePath);
        try {
            // createNewFile runs only when the file is absent, and if it reports false nothing is
            // written; an existing file is overwritten with the new ID.
            if (!file.exists() && !file.createNewFile()) {
                LOGGER.error("Create agentId persistence file failed!");
                return;
            }
            FileUtils.writeStringToFile(file, agentId, "UTF-8");
        } catch (IOException e) {
            LOGGER.error("Write agentId to persistence file failed!");
        }
    }

    /**
     * 从持久化的properties文件中获取属性值，如代维ip
     *
     * @param key 属性键，如agent.task.host.ipv4或agent.task.host.ipv6
     * @return 属性值，文件不存在时返回null
     */
    public String getAgtPresProp(String key) {
        // Loading depends on the Properties object being empty. A missing file is checked again on
        // the next call, and a file that loads no entries is read again on every call. Once
        // entries are loaded, later changes to the file are not seen.
        if (properties.isEmpty()) {
            String propFilePath = PERSISTENCE_FILE_PATH + File.separator + EnumFileName.PROP_FILE.getFileName();
            propFilePath = Normalizer.normalize(propFilePath, Normalizer.Form.NFKC);
            File file = FileUtils.getFile(propFilePath);
            if (!file.exists()) {
                LOGGER.error("Properties persistence file not exist! Agent have not persistence properties now");
                return null;
            }
            loadPropertyFile(file);
        }
        return properties.getProperty(key);
    }

    private void loadPropertyFile(File file) {
        // try-with-resources closes the stream even when load fails; a failure partway through can
        // leave some entries loaded.
        try (FileInputStream in = FileUtils.openInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            LOGGER.error("Read properties from persistence file failed!");
        }
    }

    /**
     * 持久化文件名枚举
     */
    public enum EnumFileName {
        /**
         * agentId文件
         */
        AGENT_ID_FILE("agentId"),

        /**
         * Agent属性持久化文件
         */
        PROP_FILE("agtPers.properties");

        private final String fileName;

        EnumFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
