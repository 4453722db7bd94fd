/*
 * Probes the heartbeat of every real server listed by ConsumerImpl and writes the healthy ones to
 * a listener list file under the app root's etc directory. checkRsStatus checks the file path
 * against PATH_REGEX and copies the current file to a "_bak" sibling. It then probes each listener
 * in turn, pausing 10 ms after each one. A probe is a GET through RestfulInteractiveUtilProxy,
 * carrying a SIA token when that auth is enabled. It counts as healthy only when the reply has
 * retCode "00000000" and a data object whose status is 0. Each healthy server becomes one
 * "ip/port" line, and these lines replace the whole content of the file.
 */
package com.huawei.cloudsop.singlelvsservice.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.jwt.RestUtil;
import com.huawei.cloudsop.common.tokenhelper.jwt.SIAInterfaceImpl;
import com.huawei.cloudsop.common.tokenhelper.jwt.ServiceConfig;
import com.huawei.cloudsop.common.tokenhelper.util.env.SysEnvironment;
import com.huawei.cloudsop.singlelvsservice.api.ICheckRsStatus;
import com.huawei.cloudsop.singlelvsservice.bean.LvsListenerBean;
import com.huawei.cloudsop.snb.sdk.utils.http.RequestType;
import com.huawei.cloudsop.snb.sdk.utils.http.RestfulInteractiveUtilProxy;
import com.huawei.cloudsop.snb.util.URLUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Real Server check status
 *
 */
public class CheckRsStatusImpl implements ICheckRsStatus {
    public static final String FILE_PATH = DefaultEnvUtil.getAppRoot() + File.separator + "etc" + File.separator
        + "snmp-listener-list.txt";
    private static final Logger LOG = UniCollectLogFactory.getLogger(CheckRsStatusImpl.class);

    /**
     * Character class of letters, digits, the platform separator, '.', ':', '-' and '_'. It is
     * used with matches(), so every character of the path must come from this set.
     */
    private static final String PATH_REGEX = "([0-9A-Za-z" + File.separator + ".:\\-_]*)";

    /**
     * Pause in milliseconds after each listener probe.
     */
    private static final int CHECK_STATUS_INTERVAL = 10;

    /**
     * Copies the file to "<path>_bak", overwriting any older backup. No backup is made when the
     * file does not exist yet, and a failed copy is only logged, so the check still goes on.
     */
    private void backupFile(File file, String filePath) {
        if (file.isFile() && file.exists()) {
            File bakFile = new File(filePath + "_bak");
            try {
                FileUtils.copyFile(file, bakFile);
            } catch (IOException e) {
                LOG.error("CheckStatusImpl checkStatus() IOException:", e);
            }
        }
    }

    private List<LvsListenerBean> getIpList() {
        return ConsumerImpl.getLvsListenerBeans();
    }

    /**
     * check the real server status.
     */
    @Override
    public void checkRsStatus() {
        LOG.info("enter checkStatus()..........");

        // get file path
        String filePath = getFilePath();
        if (StringUtils.isEmpty(filePath)) {
            LOG.error("filePath is null.");
            return;
        }

        LOG.info("filePath===={}", new File(filePath).getName());
        File file = new File(filePath);

        // backup file snmp-listener-list.txt
        backupFile(file, filePath);

        // get ip list from consumer
        List<LvsListenerBean> ipList = getIpList();
        // Returning here leaves the file unchanged. By contrast, a list in which every probe fails
        // ends below with an empty file.
        if (null == ipList || ipList.isEmpty()) {
            LOG.info("ipList is null.");
            return;
        }
        StringBuffer resultBuffer = new StringBuffer();
        for (LvsListenerBean lvsListenerBean : ipList) {
            if (checkRsStatus(lvsListenerBean)) {
                String port = lvsListenerBean.getLvsPort();
                if ("NAT_UDP".equals(lvsListenerBean.getLvsMode())
                    || "NAT_TCP".equals(lvsListenerBean.getLvsMode())) {
                    port = lvsListenerBean.getBackendPort();
                }
                resultBuffer.append(lvsListenerBean.getBackendIp());
                resultBuffer.append("/");
                resultBuffer.append(port);
                resultBuffer.append('\n');
            }
            // The pause follows every listener, healthy or not. An interrupt is logged and the
            // loop continues.
            try {
                TimeUnit.MILLISECONDS.sleep(CHECK_STATUS_INTERVAL);
            } catch (InterruptedException e) {
                LOG.error("InterruptedException: ", e);
            }
        }
        try {
            String ips = resultBuffer.toString();
            LOG.info("ips==={}", ips);
            // Overwrites the file instead of appending to it, using the platform default charset.
            FileUtils.write(file, ips, Charset.defaultCharset());
        } catch (IOException e) {
            LOG.error("CheckStatusImpl checkStatus() IOException:", e);
        }
        LOG.info("exit checkStatus()..........");
    }

