/*
 * Registers and unregisters agent ports with LVS, either by running a local registerRS.sh script
 * when IP convergence is enabled or over REST through CloudSopLvsStrategy. registerAgent2Lvs hands
 * the work to a small thread pool, reads SERVICE_PORT_ entries from the global config table,
 * derives a DR or NAT mode for each entry and registers single-port values one after another.
 * CloudSopLvsStrategy shares the float-IP POST and the two DELETE calls, whose results and
 * exception drive its retry loop. The singleton is built at class load, so the Spring bean and the
 * convergence flag are read only once.
 */
package com.huawei.nce.collector.manager.lvs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.cmd.CmdResult;
import com.huawei.nce.collector.common.cmd.SyncCmdExecutor;
import com.huawei.nce.collector.common.lvs.LvsIpConvergenceMgr;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.GlobalConfigParamMapperEntityPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.GlobalConfigParamMapper;
import com.huawei.nce.collector.manager.service.model.AgentRegisterParams;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Provide function of unregistering lvs after deleting task.
 */
public final class LVSRegisterMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(LVSRegisterMgr.class);
    /**
     * Used as the REST timeout for the float-IP register call and both unregister calls.
     */
    private static final int TIME_OUT = 10 * 1000;
    /**
     * Longest prefix of a request body that is kept when it is written to the log.
     */
    private static final int MAX_LOG_LEN = 1024;
    private static final int RESPONSE_STATUS_SUCCESS = 200;

    /**
     * The constructor's getBean and convergence lookups run when this class is first initialised.
     */
    private static final LVSRegisterMgr INSTANCE = new LVSRegisterMgr();

    private static final int THREAD_NUM = 4;
    private static final int BLOCKING_QUEUE_SIZE = 50;
    private static final String SERVICE_PORT = "SERVICE_PORT_";
    private static final String ONE_WAY_SSL = "_ONE_WAY_SSL";
    private static final String TWO_WAY_SSL = "_TWO_WAY_SSL";

    private static final String REGISTER_RS_PATH = EnvsUtil.getInstance().getServiceAppRoot()
            + File.separator + "init" + File.separator + "registerRS.sh";

    /**
     * Four fixed workers with a queue of 50. Once the queue is full, execute uses the default
     * abort policy and throws RejectedExecutionException to the caller. The thread factory's
     * handler only logs exceptions that escape a task.
     */
    private static ExecutorService registerExecutor = new ThreadPoolExecutor(THREAD_NUM, THREAD_NUM, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(BLOCKING_QUEUE_SIZE),
            new ThreadFactoryBuilder().setUncaughtExceptionHandler((t, e) -> LOGGER
                    .error("registerAgent2Lvs unexpected exceptions: ", e))
                    .setNameFormat("register-lvs-%d").build());

    /**
     * Shared by the float-IP response parsing and by createArgs.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    private final GlobalConfigParamMapper globalConfigParamMapper;

    private final boolean isSupportIpConvergence;

    private LVSRegisterMgr() {
        globalConfigParamMapper = SpringBeanUtil.getInstance().getBean(GlobalConfigParamMapper.class);
        isSupportIpConvergence = LvsIpConvergenceMgr.getInstance().isIpConvergence();
    }

    /**
     * 获取类的实例
     *
     * @return LVSRegisterMgr
     */
    public static LVSRegisterMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Runs registerRS.sh synchronously with a fixed argument order: action, service name, IP, the
     * SouthboundBaseIP label, the port twice, the protocol and lc. Only a return code string equal
     * to 0 counts as success, so a null code counts as failure.
     */
    private boolean registerRealServer(String action, String mrIp, String port, String protocol) {
        List<String> cmdParams = new LinkedList<String>();
        cmdParams.add(REGISTER_RS_PATH);
        cmdParams.add(action);
        cmdParams.add("UniCollectAgentService");
        cmdParams.add(mrIp);
        cmdParams.add("SouthboundBaseIP");
        cmdParams.add(port); // 后端端口
        cmdParams.add(port); // 虚机端口
        cmdParams.add(protocol);
        cmdParams.add("lc");

        CmdResult cmdResult = SyncCmdExecutor.executeCommand(cmdParams);
        String retCode = cmdResult.getRetCode();
        if (!StringUtils.equals(retCode, "0")) {
            LOGGER.error("Register RCLVS failed RetCode:{}, action:{},protocol:{},mrIp:{},port:{}.", retCode, action, protocol, mrIp, port);
            return false;
        }
        LOGGER.info("Register RCLVS success RetCode:{}, action:{},protocol:{},mrIp:{},port:{}.", retCode, action, protocol, mrIp, port);
        return true;
    }

    /**
     * 注册agent到LVS
     *
     * @param params agentRegisterParams
     */
    public void registerAgent2Lvs(AgentRegisterParams params) {
        // Runs on a pool thread, so the caller returns at once and never sees the outcome. Each
        // port may hold its worker for the full retry time of CloudSopLvsStrategy.
        registerExecutor.execute(() -> {
            LOGGER.info("registerAgent2Lvs run");
            String lvsFloatIp = params.getLvsFloatIp();
            // A loopback float IP ends the whole task before the config table is read.
            if (StringUtils.equals(lvsFloatIp, "127.0.0.1")) {
                LOGGER.info("lvs ip is 127.0.0.1, no need registerLvs");
                return;
            }

            String agentMgrIp = params.getAgentMgrIp();
            List<GlobalConfigParamMapperEntityPO> globalConfigPOS = globalConfigParamMapper.selectAllGlobalConfigParam();

            String agentIp = params.getIp();
            for (GlobalConfigParamMapperEntityPO globalConfigPO : globalConfigPOS) {
                String paramKey = globalConfigPO.getParamkey();

                // Only keys with the SERVICE_PORT_ prefix describe ports; all other global
                // parameters are ignored.
                if (!StringUtils.startsWith(paramKey, SERVICE_PORT)) {
                    continue;
                }

                String mode = getLvsModeParam(paramKey);
                String paramvalue = globalConfigPO.getParamvalue();

                // A value containing a comma is skipped, so only single-port values are
                // registered. Ports are registered one after another in table order, and each
                // boolean result is discarded.
                if (!StringUtils.contains(paramvalue, ",")) {
                    registerLvsBeforeLaunch(agentIp, agentMgrIp, lvsFloatIp, paramvalue, mode);
                }
            }
        });

    }

    /**
     * getLvsModeParam
     *
     * @param portName port name
     * @return lvs mode param
     */
    public String getLvsModeParam(String portName) {
        // With LVS_MODE unset, SERVICE_PORT_X_UDP strips to X_UDP and gives DR_UDP; with
        // LVS_MODE=NAT, the same key gives NAT_UDP. Any key without UDP is treated as TCP. Any
        // LVS_MODE value other than empty or DR (case ignored) selects NAT.
        String modeParam;
        String protocolType = subParamKey(portName);
        String lvsMode = System.getenv("LVS_MODE");

        if (StringUtils.isEmpty(lvsMode) || StringUtils.equalsIgnoreCase(lvsMode, "DR")) {
            if (protocolType.contains("UDP")) {
                modeParam = "DR_UDP";
            } else {
                modeParam = "DR_TCP";
            }
        } else {
            if (protocolType.contains("UDP")) {
                modeParam = "NAT_UDP";
            } else {
                modeParam = "NAT_TCP";
            }
        }
        return modeParam;
    }

    /**
     * String.replace removes every occurrence of each marker, not only a leading prefix or a
     * trailing suffix.
     */
    private String subParamKey(String paramKey) {
        return paramKey
                .replace(SERVICE_PORT, "")
                .replace(ONE_WAY_SSL, "")
                .replace(TWO_WAY_SSL, "");
    }

    /**
     * register lvs before launch
     *
     * @param agentIp    agent ip
     * @param agentMgrIp agent manager ip
     * @param lvsFloatIp lvs float ip
     * @param lvsPort    lvs port
     * @param mode       register mode dr[nat]_[tcp]udp
     * @return true register success false register failed
     */
    public boolean registerLvsBeforeLaunch(String agentIp, String agentMgrIp, String lvsFloatIp, String lvsPort,
                                           String mode) {
        // The flag is read once in the constructor. When it is set, the local script registers the
        // port once with no retries; otherwise CloudSopLvsStrategy retries over REST and may
        // return false early on a port conflict.
        if (isSupportIpConvergence) {
            // Modes ending in _TCP map to TCP; all other modes are sent as UDP.
            String protocol = StringUtils.endsWithIgnoreCase(mode, "_TCP") ? "TCP" : "UDP";
            return registerRealServer("update", agentIp, lvsPort, protocol);
        } else {
            CloudSopLvsStrategy lvsStrategy = new CloudSopLvsStrategy(agentIp, agentMgrIp, lvsFloatIp, lvsPort, mode);
            return lvsStrategy.registerLvs();
        }
    }

    /**
     * register lvs float ip
     *
     * @param lvsRegisterFloatIpUrl lvsRegisterFloatIpUrl
     * @param lvsFloatIp            lvsFloatIp
     * @param lvsPort               lvsPort
     * @param guid                  groupId
     */
    public void registerLvsFloatIp(String lvsRegisterFloatIpUrl, String lvsFloatIp, String lvsPort,
                                   String guid) {
        String argument = createArgs(lvsFloatIp, lvsPort, guid);
        RestfulParametes restfulParametes = initRestfulParametes();
        restfulParametes.setRawData(argument);
        RestfulOptions restfulOptions = new RestfulOptions();
        restfulOptions.setRestTimeout(TIME_OUT);
        // The body goes through escapeLineFeed, so it stays on one log line and is capped at
        // MAX_LOG_LEN characters.
        LOGGER.info("register float ip post rest url is {}, argument is {}.", lvsRegisterFloatIpUrl,
                escapeLineFeed(argument));
        RestfulResponse postResponse = RestfulUtil.getResponse(lvsRegisterFloatIpUrl, restfulParametes, restfulOptions,
                "post");
        int status = postResponse.getStatus();
        LOGGER.info("register float ip response code {}-{}", status, postResponse.getResponseContent());
        // A blank body skips parsing, and a body that cannot be parsed is only logged.
        if (StringUtils.isNotBlank(postResponse.getResponseContent())) {
            try {
                JsonNode responseJsonRoot = mapper.readTree(postResponse.getResponseContent());
                // This retCode becomes LvsPortAlreadyExistsException. The catch below handles only
                // IOException, so the exception leaves this method and stops CloudSopLvsStrategy's
                // retries.
                if (responseJsonRoot.has("retCode") && "00101071".equals(responseJsonRoot.get("retCode").asText())) {
                    throw new LvsPortAlreadyExistsException("lvs port:" + lvsPort + " is already exists");
                }
            } catch (IOException e) {
                LOGGER.error("parse response error", e);
            }
        }
        // Any other non-200 status is only logged and no result is returned, so
        // CloudSopLvsStrategy goes on to its second config POST anyway.
        if (status != RESPONSE_STATUS_SUCCESS) {
            LOGGER.error("register float ip failed.");
        }
    }

    /**
     * Declares JSON for both the request body and the expected reply; each call builds a fresh
     * instance.
     */
    private RestfulParametes initRestfulParametes() {
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader("Content-Type", "application/json");
        restfulParametes.putHttpContextHeader("Accept", "application/json");
        return restfulParametes;
    }

    /**
     * unregister lvs
     *
     * @param lvsUnregisterFloatIpUrl lvsUnregisterFloatIpUrl
     * @param regionId                regionId
     * @param typeId                  typeId
     * @param backendIp               backendIp
     * @return unregister result
     */
    public boolean unregisterLvs(String lvsUnregisterFloatIpUrl, String regionId, String typeId, String backendIp) {
        RestfulParametes restfulParametes = initRestfulParametes();
        RestfulOptions restfulOptions = new RestfulOptions();
        restfulOptions.setRestTimeout(TIME_OUT);
        // 拼接能力请求的url及参数
        String unregisterUrlWithArgs = lvsUnregisterFloatIpUrl + "?regionId=" + regionId + "&typeId=" + typeId
                + "&backendIp=" + backendIp;
        LOGGER.info("unregister float ip delete rest url is {}.", unregisterUrlWithArgs);
        RestfulResponse delResponse = RestfulUtil.getResponse(unregisterUrlWithArgs, restfulParametes, restfulOptions,
                "delete");
        int status = delResponse.getStatus();
        LOGGER.info("unregister float ip response code {}-{}", status, delResponse.getResponseContent());
        // Only status 200 counts as success; any other code, including other 2xx codes, returns
        // false.
        if (status != RESPONSE_STATUS_SUCCESS) {
            LOGGER.error("unregister float ip failed.");
            return false;
        }
        return true;
    }

    /**
     * unregister lvs port
     *
     * @param lvsUnregisterPortUrl lvsUnregisterPortUrl
     * @param typeId               typeId
     * @param regionId             regionId
     * @return true unregister success false unregister failed
     */
    public boolean unregisterLvsPort(String lvsUnregisterPortUrl, String regionId, String typeId) {
        RestfulParametes restfulParametes = initRestfulParametes();
        RestfulOptions restfulOptions = new RestfulOptions();
        restfulOptions.setRestTimeout(TIME_OUT);
        // 拼接能力请求的url及参数
        String unregisterUrlWithArgs = lvsUnregisterPortUrl + "?regionId=" + regionId + "&typeId=" + typeId;
        LOGGER.info("unregister port delete rest url is {}.", unregisterUrlWithArgs);
        RestfulResponse delResponse = RestfulUtil.getResponse(unregisterUrlWithArgs, restfulParametes, restfulOptions,
                "delete");
        int status = delResponse.getStatus();
        LOGGER.info("unregister port response code {}-{}", status, delResponse.getResponseContent());
        // As in unregisterLvs, only status 200 returns true.
        if (status != RESPONSE_STATUS_SUCCESS) {
            LOGGER.error("unregister float ip failed.");
            return false;
        }
        return true;
    }

    /**
     * Both accessSystemTypeId and typeId carry the same guid, and regionId is fixed at 1.
     */
    private String createArgs(String lvsIp, String lvsPort, String guid) {
        ObjectNode o = mapper.createObjectNode();
        o.put("accessSystemTypeId", guid);
        o.put("typeId", guid);
        o.put("lvsPort", lvsPort);
        o.put("regionId", "1");
        o.put("vipAddress", lvsIp);
        return o.toString();
    }

    /**
     * Returns blank or null input unchanged. Otherwise it keeps the first 1024 characters, applies
     * NFKC normalisation and replaces CR and LF with the two-character sequences \r and \n, so the
     * value cannot split a log entry.
     */
    private String escapeLineFeed(String value) {
        if (StringUtils.isBlank(value)) {
            return value;
        }
        String strNrzed;
        if (value.length() > MAX_LOG_LEN) {
            strNrzed = value.substring(0, MAX_LOG_LEN);
        } else {
            strNrzed = value;
        }
        strNrzed = Normalizer.normalize(strNrzed, Normalizer.Form.NFKC);
        return strNrzed.replace("\r", "\\r").replace("\n", "\\n");
    }

}
