/*
 * REST delegate for the agent's load-balancer (LVS) handling. checkHeartBeat reports whether a
 * given port is being monitored normally, and syncLvsConfig registers the agent with the LVS
 * address and port it receives. Registration is skipped in DPDK mode. Otherwise addLvsConfig runs
 * NAT registration for both UDP and TCP, or a single DR registration, depending on the LVS_MODE
 * environment variable. The results are folded into one CmdResult, where code "0" means success.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.lvs.LVSRegisterMgr;
import com.huawei.nce.collector.agent.register.model.CollectLBType;
import com.huawei.nce.collector.agent.services.delegate.AgentLVSServiceDelegate;
import com.huawei.nce.collector.agent.services.model.ResResult;
import com.huawei.nce.collector.agent.services.model.Settings;
import com.huawei.nce.collector.agent.util.AgentConfig;
import com.huawei.nce.collector.agent.util.TaskUtil;
import com.huawei.nce.collector.common.cmd.CmdResult;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * lvs同步service实现类。
 *
 */
@Component
public class AgentLVSServiceDelegateImpl implements AgentLVSServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AgentLVSServiceDelegateImpl.class);

    private static final String SYNC_LVS_CONFIG = "sync lvs config";

    @Override
    public ResResult checkHeartBeat(HttpContext context, String port) throws ServiceException {
        boolean portMonitorStatus = TaskUtil.isPortMonitorStatusNormal(port);
        // Eight zeros mean the port is normal and eight ones mean it is not; the same code goes
        // into retCode and into the JSON data.
        String resultCode = portMonitorStatus ? "00000000" : "11111111";
        String resultMsg = portMonitorStatus ? "check driver online success." : "check driver online failed.";

        ObjectMapper mapper = new ObjectMapper();
        ObjectNode objectNode = mapper.createObjectNode();

        // The data field becomes the JSON text {"status":"00000000"} or {"status":"11111111"}.
        objectNode.put("status", resultCode);
        return getRetInfo(port, resultCode, resultMsg, objectNode.toString());
    }

    @Override
    public ResResult syncLvsConfig(HttpContext context, Settings lvsSettings) throws ServiceException {
        // Paired with mExit on the command-result paths below.
        LOGGER.mEnter(SYNC_LVS_CONFIG);
        LOGGER.info("reciver put synchronize config lvsSettings ip is {}, port is {}.", lvsSettings.getLvsIp(),
            lvsSettings.getLvsPort());
        // 这里实现LVS同步的功能
        // dpdk模式不注册lvs，直接成功
        if (AgentConfig.getInstance().getCollectLBType() == CollectLBType.DPDK) {
            // In DPDK mode no LVS command runs and success is reported immediately.
            LOGGER.info("CollectLBType is DPDK");
            return initSuccessResResult();
        }
        CmdResult cmdResult = addLvsConfig(lvsSettings);
        // Any code other than "0" is passed through as a failure, including the empty code
        // produced when no command result exists.
        if (!"0".equals(cmdResult.getRetCode())) {
            LOGGER.error(cmdResult.getRetMessage());
            ResResult result = new ResResult();
            result.setRetCode(cmdResult.getRetCode());
            result.setErrorMsg(cmdResult.getRetMessage());
            LOGGER.mExit(SYNC_LVS_CONFIG);
            return result;
        }
        else {
            LOGGER.info("Modify resResult retCode:{}, sync lvs ip:{}, sync lvs port:{}", cmdResult.getRetCode(),
                    lvsSettings.getLvsIp(), lvsSettings.getLvsPort());
        }
        LOGGER.mExit(SYNC_LVS_CONFIG);
        return initSuccessResResult();
    }

    private ResResult initSuccessResResult() {
        ResResult result = new ResResult();
        result.setErrorMsg("sync setting successed ");
        result.setRetCode("00000000");
        return result;
    }

    /**
     * 注册到lvs
     *
     * @param sendData  上传的数据
     * @return 注册结果
     */
    public CmdResult addLvsConfig(Settings sendData) {
        // Matched case-insensitively against "NAT"; an unset or different value selects DR
        // registration.
        String lvsMode = System.getenv("LVS_MODE");
        String lvsIP = sendData.getLvsIp();
        String lvsPort = sendData.getLvsPort();
        CmdResult cmdResultUdp = null;
        CmdResult cmdResultTcp = null;
        CmdResult cmdResult = null;
        if (StringUtils.equalsIgnoreCase(lvsMode, "NAT")) {
            // 执行lvs注册命令
            cmdResultUdp = LVSRegisterMgr.getInstance().setLvsNatConfig(lvsIP, lvsPort, "UDP");
            // NAT mode registers both protocols separately, and both results are merged below.
            cmdResultTcp = LVSRegisterMgr.getInstance().setLvsNatConfig(lvsIP, lvsPort, "TCP");
        }
        else {
            // 执行lvs注册命令
            cmdResult = LVSRegisterMgr.getInstance().setLvsDrConfig(lvsIP, lvsPort);
        }

        // These empty defaults survive only if the called commands returned null, and
        // syncLvsConfig then treats the result as a failure.
        String errorCode = "";
        String errorMsg = "";
        if (cmdResult != null) {
            errorCode = cmdResult.getRetCode();
            errorMsg = cmdResult.getRetMessage();
        }
        else if (cmdResultTcp != null && cmdResultUdp != null) {
            // The UDP code wins when it is not "0". For example, UDP "0" with TCP "3" gives "3",
            // and UDP "2" with TCP "3" gives "2". The message always includes both protocols.
            errorCode = !StringUtils.equalsIgnoreCase("0", cmdResultUdp.getRetCode()) ? cmdResultUdp.getRetCode() : cmdResultTcp.getRetCode();
            errorMsg = "UDP:" + cmdResultUdp.getRetMessage() + " TCP:" +  cmdResultTcp.getRetMessage();
        }
        CmdResult cmdResultAll = new CmdResult();
        cmdResultAll.setRetCode(errorCode);
        cmdResultAll.setRetMessage(errorMsg);
        return cmdResultAll;
    }

    /**
     * The port is used only in the debug log, not in the returned result.
     */
    private ResResult getRetInfo(String port, String code, String msg, String data) {
        ResResult localResResult = new ResResult();
        localResResult.setRetCode(code);
        localResResult.setErrorMsg(msg);
        localResResult.setData(data);
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("checkHeartBeat port is port{}, resultCode is{}, resultMsg is {}, data is {}", port, code,
                msg, data);
        }
        return localResResult;
    }
}
