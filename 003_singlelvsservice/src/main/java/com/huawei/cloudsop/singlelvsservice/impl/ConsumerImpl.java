/*
 * Keeps this node's LVS and keepalived setup in step with the enabled listener records. Each
 * consume call reads the records with status "1", fills a missing schedule algorithm with "rr" and
 * drops invalid records. It then runs a delete shell script for each cached listener that matches
 * no record, and a load shell script for each record that is not yet cached. A static list caches
 * the listeners whose script exited with 0, so all instances share it and a failed script is
 * retried on the next call. The whole reconciliation runs under one static lock, and the load path
 * also drives an LVS configuration alarm and records the last configured VIP.
 */
package com.huawei.cloudsop.singlelvsservice.impl;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.clouddragon.testsouthcbbservice.util.IPUtil;
import com.huawei.clouddragon.testsouthcbbservice.util.RunCommond;
import com.huawei.clouddragon.testsouthcbbservice.util.ValidateUtil;
import com.huawei.cloudsop.singlelvsservice.api.FloatAddressService;
import com.huawei.cloudsop.singlelvsservice.api.IAlarm;
import com.huawei.cloudsop.singlelvsservice.api.IConsumerJob;
import com.huawei.cloudsop.singlelvsservice.bean.LvsListenerBean;
import com.huawei.cloudsop.singlelvsservice.exceptions.CallingException;
import com.huawei.cloudsop.singlelvsservice.model.AlarmType;
import com.huawei.cloudsop.singlelvsservice.util.KeepalivedUtil;
import com.huawei.cloudsop.snb.sdk.utils.JsonUtil;
import com.huawei.cloudsop.snb.southcbb.constants.LvsScheduleAlgorithm;
import com.huawei.cloudsop.snb.southcbb.util.AppUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Consumer Executor Process
 */
@Component
public class ConsumerImpl extends ConsumerTemp implements IConsumerJob {
    private static final Logger LOG = UniCollectLogFactory.getLogger(ConsumerImpl.class);

    /**
     * Delay before the one-shot keepalived reload: 20 000 ms, that is 20 s.
     */
    private static final long DELAY_TIME = 20 * 1000;

    /**
     * Alarm state shared by all instances: 0 means no load run has been evaluated yet, 1 means the
     * alarm was cleared, 2 means it was reported; only resetAlarmStatus changes it.
     */
    private static int alarmStatus = 0;

    /**
     * Static monitor that serialises setConfiguration and getLvsListenerBeans across all
     * instances, because the cached listener list is static.
     */
    private static Object configLock = new Object();

    /**
     * Listeners whose load script exited with 0 and whose delete has not yet succeeded; this is
     * the old side of every reconciliation, and because it starts empty the first reconciliation
     * takes the clear-all path.
     */
    private static List<LvsListenerBean> lvsListenerBeanlist =
            new ArrayList<LvsListenerBean>();

    /**
     * VIP of the most recent listener passed to doSetConfiguration; it is set before the script
     * path is checked or the script runs, so it can hold a VIP whose setup failed, and it stays
     * null until the first call.
     */
    private static String vipAddress;

    /**
     * Resolves the network interface that carries a VIP; a blank answer makes doSetConfiguration
     * skip that listener.
     */
    private final FloatAddressService floatAddressService;

    @Autowired
    private LvsInfoConfigBusiness lvsInfoConfigBusiness;

    /**
     * keepalived priority passed to the load script; it is computed from the process IR address
     * here and again before every load call.
     */
    private int priority;

    /**
     * The constructor of Consumer process.
     *
     * @param floatAddressService :
     *                            to get the network interface name of the VIP.
     */
    @Autowired
    public ConsumerImpl(FloatAddressService floatAddressService) {
        this.floatAddressService = floatAddressService;
        // This address is only logged; priority comes from getIdByIp, which looks the address up
        // through its own path.
        String ipAddress = AppUtil.getInstance().getProcessIRAddress();
        this.priority = getIdByIp();
        LOG.debug("ip:{}, priority:{}", ipAddress, priority);
    }

    /**
     * Schedules a keepalived reload to fire 20 s later on a timer thread, then runs the first
     * reconciliation synchronously on the calling thread.
     */
    public void init() {
        LOG.warn("ConsumerImpl - init()! Set delay task notify keepalived!");
        delayReloadKeepalived();
        LOG.warn("ConsumerImpl - init()!  Init consumer information!");
        consume();
    }

