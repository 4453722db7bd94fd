/*
 * Holds the settings for command-line collection: timing values, a prompt count, an error command,
 * commands to send after login or to quit, and regular expressions that recognize prompts. Every
 * field starts with a built-in default, and ConfigParamMgr replaces the defaults from its
 * properties file. The list getters and setters pass the list objects themselves, so a caller that
 * changes a returned list changes the configuration.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.qx;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：命令行采集配置参数类
 */
public class ConfigParam
{
    // 默认的时间单位基数
    private static final int TIMEUNIT = 1000;

    // 默认的最小时间基数
    private static final int MINUNIT = 100;

    // 默认的毫秒数倍数
    private static final int MULTIPLE = 3;

    // 默认携带的提示符个数
    private static final int CARRYTIME = 3;

    /**
     * 时间延迟单位 固定基数，默认1000毫秒
     */
    private int timeUnitLevel = TIMEUNIT;

    // 倍数,用于计算睡眠时间
    private int sleeptimeMultiple = MULTIPLE;

    /**
     * 连续携带提示符的最大的个数
     */
    private int carryCmdPrompts = CARRYTIME;

    // 默认等待时间
    private long eqxWaitTime = MINUNIT;

    // 异常命令
    private String errorCmd = "&&aASendErorrCmd&&";

    // 登陆成功后在发该命令，如terminal length 0
    private List<String> sendAfterLogins = new ArrayList<>(10);

    // 获取网元HOSTNAME的提示符
    private String reHostName =
        "[\r|\n]+[\\s]*[<\\[]*(.+)[>\\]#%:] *(\\x07)?$";

    // 获取命令提示符
    private String reCmdPrompt = "[\\S]*?[>\\)\\]#%%:] *(\\x07)?$";

    // 获取提示符前缀
    private String prefixCmdPrompt =
        "[\r|\n]+ *(HRP_.*)?[<\\(\\[]* *";

    // 密码提示符
    private String pwdPrompt =
        "[\r|\n]+(User )?[pP]assword.?: *(\\x07)?$";

    // 是否提示符
    private String
        yesornoPrompt =
        "[<\\[\\(]*" + "(([Yy]es/[Nn]o)|[Yy]/[Nn])"
            + "[>\\]\\)] *[:\\?]? *(\\x07)?$";

    // 注销主机用命令
    private List<String> quitHostCmd = new ArrayList<>(10);

    public int getTimeUnitLevel() {
        return timeUnitLevel;
    }

    public int getSleeptimeMultiple() {
        return sleeptimeMultiple;
    }

    public int getCarryCmdPrompts() {
        return carryCmdPrompts;
    }

    public long getEqxWaitTime() {
        return eqxWaitTime;
    }

    public String getErrorCmd() {
        return errorCmd;
    }

    public List<String> getSendAfterLogins() {
        return sendAfterLogins;
    }

    /**
     * Matches a hostname prompt at the end of the text after at least one line break. It captures
     * the name between an optional '<' or '[' and a closing '>', ']', '#', '%' or ':'; for
     * "\r\n<Router>" the capture is Router. Trailing spaces and a BEL character may follow the
     * closing mark.
     */
    public String getReHostName() {
        return reHostName;
    }

    /**
     * Matches a run of non-blank characters ending in '>', ')', ']', '#', '%' or ':' at the end of
     * the text, with optional trailing spaces and a BEL character.
     */
    public String getReCmdPrompt() {
        return reCmdPrompt;
    }

    public String getPrefixCmdPrompt() {
        return prefixCmdPrompt;
    }

    /**
     * Matches "Password:" or "User password:", with either case for the first letter of password
     * and at most one character before the colon, after a line break at the end of the text.
     */
    public String getPwdPrompt() {
        return pwdPrompt;
    }

    /**
     * Matches a yes/no prompt such as "[Y/N]:" or "(yes/no)?" at the end of the text.
     */
    public String getYesornoPrompt() {
        return yesornoPrompt;
    }

    public List<String> getQuitHostCmd() {
        return quitHostCmd;
    }

    public void setTimeUnitLevel(int timeUnitLevel) {
        this.timeUnitLevel = timeUnitLevel;
    }

    public void setSleeptimeMultiple(int sleeptimeMultiple) {
        this.sleeptimeMultiple = sleeptimeMultiple;
    }

    public void setCarryCmdPrompts(int carryCmdPrompts) {
        this.carryCmdPrompts = carryCmdPrompts;
    }

    public void setEqxWaitTime(long eqxWaitTime) {
        this.eqxWaitTime = eqxWaitTime;
    }

    public void setErrorCmd(String errorCmd) {
        this.errorCmd = errorCmd;
    }

    public void setSendAfterLogins(List<String> sendAfterLogins) {
        this.sendAfterLogins = sendAfterLogins;
    }

    public void setReHostName(String reHostName) {
        this.reHostName = reHostName;
    }

    public void setReCmdPrompt(String reCmdPrompt) {
        this.reCmdPrompt = reCmdPrompt;
    }

    public void setPrefixCmdPrompt(String prefixCmdPrompt) {
        this.prefixCmdPrompt = prefixCmdPrompt;
    }

    public void setPwdPrompt(String pwdPrompt) {
        this.pwdPrompt = pwdPrompt;
    }

    public void setYesornoPrompt(String yesornoPrompt) {
        this.yesornoPrompt = yesornoPrompt;
    }

    public void setQuitHostCmd(List<String> quitHostCmd) {
        this.quitHostCmd = quitHostCmd;
    }

}
