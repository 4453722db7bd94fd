/*
 * Builds a File from a path string by first passing it through FileOperation.pathStringNormalize
 * and then resolving the result with Commons IO FileUtils.getFile.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util;

import com.huawei.nce.uniconnectorhwtransservice.collector.common.FileOperation;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * 路径工具类，创建文件前先对路径进行规范化处理
 */
public final class SafeFileUtil {
    private SafeFileUtil() {
    }

    public static File newFile(String fodderPath) {
        String path = FileOperation.pathStringNormalize(fodderPath);
        return FileUtils.getFile(path);
    }
}
