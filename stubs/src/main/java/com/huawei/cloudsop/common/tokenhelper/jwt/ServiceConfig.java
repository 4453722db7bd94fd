/*
 * Stand-in for the maker's token helper: names the service and kind of token to get.
 */
package com.huawei.cloudsop.common.tokenhelper.jwt;

public class ServiceConfig {
    private String service;

    private String type;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
