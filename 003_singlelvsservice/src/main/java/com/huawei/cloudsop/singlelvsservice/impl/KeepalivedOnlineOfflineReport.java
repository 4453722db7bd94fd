/*
 * Reports this process's keepalived master/backup changes to a router agent running on the same
 * host. Once, when the class loads, it reads the local instance IP and port from the app config
 * JSON, and report() retries that until it succeeds. Each report() call reads the status and
 * action from the keepalived properties file. It POSTs an update only when the status differs from
 * the last one that was reported successfully. It sends a first parameter set and falls back to a
 * second set if that request fails.
 */
package com.huawei.cloudsop.singlelvsservice.impl;

import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.cloudsop.singlelvsservice.common.util.AppConfigUtil;
import com.huawei.cloudsop.singlelvsservice.constant.LvsConstants;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * keepalived master to slave online\offline to pass.
 *
 */
public class KeepalivedOnlineOfflineReport {
    /**
     * Property key whose value is compared with lastStatus to decide whether anything needs
     * reporting.
     */
    private static final String KEEPALIVED_MASTER_SLAVE_STATUS = "keepalivedMasterSlaveStatus";

    private static final Logger LOG = UniCollectLogFactory.getLogger(KeepalivedOnlineOfflineReport.class);

    private final static String ONLINE_OFFLINE_URL = "/rest/routeragent/v1/svcs/update";

    /**
     * Divisor for the HTTP status class: 204 / 100 = 2 counts as success, while 302 / 100 = 3 or
     * 500 / 100 = 5 counts as failure.
     */
    private final static int ONE_HUNDRED = 100;

    private static final String ACTION = "action";

    private static String processName = "singlelvsservice";
    /**
     * 服务名
     */
    private static String serviceName = "SINGLELVSService";

    private static String appId = "default";
    /**
     * routeragent 监听端口
     */
    private static String routerAgentPort = "26307";

    private static String version = AppConfigUtil.APP_VERSION;

    private static String projectName = AppConfigUtil.TENANT_NAME;

    private static String stage = AppConfigUtil.STAGE_NAME;

    private static String processInsts = AppConfigUtil.PROCESS_INSTANCE_ID;

    private static String instancePort;

    private static String instanceIp;

    private static String instanceAddrs;

    /**
     * Set to instanceIp in setPara, so requests go to the router agent on this instance's own
     * address.
     */
    private static String routerAgentHost;

    /**
     * Stays false until setPara has assigned every instance field, and report() does nothing else
     * until it turns true.
     */
    private static boolean getParaSucceedFlag;

    /**
     * local variable for save last keepalived status.
     * if status is same with last time, it don't report.
     */
    private String lastStatus;

    /**
     * Set while report() runs so that an overlapping call returns at once, and cleared in the
     * finally block.
     */
    private final AtomicBoolean isBusing = new AtomicBoolean(false);

    static {
        // A failure here only leaves getParaSucceedFlag false, so the class still loads and
        // report() retries.
        setPara();
    }

    /**
     * get local instance ip and port from the app config file.
     */

    public static void setPara() {
        try {
            // The whole file is read as UTF-8; an IOException is logged below and leaves the flag
            // unchanged.
            File appConfFile = new File(AppConfigUtil.APP_CONF_FILE);
            String appConfOriginString = FileUtils.readFileToString(appConfFile, "UTF-8");

            // parse online\offline json
            JSONObject appCon = JSONObject.parseObject(appConfOriginString);
            // A missing "processes" object, process instance or "local" object is logged and
            // leaves the parameters unset, so report() retries them on its next call.
            JSONObject processInstances = appCon.getJSONObject("processes");
            // The process instance is found by the PROCESS_INSTANCE_ID value used as a key under
            // "processes".
            JSONObject processInstance = processInstances == null ? null : processInstances.getJSONObject(processInsts);
            JSONObject local = processInstance == null ? null : processInstance.getJSONObject("local");
            if (local == null) {
                LOG.error("get para failed, local process instance config not found.");
                return;
            }
            instancePort = local.getString("port");
            instanceIp = local.getString("ip");
            // Built in host:port form and sent only in the fallback parameter set.
            instanceAddrs = instanceIp + ":" + instancePort;
            routerAgentHost = instanceIp;
            LOG.warn(",process_insts:{}, instance_port:{}", processInsts, instancePort);
            LOG.warn("appId:{}, routerAgentPort:{}", appId, routerAgentPort);
            LOG.warn("version:{}", version);
            LOG.warn("get all para succeed! process_name:{}, service_name:{}", processName, serviceName);
            LOG.warn(", project_name:{}, stage:{}", projectName, stage);
            LOG.warn("routerAgentHost:{}", routerAgentHost);
            LOG.warn("instance_ip:{}, instance_addrs:{}", instanceIp, instanceAddrs);
            getParaSucceedFlag = true;
        } catch (IOException e) {
            LOG.error("get para IOException.", e);
        }
    }