    /**
     * Delay timer to reload keepalived.
     */
    public void delayReloadKeepalived() {
        // Every call creates a new Timer and with it a new background thread; the task runs once
        // and is not rescheduled.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The leading space is part of the argument string handed to KeepalivedUtil.
                KeepalivedUtil.operateKeepalived(" reload");
            }
        };

        // delay timer to notify
        timer.schedule(task, DELAY_TIME);
    }

    /**
     * Runs one reconciliation and logs then swallows every exception, so the caller never sees a
     * failure; a ServiceException is logged without its stack trace.
     */
    @Override
    public void consume() {
        try {
            LOG.info("Begin to consume ... ...");
            setConfiguration();
            LOG.info("End consumerExecutor receive data!");
        } catch (ServiceException e) {
            LOG.error("consume()            ServiceException!");
        } catch (CallingException e) {
            LOG.error("consume()            CallingException!", e);
        } catch (IOException e) {
            LOG.error("consume()            IOException!", e);
        } catch (Exception e) {
            LOG.error("consume unknownException!", e);
        }
    }

    /**
     * set configuration.
     *
     * @throws ServiceException  when service exception
     * @throws CallingException  when calling exception
     * @throws IOException       when operating file failed
     */
    public void setConfiguration() throws ServiceException, CallingException, IOException {
        // lock the function related with keepalived & lvs
        synchronized (configLock) {
            LOG.info("Begin to setConfiguration ... ...");

            //  Get the listener records whose status is 1.
            List<LvsListenerBean> newLvsListenerBeanList = lvsInfoConfigBusiness
                    .getLvsListenerBeans("1", null, null);
            LOG.info("setConfiguration, old lvsListenerBeanList size:{} , new lvsListenerBeanList:{}",
                    lvsListenerBeanlist.size(), newLvsListenerBeanList.size());

            // Check LvsListenerBean whether is legal
            Iterator<LvsListenerBean> iterator = newLvsListenerBeanList.iterator();
            // Invalid records are removed in place through the iterator before either comparison,
            // so they are never configured and never count as present when stale cached listeners
            // are looked for.
            while (iterator.hasNext()) {
                LvsListenerBean newLvsListenerBean = iterator.next();
                if (newLvsListenerBean.getScheduleAlgorithm() == null) {
                    // Defaulting to "rr" before validation lets a record with no algorithm pass
                    // the schedule-algorithm check instead of being dropped; the default is
                    // written onto the bean and so also takes part in the later equality
                    // comparison.
                    newLvsListenerBean.setScheduleAlgorithm("rr");
                }
                if (checkLvsListenerBeanParameter(newLvsListenerBean) == false) {
                    iterator.remove();
                    LOG.warn("checkLvsListenerBeanParameter failed.lvsListenerBean:{}",
                            JSON.toJSON(newLvsListenerBean));
                }
            }

            // 1. compare with old list. To delete trash info.
            deleteTrashLVSListenConfig(newLvsListenerBeanList);

            // 2. compare with old list. to set new config.
            addNewLVSListenConfig(newLvsListenerBeanList);
        }
    }

    /**
     * Runs the delete script for every cached listener that has no identical record in the new
     * list. A record that differs in any compared field counts as a different listener, so a
     * changed record is deleted here and re-added by addNewLVSListenConfig. Only listeners whose
     * script exits with 0 leave the cache, so failed deletes are retried on the next
     * reconciliation.
     */
    private void deleteTrashLVSListenConfig(List<LvsListenerBean> newLvsListenerBeanList) {
        String clearAllConfigFile = "false";
        // With an empty cache, as on the first run after start, the script is called once with
        // clear-all "true" and no listener, giving the arguments " true null null"; no
        // per-listener deletes run and the result is ignored.
        if (lvsListenerBeanlist.isEmpty()) {
            // if old list is empty, set clearAllConfigFile=true.
            clearAllConfigFile = "true";
            doDeleteConfiguration(null, clearAllConfigFile);
            return;
        }

        boolean succeed;
        Iterator<LvsListenerBean> oldLvsListenIterator = lvsListenerBeanlist.iterator();
        while (oldLvsListenIterator.hasNext()) {
            LvsListenerBean oldLvsListenerBean = (LvsListenerBean) oldLvsListenIterator.next();
            if (isLvsListenerBeanExist(newLvsListenerBeanList, oldLvsListenerBean)) {
                continue;
            }

            // Configuration: delete  a  listen
            succeed = doDeleteConfiguration(oldLvsListenerBean, clearAllConfigFile);

            // Save a list of listening
            if (succeed) {
                oldLvsListenIterator.remove();
            }
        }
    }

    /**
     * Runs the load script for each valid record that is not already cached, and caches the record
     * only when the script exits with 0, so a failing record is tried again on every later
     * reconciliation. The IR addresses and their NIC are read once per call and shared by all
     * records.
     */
    private void addNewLVSListenConfig(List<LvsListenerBean> newLvsListenerBeanList) throws IOException {
        Iterator<LvsListenerBean> iterator = newLvsListenerBeanList.iterator();
        boolean succeed;
        String irIps = KeepalivedUtil.getLVSNodeIrIPs();
        String irIpNic = KeepalivedUtil.getIrIpNic();
        // A null NIC is only logged; processing continues and the text "null" is appended to each
        // load script's arguments.
        if (irIpNic == null) {
            LOG.error("ip nic is null. irIps: {},", irIps);
        }
        while (iterator.hasNext()) {
            LvsListenerBean newLvsListenerBean = (LvsListenerBean) iterator.next();
            if (isLvsListenerBeanExist(lvsListenerBeanlist, newLvsListenerBean)) {
                continue;
            }

            // Configuration: set a  listen
            succeed = doSetConfiguration(newLvsListenerBean, irIps, irIpNic);

            // Save a list of listening
            if (succeed) {
                lvsListenerBeanlist.add(newLvsListenerBean);
            }
        }

    }

    /**
     * Runs the delete script for one listener, or for all listeners when the bean is null; a
     * missing port or backend IP is concatenated as the text "null". Returns true only when the
     * script path passes validation and the script exits with 0.
     */
    private boolean doDeleteConfiguration(LvsListenerBean lvsListenerBean,
                                          String clearAllConfigFile) {
        LOG.info("doDeleteConfiguration. Configuration: lvsListenerBean:{}", JsonUtil.getJson(lvsListenerBean));

        String realIp = null;
        String lvsPort = null;

        if (lvsListenerBean != null) {
            realIp = lvsListenerBean.getBackendIp();
            lvsPort = lvsListenerBean.getLvsPort();
        }

        // lvs_delete_vs_and_rs_config.sh
        String filePath = DefaultEnvUtil.getAppRoot() + File.separator + "init";
        String filePathName = filePath + File.separator + "lvs_delete_vs_and_rs_config.sh";

        // When the script path fails validation, each path's check result is logged with the file
        // name only, and the call reports failure without running anything, so the listener stays
        // cached.
        if (!ValidateUtil.checkFilePathName(filePathName)) {
            LOG.error("{}, check checkFilePath:{}", ValidateUtil.checkFilePathName(filePath),
                    new File(filePath).getName());
            LOG.error("{}, check checkFilePathName:{}", ValidateUtil.checkFilePathName(filePathName),
                    new File(filePathName).getName());
            return false;
        }


        // args: $is_all_del $listen_port $before_real_server_ip
        String argsAdd = ' ' + clearAllConfigFile + ' ' + lvsPort + ' ' + realIp;

        // Call Shell: lvs_delete_vs_and_rs_config.sh
        LOG.info("doDeleteConfiguration, file:{}, args:{}",
                new File(filePathName).getName(), argsAdd);
        int processevalue = RunCommond.excuteCommond(filePathName + argsAdd);
        LOG.info("doDeleteConfiguration, {} exitValue()={}!", new File(filePathName).getName(), processevalue);

        if (processevalue == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check input parameters of LvsListenerBean.
     *
     * @param lvsListenerBean input parameters of LvsListenerBean.
     * @return return true when successful
     */
    public boolean checkLvsListenerBeanParameter(LvsListenerBean lvsListenerBean) {
        // A valid record needs a VIP and backend IP that pass IPUtil.checkIP, two ports that pass
        // ValidateUtil.checkPort, and a schedule algorithm that LvsScheduleAlgorithm accepts; when
        // called from setConfiguration, a null algorithm arrives here already replaced by "rr".
        String virtualIp = lvsListenerBean.getVipAddress();
        String realIp = lvsListenerBean.getBackendIp();
        String lvsPort = lvsListenerBean.getLvsPort();
        String backendPort = lvsListenerBean.getBackendPort();

        if ((IPUtil.checkIP(virtualIp)) && (IPUtil.checkIP(realIp))
                && (ValidateUtil.checkPort(lvsPort))
                && (ValidateUtil.checkPort(backendPort))) {
        } else {
            // On failure every check is run again and logged with its value, so the log shows
            // which of the four fields was rejected.
            LOG.error("{},check realIp:{}", IPUtil.checkIP(realIp),
                    realIp);
            LOG.error("{},check virtualIp:{}", IPUtil.checkIP(virtualIp),
                    virtualIp);
            LOG.error("{},check lvsPort:{}", ValidateUtil.checkPort(lvsPort),
                    lvsPort);
            LOG.error("{},check backendPort:{}",
                    ValidateUtil.checkPort(backendPort), backendPort);

            return false;
        }

        String scheduleAlgorithm = lvsListenerBean.getScheduleAlgorithm();
        if (!LvsScheduleAlgorithm.checkScheduleAlgorithm(scheduleAlgorithm)) {
            LOG.error("check scheduleAlgorithm:{} false", scheduleAlgorithm);
            return false;
        }


        return true;
    }

    // args: $ip_address $lvs_port $backend_port $lvs_mode $lvs_protocol
    // $lvs_schedule_algorithm $priority $before_real_server_ip $ip_nick
    private boolean doSetConfiguration(LvsListenerBean lvsListenerBean,
                                       String irIps, String irIpNic) {
        // Builds the positional arguments for lvs_load_run.sh from one listener, runs the script
        // and returns true only on exit 0. An invalid script path or a blank interface name
        // returns false before the script runs and leaves the alarm state untouched.
        LOG.info("Configuration: lvsListenerBean:{}", JsonUtil.getJson(lvsListenerBean));

        String virtualIp = lvsListenerBean.getVipAddress();
        String backendPort = lvsListenerBean.getBackendPort();

        // In a mode containing "DR" the backend port argument is replaced with the LVS port, so
        // the real server is addressed on the port that clients use.
        if ((lvsListenerBean.getLvsMode() != null)
                && (lvsListenerBean.getLvsMode().contains("DR"))) {
            backendPort = lvsListenerBean.getLvsPort();
        }

        // Priority is recomputed on every call; when the IR address is null, a loopback or
        // unparsable, the value comes from the current millisecond and can differ between calls.
        priority = getIdByIp();
        vipAddress = virtualIp;
        // lvs_load_run.sh
        String filePath = DefaultEnvUtil.getAppRoot() + File.separator + "init";
        String filePathName = filePath + File.separator + "lvs_load_run.sh";

        if (!ValidateUtil.checkFilePathName(filePathName)) {
            LOG.error("{}, check checkFilePath:{}", ValidateUtil.checkFilePathName(filePath),
                    new File(filePath).getName());
            LOG.error("{}, check checkFilePathName:{}", ValidateUtil.checkFilePathName(filePathName),
                    new File(filePathName).getName());
            return false;
        }

        // get network card name
        String networkCardName =
                floatAddressService.checkFloatIpLegalityAndGetNetworkInterfaceName(virtualIp, false);
        // A blank interface name skips the listener; because the listener is not cached, it is
        // tried again on the next reconciliation.
        if (StringUtils.isBlank(networkCardName)) {
            LOG.error("networkCardName is null!");
            return false;
        }

        // scheduleAlgorithm
        String lvsPort = lvsListenerBean.getLvsPort();
        String scheduleAlgorithm = lvsListenerBean.getScheduleAlgorithm();
        String realIp = lvsListenerBean.getBackendIp();


        // protocal UDP TCP
        String lvsProtocol = getLvsProtocol(lvsListenerBean);

        // loadbalanceKind
        String loadbalanceKind;
        // Any mode containing "DR" selects DR; every other mode, a null mode included, selects
        // NAT.
        loadbalanceKind = (lvsListenerBean.getLvsMode() != null
                && lvsListenerBean.getLvsMode().contains("DR")) ? "DR" : "NAT";

        // args: $ip_address $lvs_port $backend_port $lvs_mode $lvs_protocol
        // $lvs_schedule_algorithm $priority $before_real_server_ip $ip_nick
        String argsAdd = ' ' + virtualIp + ' ' + lvsPort + ' ' + backendPort
                + ' ' + loadbalanceKind + ' ' + lvsProtocol + ' '
                + scheduleAlgorithm + ' ' + priority + ' ' + realIp;

        argsAdd = argsAdd + ' ' + networkCardName;

        // The VRID comes from the properties file, so every listener configured here gets the same
        // VRID; that is 255 when the file is missing or holds 0 or 255.
        int virtualRouterId = getVRID();
        argsAdd = argsAdd + " " + virtualRouterId;

        argsAdd = addHeartBeatMethod(argsAdd, lvsListenerBean, lvsProtocol);
        argsAdd = argsAdd + " " + irIps;
        argsAdd = argsAdd + " " + irIpNic;

        // Call Shell: lvs_load_run .sh
        LOG.info("doSetConfiguration, file:{}, args:{}", new File(filePathName).getName(), argsAdd);
        int processevalue = RunCommond.excuteCommond(filePathName + argsAdd);

        LOG.info("doSetConfiguration, {} exitValue()={}!", new File(filePathName).getName(), processevalue);

        // Runs after every load script that was actually executed, success or failure, so the
        // alarm follows the latest run.
        resetAlarmStatus(processevalue);
        if (processevalue == 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns "TCP" when the mode text contains "TCP" and "UDP" otherwise, including for a null or
     * empty mode.
     */
    private String getLvsProtocol(LvsListenerBean lvsListenerBean) {
        // protocal
        String lvsMode = lvsListenerBean.getLvsMode();
        String lvsProtocol = "UDP";
        if (!StringUtils.isEmpty(lvsMode)) {
            lvsProtocol = lvsMode.contains("TCP") ? "TCP" : "UDP";
        }

        return lvsProtocol;
    }

    /**
     * A heartbeat URL of exactly "NA" gives a protocol-based check such as "TCP_CHECK" or
     * "UDP_CHECK"; any other value, null included, gives "REST_CHECK".
     */
    private String addHeartBeatMethod(String argsAdd, LvsListenerBean lvsListenerBean, String lvsProtocol) {
        // "NA": auto set HeartBeatMethod: TCP or UDP
        String heartBeatMethod = "REST_CHECK";
        String heartbeatUrl = lvsListenerBean.getHeartbeatUrl();
        if ("NA".equals(heartbeatUrl)) {
            heartBeatMethod = lvsProtocol + "_CHECK";
        }
        argsAdd = argsAdd + ' ' + heartBeatMethod;
        return argsAdd;
    }

    /**
     * Updates the alarm from the latest exit code. On the first call, exit 0 clears the alarm and
     * sets 1, while a failure clears, then clears again and reports, ending at 2. At state 1 a
     * failure clears and reports, giving 2, and at state 2 a success clears, giving 1. At 1 a
     * success and at 2 a failure change nothing, so a run of failures is reported once.
     */
    private void resetAlarmStatus(int processevalue) {
        if (0 == alarmStatus ||
                (0 == processevalue && 2 == alarmStatus)) {
            IAlarm iAlarm = new AlarmImpl();
            LOG.error("LVS was work(lvs load run), clear alarm.");
            iAlarm.clearAlarmInfo(AlarmType.LVS_CONFIG_EXCEPTION);
            alarmStatus = 1;
        }
        if (0 != processevalue && 1 == alarmStatus) {
            IAlarm iAlarm = new AlarmImpl();
            LOG.error("LVS was not work(lvs load run), please contact the supporter,send alarm.");
            iAlarm.clearAlarmInfo(AlarmType.LVS_CONFIG_EXCEPTION);
            iAlarm.reportAlarmInfo(AlarmType.LVS_CONFIG_EXCEPTION);
            alarmStatus = 2;
        }
    }

    /**
     * Static reader of the VIP set by the latest doSetConfiguration call; it does not take
     * configLock.
     */
    public static String getVipAddress() {
        return vipAddress;
    }

    /**
     * Returns the shared cached list object itself; configLock is held only while the reference is
     * returned.
     */
    public static List<LvsListenerBean> getLvsListenerBeans() {
        synchronized (configLock) {
            return lvsListenerBeanlist;
        }
    }
}
