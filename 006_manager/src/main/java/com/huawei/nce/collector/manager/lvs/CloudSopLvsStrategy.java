/*
 * Registers one agent port with the LVS service over REST, retrying until the service returns
 * valid settings, and can also unregister a port by group id. registerLvs() repeats
 * runRegisterLvs(), which POSTs the backend config; on a non-null reply it registers the float IP
 * through LVSRegisterMgr, POSTs the config again and checks the returned LVS address and port.
 * Only that check sets the end flag that stops the retries. Endpoint paths are chosen once, in
 * either constructor, from the lvsServiceName environment variable. The five-argument constructor
 * serves registration, while the unregister methods rely on groupId, which only the one-argument
 * constructor sets.
 */
package com.huawei.nce.collector.manager.lvs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.restclient.ServiceRestful;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * register lvs
 *
 */
public class CloudSopLvsStrategy {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(CloudSopLvsStrategy.class);

    /**
     * Up to 60 attempts, with a 3-second sleep after every failed attempt including the last, so a
     * full failure takes at least 180 seconds.
     */
    private static final int RETRY_TIME = 60;

    /**
     * port
     */
    private String port;

    /**
     * mode
     */
    private String mode;

    /**
     * typeId
     */
    private String typeId;

    /**
     * groupId
     */
    private String groupId;

    private String agentIp;
    private String agentMgrIp;
    private String lvsFloatIp;

    private static final int SLEEP_TIMEOUT = 3;
    private static final int RESPONSE_STATUS_SUCCESS = 200;
    /**
     * Insert positions used by convert2uuid; each position already counts the hyphens inserted
     * before it.
     */
    private static final int OFFSET_LOCATION_8 = 8;
    private static final int OFFSET_LOCATION_13 = 13;
    private static final int OFFSET_LOCATION_18 = 18;
    private static final int OFFSET_LOCATION_23 = 23;
    private static final String LVS_SERVICE_NAME = "lvsServiceName";
    private static final String UNI_RCLVS_SERVICE = "UniRCLVSService";
    private static final String DEFAULT_REGION_ID = "1";

    /**
     * Holds the lvsServiceName environment variable; it may be null, which selects the default
     * endpoints.
     */
    private String lvsServiceName;

    private String lvsRegisterUrl;
    private String lvsRegisterFloatIpUrl;
    private String lvsUnregisterFloatIpUrl;
    private String lvsUnregisterPortUrl;

    /**
     * These are exclusive bounds in isValidPort, so accepted ports run from 1 through 65534.
     */
    private static final int MIN_PORT = 0;
    private static final int MAX_PORT = 65535;

    /**
     * Set only by configInfo after the returned settings pass validation and never reset, so once
     * it is true every later runRegisterLvs call on this instance returns true.
     */
    private boolean end;

    public CloudSopLvsStrategy(String agentIp, String agentMgrIp, String lvsFloatIp, String lvsPort, String mode) {
        this.port = lvsPort;
        this.agentIp = agentIp;
        this.agentMgrIp = agentMgrIp;
        this.lvsFloatIp = lvsFloatIp;
        this.mode = mode;
        // The type id sent to the LVS service comes from the port; for example, port 8443 gives
        // UniCollect_8443.
        this.typeId = "UniCollect_" + lvsPort;
        initUrl();
    }

    /**
     * Only this constructor sets groupId, which both unregister methods need; port, mode and the
     * IPs stay null.
     */
    public CloudSopLvsStrategy(String groupId) {
        this.groupId = groupId;
        initUrl();
    }

    /**
     * register
     *
     * @return register result
     */
    public boolean registerLvs() {
        boolean register = false;

        // An LvsPortAlreadyExistsException ends the loop at once with false and is not retried;
        // any other failed attempt is retried.
        for (int i = 0; i < RETRY_TIME; i++) {
            try {
                register = runRegisterLvs();
            } catch (LvsPortAlreadyExistsException e) {
                LOGGER.error("register failed because of lvs port already exists", e);
                return false;
            }

            if (!register) {
                LOGGER.warn("register failed, will retry 3 seconds later. retry time:{}", i);
            } else {
                LOGGER.info("register lvs success");
                return true;
            }

            try {
                TimeUnit.SECONDS.sleep(SLEEP_TIMEOUT);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop goes on to the next attempt.
                LOGGER.error("sleeping in register lvs interrupt.");
            }
        }
        LOGGER.error("register lvs time out, failed to register lvs. Task will be fault");
        return false;
    }

