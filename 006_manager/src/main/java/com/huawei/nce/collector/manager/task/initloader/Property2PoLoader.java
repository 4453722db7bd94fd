/*
 * Turns a folder of config subfolders into objects. readPOs lists the entries of a directory, and
 * for each entry readConfig loads its config.properties and hands the properties and the entry's
 * canonical path to a function supplied by the caller. Entries whose config cannot be read are
 * logged and skipped, so the result may be shorter than the listing.
 */
package com.huawei.nce.collector.manager.task.initloader;

import static com.huawei.nce.collector.manager.task.initloader.ConfigConstants.CONFIG_FILE_NAME;

import com.google.common.collect.Lists;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.function.BiFunction;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Properties转对象加载工具，将解析Properties转为对应的PO，提交由后续业务逻辑执行入库操作
 */
public final class Property2PoLoader {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(Property2PoLoader.class);

    private Property2PoLoader() {
    }

    /**
     * Returns empty when the canonical path or the properties file cannot be read. Exceptions from
     * the function other than IOException propagate to the caller.
     */
    private static <R> Optional<R> readConfig(File configDir, BiFunction<Properties, String, R> propertiesRFunction) {
        File poConfigFile;
        try {
            poConfigFile = new File(configDir.getCanonicalPath() + File.separator + CONFIG_FILE_NAME);
        } catch (IOException e) {
            LOGGER.error("Get configDir {} canonicalPath error.", configDir.getName());
            return Optional.empty();
        }
        try (InputStream inputStream = FileUtils.openInputStream(poConfigFile)) {
            Properties properties = new Properties();
            properties.load(inputStream);
            R resultPo = propertiesRFunction.apply(properties, configDir.getCanonicalPath());
            return Optional.of(resultPo);
        } catch (IOException e) {
            LOGGER.error("Read configDir {} configfile error.", configDir.getName());
            return Optional.empty();
        }
    }

    /**
     * A missing directory, a path that is not a directory, or an empty directory gives an empty
     * immutable list. Otherwise the order follows File.listFiles, which is unspecified, and plain
     * files in the directory are skipped because their config cannot be opened.
     */
    public static <R> List<R> readPOs(String poDir, BiFunction<Properties, String, R> propertiesRFunction) {
        File poDirFile = new File(poDir);
        File[] poFiles = poDirFile.listFiles();
        if (ArrayUtils.isEmpty(poFiles)) {
            LOGGER.info("There isn't any poFiles to load in dir {}.", poDirFile.getName());
            return Collections.emptyList();
        }

        List<R> poList = Lists.newArrayListWithExpectedSize(poFiles.length);
        for (File poFile : poFiles) {
            Optional<R> optionalPO = readConfig(poFile, propertiesRFunction);
            optionalPO.ifPresent(poList::add);
        }
        return poList;
    }
}
