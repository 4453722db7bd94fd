/*
 * Stand-in for the maker's deployment library: the folders and locale of this application, from the
 * settings APP_ROOT (default: the working directory), APP_SHARE_DIR (default: APP_ROOT/share) and
 * OSS_LOCALE (default en_US), each a system property or environment variable.
 */
package com.huawei.bsp.deploy.util;

import java.io.File;
import java.util.Locale;

public final class DefaultEnvUtil {
    private DefaultEnvUtil() {
    }

    public static String getAppRoot() {
        return SystemUtil.getenv("APP_ROOT", System.getProperty("user.dir"));
    }

    public static String getAppShareDir() {
        return SystemUtil.getenv("APP_SHARE_DIR", getAppRoot() + File.separator + "share");
    }

    public static Locale getOssLocale() {
        return Locale.forLanguageTag(SystemUtil.getenv("OSS_LOCALE", "en_US").replace('_', '-'));
    }
}
