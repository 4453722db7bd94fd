/*
 * Holds two charset names: the JVM's platform charset for file names, read once at class load, and
 * UTF-8 as the default.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.common;

/**
 * FileCharsetDetector
 *
 */
@SuppressWarnings({
        "checkstyle:RedundantModifier", "checkstyle:HideUtilityClassConstructor"
})
public final class FileCharsetDetector {
    private FileCharsetDetector() {}

    /**
     * LOCAL_CHARSET
     */
    public static final String LOCAL_CHARSET = System.getProperty("sun.jnu.encoding");

    /**
     * UTF-8
     */
    public static final String DEFAULT_CODING = "UTF-8";
}
