package com.huawei.nce.collector.snmpconnector.protocol.snmp;

/**
 * Connection and credential settings for one network element; secrets are held as char arrays
 * copied on every get and set.
 */
public class SnmpParam implements Cloneable {
    /**
     * 161 is the standard SNMP agent port and the default for port.
     */
    private static final int SNMP_PORT = 161;

    /**
     * Upper bound of a UDP port number.
     */
    private static final int MAXPORT = 65535;

    /**
     * 网元地址
     */
    private String hostname = "";
    
    /**
     * 端口
     */
    private int port = SNMP_PORT;
    
    /**
     * SNMP协议版本
     */
    private String snmpversion;

    /**
     * V1/V2版本读团体名
     */
    private char[] readcommunity = new char[0];
    
    /**
     * V1，V2版本写团体名
     */
    private char[] writecommunity = new char[0];

    /**
     * V3用户名
     */
    private String userNameV3 = "";

    /**
     * V3上下文
     */
    private char[] uperText = new char[0];

    /**
     * V3鉴权协议
     */
    private String authenProtocol = "";

    /**
     * V3鉴权密码
     */
    private char[] authenPwd = new char[0];

    /**
     * V3加密协议
     */
    private String privacyProtocol = "";

    /**
     * V3加密密码
     */
    private char[] privacyPwd = new char[0];

    /**
     * Shallow copy: the clone shares the same char arrays as the original until a setter replaces
     * them.
     */
    @Override
    public SnmpParam clone() throws CloneNotSupportedException {
        return (SnmpParam) super.clone();
    }

    /**
     * @return the readcommunity
     */
    public char[] getReadcommunity() {
        // Returns a copy so callers cannot change the stored community; null passes through
        // unchanged.
        return readcommunity == null ? null : readcommunity.clone();
    }

    /**
     * @param readcommunity the readcommunity to set
     */
    public void setReadcommunity(char[] readcommunity) {
        // Stores a copy so later changes to the caller's array do not affect this object.
        this.readcommunity = readcommunity == null ? null : readcommunity.clone();
    }

    /**
     * @return the writecommunity
     */
    public char[] getWritecommunity() {
        return writecommunity == null ? null : writecommunity.clone();
    }

    /**
     * @param writecommunity the writecommunity to set
     */
    public void setWritecommunity(char[] writecommunity) {
        this.writecommunity = writecommunity == null ? null : writecommunity.clone();
    }

    /**
     * @return the uperText
     */
    public char[] getUperText() {
        return uperText == null ? null : uperText.clone();
    }

    /**
     * @param uperText the uperText to set
     */
    public void setUperText(char[] uperText) {
        this.uperText = uperText == null ? null : uperText.clone();
    }

    /**
     * @return the authenPwd
     */
    public char[] getAuthenPwd() {
        return authenPwd == null ? null : authenPwd.clone();
    }

    /**
     * @param authenPwd the authenPwd to set
     */
    public void setAuthenPwd(char[] authenPwd) {
        this.authenPwd = authenPwd == null ? null : authenPwd.clone();
    }

    /**
     * @return the privacyPwd
     */
    public char[] getPrivacyPwd() {
        return privacyPwd == null ? null : privacyPwd.clone();
    }

    /**
     * @param privacyPwd the privacyPwd to set
     */
    public void setPrivacyPwd(char[] privacyPwd) {
        this.privacyPwd = privacyPwd == null ? null : privacyPwd.clone();
    }

    /**
     * @return the hostname
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * @return the port
     */
    public int getPort() {
        return port;
    }

    /**
     * @return the snmpversion
     */
    public String getSnmpversion() {
        return snmpversion;
    }

    /**
     * @return the userNameV3
     */
    public String getUserNameV3() {
        return userNameV3;
    }

    /**
     * @return the authenProtocol
     */
    public String getAuthenProtocol() {
        return authenProtocol;
    }

    /**
     * @return the privacyProtocol
     */
    public String getPrivacyProtocol() {
        return privacyProtocol;
    }

    /**
     * @param hostname the hostname to set
     */
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    /**
     * @param port the port to set
     */
    public void setPort(int port) {
        // No range check is made here against MAXPORT.
        this.port = port;
    }

    /**
     * @param snmpversion the snmpversion to set
     */
    public void setSnmpversion(String snmpversion) {
        // Has no default and stays null until set, unlike the other string fields which start
        // empty.
        this.snmpversion = snmpversion;
    }

    /**
     * @param userNameV3 the userNameV3 to set
     */
    public void setUserNameV3(String userNameV3) {
        this.userNameV3 = userNameV3;
    }

    /**
     * @param authenProtocol the authenProtocol to set
     */
    public void setAuthenProtocol(String authenProtocol) {
        this.authenProtocol = authenProtocol;
    }

    /**
     * @param privacyProtocol the privacyProtocol to set
     */
    public void setPrivacyProtocol(String privacyProtocol) {
        this.privacyProtocol = privacyProtocol;
    }
}
