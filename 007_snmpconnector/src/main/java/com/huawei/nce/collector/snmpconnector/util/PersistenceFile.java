/*
 * Reads and writes two small files in a persistence directory. One holds the raw connector id; the
 * other is a properties file whose values are cached in memory after the first load that yields
 * entries. The directory is the app share directory when EnvsUtil reports one, otherwise
 * conf/connectorconf under the service app root. ConnectorConfig uses this class for the connector
 * id and the business host.
 */
package com.huawei.nce.collector.snmpconnector.util;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

/**********************************************************************
 *** connectorId与持久化属性的文件读写
 **********************************************************************/
public final class PersistenceFile
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PersistenceFile.class);

    private static final String CONNECTOR_CONF_DIR =
            EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf" + File.separator + "connectorconf";

    /**
     * Resolved once at class load, so a share directory that appears later is not picked up.
     */
    private static final String PERSISTENCE_FILE_PATH =
            null != EnvsUtil.getInstance().getAppShareDir() ? EnvsUtil.getInstance().getAppShareDir()
                    : CONNECTOR_CONF_DIR;

    private static PersistenceFile instance = new PersistenceFile();

    private final Properties properties = new Properties();

    private PersistenceFile()
    {
    }

    public enum EnumFileName
    {
        /**
         * The methods below join each constant's file name to PERSISTENCE_FILE_PATH.
         */
        CONNECTORIDFILE("snmpconnectorId"),
        PROPFILE("connectorPers.properties");

        private final String fileName;

        EnumFileName(String fileName)
        {
            this.fileName = fileName;
        }

        public String getFileName()
        {
            return fileName;
        }
    }

    public static PersistenceFile getInstance()
    {
        return instance;
    }

    public String getConnectorIdFromFile()
    {
        String persistenceFilePath =
                PERSISTENCE_FILE_PATH + File.separator + EnumFileName.CONNECTORIDFILE.getFileName();

        persistenceFilePath = Normalizer.normalize(persistenceFilePath, Normalizer.Form.NFKC);
        File file = FileUtils.getFile(persistenceFilePath);
        // A missing file yields null, which ConnectorConfig keeps as its connector id.
        if (!file.exists())
        {
            LOGGER.error("ConnectorId persistence file not exist! Connector have not an connectorId now");
            return null;
        }
        // Passing null as the fallback means a read error also returns null. The content is
        // returned whole and untrimmed, so a trailing newline stays in the id.
        return getString(file, null);
    }

    /**
     * Returns the supplied fallback when reading fails, otherwise the file's full UTF-8 text.
     */
    private String getString(File file, String connectorId)
    {
        String val = connectorId;
        try
        {
            val = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            LOGGER.error("Read connectorId from persistence file failed!");
        }
        return val;
    }

    public void setConnectorIdToFile(String connectorId)
    {
        String persistenceFilePath =
                PERSISTENCE_FILE_PATH + File.separator + EnumFileName.CONNECTORIDFILE.getFileName();

        persistenceFilePath = Normalizer.normalize(persistenceFilePath, Normalizer.Form.NFKC);
        File file = FileUtils.getFile(persistenceFilePath);
        checkFile(connectorId, file);
    }

    public String getConnectorProperty(String key)
    {
        // The file is read only while the cache is empty. Once any property is loaded, later edits
        // to the file are not seen, while a missing or empty file is retried on every call.
        if (properties.isEmpty())
        {
            String propFilePath =
                    PERSISTENCE_FILE_PATH + File.separator + EnumFileName.PROPFILE.getFileName();

            propFilePath = Normalizer.normalize(propFilePath, Normalizer.Form.NFKC);
            File file = FileUtils.getFile(propFilePath);
            if (!file.exists())
            {
                LOGGER.error("Properties persistence file not exist! Connector have not persistence properties now");
                return null;
            }
            loadStream(file);
        }

        return properties.getProperty(key);
    }

    /**
     * 从持久化文件中加载属性
     */
    private void loadStream(File file)
    {
        // try-with-resources closes the stream whether or not load succeeds. A failure is only
        // logged, and the lookup then returns null for keys that were not loaded.
        try (FileInputStream in = FileUtils.openInputStream(file))
        {
            properties.load(in);
        }
        catch (IOException e)
        {
            LOGGER.error("Read properties from persistence file failed!");
        }
    }

    /**
     * Creates the file when it is missing, then replaces its whole content with the id as UTF-8
     * text. Creation and write failures are only logged, so the caller cannot tell that the id was
     * not stored.
     */
    private void checkFile(String connectorId, File file)
    {
        try
        {
            if (!file.exists() && !file.createNewFile())
            {
                LOGGER.error("Create connectorId persistence file failed!");
                return;
            }
            FileUtils.writeStringToFile(file, connectorId, StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            LOGGER.error("Write connectorId to persistence file failed!");
        }
    }
}
