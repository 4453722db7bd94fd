package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp;

/**
 * Data of all collected information
 *
 */
public class HFCPDbCollectInfo {
    /**
     * Type of information
     */
    private String infoType;

    /**
     * Collection result
     */
    private String result;

    /**
     * Folder Storing Collected Data
     */
    private String tempDir;

    /**
     * Exception information
     */
    private String errorInfo;

    /**
     * get type of info
     *
     * @return string
     */
    public String getInfoType() {
        // Plain holder of collection results. Every field starts as null until it is set, and none
        // of the setters check their input.
        return infoType;
    }

    /**
     * get resault
     *
     * @return string
     */
    public String getResult() {
        return result;
    }

    /**
     * get file temp dir
     *
     * @return string
     */
    public String getTempDir() {
        return tempDir;
    }

    /**
     * get error info
     *
     * @return string
     */
    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * set info type
     *
     * @param infoType info type
     */
    public void setInfoType(String infoType) {
        // Stored as given; null or empty values are not rejected here.
        this.infoType = infoType;
    }

    /**
     * set resault
     *
     * @param result resault
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * set file temp dir
     *
     * @param tempDir temp dir
     */
    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    /**
     * set error info
     *
     * @param errorInfo error info
     */
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
