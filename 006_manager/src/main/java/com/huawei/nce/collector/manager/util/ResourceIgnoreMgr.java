/*
 * Holds the metric groups listed in conf/metricGroupNeedIgnoreRes.properties under the application
 * root and answers whether a set of metric groups is entirely within that list. The eager
 * singleton loads the file once during class initialization. A missing file or property leaves the
 * set empty.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public final class ResourceIgnoreMgr {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ResourceIgnoreMgr.class);

    /**
     * The path is built once at class initialization from the application root.
     */
    private static final String METRIC_GROUP_NEED_IGNORE_RES_PATH =
        EnvsUtil.getInstance().getAppRoot() + File.separator + "conf" + File.separator
            + "metricGroupNeedIgnoreRes.properties";

    private static final ResourceIgnoreMgr INSTANCE = new ResourceIgnoreMgr();

    private final Set<String> metricGroupNeedIgnoreRes = new HashSet<>();

    private ResourceIgnoreMgr() {
        loadMetricGroupNeedDeleteRes();
    }

    /**
     * The metricGroups value is lowercased and split on commas without trimming, so "cpu, mem"
     * stores "cpu" and " mem", and a query for "mem" will not match the second one.
     */
    private void loadMetricGroupNeedDeleteRes() {
        Properties metricGroupNeedIgnoreResProperties = new Properties();
        try (
            InputStream inputStream = FileUtils.openInputStream(FileUtils.getFile(METRIC_GROUP_NEED_IGNORE_RES_PATH))) {
            metricGroupNeedIgnoreResProperties.load(inputStream);
            LOGGER.info("load properties:{}", metricGroupNeedIgnoreResProperties);
        } catch (IOException e) {
            LOGGER.error("load xpath switch failed", e);
            return;
        }
        String metricGroups = metricGroupNeedIgnoreResProperties.getProperty("metricGroups");
        if (metricGroups == null) {
            LOGGER.error("metricGroups is not configured");
            return;
        }
        metricGroupNeedIgnoreRes.addAll(Arrays.asList(
            metricGroups.toLowerCase(Locale.ENGLISH).split(",")));
        LOGGER.info("load {} success", metricGroupNeedIgnoreRes);
    }

    public static ResourceIgnoreMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Matching ignores case through English lowercasing. With the set {"cpu","mem"}, ["CPU"] gives
     * true and ["cpu","disk"] gives false; an empty list gives true because allMatch holds
     * vacuously.
     */
    public boolean isNeedIgnoreRes(List<String> metricGroups) {
        return metricGroups.stream()
            .allMatch(metricGroup -> metricGroupNeedIgnoreRes.contains(metricGroup.toLowerCase(Locale.ENGLISH)));
    }
}
