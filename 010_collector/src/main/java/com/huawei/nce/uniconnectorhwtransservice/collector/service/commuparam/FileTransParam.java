package com.huawei.nce.uniconnectorhwtransservice.collector.service.commuparam;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 该类用于封装 ftp/sftp 参数
 *
 */
public class FileTransParam {
    private final String ftpUserName;

    /**
     * 敏感字段转为 char[] 存储
     */
    private final char[] ftpPsKey;

    /**
     * ftp 服务器的 ip(支持多个)
     */
    private final List<String> ftpServerIp;
    private final int ftpServerPort;
    private final String ftpHome;

    /**
     * 初始化入参
     *
     * @param ftpUserName ftp 服务器用户名
     * @param ftpPsKey ftp 服务器密码
     * @param ftpServerIp ftp 服务器ip(多个)
     * @param ftpServerPort ftp 服务器端口
     * @param ftpHome ftp 服务器工作路径
     */
    public FileTransParam(String ftpUserName, char[] ftpPsKey, List<String> ftpServerIp, int ftpServerPort,
        String ftpHome) {
        this.ftpUserName = ftpUserName;
        // The caller's array is copied and then overwritten with '0', so it is useless to the
        // caller after construction and must not be reused. A null array throws here.
        this.ftpPsKey = ftpPsKey.clone();

        // 清除原始数组的内存
        Arrays.fill(ftpPsKey, '0');

        // The IP list is stored and returned as given, not copied, so outside changes to it show
        // through.
        this.ftpServerIp = ftpServerIp;
        this.ftpServerPort = ftpServerPort;
        this.ftpHome = ftpHome;
    }

    public char[] getFtpPsKey() {
        // Each call returns a fresh copy, which the caller should wipe after use. An empty key
        // gives a new empty array.
        return ArrayUtils.isEmpty(this.ftpPsKey)
            ? new char[0]
            : this.ftpPsKey.clone();
    }

    /**
     * 提供给业务执行清除内存
     */
    public void erasurePwd() {
        // After this, getFtpPsKey returns zeros of the same length, not an empty array.
        Arrays.fill(this.ftpPsKey, '0');
    }

    public String getFtpUserName() {
        return this.ftpUserName;
    }

    public List<String> getFtpServerIp() {
        return this.ftpServerIp;
    }

    public int getFtpServerPort() {
        return this.ftpServerPort;
    }

    public String getFtpHome() {
        return ftpHome;
    }
}
