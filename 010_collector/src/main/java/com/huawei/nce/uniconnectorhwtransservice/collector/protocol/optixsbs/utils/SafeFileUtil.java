/*
 * Creates a File from a path string after running it through FileOperation.pathStringNormalize, so
 * callers get a File for the normalized path rather than for the raw input.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.utils;

import com.huawei.nce.uniconnectorhwtransservice.collector.common.FileOperation;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * 安全文件操作
 */
public final class SafeFileUtil {
    private SafeFileUtil() {
    }

    /**
     * 按规范化后的路径创建文件对象
     *
     * @param foderPath 文件夹路径
     * @return 相应的文件对象。
     */
    public static File newFile(String foderPath) {
        String filePaht = FileOperation.pathStringNormalize(foderPath);
        return FileUtils.getFile(filePaht);
    }
}
