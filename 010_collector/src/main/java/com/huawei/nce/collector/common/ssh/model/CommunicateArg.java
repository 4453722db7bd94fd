package com.huawei.nce.collector.common.ssh.model;

/**
 * Where and as whom to log in: address, port, user name, password and timeout in milliseconds.
 */
public class CommunicateArg {
    private final String ip;

    private final Integer port;

    private final String name;

    /**
     * The array is stored and returned as given, not copied, so clearing it clears it for every
     * holder.
     */
    private final char[] value;

    /**
     * Milliseconds.
     */
    private final long timeout;

    public CommunicateArg(String ip, Integer port, String name, char[] value, long timeout) {
        this.ip = ip;
        this.port = port;
        this.name = name;
        this.value = value;
        this.timeout = timeout;
    }

    public String getIp() {
        return ip;
    }

    public Integer getPort() {
        return port;
    }

    public String getName() {
        return name;
    }

    public char[] getValue() {
        return value;
    }

    public long getTimeout() {
        return timeout;
    }
}
