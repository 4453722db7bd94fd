package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml;

import java.util.ArrayList;
import java.util.List;

/**
 * cli protocol config parameters.
 */
public class ConfigParam {
    /**
     * These defaults apply when the properties file is not read or parsing stops before a key;
     * time unit level 1000, sleep multiple 3, carried prompts 3.
     */
    private static final int TIMEUNIT = 1000;
    private static final int MINUNIT = 100;
    private static final int MULTIPLE = 3;
    private static final int CARRYTIME = 3;

    /**
     * time unit level
     */
    private int timeUnitLevel = TIMEUNIT;

    /**
     * sleep time multiple of time unit level
     */
    private int sleeptimeMultiple = MULTIPLE;

    /**
     * number of carried cmd prompts
     */
    private int carryCmdPrompts = CARRYTIME;

    /**
     * Default wait is 100 (MINUNIT); it changes only when "mml_waittime" parses as a long.
     */
    private long mmlWaitTime = MINUNIT;

    /**
     * error cmd
     */
    private String erroCmd = "&&aASendErorrCmd&&";

    /**
     * cmds sent after login success
     */
    private List<String> sendAfterLogins = new ArrayList<String>(10);

    /**
     * match host name
     */
    private String reHostName = "[\r|\n]+[\\s]*[<\\[]*(.+)[>\\]#%:] *(\\x07)?$";

    /**
     * match prompts
     */
    private String reCmdPrompt = "[\\S]*?[>\\)\\]#%%:] *(\\x07)?" + "$";

    /**
     * the string before cmd prompt
     */
    private String prefixCmdPrompt = "[\r|\n]+ *(HRP_.*)?[<\\(\\[]* *";

    /**
     * password prompt when log in
     */
    private String pwdPrompt = "[\r|\n]+(User )?[pP]assword.?: *(\\x07)?$";

    /**
     * when enter yes or no
     */
    private String yesornoPrompt = "[<\\[\\(]*(([Yy]es/[Nn]o)|[Yy]/[Nn])[>\\]\\)] *[:\\?]? *(\\x07)?$";

    /**
     * Empty by default; ConfigParamMgr fills it by splitting the configured value on "-".
     */
    private List<String> quitHostCmd = new ArrayList<String>(10);

    /**
     * get password prompts.
     */
    public String getPasswordPrompt() {
        return pwdPrompt;
    }

    /**
     * set password prompts.
     */
    public void setPasswordPrompt(String passwordPrompt) {
        this.pwdPrompt = passwordPrompt;
    }

    /**
     * time unit level set.
     */
    public void setTimeUniyLevel(int aTimeUnitLevel) {
        // The "Uniy" spelling is the name ConfigParamMgr calls; any int is stored, including zero
        // or negative.
        this.timeUnitLevel = aTimeUnitLevel;
    }

    /**
     * cmd prompt set.
     */
    public void setCarryCmdprompts(int aCarryCmdPrompts) {
        this.carryCmdPrompts = aCarryCmdPrompts;
    }

    /**
     * Get error command.
     */
    public String getErrorCmd() {
        return this.erroCmd;
    }

    /**
     * Set error command.
     */
    public void setErrorCmd(String errorCmd) {
        this.erroCmd = errorCmd;
    }

    /**
     * Get command wait time.
     */
    public long getMMLWaitTime() {
        return mmlWaitTime;
    }

    /**
     * Set command wait time.
     */
    public void setMMLWaitTime(long pMMLWaitTime) {
        this.mmlWaitTime = pMMLWaitTime;
    }

    /**
     * time unit level.
     */
    public int getTimeUnitLevel() {
        return timeUnitLevel;
    }

    /**
     * get sleep multiple time.
     */
    public int getSleeptimeMultiple() {
        return sleeptimeMultiple;
    }

    /**
     * set sleep multiple time.
     */
    public void setSleeptimeMultiple(int sleeptimeMultiple) {
        this.sleeptimeMultiple = sleeptimeMultiple;
    }

    /**
     * cmd prompts send carry.
     */
    public int getCarryCmdPrompts() {
        return carryCmdPrompts;
    }

    /**
     * command send after login.
     */
    public List<String> getSendAfterLogins() {
        // Returns the stored list itself, so changes made by the caller change this configuration.
        return sendAfterLogins;
    }

    /**
     * set command sending after login.
     */
    public void setSendAfterLogins(List<String> sendAfterLogins) {
        // Stores the given list reference unchanged; a null list is kept and later returned by the
        // getter.
        this.sendAfterLogins = sendAfterLogins;
    }

    /**
     * re host name
     */
    public String getReHostName() {
        return reHostName;
    }

    /**
     * re host name set
     */
    public void setReHostName(String reHostName) {
        this.reHostName = reHostName;
    }

    /**
     * re cmd prompt
     */
    public String getReCmdPrompt() {
        return reCmdPrompt;
    }

    /**
     * re cmd prompt set
     */
    public void setReCmdPrompt(String reCmdPrompt) {
        this.reCmdPrompt = reCmdPrompt;
    }

    /**
     * get prefix cmd prompt
     */
    public String getPrefixCmdPrompt() {
        return prefixCmdPrompt;
    }

    /**
     * cmd prompt set
     */
    public void setPrefixCmdPrompt(String prefixCmdPrompt) {
        this.prefixCmdPrompt = prefixCmdPrompt;
    }

    /**
     * yes or no prompt
     */
    public String getYesornoPrompt() {
        return yesornoPrompt;
    }

    /**
     * yes or no prompt set
     */
    public void setYesornoPrompt(String yesornoPrompt) {
        this.yesornoPrompt = yesornoPrompt;
    }

    /**
     * get quit host cmd list
     */
    public List<String> getQuitHostCmd() {
        // Returns the stored list itself, not a copy.
        return quitHostCmd;
    }

    /**
     * set quit host cmd list
     */
    public void setQuitHostCmd(List<String> quitHostCmd) {
        // Stores the given list reference unchanged.
        this.quitHostCmd = quitHostCmd;
    }

}
