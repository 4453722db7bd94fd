/*
 * File helpers that mostly delegate to shared FileUtil and PathUtil utilities, plus a scheme for
 * properties files that declare their own charset. getPropertiesAndEncoding first calls
 * getFileCharsetName, which reads only the file's first line and looks for a "#encoding=<name>"
 * marker. It then loads the properties with that charset through getInformationFile. On a null
 * path or an I/O failure, these read paths return a default charset or an empty Properties instead
 * of throwing.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.common;

import com.huawei.baize.resource.properties.PropertiesUtils;
import com.huawei.nce.collector.common.util.FileUtil;
import com.huawei.nce.collector.common.util.PathUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

/**
 * 文件操作工具类
 *
 */
@SuppressWarnings({
        "checkstyle:HideUtilityClassConstructor", "checkstyle:RedundantModifier"
})
public final class FileOperation {
    private FileOperation() {
    }

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(FileOperation.class);

    /**
     * 编码标记行的标记
     */
    public static final String ENCODING_FLAG = "#encoding=";

    /**
     * encoding的正则表达式
     */
    public static final String ENCODING_PATTERN = ENCODING_FLAG + "(\\S*)[ \t]*";

    /**
     * 根据路径获取文件对象
     *
     * @param foderPath 文件或文件夹路径
     * @return 文件
     */
    public static File newFile(String foderPath) {
        return FileUtil.newFile(foderPath);
    }

    /**
     * 创建文件或文件夹，可以覆盖
     *
     * @param filePath 文件路径
     * @param isClear 是否覆盖
     * @return 创建是否成功
     */
    public static boolean newFile(String filePath, boolean isClear) {
        return FileUtil.newFile(filePath, isClear);
    }

    /**
     * 根据特殊的文件首行获取文件字符集
     *
     * @param fileName 文件名
     * @param defaultCharset 默认字符集
     * @return 字符集
     */
    public static String getFileCharsetName(String fileName, String defaultCharset) {
        // A null name skips file access and returns the default.
        if (fileName == null) {
            return defaultCharset;
        }
        final File file = FileUtils.getFile(pathStringNormalize(fileName));
        Path path = file.toPath();
        // The first line is read as ISO-8859-1, so the marker line must be
        // plain ASCII to be recognised.
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.ISO_8859_1)) {
            try (LineIterator it = new LineIterator(reader)) {
                String encoding = null;
                // An empty file leaves encoding null, which returns the default below.
                if (it.hasNext()) {
                    encoding = StringUtil.stringNormalize(it.next());
                }
                // 关闭输入流
                closeStream(it);
                // Both streams are closed as soon as the first line is read, before the pattern
                // work; the try-with-resources closes them again on exit.
                closeStream(reader);
                if (encoding == null) {
                    return defaultCharset;
                }
                final Pattern pattern = Pattern.compile(ENCODING_PATTERN);
                final Matcher matcher = pattern.matcher(encoding);
                // find matches anywhere in the line, so the group is the run of non-space
                // characters after the marker: "#encoding=GBK" yields GBK, which is returned only
                // if this JVM supports that charset, and otherwise the default is returned.
                if (matcher.find()) {
                    encoding = matcher.group(1);
                    if (Charset.isSupported(encoding)) {
                        return encoding;
                    }
                    return defaultCharset;
                }
                return defaultCharset;
            }
        } catch (FileNotFoundException e) {
            // Either I/O failure, such as a missing file, is only logged and ends in the default
            // charset returned at the end.
            LOGGER.error("Failed to get file charset name");
        } catch (IOException e) {
            LOGGER.error("FileOperation.getFileCharsetName");
        }
        return defaultCharset;
    }

    /**
     * 以UTF-8读取指定路径的properties文件
     *
     * @param path 文件路径
     * @return 指定类型的properties
     */
    public static Properties getInformationFile(final String path) {
        Properties property = new Properties();
        if (path == null) {
            return property;
        }
        final File file = newFile(path);
        // The existence check uses the raw path and the load below uses the normalised one; a
        // missing file gives an empty Properties.
        if (!file.exists()) {
            return property;
        }
        // Files read this way are always decoded as UTF-8, with no marker lookup.
        return getInformationFile(pathStringNormalize(path), FileCharsetDetector.DEFAULT_CODING);
    }

    /**
     * getInformationFile
     *
     * @param path 文件路径
     * @param charsetName 字符集
     * @return properties 属性
     */
    public static Properties getInformationFile(final String path, String charsetName) {
        Properties property = new Properties();
        if (null == path) {
            return property;
        }
        try {
            // charsetName must name a supported charset, because Charset.forName throws an
            // unchecked exception that this catch does not take; an IOException leaves the empty
            // Properties made above.
            property = PropertiesUtils.load(Paths.get(path), Charset.forName(charsetName));
        } catch (final IOException e) {
            LOGGER.error("getInformationFile() IOException");
        }
        return property;
    }

    /**
     * 获取某个路径下的properties文件，并获取匹配的字符集的properties文件.
     *
     * @param path 文件路径
     * @return properties 属性
     */
    public static Properties getPropertiesAndEncoding(String path) {
        // The platform charset from FileCharsetDetector is the fallback when the file has no
        // usable marker.
        return getPropertiesAndEncoding(pathStringNormalize(path), FileCharsetDetector.LOCAL_CHARSET);
    }

    /**
     * 获取某个路径下的properties文件，并获取匹配的字符集的properties文件.
     *
     * @param originPath 地址
     * @param defaultCharset 默认字符集
     * @return properties 属性
     */
    public static Properties getPropertiesAndEncoding(String originPath, String defaultCharset) {
        // The same path is read twice: once for the marker line and once for the properties
        // themselves.
        final String charsetName = getFileCharsetName(originPath, defaultCharset);
        return getInformationFile(originPath, charsetName);
    }

    /**
     * 通用的关流方法
     *
     * @param stream Closeable接口
     */
    public static void closeStream(Closeable stream) {
        FileUtil.closeStream(stream);
    }

    /**
     * pathStringNormalize
     *
     * @param path 路径
     * @return 路径字符串
     */
    public static String pathStringNormalize(String path) {
        return PathUtil.pathStringNormalize(path);
    }

    /**
     * getUserDir
     *
     * @return USER_DIR
     */
    public static String getUserDir() {
        final File defaultFolder = newFile("");
        String result = "";
        // If getCanonicalPath fails with IOException, result keeps its initial value and that is
        // returned.
        try {
            result = defaultFolder.getCanonicalPath();
        } catch (IOException e) {
            LOGGER.error("getUserDir() IOException");
        }
        return result;
    }

    /**
     * 替换路径分隔符
     *
     * @param path 路径
     * @return 路径分隔符
     */
    public static String fileSeparatorReplace(String path) {
        // Both kinds of slash become the platform separator, so "a\b/c" gives "a/b/c" on Linux;
        // path must be non-null.
        return path.replace("\\", File.separator).replace("/", File.separator);
    }
}
