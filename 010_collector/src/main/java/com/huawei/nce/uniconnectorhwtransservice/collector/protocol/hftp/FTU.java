/*
 * Describes one file transfer: source path, target path, service type, a short file index and a
 * file size. All are plain mutable fields with getters and setters and no validation.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp;

/**
 * 文件传输单元
 *
 */
public class FTU {
    /**
     * 源文件路径名
     */
    private String sourceFile;

    /**
     * 要放置的文件路径名
     */
    private String sinkFile;

    /**
     * 服务类型
     */
    private int serviceType;
    /**
     * 文件索引
     */
    private short fileindex;

    /**
     * 文件长度
     */
    private int fileSize;

    /**
     * 获取文件索引
     */
    public short getFileIndex() {
        // Stays 0 until setFileIndex is called, since neither constructor sets it; as a short it
        // ranges from -32768 to 32767.
        return fileindex;
    }

    /**
     * 定义文件索引
     *
     * @param fileindex 索引值.
     */
    public void setFileIndex(short fileindex) {
        this.fileindex = fileindex;
    }

    /**
     * 先缺省定义为0
     */
    public FTU() {
    }

    /**
     * Leaves fileindex and fileSize at their default 0, so callers must set them separately if
     * needed.
     */
    public FTU(String sourceFile, String sinkFile, int serviceType) {
        this.sourceFile = sourceFile;
        this.sinkFile = sinkFile;
        this.serviceType = serviceType;
    }

    /**
     * Get 源文件路径名
     */
    public String getSourceFile() {
        return sourceFile;
    }

    /**
     * Set 源文件路径名
     */
    public void setSourceFile(String sourceFile) {
        this.sourceFile = sourceFile;
    }

    /**
     * Get 要放置的文件路径名
     */
    public String getSinkFile() {
        return sinkFile;
    }

    /**
     * Set 要放置的文件路径名
     */
    public void setSinkFile(String sinkFile) {
        this.sinkFile = sinkFile;
    }

    /**
     * Get 服务类型
     */
    public int getServiceType() {
        return serviceType;
    }

    /**
     * Set 服务类型
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * 获取文件长度
     */
    public int getFileSize() {
        // Stays 0 until set; as an int it holds at most 2147483647.
        return fileSize;
    }

    /**
     * 定义文件长度
     */
    public void setFileSize(int fileSize) {
        // Accepts any int, including negative values.
        this.fileSize = fileSize;
    }
}