    /**
     * Returns null when the status is not 200, when the body has no data field at any depth
     * (findValue searches the whole tree), or on IOException; otherwise it maps the data node to
     * Settings.
     */
    private Settings registerLvs(String lPort, String jobName, String guid) {
        try {
            String argument = createReportArgs(lPort, jobName, guid);
            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.putHttpContextHeader("Content-Type", "application/json");
            restfulParametes.putHttpContextHeader("Accept", "application/json");
            restfulParametes.setRawData(argument);
            RestfulOptions restfulOptions = new RestfulOptions();
            LOGGER.info("register lvs post rest url is {}, argument is {}.", lvsRegisterUrl, argument);
            ServiceRestful restfulEntity = new ServiceRestful();
            RestfulResponse postResponse = restfulEntity
                    .getResponse(lvsRegisterUrl, restfulParametes, restfulOptions, "post");
            String responseContent = postResponse.getResponseContent();
            int status = postResponse.getStatus();
            LOGGER.info("register lvs response code {}-{}.", status, responseContent);
            if (status != RESPONSE_STATUS_SUCCESS) {
                LOGGER.error("Lvs register {} failed.", guid);
                return null;
            }
            LOGGER.info("Lvs register {} success.", guid);
            JsonNode dataJson = JacksonUtils.stringToJsonNode(responseContent).findValue("data");
            if (null == dataJson) {
                return null;
            }
            return JacksonUtils.unMarshal(dataJson.toString(), Settings.class);
        } catch (IOException e) {
            LOGGER.error("throws exception");
            return null;
        }

    }

    /**
     * unregister
     *
     * @return unregister result
     */
    public boolean unregisterLvs(String unregisterAgentIp) {
        // groupId is first reshaped into hyphenated UUID form. Because && short-circuits, the port
        // delete runs only if the float-IP delete returned true.
        String unregisterAgentypeId = convert2uuid();
        return LVSRegisterMgr.getInstance().unregisterLvs(lvsUnregisterFloatIpUrl,
                DEFAULT_REGION_ID, unregisterAgentypeId, unregisterAgentIp)
                && LVSRegisterMgr.getInstance().unregisterLvsPort(lvsUnregisterPortUrl,
                DEFAULT_REGION_ID, unregisterAgentypeId);
    }

    /**
     * unregisterLvsWithoutConvertUuid
     *
     * @param unregisterAgentIp unregisterAgentIp
     * @return unregisterLvsWithoutConvertUuid
     */
    public boolean unregisterLvsWithoutConvertUuid(String unregisterAgentIp) {
        // Makes the same two deletes as unregisterLvs, but passes groupId unchanged as the typeId.
        return LVSRegisterMgr.getInstance().unregisterLvs(lvsUnregisterFloatIpUrl,
                DEFAULT_REGION_ID, groupId, unregisterAgentIp)
                && LVSRegisterMgr.getInstance().unregisterLvsPort(lvsUnregisterPortUrl,
                DEFAULT_REGION_ID, groupId);
    }

    private void initUrl() {
        // An unset variable gives null, and the UNI_RCLVS_SERVICE comparisons then pick the
        // default paths.
        lvsServiceName = System.getenv(LVS_SERVICE_NAME);
        LOGGER.info("lvsServiceName is : {}", lvsServiceName);
        lvsRegisterUrl = getLvsRegisterUrl(lvsServiceName);
        lvsRegisterFloatIpUrl = getLvsRegisterFloatIpUrl(lvsServiceName);
        lvsUnregisterFloatIpUrl = getLvsUnRegisterFloatIpUrl(lvsServiceName);
        lvsUnregisterPortUrl = getLvsUnRegisterPortUrl(lvsServiceName);
    }

    private boolean isValidPort(String portStr) {
        try {
            int inputPort = Integer.parseInt(portStr);
            // For example, 8080 passes, while 0 and 65535 fail the strict comparisons; non-numeric
            // text or null is caught as NumberFormatException.
            if (inputPort > MIN_PORT && inputPort < MAX_PORT) {
                return true;
            } else {
                LOGGER.error("port is invalid");
            }
        } catch (NumberFormatException e) {
            LOGGER.error("parse port failed :", portStr);
        }
        return false;
    }

    private boolean runRegisterLvs() {
        LOGGER.info("Start to register lvs.{}-{}", mode, port);
        try {
            // register reports its outcome through the end field rather than a return value, so
            // this returns whatever end holds after the attempt.
            register(port);
            return end;
        } catch (LvsPortAlreadyExistsException e) {
            // Rethrown so that registerLvs() can stop retrying; otherwise the generic catch below
            // would turn it into a retryable false.
            throw e;
        } catch (Exception e) {
            LOGGER.error("register throws exception.", e);
            return false;
        }
    }

    private void register(String lvsPort) {
        // The first POST only gates the rest: a null result skips float-IP registration and leaves
        // end unchanged, so the attempt counts as failed.
        Settings settings = registerLvs(lvsPort, "UniCollect", typeId);
        if (null != settings) {
            configInfo(typeId, lvsPort);
        }
    }

