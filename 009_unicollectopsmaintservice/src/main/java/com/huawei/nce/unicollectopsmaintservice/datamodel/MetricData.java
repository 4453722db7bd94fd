/*
 * Plain mutable holder pairing a JSON payload with an xPath, a device IP and a number; the xPath
 * accessors keep the lowercase x in their names.
 */
package com.huawei.nce.unicollectopsmaintservice.datamodel;

public class MetricData {

    private String dataJson;

    private String xPath;

    private String deviceIP;

    /**
     * Primitive, so it reads as zero rather than null when never set.
     */
    private int num;

    public String getxPath() {
        return xPath;
    }

    public void setxPath(String xPath) {
        this.xPath = xPath;
    }

    public String getDataJson() {
        return dataJson;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public int getNum() {
        return num;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
