package com.huawei.nce.collector.common.util;

/**
 * Settings of the running service, from system properties or else environment variables: the
 * application root (APP_ROOT, by default the working directory), the shared directory
 * (APP_SHARE_DIR, none by default) and any other named setting.
 */
public final class EnvsUtil {
    private static final EnvsUtil INSTANCE = new EnvsUtil();

    private EnvsUtil() {
    }

    public static EnvsUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A setting: the system property of the name, or else the environment variable.
     *
     * @param key name
     * @return the value, null when neither is set
     */
    public String getEnv(String key) {
        // A system property wins over an environment variable of the same name, even when the
        // property is empty.
        String value = System.getProperty(key);
        return value != null ? value : System.getenv(key);
    }

    public String getAppRoot() {
        String appRoot = getEnv("APP_ROOT");
        // Paths built on this depend on the directory the process was started in.
        return appRoot != null ? appRoot : System.getProperty("user.dir");
    }

    /**
     * Root directory of this service, which is the application root.
     *
     * @return the directory
     */
    public String getServiceAppRoot() {
        return getAppRoot();
    }

    public String getAppShareDir() {
        return getEnv("APP_SHARE_DIR");
    }
}
