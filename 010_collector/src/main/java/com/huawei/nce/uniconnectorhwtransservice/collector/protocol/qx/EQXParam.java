/*
 * Carries the login and connection settings for this protocol; init fills them from an
 * IConnectProperties, and getters read them back. init copies the username, password characters,
 * force-login flag, gateway IP, host list, baud rate as text and callback. The host list is stored
 * as given, and getHosts filters it on every read.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.qx;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.ICallback;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IConnectProperties;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.OptixSBSParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述：qx协议支持的参数
 */
public class EQXParam extends OptixSBSParam {
    private String username;
    private boolean isForceLogin;
    private char[] psKey;
    private String host = "";
    private List<String> hosts = new ArrayList<String>(10);
    private String baudrate;
    private ICallback callback;

    @Override
    public void init(IConnectProperties connectProperties) {
        username = connectProperties.getUsername();
        psKey = connectProperties.getPwd();
        isForceLogin = connectProperties.isForceLogin();
        host = connectProperties.getGatewayIp();
        hosts = connectProperties.getHosts();
        baudrate = String.valueOf(connectProperties.getBaudRate());
        this.setCallback(connectProperties.getCallback());
    }

    /**
     * Sets ssl enable.
     *
     * @param isUseSSL the is use ssl
     */
    public void setSslEnable(boolean isUseSSL) {
        // Passes 32 to the parent's setMode when SSL is requested and 31 otherwise.
        super.setMode(isUseSSL ? 32 : 31);
    }

    public boolean isForceLogin() {
        return isForceLogin;
    }

    public void setForceLogin(boolean forceLogin) {
        isForceLogin = forceLogin;
    }

    /**
     * The getter and the setter both clone the array, so arrays passed through them are not shared
     * with this object.
     */
    public char[] getPsKey() {
        return psKey.clone();
    }

    public void setPsKey(char[] psKey) {
        this.psKey = psKey.clone();
    }

    /**
     * 格式化采集用IP
     *
     * @return IP
     */
    @Override
    public List<String> getHosts() {
        // Returns a new list holding only the non-blank entries in their original order: ["a", "
        // ", null] gives ["a"], and a null list gives an empty one.
        List<String> backupGateWay = new ArrayList<String>(10);
        if (null != hosts) {
            for (String backhost : hosts) {
                if (StringUtils.isNotBlank(backhost)) {
                    backupGateWay.add(backhost);
                }
            }
        }
        return backupGateWay;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public ICallback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(String baudrate) {
        this.baudrate = baudrate;
    }
}
