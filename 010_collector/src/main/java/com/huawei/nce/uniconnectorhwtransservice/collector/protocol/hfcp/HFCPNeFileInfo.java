package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp;

/**
 * HFCP files store data
 *
 */
public class HFCPNeFileInfo {
    /**
     * NE Identification
     */
    private int neId;

    /**
     * File Transfer Task Name
     */
    private String fileName = "";

    /**
     * Path of the file to be transmitted on the NE
     */
    private String nePath = "";

    /**
     * The address where the file is saved.
     */
    private String hostPath = "";

    /**
     * File size
     */
    private int fileSize;

    /**
     * The Total of Packets after the Files Fragment
     */
    private int packetSum;

    /**
     * get net id
     *
     * @return net id
     */
    public int getNeId() {
        // Text fields start as empty strings rather than null, but the setters accept null.
        // Numeric fields start at zero. The sizes are int, so one file can be at most
        // Integer.MAX_VALUE bytes.
        return neId;
    }


    /**
     * get file name
     *
     * @return file name
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * get ne path
     *
     * @return ne path
     */
    public String getNePath() {
        return nePath;
    }

    /**
     * get host path
     *
     * @return host path
     */
    public String getHostPath() {
        return hostPath;
    }

    /**
     * get file size
     *
     * @return file size
     */
    public int getFileSize() {
        return fileSize;
    }


    /**
     * get pack sum
     *
     * @return pack sum
     */
    public int getPacketSum() {
        return packetSum;
    }


    /**
     * set net id
     *
     * @param neId net id
     */
    public void setNeId(int neId) {
        this.neId = neId;
    }


    /**
     * set file name
     *
     * @param fileName file name
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * set ne path
     *
     * @param nePath ne path
     */
    public void setNePath(String nePath) {
        this.nePath = nePath;
    }

    /**
     * set host path
     *
     * @param hostPath host path
     */
    public void setHostPath(String hostPath) {
        this.hostPath = hostPath;
    }

    /**
     * set file size
     *
     * @param fileSize file size
     */
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }


    /**
     * set pack sum
     *
     * @param packetSum pack sum
     */
    public void setPacketSum(int packetSum) {
        // Stored as given; nothing here checks that it agrees with fileSize.
        this.packetSum = packetSum;
    }
}
