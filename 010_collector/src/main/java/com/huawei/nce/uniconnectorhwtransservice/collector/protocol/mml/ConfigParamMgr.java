/*
 * Loads the CLI protocol settings once, when the class is initialised, from a properties file
 * under the user directory, and gives the resulting ConfigParam to every caller. The constructor
 * builds a ConfigParam with its built-in defaults, reads the file, then overwrites those defaults
 * key by key through parserCliParam, with list values split on a hyphen by parse. Keys applied
 * before a bad or missing one keep the file's values, and later keys keep the defaults.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.FileOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.utils.SafeFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * cli config parameter manager.
 */
public final class ConfigParamMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConfigParamMgr.class);

    /**
     * Resolves to the user directory followed by app/ifad.app.collect/etc/comm/, using the
     * platform separator and ending with one, so the file name can be appended directly.
     */
    private static final String CFG_PATH_DIR = new StringBuffer().append(FileOperation.getUserDir())
            .append(File.separatorChar).append("app").append(File.separatorChar).append("ifad.app.collect")
            .append(File.separatorChar).append("etc").append(File.separatorChar).append("comm").append(File.separatorChar)
            .toString();

    private static final String TIMEUNITLEVEL = "time_unit_level";
    private static final String CFGNAME = "comm_cliparam_cfg.properties";
    private static final String CARRYCMDPROMPTS = "carry_cmd_prompts";
    private static final String SLEEPTIMEMULTIPLE = "sleeptime_multiple";
    private static final String ERRORCMD = "error_cmd";
    private static final String QUITHOSTCMD = "quit_host_cmd";
    private static final String REHOSTNAME = "re_host_name";
    private static final String RECMDPROMPT = "re_cmd_prompt";
    private static final String PREFIXPROMPT = "prefix_prompt";
    private static final String PASS_WORD_PROMPT = "code_prompt";
    private static final String SENDCMDAFTERLOGIN = "send_cmd_after_login";
    private static final String YESORNOPROMPT = "yesorno_prompt";
    // split symbols
    private static final String SPLITCHAR = "-";
    /**
     * Created eagerly during class initialisation, so the file is read only once and nothing shown
     * here reloads it.
     */
    private static ConfigParamMgr instance = new ConfigParamMgr();

    private final ConfigParam cliparam;

    private ConfigParamMgr() {
        cliparam = new ConfigParam();
        Properties propertyCfg = readFile();
        try {
            parserCliParam(cliparam, propertyCfg);
        } catch (NumberFormatException ex) {
            LOGGER.error("parser cli protocol param failed.");
        }
    }

    public static ConfigParamMgr getInstance() {
        return instance;
    }

    /**
     * get cli config param.
     */
    public ConfigParam readConfig() {
        // Returns the one shared ConfigParam, not a copy, so setters called on it change the
        // settings every other caller sees.
        return cliparam;
    }

    /**
     * read configured cli parameters file
     */
    private Properties readFile() {
        // The config directory is created first if it is absent, so the path built below has an
        // existing parent.
        ensureDirExist();

        String userCfgPath = CFG_PATH_DIR + CFGNAME;
        return FileOperation.getInformationFile(userCfgPath);
    }

    /**
     * parser the cli params
     */
    private void parserCliParam(ConfigParam cliCfgParam, Properties pro) {
        // Keys are applied in this order. A NumberFormatException stops at the failing key,
        // leaving later keys at their defaults. A missing key gives null, and calling replace on
        // it throws NullPointerException, which stops parsing the same way.
        try {
            cliCfgParam.setCarryCmdprompts(Integer.parseInt(pro.getProperty(CARRYCMDPROMPTS)));
            // Double quotes are removed from string values, so a file value of "exit" with its
            // quotes becomes exit.
            cliCfgParam.setErrorCmd(pro.getProperty(ERRORCMD).replace("\"", ""));

            String quitHostCmd = pro.getProperty(QUITHOSTCMD).replace("\"", "");
            // For example, a value of quit-exit becomes the two-item list [quit, exit].
            cliCfgParam.setQuitHostCmd(parse(quitHostCmd));

            cliCfgParam.setPrefixCmdPrompt(pro.getProperty(PREFIXPROMPT).replace("\"", ""));
            cliCfgParam.setPasswordPrompt(pro.getProperty(PASS_WORD_PROMPT).replace("\"", ""));
            cliCfgParam.setYesornoPrompt(pro.getProperty(YESORNOPROMPT).replace("\"", ""));
            cliCfgParam.setReCmdPrompt(pro.getProperty(RECMDPROMPT).replace("\"", ""));
            cliCfgParam.setReHostName(pro.getProperty(REHOSTNAME).replace("\"", ""));

            String sendAfterLoginSuccess = pro.getProperty(SENDCMDAFTERLOGIN).replace("\"", "");
            cliCfgParam.setSendAfterLogins(parse(sendAfterLoginSuccess));
            cliCfgParam.setSleeptimeMultiple(Integer.parseInt(pro.getProperty(SLEEPTIMEMULTIPLE)));
            cliCfgParam.setTimeUniyLevel(Integer.parseInt(pro.getProperty(TIMEUNITLEVEL)));
            // The wait-time key is read by its literal name and parsed last, so any earlier
            // failure leaves it at its default of 100.
            cliCfgParam.setMMLWaitTime(Long.parseLong(pro.getProperty("mml_waittime")));
        } catch (NumberFormatException | NullPointerException e) {
            LOGGER.error("parserCliParam() invalid or missing param");
        }
    }

    /**
     * determine directory exists
     */
    private boolean ensureDirExist() {
        File userCfgDirFile = SafeFileUtil.newFile(CFG_PATH_DIR);
        if (!userCfgDirFile.exists()) {
            // mkdirs also creates any missing parent directories and returns false if creation
            // fails.
            return userCfgDirFile.mkdirs();
        } else {
            return true;
        }
    }

    /**
     * split the value by the split symbol into a list
     */
    private List<String> parse(String value) {
        // String.split treats the hyphen as a regex and drops trailing empty pieces, so a-b- gives
        // [a, b], while an empty value gives one empty string.
        String[] values = value.split(SPLITCHAR);
        List<String> valuesList = Arrays.asList(values);
        // Copied into an ArrayList because Arrays.asList is fixed-size, so callers can add to or
        // remove from the returned list.
        List<String> lstValue = new ArrayList<String>(10);
        lstValue.addAll(valuesList);
        return lstValue;
    }
}
