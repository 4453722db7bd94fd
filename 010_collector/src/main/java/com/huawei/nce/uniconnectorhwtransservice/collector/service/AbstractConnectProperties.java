/*
 * Default IConnectProperties in which the getters return null, 0, false, an empty list or an empty
 * char array, getScene alone returning MANAGER, and both setters store nothing. Subclasses
 * override only the properties a given connection needs and inherit neutral values for the rest,
 * so callers must handle null strings, a null protocol and null device types.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service;

import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.DeviceTypes;
import com.huawei.nce.uniconnectorhwtransservice.collector.constants.ProtocolType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.ICallback;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IConnectProperties;

import java.util.Collections;
import java.util.List;

/**
 * The class is not abstract, so it can also be instantiated as is.
 */
public class AbstractConnectProperties implements IConnectProperties {

    @Override
    public String getHostname() {
        return null;
    }

    @Override
    public List<String> getHosts() {
        // Hosts default to an empty list rather than null, unlike the single hostname.
        return Collections.emptyList();
    }

    @Override
    public String getPort() {
        return null;
    }

    /**
     * Numeric properties such as NE id, reconnect counts and serial-line settings all default to
     * 0.
     */
    @Override
    public int getNEID() {
        return 0;
    }

    @Override
    public String getUsername() {
        return null;
    }

    @Override
    public char[] getPwd() {
        // Each call returns a new zero-length array, so the password getters never return null.
        return new char[0];
    }

    @Override
    public String getMultihopPathName() {
        return null;
    }

    @Override
    public int getRptConnTimes() {
        return 0;
    }

    @Override
    public int getRptConnIntervalTime() {
        return 0;
    }

    @Override
    public boolean isForceLogin() {
        return false;
    }

    @Override
    public ProtocolType getProtocol() {
        return null;
    }

    @Override
    public boolean isMultihop() {
        return false;
    }

    @Override
    public String getGatewayIp() {
        return null;
    }

    @Override
    public String getTID() {
        return null;
    }

    @Override
    public DeviceTypes getDeviceTypes() {
        return null;
    }

    @Override
    public String getVpnName() {
        return null;
    }

    /**
     * The start time is discarded; nothing here stores it.
     */
    @Override
    public void setStartTime(long startTime) {

    }

    @Override
    public int getDeviceID() {
        return 0;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public EnumCommuParamScene getScene() {
        // The only getter with a non-empty default: the scene is MANAGER.
        return EnumCommuParamScene.MANAGER;
    }

    @Override
    public String getKeyPath() {
        return null;
    }

    @Override
    public String getSkipCmd() {
        return null;
    }

    @Override
    public char[] getPwdPhrase() {
        return new char[0];
    }

    @Override
    public String getFingerPrint() {
        return null;
    }

    @Override
    public int getBaudRate() {
        return 0;
    }

    @Override
    public int getDataBit() {
        return 0;
    }

    @Override
    public int getParityIndex() {
        return 0;
    }

    @Override
    public int getStopBit() {
        return 0;
    }

    @Override
    public int getParity() {
        return 0;
    }

    @Override
    public int getDataControl() {
        return 0;
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public String getMessageCatchPatch() {
        return null;
    }

    @Override
    public String getDeviceName() {
        return null;
    }

    @Override
    public ICallback getCallback() {
        return null;
    }

    /**
     * The callback is not stored, so getCallback still returns null unless both methods are
     * overridden.
     */
    @Override
    public void setCallback(ICallback callback) {

    }

    @Override
    public String getLoginMethod() {
        return null;
    }
}
