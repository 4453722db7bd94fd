/*
 * Holds the login details for one MML connection. init copies the user name, password, force-login
 * flag, gateway address, host list and callback from an IConnectProperties, and the getters then
 * serve them to the protocol code.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.ICallback;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IConnectProperties;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * MML protocol parameters.
 *
 */
public class MMLParam implements IProtocolParam {
    private String username;
    private boolean isForceLoginFlag;
    private char[] psKey;
    private String host = "";
    private List<String> hosts = new ArrayList<String>(10);
    private ICallback callback;

    /**
     * init from connectProperties
     *
     */
    @Override
    public void init(IConnectProperties connectProperties) {
        username = connectProperties.getUsername();
        psKey = connectProperties.getPwd();
        isForceLoginFlag = connectProperties.isForceLogin();
        // The gateway IP is stored as host. The hosts list is stored as given, and blank entries
        // are filtered out only when it is read through getHosts.
        host = connectProperties.getGatewayIp();

        hosts = connectProperties.getHosts();
        setCallback(connectProperties.getCallback());
    }

    public boolean isForceLogin() {
        return isForceLoginFlag;
    }

    /**
     * set force login
     *
     */
    public void setForceLogin(boolean aisForceLogin) {
        isForceLoginFlag = aisForceLogin;
    }

    public char[] getPsKey() {
        // Returns a copy, so a caller can wipe its array without touching the stored one. This
        // throws NullPointerException if psKey is still null.
        return psKey.clone();
    }

    public void setPsKey(char[] psKey) {
        // Stores a copy, so later changes to the caller's array do not reach this object.
        this.psKey = psKey.clone();
    }

    /**
     * get non-blank hosts
     *
     */
    public List<String> getHosts() {
        // Builds a new list on each call. A null hosts list gives an empty list, and null, empty
        // or whitespace-only entries are skipped.
        List<String> backupGateWay = new ArrayList<String>(10);
        if (null != hosts) {
            for (String backhost : hosts) {
                if (StringUtils.isNoneBlank(backhost)) {
                    backupGateWay.add(backhost);
                }
            }
        }
        return backupGateWay;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public ICallback getCallback() {
        return callback;
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }
}