    /**
     * When the parameters are not yet loaded, a call only retries setPara and returns, so the
     * first report happens on a later call.
     */
    public void report() throws RuntimeException {
        if (isBusing.get()) {
            return;
        }
        isBusing.set(true);

        try {
            if (!getParaSucceedFlag) {
                setPara();
                return;
            }

            // if file not exists, end.
            File keepalivedPropertiesFile = new File(LvsConstants.KEEPALIVED_PROPERTIES_FILE);
            // A missing file ends the call without touching lastStatus, so the status is checked
            // again next time.
            if (!keepalivedPropertiesFile.exists()) {
                LOG.info("keepalivedPropertiesFile file not exist.");
                return;
            }

            // get keepalived.properties para.
            Properties keepalivedProperties = getProperties(keepalivedPropertiesFile);
            String keepalivedStatus = keepalivedProperties.getProperty(KEEPALIVED_MASTER_SLAVE_STATUS);
            if (StringUtils.isEmpty(keepalivedStatus)) {
                LOG.warn("report(), Can't read param keepalivedStatus.");
                return;
            }

            // if status no change, don't respone.
            if (keepalivedStatus.equals(lastStatus)) {
                return;
            }

            // Call Paas v2.0.
            LOG.warn("Call Paas2.0 - Begin.");
            // A 2xx reply to this first parameter set ends the call, and the fallback set is sent
            // only after a failure.
            Map<String, String> paasParaMap = constructPass20ParamMap(keepalivedProperties);
            boolean successFlag = reportOnPaas(keepalivedProperties, paasParaMap);
            if (successFlag) {
                LOG.warn("Call Paas2.0 - End. Success.");
                return;
            }

            // Call Paas v2.1.
            LOG.warn("Call Paas2.1 - Begin.");
            // The result is ignored here, but reportOnPaas sets lastStatus only on success, so a
            // failed status is retried on the next call.
            Map<String, String> paas21ParaMap = constructPaas21ParaMap(keepalivedProperties);
            reportOnPaas(keepalivedProperties, paas21ParaMap);
            LOG.warn("Call Paas2.1 - End.");
        } catch (IOException e) {
            LOG.error("KeepalivedOnlineOfflineReport report() UNExpceted IOException.", e);
        } finally {
            isBusing.set(false);
        }
    }

    /**
     * Load errors are logged and not rethrown, so the caller may get an empty Properties, reads an
     * empty status and stops.
     */
    private Properties getProperties(File keepalivedPropertiesFile) throws FileNotFoundException, IOException {
        Properties keepalivedProperties = new Properties();
        try (InputStream is = Files.newInputStream(Paths.get(keepalivedPropertiesFile.getPath()))) {
            keepalivedProperties.load(is);
        } catch (IOException e) {
            LOG.error("getProperties() Close file stream failed. ");
        }
        return keepalivedProperties;
    }

    /**
     * 上报PAAS
     *
     * @param keepalivedProperties keepalivedProperties
     * @param paasParaMap          paasParaMap
     * @return boolean
     */
    public boolean reportOnPaas(Properties keepalivedProperties, Map<String, String> paasParaMap) {
        RestfulOptions restfulOptions = new RestfulOptions();
        restfulOptions.setHost(routerAgentHost);
        // The port comes from the routerAgentPort constant string, so this parse yields 26307.
        restfulOptions.setPort(Integer.parseInt(routerAgentPort));
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.setParamMap(paasParaMap);
        RestfulResponse restfulResponse = null;
        // Status and action are read again here for the log lines, and the status is also saved
        // below on success.
        String keepalivedStatus = keepalivedProperties.getProperty(KEEPALIVED_MASTER_SLAVE_STATUS);
        String action = keepalivedProperties.getProperty(ACTION);
        try {
            // POSTs the given parameter map to the update path on routerAgentHost.
            restfulResponse = RestServiceImpl.doRequest(ONLINE_OFFLINE_URL, restfulParametes, RequestMethod.POST,
                    restfulOptions);
        } catch (ServiceException e) {
            LOG.warn("reportOnPaas() throw ServiceException.", new Object[] {e});
            LOG.warn("keepalived change to {}. call pass {} url:{} succeed.", keepalivedStatus, action,
                    ONLINE_OFFLINE_URL);
        }

        if (restfulResponse == null) {
            LOG.error("keepalived change to {}. call pass {} url:{} failed.", keepalivedStatus, action,
                    ONLINE_OFFLINE_URL);
            LOG.error("response status:null");
            return false;
        }

        // Any status outside 200–299 is logged with its body and counted as a failed report.
        if (restfulResponse.getStatus() / ONE_HUNDRED != NumberUtils.INTEGER_TWO) {
            LOG.error("keepalived change to {}. call pass {} url:{} failed.", keepalivedStatus, action,
                    ONLINE_OFFLINE_URL);
            LOG.error("response status:{}", restfulResponse.getStatus());
            LOG.error("response content:{}", restfulResponse.getResponseContent());
            return false;
        }

        LOG.warn("keepalived change to {}. call pass {} url:{} succeed.", keepalivedStatus, action, ONLINE_OFFLINE_URL);
        LOG.warn("response status:{}", restfulResponse.getStatus());

        // save success status as last status.
        lastStatus = keepalivedStatus;
        return true;
    }

    /**
     * Identifies this instance by process name, process instance id, project and stage, plus the
     * requested action.
     */
    private Map<String, String> constructPass20ParamMap(Properties keepalivedProperties) {
        Map<String, String> paas20 = new HashMap<>();
        paas20.put("process-name", processName);
        paas20.put("process-insts", processInsts);
        paas20.put("project-name", projectName);
        paas20.put("stage", stage);
        paas20.put(ACTION, keepalivedProperties.getProperty(ACTION));
        return paas20;
    }

    /**
     * constructPaas21ParaMap
     *
     * @param keepalivedProperties keepalivedProperties
     * @return Map<String,String>
     */
    private Map<String, String> constructPaas21ParaMap(Properties keepalivedProperties) {
        // Identifies this instance by service name, version, address, appId, project and stage
        // instead of process fields.
        Map<String, String> paas21 = new HashMap<>();
        paas21.put("project-name", projectName);
        paas21.put("version", version);
        paas21.put("instance-addrs", instanceAddrs);
        paas21.put("service-name", serviceName);
        paas21.put("appId", appId);
        paas21.put("stage", stage);
        // An action missing from the properties file puts a null value into the map.
        paas21.put(ACTION, keepalivedProperties.getProperty(ACTION));
        return paas21;
    }
}
