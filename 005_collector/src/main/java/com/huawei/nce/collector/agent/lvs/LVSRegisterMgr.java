/*
 * Configures an LVS virtual IP for the agent's collection port by running a local script, and
 * keeps a concurrent map of uuid entries. settingLoop decides whether any setup is needed, then
 * reads the virtual IP and the mode from environment variables. It runs the script once in DR
 * mode, or twice in NAT mode, once per protocol. Success is judged only by the script's return
 * code being the string "0".
 */
package com.huawei.nce.collector.agent.lvs;

import com.huawei.nce.collector.agent.util.GlobalConstant;
import com.huawei.nce.collector.agent.util.TasksInfo4Lvs;
import com.huawei.nce.collector.common.cmd.CmdResult;
import com.huawei.nce.collector.common.cmd.SyncCmdExecutor;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * LVS 配置管理
 */

public class LVSRegisterMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(LVSRegisterMgr.class);

    private static final LVSRegisterMgr INSTANCE = new LVSRegisterMgr();

    private final ConcurrentHashMap<String, String> uuidMap = new ConcurrentHashMap<>();

    public static LVSRegisterMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 把uuid映射添加到缓存
     *
     * @param uuidTmpMap 传入uuidtmpmap
     */
    public void addUuid(Map<String, String> uuidTmpMap) {
        // Null or empty maps are ignored and existing keys are overwritten; a null key or value
        // makes ConcurrentHashMap.put throw NullPointerException.
        if (!MapUtils.isEmpty(uuidTmpMap)) {
            for (Map.Entry<String, String> tmpUuid : uuidTmpMap.entrySet()) {
                uuidMap.put(tmpUuid.getKey(), tmpUuid.getValue());
            }
        }
    }

    /**
     * 根据是否使用ip进行不同的处理策略
     *
     * @param tasksInfo4Lvs 基本信息
     * @return 是否配置成功
     */
    public boolean settingLoop(TasksInfo4Lvs tasksInfo4Lvs) {
        if (!tasksInfo4Lvs.isUseLvsIp()) {
            return true;
        }
        String lvsIP = System.getenv("lvs-float-ip");
        // A loopback float IP is treated as success, and no script is run.
        if ("127.0.0.1".equals(lvsIP)) {
            return true;
        }
        String lvsMode = System.getenv("LVS_MODE");
        String lvsPort = tasksInfo4Lvs.getPort();
        // The mode match ignores case; an unset LVS_MODE or any value other than NAT falls through
        // to DR. In NAT mode both scripts always run, UDP first, and both must return "0".
        if (StringUtils.equalsIgnoreCase(lvsMode,"NAT")) {
            CmdResult cmdResultUdp = setLvsNatConfig(lvsIP,lvsPort,"UDP");
            CmdResult cmdResultTcp = setLvsNatConfig(lvsIP,lvsPort,"TCP");
            return StringUtils.equals(cmdResultTcp.getRetCode(), "0")
                    && StringUtils.equals(cmdResultUdp.getRetCode(),"0");
        } else {
            CmdResult cmdResult = setLvsDrConfig(lvsIP,lvsPort);
            return StringUtils.equals(cmdResult.getRetCode(), "0");
        }
    }

    /**
     * 执行nat模式下的脚本
     * @param lvsIP lvs的ip
     * @param lvsPort lvs的端口
     * @param protocol lvs使用的类型，包含两类：tcp和udp类型
     * @return 执行结果
     */
    public CmdResult setLvsNatConfig(String lvsIP, String lvsPort, String protocol) {
        // 调用脚本配置lvs
        List<String> cmdArr = new ArrayList<>(6);
        cmdArr.add(GlobalConstant.LVSConstant.CMD_EXE_FILE_PATH);
        cmdArr.add(lvsIP);
        cmdArr.add(lvsPort);
        String netWorkName = System.getenv("uniIpOrNic");
        cmdArr.add(netWorkName);
        // Joins the protocol and the port, e.g. protocol TCP and port 8080 give TCP_8080, so the
        // UDP and TCP calls for one port pass distinct values.
        cmdArr.add(protocol + "_" + lvsPort);
        cmdArr.add(protocol);

        // Blocks until the script ends; the result is passed back unchanged for the caller to
        // check.
        CmdResult cmdResultTcp = SyncCmdExecutor.executeCommand(cmdArr);
        String retCode = cmdResultTcp.getRetCode();
        LOGGER.info("Modify resResult errorMsg:{}, retCode:{}, sync lvs ip:{}",
                cmdResultTcp.getRetMessage(),
                retCode, lvsIP);
        return cmdResultTcp;
    }

    /**
     * 执行dr模式下的脚本
     * @param lvsIP lvs的ip
     * @param lvsPort lvs的端口
     * @return 执行结果
     */
    public CmdResult setLvsDrConfig(String lvsIP, String lvsPort) {
        // 调用脚本配置lvs
        List<String> cmdArr = new ArrayList<>(2);
        // DR mode passes only the script path, IP and port, with no interface name or protocol.
        cmdArr.add(GlobalConstant.LVSConstant.CMD_EXE_FILE_PATH);
        cmdArr.add(lvsIP);
        cmdArr.add(lvsPort);

        // 执行本地命令，接收返回结果。
        CmdResult cmdResult = SyncCmdExecutor.executeCommand(cmdArr);
        String retCode = cmdResult.getRetCode();
        LOGGER.info("Modify resResult errorMsg:{}, retCode:{}, sync lvs ip:{}",
                cmdResult.getRetMessage(),
                retCode, lvsIP);
        return cmdResult;
    }
}
