/*
 * Maps an HFTP file path attribute to a numeric server type by its prefix, and strips the first
 * path segment to give a local file name for the HFTP client. Both methods are static and keep no
 * state, and the class cannot be instantiated.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.utils;

/**
 * HFTP Utils
 */
public final class HFTPUtils {

    /**
     * 12
     */
    private static final int HFTP_CFCARD2 = 12;

    /**
     * 9
     */
    private static final int HFTP_SRVTYPE_DEVM = 9;

    /**
     *  13
     */
    private static final int HFTP_SLAVE_CFCARD = 13;

    /**
     *  14
     */
    private static final int HFTP_SLAVE_CFCARD2 = 14;

    /**
     * 0
     */
    private static final int HFTP_SRVTYPE_NONE = 0;

    /**
     * HFTP Utils
     */
    private HFTPUtils() {
    }

    /**
     * 获取HFTP server type.
     * @param filePathAttr hftp file path attr.
     * @return HFTP server type
     * 9为cfcard，12为cfcard2，13为slave 的cfcard，14为slave 的cfcard2
     */
    public static int getHFTPServiceType(String filePathAttr) {
        // Every prefix ends in a colon, so "cfcard2:..." never matches "cfcard:" and the test
        // order does not matter. Unmatched paths give 0, and a null argument throws
        // NullPointerException.
        if (filePathAttr.startsWith("cfcard:")) {
            return HFTP_SRVTYPE_DEVM;
        } else if (filePathAttr.startsWith("cfcard2:")) {
            return HFTP_CFCARD2;
        } else if (filePathAttr.startsWith("slave#cfcard:")) {
            return HFTP_SLAVE_CFCARD;
        } else if (filePathAttr.startsWith("slave#cfcard2:")) {
            return HFTP_SLAVE_CFCARD2;
        } else {
            return HFTP_SRVTYPE_NONE;
        }
    }

    /**
     * 从path中截取文件名
     *
     * @param path
     *            并转换
     * @return 用于HFTP客户端做本地文件名参数
     */
    public static String getHFTPFileName(String path) {
        int index = 0;

        /**
         * Unix 系统分隔符为 / Window 系统为 \ 对于采集文件时相对路径如果用\则会出现第一文件名称包含路径
         */
        int i_Path1 = path.indexOf('\\');
        int i_Path2 = path.indexOf('/');

        if (i_Path1 == -1) {
            index = i_Path2;
        } else {
            if (i_Path2 == -1) {
                index = i_Path1;
            } else {
                // The earlier of the two separators wins, so only the first segment is removed:
                // a\b/c.txt gives index 1 and returns b/c.txt.
                index = (i_Path1 < i_Path2) ? i_Path1 : i_Path2;
            }
        }
        // With no separator the index stays -1 and substring(0) returns the whole path, so "c.txt"
        // gives "c.txt".
        String filename = path.substring(index + 1, path.length());
        return filename;

    }
}
