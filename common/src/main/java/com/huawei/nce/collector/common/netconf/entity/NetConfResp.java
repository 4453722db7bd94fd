/*
 * Immutable answer: both values are set once by the constructor and only read afterwards, and the
 * remote error message is kept as given, null included.
 */
package com.huawei.nce.collector.common.netconf.entity;

/**
 * 网元对一次NETCONF请求的应答，返回码0为成功
 */
public class NetConfResp {
    private final int returnCode;

    private final String errorMessageRemote;

    public NetConfResp(int returnCode, String errorMessageRemote) {
        this.returnCode = returnCode;
        this.errorMessageRemote = errorMessageRemote;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getErrorMessageRemote() {
        return errorMessageRemote;
    }
}
