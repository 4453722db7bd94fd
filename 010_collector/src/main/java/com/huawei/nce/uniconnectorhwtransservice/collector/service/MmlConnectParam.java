/*
 * Holds the connection settings for an MML session, filled in through setters and read through the
 * AbstractConnectProperties getters.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.ICallback;

import java.util.ArrayList;
import java.util.List;

/**
 * mml connect param.
 *
 */
public class MmlConnectParam extends AbstractConnectProperties {
    /**
     * Mode values for setMode; mode defaults to CONNECT_MODE_NORMAL, and setMode accepts any int
     * without checking it against these.
     */
    public static final int CONNECT_MODE_NORMAL = 31;

    public static final int CONNECT_MODE_SSL = 32;

    private String host;

    /**
     * setHosts stores the caller's list itself and getHosts returns that same list, so changes on
     * either side are shared; setHosts can also make it null.
     */
    private List<String> hosts = new ArrayList<>();

    private int mode = CONNECT_MODE_NORMAL;

    private EnumCommuParamScene scene;

    private int ne;

    private String port;

    private String username;

    private boolean forceLogin = true;

    private char[] pskey;

    private ICallback callback;

    /**
     * The gateway IP is the value set by setHost.
     */
    @Override
    public String getGatewayIp() {
        return host;
    }

    @Override
    public List<String> getHosts() {
        return hosts;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public EnumCommuParamScene getScene() {
        return scene;
    }

    @Override
    public int getNEID() {
        return ne;
    }

    @Override
    public String getPort() {
        return port;
    }

    @Override
    public String getUsername() {
        return username;
    }

    /**
     * Returns a copy so callers cannot change the stored key, and an empty array instead of null
     * when no key is set.
     */
    @Override
    public char[] getPwd() {
        return pskey == null ? new char[0] : pskey.clone();
    }

    @Override
    public boolean isForceLogin() {
        return forceLogin;
    }

    @Override
    public ICallback getCallback() {
        return callback;
    }

    /**
     * Setter
     **/
    public void setPskey(char[] pskey) {
        // Stores a copy, so later changes to the caller's array do not reach this object; passing
        // null clears the key.
        this.pskey = pskey == null ? null : pskey.clone();
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setScene(EnumCommuParamScene scene) {
        this.scene = scene;
    }

    public void setNe(int ne) {
        this.ne = ne;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    @Override
    public void setCallback(ICallback callback) {
        this.callback = callback;
    }
}