    /**
     * Returns true only when the listener has a usable heartbeat URL and the reply passes
     * isStatus. Every parse or call failure gives false.
     */
    private boolean checkRsStatus(LvsListenerBean lvsListenerBean) {
        // Real server status heartbeat URL
        String heartbeatUrl = lvsListenerBean.getHeartbeatUrl();
        // When checkUrl returns true the listener is skipped: a blank URL or the literal "NA"
        // means there is no heartbeat, so the listener is reported unhealthy.
        if (checkUrl(heartbeatUrl)) {
            return false;
        }

        String ip = null;
        String port = null;
        if (heartbeatUrl.startsWith("/")) {
            // support short link, it depend on keepalived to deduce domain name,the new form
            //  as: /arapi/cirrus-customer-portal/service/servicestatus/heartbeat.
            String irIp = lvsListenerBean.getIrIp();
            ip = getString(lvsListenerBean, irIp);
            // Short links use port "-1". It parses as an int and is passed to interactInER
            // unchanged.
            port = "-1";
        } else {
            // the old form of http://203.0.113.10:8888/heartbeat
            Map<String, String> parseResultMap = URLUtil.parseFromFullUrl(heartbeatUrl);
            // Null means the full URL could not be split into ip, port and path.
            if (null == parseResultMap) {
                LOG.error("prase heartbeatUrl error. heartbeatUrl:{}", heartbeatUrl);
                return false;
            }

            // parse and check ip port
            ip = parseResultMap.get("ip");
            port = parseResultMap.get("port");

            // heartbeat Url
            String url = parseResultMap.get("url");
            // From here on heartbeatUrl holds only the path part, because ip and port are passed
            // to the call separately.
            heartbeatUrl = url;
        }

        LOG.info("check rs status, Ip={}, port={}, url={}", ip, port, heartbeatUrl);
        if (StringUtils.isBlank(ip)) {
            LOG.error("parameter is error.backendIp:{}", ip);
            return false;
        }

        RestfulParametes parameters = getRestfulParametes();

        // The GatewayManager provides rest methods to check the status of backend services
        // through the interface interactINER
        RestfulResponse restfulResponse = null;
        // Integer.parseInt throws for a null or non-numeric port, which is caught below.
        // Exceptions other than the two named types leave restfulResponse null, and isStatus then
        // returns false for them.
        try {
            restfulResponse = RestfulInteractiveUtilProxy.interactInER(heartbeatUrl,
                RequestType.GET, ip, Integer.parseInt(port), parameters);
        } catch (NumberFormatException e) {
            LOG.error("check status failed, NumberFormatException:{}, Ip={}, port={}, url={}",
                e.getMessage(), ip, port, heartbeatUrl);
            return false;
        } catch (ServiceException e) {
            LOG.error("check status failed, ServiceException:{}, Ip={}, port={}, url={}",
                e.getMessage(), ip, port, heartbeatUrl);
            return false;
        } catch (Exception e) {
            LOG.error("check status failed, Exception:{}, Ip={}, port={}, url={}",
                e.getMessage(), ip, port, heartbeatUrl);
        }
        return isStatus(restfulResponse);
    }