    private void configInfo(String uuid, String lPort) {
        // This call may throw LvsPortAlreadyExistsException, which propagates through register and
        // runRegisterLvs to end the retries. After it, the config is posted again, and only this
        // second reply is validated.
        LVSRegisterMgr.getInstance().registerLvsFloatIp(lvsRegisterFloatIpUrl, lvsFloatIp, lPort, uuid);
        Settings settings = registerLvs(lPort, "UniCollect", uuid);
        boolean isValid = validSettings(settings);
        if (isValid) {
            end = true;
            LOGGER.info("registe success.");
        } else {
            LOGGER.error("registe fail.-{}", lPort);
        }
    }

    private boolean validSettings(Settings settings) {
        if (null == settings) {
            return false;
        }
        // The LVS IP must be a dotted IPv4 address with a first octet from 1 to 255, optionally
        // followed by a colon and a port suffix. A null lvsIp makes Pattern.matches throw, which
        // runRegisterLvs catches as a failed attempt.
        boolean m1 = Pattern.matches("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])"
                        + "(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}"
                        + "(:([0-9]|[1-9]\\d{1,3}|[1-5]\\d{4}|6[0-5]{2}[0-3][0-5]))?",
                settings.getLvsIp()
        );
        boolean m2 = isValidPort(settings.getLvsPort());
        return m1 && m2;
    }

    private String convert2uuid() {
        // Needs a groupId of at least 23 characters, or insert throws
        // StringIndexOutOfBoundsException; a null groupId fails in the StringBuilder constructor.
        // For example, 0123456789abcdef0123456789abcdef becomes
        // 01234567-89ab-cdef-0123-456789abcdef.
        StringBuilder stringBuilder = new StringBuilder(groupId);
        stringBuilder.insert(OFFSET_LOCATION_8, "-");
        stringBuilder.insert(OFFSET_LOCATION_13, "-");
        stringBuilder.insert(OFFSET_LOCATION_18, "-");
        stringBuilder.insert(OFFSET_LOCATION_23, "-");
        LOGGER.info("convert groupId {} to uuid {}", groupId, stringBuilder.toString());
        return stringBuilder.toString();
    }

    private String createReportArgs(String lPort, String jobName, String guid) {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode o = mapper.createObjectNode();
        o.put("realServerName", "FABRICINSIGHT_" + jobName);
        o.put("typeId", guid);
        o.put("backendIp", agentIp);
        o.put("backendPort", lPort);
        o.put("lvsMode", mode);
        String syncUrl = "/rest/collectoragent/v1/lvs/lvsconfig-sync";
        String heartbeatUrl = "/rest/collectoragent/v1/lvs/heart-beat";
        // The port is appended as a query parameter; for example, port 8443 gives
        // /rest/collectoragent/v1/lvs/heart-beat?port=8443.
        heartbeatUrl = heartbeatUrl + "?port=" + lPort;
        o.put("lvsConfigSyncUrl", syncUrl);
        o.put("heartbeatUrl", heartbeatUrl);
        //for load balance , need add irip
        o.put("irIp", agentIp);
        o.put("backendIpNew", agentMgrIp);
        // Any mode containing DR, such as DR_TCP or DR_UDP, sends rr, and NAT modes send lc; a
        // null mode throws here.
        if (mode.contains("DR")) {
            o.put("scheduleAlgorithm", "rr");
        } else {
            o.put("scheduleAlgorithm", "lc");
        }
        // regionId is sent only to the UniRCLVSService endpoint.
        if (UNI_RCLVS_SERVICE.equals(lvsServiceName)) {
            o.put("regionId", DEFAULT_REGION_ID);
        }
        return o.toString();
    }

    private String getLvsRegisterUrl(String lvsServiceName) {
        if (UNI_RCLVS_SERVICE.equals(lvsServiceName)) {
            return "/rest/ies/unirclvsservice/v1/lvs-config";
        }
        // Outside UniRCLVSService, registration goes to systemaccesspoint while the float-IP and
        // unregister calls go to drivermgmtservice.
        return "/rest/ies/systemaccesspoint/v1/lvs-config";
    }

    private String getLvsRegisterFloatIpUrl(String lvsServiceName) {
        if (UNI_RCLVS_SERVICE.equals(lvsServiceName)) {
            return "/rest/ies/unirclvsservice/v1/configuration/lvsinfo";
        }
        return "/rest/ies/drivermgmtservice/v1/configuration/lvsinfo";
    }

    private String getLvsUnRegisterFloatIpUrl(String lvsServiceName) {
        if (UNI_RCLVS_SERVICE.equals(lvsServiceName)) {
            return "/rest/ies/unirclvsservice/v1/lvs-config";
        }
        return "/rest/ies/drivermgmtservice/v1/lvs-config";
    }

    private String getLvsUnRegisterPortUrl(String lvsServiceName) {
        if (UNI_RCLVS_SERVICE.equals(lvsServiceName)) {
            return "/rest/ies/unirclvsservice/v1/configuration/lvsinfo";
        }
        return "/rest/ies/drivermgmtservice/v1/configuration/lvsinfo";
    }
}
