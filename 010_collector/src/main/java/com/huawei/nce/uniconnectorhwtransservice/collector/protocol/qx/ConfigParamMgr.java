/*
 * Loads the command-line collection settings once, when the class initializes, from a properties
 * file under the working directory, and shares them as a single ConfigParam. The private
 * constructor creates the configuration directory if it is missing, reads the file and copies each
 * value into the ConfigParam in a fixed order. A missing or non-numeric value stops the copying at
 * that key. Values set before that key stay, every later field keeps its ConfigParam default, and
 * the failure is only logged.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.qx;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.common.FileOperation;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util.SafeFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 描述：命令行采集配置参数管理类
 */
public final class ConfigParamMgr
{
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConfigParamMgr.class);

    // 配置文件所在目录
    private static final String CFG_PATH_DIR = new StringBuffer()
        .append(FileOperation.getUserDir())
        .append(File.separatorChar)
        .append("app").append(File.separatorChar)
        .append("ifad.app.collect")
        .append(File.separatorChar).append("etc")
        .append(File.separatorChar).append("comm")
        .append(File.separatorChar).toString();

    // 配置参数
    private static final String TIMEUNITLEVEL = "time_unit_level";

    // 配置文件名
    private static final String CFGNAME = "comm_cliparam_cfg.properties";

    // 配置同步携带提示符参数
    private static final String CARRYCMDPROMPTS = "carry_cmd_prompts";

    // 睡眠时间倍数
    private static final String SLEEPTIMEMULTIPLE = "sleeptime_multiple";

    // 异常命令
    private static final String ERRORCMD = "error_cmd";

    private static final String QUITHOSTCMD = "quit_host_cmd";

    private static final String REHOSTNAME = "re_host_name";

    private static final String RECMDPROMPT = "re_cmd_prompt";

    private static final String PREFIXPROMPT = "prefix_prompt";

    private static final String PASS_WORD_PROMPT = "code_prompt";

    private static final String SENDCMDAFTERLOGIN = "send_cmd_after_login";

    private static final String YESORNOPROMPT = "yesorno_prompt";

    // 分割字符
    private static final String SPLITCHAR = "-";

    /**
     * This field must stay below LOGGER and CFG_PATH_DIR. Static fields initialize in text order,
     * and the constructor uses both, so they would still be null if this line came first.
     */
    private static ConfigParamMgr instance = new ConfigParamMgr();

    private final ConfigParam cliparam = new ConfigParam();

    private ConfigParamMgr() {
        Properties propertyCfg = this.readFile();
        try {
            parserCliParam(cliparam, propertyCfg);
        } catch (NumberFormatException ex) {
            LOGGER.error("parser cli protocol param failed.");
        }
    }

    /**
     * 读取配置
     *
     * @return 命令行采集参数
     */
    public ConfigParam readConfig() {
        // Returns the same ConfigParam on every call, so a setter called on it is seen by every
        // other caller.
        return cliparam;
    }

    public static ConfigParamMgr getInstance() {
        return instance;
    }

    /**
     * 读取配置文件的信息
     *
     * @return 配置文件的Properties类型对象
     */
    private Properties readFile() {
        this.ensureDirExist();
        // 读配置文件中的内容
        String userCfgPath = CFG_PATH_DIR + CFGNAME;
        return FileOperation.getInformationFile(userCfgPath);
    }

    /**
     * 解析配置文件中相关参数
     *
     * @param cliCfgParam 命令行参数信息
     * @param pro 属性文件对象
     */
    private void parserCliParam(ConfigParam cliCfgParam, Properties pro) {
        // For example, if sleeptime_multiple is not a number, carry_cmd_prompts through
        // send_cmd_after_login are applied, but the sleep multiple, time unit and wait time stay
        // at 3, 1000 and 100. A missing key gives null, which fails in replace or parseInt and
        // lands in the catch below.
        try {
            cliCfgParam.setCarryCmdPrompts(Integer.parseInt(pro.getProperty(CARRYCMDPROMPTS)));
            // replace strips every double quote, not only a surrounding pair.
            cliCfgParam.setErrorCmd(pro.getProperty(ERRORCMD).replace("\"", ""));

            String quitHostCmd = pro.getProperty(QUITHOSTCMD).replace("\"", "");
            cliCfgParam.setQuitHostCmd(parse(quitHostCmd));
            cliCfgParam.setPrefixCmdPrompt(pro.getProperty(PREFIXPROMPT).replace("\"", ""));

            cliCfgParam.setPwdPrompt(pro.getProperty(PASS_WORD_PROMPT).replace("\"", ""));
            cliCfgParam.setYesornoPrompt(pro.getProperty(YESORNOPROMPT).replace("\"", ""));
            cliCfgParam.setReCmdPrompt(pro.getProperty(RECMDPROMPT).replace("\"", ""));
            cliCfgParam.setReHostName(pro.getProperty(REHOSTNAME).replace("\"", ""));

            String sendAfterLoginSuccess = pro.getProperty(SENDCMDAFTERLOGIN).replace("\"", "");
            cliCfgParam.setSendAfterLogins(parse(sendAfterLoginSuccess));
            cliCfgParam.setSleeptimeMultiple(Integer.parseInt(pro.getProperty(SLEEPTIMEMULTIPLE)));
            cliCfgParam.setTimeUnitLevel(Integer.parseInt(pro.getProperty(TIMEUNITLEVEL)));
            cliCfgParam.setEqxWaitTime(Long.parseLong(pro.getProperty("eqx_waittime")));
        } catch (NumberFormatException | NullPointerException e) {
            LOGGER.error("parserCliParam() invalid or missing param");
        }

    }

    private boolean ensureDirExist() {
        File userCfgDirFile = SafeFileUtil.newFile(CFG_PATH_DIR);
        return userCfgDirFile.exists() || userCfgDirFile.mkdirs();
    }

    private List<String> parse(String value) {
        // split treats "-" as a regex that matches itself. "quit-exit" gives [quit, exit], an
        // empty value gives one empty string, and trailing empty parts are dropped.
        String[] values = value.split(SPLITCHAR);
        List<String> lstValue = new ArrayList<>(10);
        for (String s : values) {
            lstValue.add(s);
        }
        return lstValue;
    }
}
