package com.huawei.nce.uniconnectorhwtransservice.collector.util;

import com.huawei.baize.base.io.FileListUtils;
import com.huawei.nce.collector.common.hfs.BucketWriter;
import com.huawei.nce.collector.common.hfs.UniCollectHFSUtil;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;

/**
 * 文件工具类
 */
public final class FileUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(FileUtil.class);

    private FileUtil() {
        // private constructor
    }

    /**
     * 获取所有的文件
     *
     * @param dir 目录
     * @return List<File>
     */
    public static List<File> getAllFiles(String dir) {
        // 文件列表
        List<File> allFileList = new ArrayList<>();

        // 递归获取文件列表
        List<Path> allPaths;
        try {
            // A directory that cannot be listed gives an empty list, the same as an empty
            // directory.
            allPaths = FileListUtils.listFilesRecursive(Paths.get(dir));
        } catch (IOException e) {
            LOGGER.error("failed to list files", e);
            return allFileList;
        }
        if (CollectionUtils.isNotEmpty(allPaths)) {
            for (Path filePath : allPaths) {
                allFileList.add(filePath.toFile());
            }
        }
        return allFileList;
    }

    /**
     * 上传文件到hfs并删除本地文件，返回hfs中的相对路径
     * @param fileName 文件路径
     * @param neUuid ID
     * @return 保存文件名
     */
    public static String getHfsSavePath(String fileName, String neUuid) {
        File file = new File(fileName);
        BucketWriter hfsWriter = null;
        // An empty path is returned to callers if the upload fails.
        String hfsPath = null;
        boolean uploaded = false;
        try {
            // 上传到hfs中
            hfsPath = UniCollectHFSUtil.getHftpOrHfcpUploadPath(neUuid, file.getName());
            hfsWriter = new BucketWriter(hfsPath);
            hfsWriter.write(FileUtils.readFileToByteArray(file));
            uploaded = true;
        } catch (IOException e) {
            LOGGER.error("syn file to hfs server error", e);
            // When the upload fails an empty path is returned and the local file is kept.
            return "";
        } finally {
            // The local file is deleted only after a successful upload.
            try {
                if (uploaded && file.exists()) {
                    Files.delete(file.toPath());
                }
            } catch (IOException e) {
                LOGGER.error("delete hfcp file {} error", file.getName(), e);
            }
            closeWriter(hfsWriter);
        }
        return hfsPath;
    }

    private static void closeWriter(BucketWriter hfsWriter) {
        if (hfsWriter != null) {
            try {
                hfsWriter.close();
            } catch (IOException e) {
                LOGGER.error("Close HFS BucketWriter failed.", e);
            }
        }
    }

    /**
     * 计算文件大小
     *
     * @param file 文件
     * @return 文件大小
     */
    public static long getFileSize(File file) {
        try {
            return com.huawei.baize.base.io.FileUtils.calcFileSize(file.toPath());
        } catch (IOException e) {
            // An unreadable file reports size 0, the same as an empty file.
            return 0L;
        }
    }

    /**
     * 删除文件(含文件夹及其子文件夹)
     *
     * @param file 文件
     */
    public static void deleteFiles(File file) {
        try {
            // Deletion failures are only logged, so the file may remain afterwards.
            com.huawei.baize.base.io.FileUtils.deleteRecursive(file.toPath());
        } catch (IOException e) {
            LOGGER.warn("delete file {} failed", file.getName());
        }
    }

    /**
     * 保存结果到hfs并返回保存路径
     * @param neUuid 网元ID
     * @param protocol 协议
     * @param strResult 字符结果
     * @return String 路径
     * @throws IOException 写入hfs失败
     */
    public static String saveResult2Hfs(String neUuid, EnumProtocol protocol, String strResult)
        throws IOException {
        String path = UniCollectHFSUtil.getCliHfsUploadPath(neUuid, protocol);
        BucketWriter hfsWriter = null;
        try {
            hfsWriter = new BucketWriter(path);
            hfsWriter.write(strResult.getBytes(StandardCharsets.UTF_8));
        } finally {
            closeWriter(hfsWriter);
        }
        return path;
    }
}
