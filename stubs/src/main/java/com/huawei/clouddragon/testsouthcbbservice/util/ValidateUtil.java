/*
 * Stand-in for the maker's validation helper: checks of file paths (no "..", only plain path
 * characters; a file must exist) and of port numbers.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import java.io.File;
import java.util.regex.Pattern;

public final class ValidateUtil {
    private static final Pattern PATH = Pattern.compile("[\\w./:\\\\-]+");

    private static final int MAX_PORT = 65535;

    private ValidateUtil() {
    }

    public static boolean checkFilePath(String path) {
        return path != null && !path.contains("..") && PATH.matcher(path).matches();
    }

    public static boolean checkFilePathName(String pathName) {
        return checkFilePath(pathName) && new File(pathName).isFile();
    }

    public static boolean checkPort(String port) {
        try {
            int value = Integer.parseInt(port);
            return value > 0 && value <= MAX_PORT;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
