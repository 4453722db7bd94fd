/*
 * Installs collector plugins under the extendedlib directory of the service app root. storePlugin
 * writes given bytes to extendedlib/<name>/<name><suffix>, where getSuffix turns an SDK type into
 * the file extension. Before writing, it confirms that the canonical path stays inside
 * extendedlib. storeOcdPlugin has MDTOcdZipHelper sync and unzip a package. It then copies the
 * package's plugins entry into extendedlib: each file goes into its own subdirectory, and each
 * subdirectory is copied whole. The synced and unzipped files are removed in a finally block even
 * when copying throws.
 */
package com.huawei.nce.collector.agent.task.pipeline;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.collector.agent.services.model.PluginEntity.SdkTypeEnum;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * 插件文件操作辅助类
 */
public final class PluginFileUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PluginFileUtil.class);

    // 插件存放根目录
    private static final String PLUGIN_PATH =
            EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "extendedlib";

    /**
     * SDK types whose plugins are stored with the .properties extension.
     */
    private static final Set<SdkTypeEnum> PROPERTIES_PLUGIN = new HashSet<>();

    static {
        PROPERTIES_PLUGIN.add(SdkTypeEnum.UDP_CONFIGURABLE_SDK);
        PROPERTIES_PLUGIN.add(SdkTypeEnum.TCP_CONFIGURABLE_SDK);
        PROPERTIES_PLUGIN.add(SdkTypeEnum.HTTP2_CONFIGURABLE_SDK);
        PROPERTIES_PLUGIN.add(SdkTypeEnum.GRPC_CONFIGURABLE_SDK);
        PROPERTIES_PLUGIN.add(SdkTypeEnum.ODAE_CONFIGURABLE_SDK);
    }

    private PluginFileUtil() {
    }

    /**
     * 保存插件，插件文件写入插件根目录下以插件名命名的子目录中
     *
     * @param pluginName 插件名字
     * @param base64Plugin base64插件内容
     * @param suffix 插件文件后缀，如：jar、json、properties
     * @return 是否保存成功
     */
    public static boolean storePlugin(String pluginName, byte[] base64Plugin, String suffix) {
        boolean result = true;
        // Works on a copy of the caller's array; the bytes are written as given, with no decoding
        // here.
        byte[] fileContext = base64Plugin.clone();
        // NFKC folds compatibility characters into their plain forms before the path check. For
        // example, fullwidth dots or slashes in pluginName become ordinary "." and "/", so the
        // canonical-path test sees the real path.
        String pluginNormalizedName =
                Normalizer.normalize(
                        PLUGIN_PATH
                                + File.separator
                                + pluginName
                                + File.separator
                                + pluginName
                                + suffix,
                        Normalizer.Form.NFKC);
        File pluginFile = FileUtils.getFile(pluginNormalizedName);
        try {
            // A path escaping the plugin root is rejected before anything is written, returning
            // false.
            if (!isInsidePluginPath(pluginFile)) {
                LOGGER.error("plugin file path is out of plugin directory");
                return false;
            }
            // Parent directories are created as needed, and an existing file is overwritten.
            FileUtils.writeByteArrayToFile(pluginFile, fileContext);
        } catch (IOException e) {
            LOGGER.error("write plugin error", e);
            result = false;
        }
        return result;
    }

    private static boolean isInsidePluginPath(File file) throws IOException {
        // The trailing separator keeps a sibling directory from passing the prefix test. For
        // example, with base "/app/extendedlib/", a file in "/app/extendedlib2/" does not match.
        String basePath = new File(PLUGIN_PATH).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * 获取插件文件后缀名
     *
     * @param sdkTypeEnum 插件的sdk类型
     * @return 文件后缀名
     */
    public static String getSuffix(SdkTypeEnum sdkTypeEnum) {
        // 插件种类判断
        String suffix = ".jar";
        // SNMP and telemetry SDKs get .json, the five configurable socket-style SDKs get
        // .properties, and every other value gets .jar. A null value also gets .jar, because
        // HashSet.contains(null) is false here.
        if (sdkTypeEnum == SdkTypeEnum.SNMP_CONFIGURABLE_SDK
                || sdkTypeEnum == SdkTypeEnum.TELEMETRY_CONFIGURABLE_SDK) {
            suffix = ".json";
        } else if (PROPERTIES_PLUGIN.contains(sdkTypeEnum)) {
            suffix = ".properties";
        }
        return suffix;
    }

    /**
     * http2 ocd 安装插件
     *
     * @param ocdFilePath 文件路径
     * @throws IOException IO异常
     * @throws ServiceException 业务异常
     */
    public static void storeOcdPlugin(String ocdFilePath) throws ServiceException, IOException {
        // The helper keeps the paths it synced and unzipped, so the same instance must do the
        // cleanup in the finally block.
        MDTOcdZipHelper zipHelper = new MDTOcdZipHelper();
        try {
            // 同步hofs文件 获取解压后的文件路径
            String unZipDir = zipHelper.synPkgFromHofsServer(ocdFilePath);
            // The installable content is the "plugins" entry at the top of the unzipped package.
            File plugin = new File(unZipDir + File.separator + "plugins");
            File destDir = new File(PLUGIN_PATH);
            // If "plugins" is neither a directory nor a file, nothing is copied and no error is
            // raised.
            if (plugin.isDirectory()) {
                LOGGER.debug("plugin is  dir, filePath: {}", plugin.getCanonicalPath());
                File[] subFiles = plugin.listFiles();
                // A directory that cannot be listed or is empty aborts the install. The finally
                // block still removes the temporary files.
                if (subFiles == null || subFiles.length == 0) {
                    throw new ServiceException("plugin file is empty unZipDir " + unZipDir);
                }
                for (File file : subFiles) {
                    // A failed copy is only logged, and the loop goes on with the remaining
                    // entries.
                    if (!copyPluginFiles(destDir, file)) {
                        LOGGER.error("Copy plugin {} failed.", file.getName());
                    }
                }
            } else if (plugin.isFile()) {
                LOGGER.debug("plugin is file, filePath: {}", plugin.getCanonicalPath());
                // 将plugin文件拷贝至extendedlib目录
                FileUtils.copyFileToDirectory(plugin, destDir);
            }
        } finally {
            // 清理解压后的文件及同步的zip包
            zipHelper.deleteLocalSynPkgAndUnzipFile();
        }
    }

    /**
     * Returns true only when a file was copied and made read-only, or when a directory was copied.
     * Any other outcome returns false.
     */
    private static boolean copyPluginFiles(File destDir, File file) throws IOException {
        if (file.isFile()) {
            // 将plugin目录下的file文件拷贝到extendedlib的子目录
            String fileName = file.getName().substring(0, file.getName().lastIndexOf('.'));
            String pluginDirPath = PLUGIN_PATH + File.separator + fileName;
            File pluginDir = new File(pluginDirPath);
            // An existing directory is replaced. If the delete quietly fails, mkdirs returns false
            // and the copy is skipped.
            if (pluginDir.exists()) {
                FileUtils.deleteQuietly(pluginDir);
            }
            // mkdirs returns false when the directory is still present, which skips the copy.
            if (pluginDir.mkdirs()) {
                FileUtils.copyFileToDirectory(file, pluginDir);
                File targetFile = new File(pluginDirPath + File.separator + file.getName());
                // A copy whose read-only flag cannot be set is reported as a failure.
                if (targetFile.setReadOnly()) {
                    return true;
                }
            }
        } else if (file.isDirectory()) {
            // 将plugin目录下的目录文件拷贝到extendedlib目录下
            FileUtils.copyDirectoryToDirectory(file, destDir);
            return true;
        }
        return false;
    }
}
