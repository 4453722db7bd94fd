package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.common;

/**
 * Limits and waits of the telnet and HFCP protocols (times in milliseconds, sizes in bytes).
 */
public final class ProtocolProperties {
    private static final ProtocolProperties INSTANCE = new ProtocolProperties();

    private ProtocolProperties() {
    }

    public static ProtocolProperties getInstance() {
        return INSTANCE;
    }

    /**
     * All values here are fixed constants, with no configuration lookup.
     */
    public int getHfcpTransFileBatchSize() {
        return 10;
    }

    /**
     * Terminal control sequences removed from telnet output.
     *
     * @return literal strings
     */
    public String[] getMsgFileterList() {
        // Literal strings, not patterns. A new array is returned on each call, so callers may
        // change it.
        return new String[] {"\u001b[1D", "\u001b[42D", "  ---- More ----", "\u001b[16D"};
    }

    public int getTelnetConnectTimeout() {
        return 10000;
    }

    public int getDefaultMatchTime() {
        return 1;
    }

    public long getCliTimeoutSleeptime() {
        return 100L;
    }

    public long getCliReceiveSleeptime() {
        return 50L;
    }

    public long getCliLoginSleeptime() {
        return 500L;
    }

    public int getCliLoginReceiveTimes() {
        return 10;
    }

    public long getMaxMsgSize() {
        // 512 MB.
        return 512L * 1024 * 1024;
    }

    public long getDefaultSaveFileSize() {
        // 1 MB.
        return 1024L * 1024;
    }

    public int getDefaultReceiveTimeout() {
        return 3000;
    }

    public int getDefaultContinueTimeout() {
        return 60000;
    }

    /**
     * Commands whose answer names the character set of the device; none is configured, so GBK is used.
     *
     * @return commands
     */
    public String[] getCmdCharsetList() {
        // Empty array, never null.
        return new String[0];
    }
}
