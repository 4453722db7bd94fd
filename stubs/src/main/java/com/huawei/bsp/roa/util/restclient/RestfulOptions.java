/*
 * Stand-in for the maker's REST client: where and how long a request goes. A host or port left unset
 * comes from the target service's base URL (see RestfulFactory).
 */
package com.huawei.bsp.roa.util.restclient;

public class RestfulOptions {
    private String host;

    private int port;

    private int restTimeout;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Milliseconds; 0 means no limit.
     */
    public int getRestTimeout() {
        return restTimeout;
    }

    public void setRestTimeout(int restTimeout) {
        this.restTimeout = restTimeout;
    }
}