    private RestfulParametes getRestfulParametes() {
        RestfulParametes parameters = new RestfulParametes();

        // http header
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("xx-local-forward", "true");
        headerMap.put("Content-Type", "application/json");
        // A SIA token is added to the parameters only when SysEnvironment reports that SIA auth is
        // enabled.
        if (SysEnvironment.isEnableSIAAuth()) {
            setParam(parameters);
        }
        parameters.setHeaderMap(headerMap);
        return parameters;
    }

    /**
     * Uses the listener's irIp, falling back to its backend IP when irIp is null or empty.
     */
    private String getString(LvsListenerBean lvsListenerBean, String irIp) {
        String ip;
        if (StringUtils.isNotEmpty(irIp)) {
            ip = irIp;
        } else {
            ip = lvsListenerBean.getBackendIp();
        }
        return ip;
    }

    private boolean checkUrl(String heartbeatUrl) {
        if (StringUtils.isBlank(heartbeatUrl)) {
            LOG.error("parameter is error.heartbeatUrl：{}", heartbeatUrl);
            return true;
        }
        return "NA".equals(heartbeatUrl);
    }

    private void setParam(RestfulParametes parameters) {
        ServiceConfig service = new ServiceConfig();
        service.setService("ServiceIdentityAccessService");
        service.setType("SIA");
        String token = SIAInterfaceImpl.getSIAToken(service);
        RestUtil.setSIAToken(parameters, token);
    }

    /**
     * Checks the reply in two levels. The outer JSON must have retCode "00000000" and a "data"
     * field; data is read as a string, parsed again, and must have status 0. Example:
     * {"retCode":"00000000","data":{"status":0}} passes, while status 1, another retCode or a
     * missing data field fails.
     */
    private boolean isStatus(RestfulResponse restfulResponse) {
        if (null == restfulResponse) {
            LOG.error("restfulResponse is null.");
            return false;
        }
        String responseContent = restfulResponse.getResponseContent();
        LOG.info("responseContent=={}", responseContent);
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(responseContent);
        } catch (JSONException e) {
            LOG.error("parse responseContent failed.", e);
            return false;
        }
        if (null == jsonObject) {
            LOG.info("jsonObject is null.");
            return false;
        }
        String retCode = jsonObject.getString("retCode");
        if (!"00000000".equals(retCode)) {
            LOG.error("check status failed, retCode{}", retCode);
            return false;
        }
        String data = jsonObject.getString("data");
        if (null == data) {
            LOG.info("data is null.");
            return false;
        }
        try {
            jsonObject = JSON.parseObject(data);
        } catch (JSONException e) {
            LOG.error("parse data failed.", e);
            return false;
        }
        // getIntValue gives 0 when status is absent, so a data object without that field counts as
        // healthy.
        int status = jsonObject.getIntValue("status");
        if (0 != status) {
            LOG.error("check status failed, status={}", status);
            return false;
        }
        LOG.info("check status success.");
        return true;
    }

    /**
     * Returns null, which makes checkRsStatus stop, when FILE_PATH is empty or contains a
     * character outside PATH_REGEX, for example a space in the app root.
     */
    private String getFilePath() {
        if (StringUtils.isEmpty(FILE_PATH) || !checkFilePath(FILE_PATH, PATH_REGEX)) {
            return null;
        }
        return FILE_PATH;
    }

    /**
     * Compiles the pattern on every call. A null path or regex gives false.
     */
    private boolean checkFilePath(String filePath, String regex) {
        boolean bRes = false;
        if (null != filePath && null != regex) {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(filePath);
            bRes = m.matches();
        } else {
            LOG.error("checkFilePath fail, filePath or regex is null!");
        }
        return bRes;
    }
}
