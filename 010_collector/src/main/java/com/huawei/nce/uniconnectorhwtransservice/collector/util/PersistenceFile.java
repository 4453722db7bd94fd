/*
 * Stores the connector's identifier in a plain text file and reads connector settings from a
 * properties file. Both files sit in the shared application directory when the environment reports
 * one, and otherwise under the service's conf/connectorconf folder. A single eagerly created
 * instance holds the settings, which are loaded on the first lookup and reused for later keys. The
 * identifier is read from or written to disk on every call without caching. Failures are logged
 * and give null on reads or are dropped on writes, never thrown.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.util;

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

public final class PersistenceFile {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PersistenceFile.class);

    private static final String CONNECTOR_CONF_DIR = EnvsUtil.getInstance().getServiceAppRoot()
            + File.separator + "conf" + File.separator + "connectorconf";

    /**
     * Chosen once at class load; the shared directory is used whenever getAppShareDir returns
     * non-null, so both files always live in the same folder.
     */
    private static final String PERSISTENCE_FILE_PATH = (null != EnvsUtil.getInstance().getAppShareDir())
            ? EnvsUtil.getInstance().getAppShareDir() : CONNECTOR_CONF_DIR;

    private static PersistenceFile instance = new PersistenceFile();

    /**
     * Stays empty while the file is missing, unreadable or has no entries, so every lookup in that
     * state goes back to the disk.
     */
    private final Properties properties = new Properties();

    private PersistenceFile() {
    }

    public static PersistenceFile getInstance() {
        return instance;
    }

    public String getConnectorIdFromFile() {
        String persistenceFilePath =
                PERSISTENCE_FILE_PATH + File.separator + EnumFileName.CONNECTORIDFILE.getFileName();
        // NFKC normalisation folds compatibility characters in the built path to their canonical
        // form before the file is opened.
        persistenceFilePath = Normalizer.normalize(persistenceFilePath, Normalizer.Form.NFKC);
        File file = FileUtils.getFile(persistenceFilePath);
        if (!file.exists()) {
            LOGGER.error("ConnectorId persistence file not exist! Connector have not an connectorId now");
            // Null here means no identifier has been stored yet; a read error also ends in null
            // through the catch below.
            return null;
        }
        String connectorId = null;
        try {
            // Returns the whole file content as it is, including any trailing newline or
            // whitespace stored in the file.
            connectorId = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.error("Read connectorId from persistence file failed!");
        }
        return connectorId;
    }

    public void setConnectorIdToFile(String connectorId) {
        String persistenceFilePath =
                PERSISTENCE_FILE_PATH + File.separator + EnumFileName.CONNECTORIDFILE.getFileName();
        persistenceFilePath = Normalizer.normalize(persistenceFilePath, Normalizer.Form.NFKC);
        File file = FileUtils.getFile(persistenceFilePath);
        try {
            // createNewFile only runs when the file is absent; a false result means it could not
            // be created, and the write is skipped.
            if (!file.exists() && !file.createNewFile()) {
                LOGGER.error("Create connectorId persistence file failed!");
                return;
            }
            // Replaces any earlier content, so the file only ever holds the latest identifier.
            FileUtils.writeStringToFile(file, connectorId, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.error("Write connectorId to persistence file failed!");
        }
    }

    public String getConnectorProperty(String key) {
        // Only the first call, or a call made while nothing has been loaded, reads the file; later
        // keys are served from memory.
        if (properties.isEmpty()) {
            String propFilePath =
                    PERSISTENCE_FILE_PATH + File.separator + EnumFileName.PROPFILE.getFileName();
            propFilePath = Normalizer.normalize(propFilePath, Normalizer.Form.NFKC);
            File file = FileUtils.getFile(propFilePath);
            if (!file.exists()) {
                LOGGER.error("Properties persistence file not exist! Connector have not persistence properties now");
                return null;
            }
            loadPropertyFile(file);
        }
        // A key absent from the file gives null, the same result as a missing file.
        return properties.getProperty(key);
    }

    /**
     * Adds the file's entries to the shared properties object and logs an IOException instead of
     * rethrowing it, so the caller just sees null for keys that were not read.
     */
    private void loadPropertyFile(File file) {
        FileInputStream in = null;
        try {
            in = FileUtils.openInputStream(file);
            properties.load(in);
        } catch (IOException e) {
            LOGGER.error("Read properties from persistence file failed!");
        } finally {
            // The close runs in its own try, so a close failure is logged without hiding the
            // outcome of the load.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e1) {
                LOGGER.error("close io  failed!");
            }
        }
    }

    /**
     * Names of the two files kept in the persistence directory: one for the identifier and one for
     * the properties.
     */
    public enum EnumFileName {
        CONNECTORIDFILE("hwtransconnectorId"),
        PROPFILE("connectorPers.properties");

        private final String fileName;

        EnumFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileName() {
            return this.fileName;
        }
    }
}
