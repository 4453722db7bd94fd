/*
 * Stand-in for the maker's REST client: the headers, query parameters and body of a request.
 */
package com.huawei.bsp.roa.util.restclient;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RestfulParametes {
    private Map<String, String> paramMap = new LinkedHashMap<>();

    private Map<String, String> headerMap = new HashMap<>();

    private String rawData;

    /**
     * Adds a query parameter.
     */
    public void put(String name, String value) {
        paramMap.put(name, value);
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public void putHttpContextHeader(String name, String value) {
        headerMap.put(name, value);
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
