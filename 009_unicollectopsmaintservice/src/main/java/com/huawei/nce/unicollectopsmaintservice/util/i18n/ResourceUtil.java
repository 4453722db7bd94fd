/*
 * Loads Chinese and English message tables from i18n directories under the APP_ROOT environment
 * path when the class initializes, then looks up messages in the current thread's locale or the
 * OSS default locale. loadProps resets both shared Properties objects and fills them through
 * loadResources, which resolves directories with getFile. getMessage reloads the tables if either
 * is null and picks one by the exact locale string.
 */
package com.huawei.nce.unicollectopsmaintservice.util.i18n;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 国际化资源工具类
 *
 **/
public final class ResourceUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ResourceUtil.class);
    /**
     * Per-thread locale that, when set, takes priority over defaultLocale in getRequestLocale.
     */
    private static final ThreadLocal<Locale> LOCALE_FROM_REQUEST = new ThreadLocal<>();

    // 中文
    private static Properties propsZh;

    // 英文
    private static Properties propsEn;

    // 默认

    private static Locale defaultLocale = DefaultEnvUtil.getOssLocale();

    static {
        // Runs once when the class initializes, so both tables exist before getMessage is first
        // called.
        loadProps();
    }

    private ResourceUtil() {

    }

    /**
     * loadProps,加载
     */

    private static synchronized void loadProps() {

        LOGGER.debug("Start loading properties.");
        propsZh = new Properties();
        propsEn = new Properties();
        String appPath = EnvsUtil.getInstance().getEnv("APP_ROOT");
        loadResources(appPath, "/pub/i18n/zh_CN", "zh_CN.properties");
        loadResources(appPath, "/pub/i18n/en_US", "en_US.properties");

    }


    /**
     * 装载国际化资源
     *
     * @param appPath  应用根目录
     * @param filePath 国际化资源目录的相对路径
     * @param fileName 过滤文件名后缀
     */

    private static void loadResources(String appPath, String filePath, String fileName) {

        File dir = getFile(appPath + filePath);

        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        for (File propertiesFile : files) {
            // Every file whose name ends with the suffix is merged into one table, e.g. both
            // a.zh_CN.properties and b.zh_CN.properties. A key present in several files keeps the
            // value from whichever file listFiles returns last.
            if (null != propertiesFile && propertiesFile.getName().endsWith(fileName)) {
                try (InputStream in = FileUtils.openInputStream(propertiesFile);) {
                    // The table is chosen from the suffix argument, not from the actual file's
                    // name.
                    if (StringUtils.contains(fileName, "zh_CN")) {
                        propsZh.load(in);
                    } else {
                        propsEn.load(in);
                    }
                    LOGGER.debug("loading properties  {}  is complete", propertiesFile.getName());
                } catch (IOException e) {
                    // A file that fails to read is skipped, and loading of the remaining files
                    // continues.
                    LOGGER.error("IOException occur when loadResources");
                }
            }
        }
    }

    /**
     * getMessage, 获取
     *
     * @param key String
     * @return String
     */
    public static String getMessage(String key) {
        String value = "";
        if (null == propsZh || null == propsEn) {
            LOGGER.warn("The file is empty. Load again.");
            loadProps();
        }
        // Only the exact strings "zh_CN" and "en_US" match. A locale such as "zh" or "fr_FR"
        // leaves the "" result, and a key missing from the chosen table yields null.
        if ("zh_CN".equals(getRequestLocale().toString())) {
            value = propsZh.getProperty(key);
        }
        if ("en_US".equals(getRequestLocale().toString())) {
            value = propsEn.getProperty(key);
        }

        return value;
    }

    /**
     * getRequestLocale, 获取
     *
     * @return Locale
     */
    public static Locale getRequestLocale() {
        if (LOCALE_FROM_REQUEST.get() != null) {
            return LOCALE_FROM_REQUEST.get();
        } else {
            return defaultLocale;
        }
    }

    /**
     * getFile, 获取
     *
     * @param path String
     * @return File
     */
    public static File getFile(String path) {
        // Both null and "" are rejected here.
        if (StringUtils.isEmpty(path)) {
            throw new IllegalArgumentException("path can not be empty");
        } else {
            // NFKC folds compatibility characters, for example fullwidth letters, into their plain
            // forms before the path is built.
            String normalizedPath = Normalizer.normalize(path, Normalizer.Form.NFKC);
            return FileUtils.getFile(normalizedPath);
        }
    }
}
