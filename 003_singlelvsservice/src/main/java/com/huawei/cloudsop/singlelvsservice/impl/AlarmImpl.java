/*
 * Raises and clears alarms on a fault REST service, and at startup re-registers alarm definitions
 * and alarm reasons. Both come from a locale-specific XML file. reportAlarmInfo and clearAlarmInfo
 * both go through operateAlarmInfo. That method resolves the local address and region, finds the
 * alarm's entry in the XML by its code, fills a Record through getRecord, otherRecord and setInfo
 * in that order, and PUTs the list as JSON. init starts a background thread that retries
 * initStaticData. initStaticData first deletes a fixed set of older definitions and reasons, then
 * PUTs the same JSON to the definitions and reasons endpoints. The XML file is re-read and
 * re-parsed on every alarm and every init attempt; no parsed data is kept in fields.
 */
package com.huawei.cloudsop.singlelvsservice.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Maps;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.clientsdk.JsonUtil;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.clouddragon.testsouthcbbservice.journal.SouthCallChain;
import com.huawei.clouddragon.testsouthcbbservice.util.ValidateUtil;
import com.huawei.cloudsop.singlelvsservice.api.IAlarm;
import com.huawei.cloudsop.singlelvsservice.api.Record;
import com.huawei.cloudsop.singlelvsservice.model.AlarmType;
import com.huawei.cloudsop.snb.sdk.utils.xml.XmlUtil;
import com.huawei.cloudsop.snb.southcbb.util.AppUtil;
import com.huawei.ies.south.localcache.RegionCacheHelper;
import com.huawei.ies.south.region.RegionAndOptions;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.web.bind.annotation.RequestMethod;

public class AlarmImpl implements IAlarm {

    private final static String DRIVER = "DriverManagement";
    private final static String O_S_S = "OSS";
    private static final Logger LOG = UniCollectLogFactory.getLogger(AlarmImpl.class);
    /**
     * Category used for clears; getiCategory replaces it with 1 when an alarm is being raised.
     */
    private static final int CATEGORY_FLAG = 2;
    /**
     * Written unchanged as meDn on every record built by getRecord.
     */
    private static final long ME_DN = 2L;
    /**
     * Event type set on every record by otherRecord.
     */
    private static final int EVENT_TYPE = 3;
    private static RegionCacheHelper regionCacheHelper = RegionCacheHelper.getInstance();
    /**
     * The file is looked up as <appRoot>/init/<name>; getAlarmInfo picks this one or CN_INFO by
     * locale.
     */
    private static final String EN_INFO = "alarmstaticinfo_en.xml";
    private static final String CN_INFO = "alarmstaticinfo_cn.xml";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String APPLICATION_JSON = "application/json";
    /**
     * The definitions, reasons and alarm endpoints below are all called with PUT.
     */
    private static final String REPOET_STATIC_INFO = "/rest/fault/v1/alarm-definitions";
    private static final String REPOET_HELP_INFO = "/rest/fault/v1/alarm-reasons";
    private static final String REPORT_URL = "/rest/fault/v1/alarms";
    // userdefined alarm
    private static final String ALARM_GROUP_ID = "100000";
    // delete alarm static info old version
    private static final String DEL_STATIC_INFO = "/rest/fmaccess/v1/alarm-static-infos/{0}/{1}";
    /**
     * MessageFormat pattern whose {0} is the system name and {1} the alarm id, filled in
     * delAlarmStaticInfo.
     */
    private static final String DEL_STATIC_INFO_NEW = "/rest/fault/v1/alarm-definitions/{0}/{1}";
    /**
     * Same as above, plus {2} for the reason id.
     */
    private static final String DEL_HELP_INFO = "/rest/fault/v1/alarm-reasons/{0}/{1}/{2}";
    /**
     * The init loop runs while count <= RETRIES, so there are at most 11 attempts in total.
     */
    private static final int RETRIES = 10;
    /**
     * Pause of 60,000 ms between failed init attempts.
     */
    private static final long SLEEP_TIME = 60 * 1000;
    private static final String CONFIGURATION = "There is no static configuration.";

    /**
     * Raises the alarm (category 1); a null argument is only logged.
     */
    @Override
    public void reportAlarmInfo(AlarmType alarmType) {
        if (null == alarmType) {
            LOG.error("reportAlarmInfo fail, alarmType is null");
            return;
        }
        operateAlarmInfo(alarmType, true);
    }

    /**
     * Clears the alarm (category 2); a null argument is only logged.
     */
    @Override
    public void clearAlarmInfo(AlarmType alarmType) {
        if (null == alarmType) {
            LOG.error("clearAlarmInfo fail, alarmType is null");
            return;
        }
        operateAlarmInfo(alarmType, false);
    }

    /**
     * operate alarm info
     *
     * @param alarmType alarmType
     * @param isUploadAlarm isUploadAlarm
     */
    public void operateAlarmInfo(AlarmType alarmType, boolean isUploadAlarm) {
        // Guarded again because this method is public and can be called directly.
        if (null == alarmType) {
            LOG.error("operateAlarmInfo fail, alarmType is null");
            return;
        }
        int iCategory = CATEGORY_FLAG;
        iCategory = getiCategory(isUploadAlarm, iCategory);
        String ipAddress = AppUtil.getInstance().getProcessIRAddress();
        ipAddress = getString(ipAddress);
        // Defaults kept if the region lookup throws ServiceException or returns a blank id or
        // name.
        long resId = 1L;
        String regionName = "Global";

        try {
            RegionAndOptions regionAndOptions = getRegionInformation();
            String regionId = regionAndOptions.getRegionId();
            regionName = regionAndOptions.getRegionName();
            // Long.parseLong inside getResId throws NumberFormatException for a non-numeric id,
            // and this try catches only ServiceException.
            resId = getResId(resId, regionName, regionAndOptions, regionId);
        } catch (ServiceException e1) {
            LOG.error("operateAlarmInfo() Get region information failed, ServiceException.");
        }
        // Returns null when the file can't be read or has no entry for this code; nothing is sent
        // in that case.
        Map<?, ?> alarmInfo = getOneAlarmInfo(alarmType.getCode());
        // 判断无配置文件的情况，直接返回，不再执行后续方法
        if (null == alarmInfo) {
            LOG.error("operateAlarmInfo fail, alarmInfo is null!");
            return;
        }
        // With loop and count both 1, exactly one record is built and sent in one PUT.
        int j = 0;
        int loop = 1;
        try {
            int i;
            int count = 1;
            while (j < loop) {
                List<Record> recordList = new ArrayList<>();
                i = 0;
                while (i < count) {
                    // Order matters: getRecord creates the record, otherRecord adds region and
                    // ids, and setInfo adds text fields and is the only step that appends it to
                    // recordList.
                    Record record = getRecord(alarmType, iCategory, ipAddress);
                    otherRecord(alarmType, resId, regionName, alarmInfo, record);
                    setInfo(ipAddress, alarmInfo, recordList, record);
                    i++;
                }
                // Serialises the list, so the body is a JSON array even for a single record.
                String json = JsonUtil.marshal(recordList);
                RestfulParametes param = new RestfulParametes();
                param.putHttpContextHeader(CONTENT_TYPE, "application/json;charset=UTF-8");
                param.setRawData(json);
                try {
                    // A ServiceException from the request is handled per batch so the outer loop
                    // carries on; an IOException from marshalling ends the whole loop.
                    setLog(count, json, param);
                } catch (ServiceException e) {
                    catchService();
                }
                j++;
            }
        } catch (IOException e) {
            LOG.error("call interface fail: Send alarm fail!");
        }
    }
    /**
     * getResId
     *
     * @param resId resId
     * @param regionName regionName
     * @param regionAndOptions regionAndOptions
     * @param regionId regionId
     * @return resId
     */
    private long getResId(long resId, String regionName, RegionAndOptions regionAndOptions, String regionId) {
        // Keeps the passed default unless both regionId and regionName are non-blank, e.g. id
        // "12", name "R1" gives 12L; a blank name keeps the default even when the id is set.
        long id = resId;
        if (StringUtils.isBlank(regionId) || StringUtils.isBlank(regionName)) {
            LOG.error("operateAlarmInfo() RegionCache has no regionId or regionName : {}.",
                    com.huawei.cloudsop.snb.sdk.utils.JsonUtil.getJson(regionAndOptions));
        } else {
            id = Long.parseLong(regionId);
        }
        return id;
    }

    /**
     * catchService
     */
    private void catchService() {
        // Records a call-chain entry with the same code the other failure paths use, then logs.
        SouthCallChain.getCallChainRecord("32001", "operateAlarmInfo , ServiceException.", "1");
        LOG.error("ServiceException exception");
    }

    /**
     * getString
     *
     * @param ipAddress ipAddress
     * @return result
     */
    private String getString(String ipAddress) {
        String result = ipAddress;
        if (null == ipAddress) {
            StringBuilder sb = new StringBuilder(NumberUtils.INTEGER_TWO);
            result = sb.append("127.").append("0.").append("0.").append('1').toString();
        }
        return result;
    }

    /**
     * getiCategory
     *
     * @param isUploadAlarm isUploadAlarm
     * @param iCategory iCategory
     * @return category
     */
    private int getiCategory(boolean isUploadAlarm, int iCategory) {
        // Returns 1 for an upload; otherwise returns the passed value unchanged, which the caller
        // sets to 2.
        int category = iCategory;
        if (isUploadAlarm) {
            category = 1;//upload
            LOG.info("The alarm Upload!");
        } else {
            LOG.info("The alarm clear!");
        }
        return category;
    }

    /**
     * other parameter to setInfo
     *
     * @param ipAddress ipAddress
     * @param alarmInfo alarmInfo
     * @param recordList recordList
     * @param record record
     */
    private void setInfo(String ipAddress, Map<?, ?> alarmInfo, List<Record> recordList, Record record) {
        record.setProductName("OSS");
        record.setMoi("AppName=SINGLELVSService; ip=" + ipAddress + "; " + (String) alarmInfo.get("causes"));
        // compose the alarmReason with repairAction
        record.setProbableCause((String) alarmInfo.get("causes") + "\n" + (String) alarmInfo.get("repairAction"));
        // Severity and reason id are fixed at 1 for every alarm this class sends.
        record.setSeverity(1);
        record.setReasonId(1);
        //user defined alarm
        record.setAlarmGroupId(ALARM_GROUP_ID);
        recordList.add(record);
    }

    /**
     * setLog
     *
     * @param count count
     * @param json json
     * @param param param
     * @throws ServiceException ServiceException
     */
    private void setLog(int count, String json, RestfulParametes param) throws ServiceException {
        // Any response status is only logged; a non-200 reply is not treated as failure here, and
        // only a thrown ServiceException reaches the caller's handler. count is used only in the
        // log line.
        LOG.info("Report Alarm Info {}!", json);
        RestfulResponse response = RestServiceImpl.doRequest(REPORT_URL, param, RequestMethod.PUT, null);
        LOG.error("call interface times: {}", count);
        LOG.info("Report Alarm Response is {} - {}", response.getStatus(), response.getResponseContent());
    }

    /**
     * other parameter to record
     *
     * @param alarmType alarmType
     * @param resId resId
     * @param regionName regionName
     * @param alarmInfo alarmInfo
     * @param record record
     */
    private void otherRecord(AlarmType alarmType, long resId, String regionName, Map<?, ?> alarmInfo, Record record) {
        // Sets origin, region and the event type, and takes the alarm name from the same XML entry
        // that was matched by code.
        record.setOriginSystemName("OSS");
        record.setRegionId(resId);
        record.setRegion(regionName);
        record.setEventType(EVENT_TYPE);
        /**
         * set the alarmId
         */
        record.setAlarmId(alarmType.getCode());
        /**
         * set the alarmName
         */
        record.setAlarmName((String) alarmInfo.get("alarmName"));
    }

    /**
     * getRecord
     *
     * @param alarmType alarmType
     * @param iCategory iCategory
     * @param ipAddress ipAddress
     * @return record
     */
    private Record getRecord(AlarmType alarmType, int iCategory, String ipAddress) {
        Record record = new Record();
        record.setCategory(iCategory);
        record.setClearCategory(1);
        // Occurrence time is the current wall-clock time in milliseconds at build time.
        record.setOccurUtc(System.currentTimeMillis());
        record.setMatchKey("SINGLELVSService_369823_" + ipAddress + "_" + alarmType.getCode());
        record.setAddress(ipAddress);
        record.setMeDn(ME_DN);
        record.setNativeMeDn("OS=1");
        record.setMeName(O_S_S);
        record.setMeCategory("network");
        record.setMeType(O_S_S);
        record.setOriginSystemType(O_S_S);
        record.setOriginSystem(O_S_S);
        return record;
    }

    /**
     * Returns at once; the work runs on a new thread. Any normal return of initStaticData counts
     * as success and ends the loop, including the early return when no static info is found. Each
     * exception increments count and sleeps, so attempts stop after count passes RETRIES.
     */
    public void init() {
        // report the static data in the background, retrying after a pause on failure
        new Thread() {
            @Override
            public void run() {
                int count = 0;
                while (count <= RETRIES) {
                    try {
                        initStaticData();
                        break;
                    } catch (Exception e) {
                        LOG.error("retries = {}", ++count);
                        LOG.error("AlarmImpl init() Exception:", e);
                        wait60Second();
                    }
                }
            }
        }.start();
    }

    private void wait60Second() {
        try {
            // An interrupt only cuts the pause short; it is logged and the loop goes on to the
            // next attempt.
            Thread.sleep(SLEEP_TIME);
        } catch (InterruptedException e) {
            LOG.error("AlarmImpl wait30Second() InterruptedException:", e);
        }
    }

    private void initStaticData() throws ServiceException {
        // An empty result stops here without any delete or report; init then treats the run as
        // finished.
        String staticInfo = getStaticInfo();
        if (StringUtils.isEmpty(staticInfo)) {
            LOG.error("alarm static info is null.");
            return;
        }
        /**
         *  DEL the old AlarmStaticInfos before reporting the new ones
         */
        delAlarmStaticInfos();
        // The same JSON body goes to both endpoints; the reasons call runs only if the definitions
        // call got 200.
        reportAlarmStaticInfo(staticInfo);
        reportAlarmHelpInfo(staticInfo);
    }

    /**
     * reportAlarmHelpInfo
     *
     * @param staticInfo staticInfo
     * @throws ServiceException ServiceException
     */
    @Override
    public void reportAlarmHelpInfo(String staticInfo) throws ServiceException {
        // PUTs the JSON to the reasons endpoint. Only HTTP 200 returns normally. A transport
        // failure is wrapped in a new ServiceException; a null response or any other status
        // records a call-chain entry and throws.
        RestfulParametes restParametes = new RestfulParametes();
        Map<String, String> header = Maps.newHashMap();
        header.put(CONTENT_TYPE, APPLICATION_JSON);
        restParametes.setHeaderMap(header);
        restParametes.setRawData(staticInfo);
        RestfulResponse response;
        try {
            LOG.info("Report help Info {}!", restParametes.getRawData());
            response = RestServiceImpl.doRequest(REPOET_HELP_INFO, restParametes, RequestMethod.PUT, null);
        } catch (ServiceException e) {
            SouthCallChain.getCallChainRecord("32001", "reportAlarmHelpInfo , ServiceException.", "1");
            LOG.error("ServiceException exception reportAlarmHelpInfo");
            throw new ServiceException("AlarmImpl reportAlarmHelpInfo() ServiceException:", e);
        }
        if (null != response && HttpURLConnection.HTTP_OK == response.getStatus()) {
            LOG.warn("Add fault help info success!");
            return;
        }
        SouthCallChain.getCallChainRecord("32001", "reportAlarmHelpInfo , response is not 200.", "1");
        LOG.error("Add fault help info response is {}", com.huawei.cloudsop.snb.sdk.utils.JsonUtil.getJson(response));
        throw new ServiceException("reportAlarmHelpInfo , response is not 200.");
    }

    /**
     * reportAlarmStaticInfo
     *
     * @param staticInfo staticInfo
     * @throws ServiceException ServiceException
     */
    @Override
    public void reportAlarmStaticInfo(String staticInfo) throws ServiceException {
        // Same flow as reportAlarmHelpInfo, but for the definitions endpoint.
        RestfulParametes restParametes = new RestfulParametes();
        Map<String, String> header = Maps.newHashMap();
        header.put(CONTENT_TYPE, APPLICATION_JSON);
        restParametes.setHeaderMap(header);
        restParametes.setRawData(staticInfo);
        RestfulResponse response;
        try {
            LOG.info("Report static Info {}!", restParametes.getRawData());
            response = RestServiceImpl.doRequest(REPOET_STATIC_INFO, restParametes, RequestMethod.PUT, null);
        } catch (ServiceException e) {
            SouthCallChain.getCallChainRecord("32001", "reportAlarmStaticInfo , ServiceException.", "1");
            LOG.error("ServiceException exception reportAlarmStaticInfo");
            throw new ServiceException("AlarmImpl reportAlarmStaticInfo() ServiceException:", e);
        }
        if (null != response && HttpURLConnection.HTTP_OK == response.getStatus()) {
            LOG.warn("Add fault static info success!");
            return;
        }
        SouthCallChain.getCallChainRecord("32001", "reportAlarmStaticInfo , response is not 200.", "1");
        LOG.error("Add fault static info response is {}", com.huawei.cloudsop.snb.sdk.utils.JsonUtil.getJson(response));
        throw new ServiceException("reportAlarmStaticInfo , response is not 200.");
    }

    private String getStaticInfo() {
        // Extracts the "AlarmStaticInfos" node, parses it as a list of maps and serialises that
        // list back to JSON, which is the body that both report methods send.
        Map<String, Object> staticInfoMap = getAlarmInfo();
        // A missing or unreadable file, or a missing list, yields "" so initStaticData stops
        // quietly.
        if (null == staticInfoMap) {
            LOG.error(CONFIGURATION);
            return "";
        }
        List<Map<?, ?>> alarmStaticInfos;
        try {
            alarmStaticInfos = com.huawei.cloudsop.snb.sdk.utils.JsonUtil.unMarshal(
                    com.huawei.cloudsop.snb.sdk.utils.JsonUtil.getJson(staticInfoMap.get("AlarmStaticInfos")),
                    new AlarmStaticTypeReference());
        } catch (IOException e) {
            return null;
        }
        if (null == alarmStaticInfos) {
            LOG.error(CONFIGURATION);
            return "";
        }
        LOG.warn("Get {} fault info!", alarmStaticInfos.size());
        return com.huawei.cloudsop.snb.sdk.utils.JsonUtil.getJson(alarmStaticInfos);
    }

    /**
     * Captures the generic list-of-maps type so the JSON library can build it at run time.
     */
    private static class AlarmStaticTypeReference extends TypeReference<List<Map<?, ?>>> {
    }

    private Map<String, Object> getAlarmInfo() {
        String path;
        // Only a locale whose string form is exactly "zh_CN" selects the Chinese file; any other
        // value, e.g. "en_US" or "zh", selects the English one.
        Locale local = DefaultEnvUtil.getOssLocale();
        if ("zh_CN".equals(local.toString())) {
            // If the app root fails path validation, null is returned, and callers treat that as
            // no configuration.
            if (!ValidateUtil.checkFilePath(DefaultEnvUtil.getAppRoot())) {
                return null;
            }
            path = DefaultEnvUtil.getAppRoot() + File.separator + "init" + File.separator + CN_INFO;
            LOG.warn("Local is {}! Report zh fault info!", local.toString());
        } else {
            if (!ValidateUtil.checkFilePath(DefaultEnvUtil.getAppRoot())) {
                return null;
            }
            path = DefaultEnvUtil.getAppRoot() + File.separator + "init" + File.separator + EN_INFO;
            LOG.warn("Local is {}! Report en fault info!", local.toString());
        }
        try {
            // Reads the file, converts the XML to JSON without attributes, and then maps that JSON
            // to a Map; an IOException at any step yields null.
            String staticInfoContent = com.huawei.cloudsop.snb.sdk.utils.FileUtil.getFileAsString(path);
            Map<String, Object> staticInfoMap = com.huawei.cloudsop.snb.sdk.utils.JsonUtil.unMarshal(
                    XmlUtil.getJsonFromXmlWithoutAttribute(staticInfoContent), new AlarmInfoTypeReference());
            LOG.info("Get alarms info success.");
            return staticInfoMap;
        } catch (IOException e) {
            LOG.error("get fault static info failed!");
            return null;
        }
    }

    /**
     * Type token for parsing the whole converted file into a string-keyed map.
     */
    private static class AlarmInfoTypeReference extends TypeReference<Map<String, Object>> {
    }

    /**
     * Re-reads the whole file on each call and scans "AlarmStaticInfos" in order. The first entry
     * whose "alarmId" equals the code is returned, so later duplicates are ignored. A null code, a
     * missing list or no match returns null.
     */
    private Map<?, ?> getOneAlarmInfo(String strAlarmId) {
        Map<?, ?> alarmInfo;
        Map<String, Object> staticInfoMap = getAlarmInfo();
        if (null == staticInfoMap || null == strAlarmId) {
            LOG.error(CONFIGURATION);
            return null;
        }
        List<Map<?, ?>> alarmStaticInfos;
        try {
            alarmStaticInfos = com.huawei.cloudsop.snb.sdk.utils.JsonUtil.unMarshal(
                    com.huawei.cloudsop.snb.sdk.utils.JsonUtil.getJson(staticInfoMap.get("AlarmStaticInfos")),
                    new AlarmStaticTypeReference());
        } catch (IOException e) {
            return null;
        }
        if (null == alarmStaticInfos) {
            LOG.error(CONFIGURATION);
            return null;
        }
        for (Map<?, ?> alarmStaticInfo : alarmStaticInfos) {
            // equals is called on the String argument, so a match needs the entry's alarmId to be
            // an equal String.
            if (strAlarmId.equals(alarmStaticInfo.get("alarmId"))) {
                alarmInfo = alarmStaticInfo;
                LOG.info("Get alarm info success.");
                return alarmInfo;
            }
        }
        LOG.error(CONFIGURATION);
        return null;
    }

    /**
     * Twelve DELETEs in fixed order: six ids on the older definitions path under DRIVER, three on
     * the newer definitions path under OSS, and three reasons with reason id "1". The first
     * failure throws and skips the rest.
     */
    private void delAlarmStaticInfos() throws ServiceException {
        delAlarmStaticInfo(DEL_STATIC_INFO, DRIVER, "DriverManagement_001");
        delAlarmStaticInfo(DEL_STATIC_INFO, DRIVER, "DriverManagement_002");
        delAlarmStaticInfo(DEL_STATIC_INFO, DRIVER, "DriverManagement_003");
        delAlarmStaticInfo(DEL_STATIC_INFO, DRIVER, "100550");
        delAlarmStaticInfo(DEL_STATIC_INFO, DRIVER, "100551");
        delAlarmStaticInfo(DEL_STATIC_INFO, DRIVER, "100552");
        delAlarmStaticInfo(DEL_STATIC_INFO_NEW, O_S_S, "100550");
        delAlarmStaticInfo(DEL_STATIC_INFO_NEW, O_S_S, "100551");
        delAlarmStaticInfo(DEL_STATIC_INFO_NEW, O_S_S, "100552");
        delAlarmStaticInfo(DEL_HELP_INFO, O_S_S, "100550", "1");
        delAlarmStaticInfo(DEL_HELP_INFO, O_S_S, "100551", "1");
        delAlarmStaticInfo(DEL_HELP_INFO, O_S_S, "100552", "1");
    }

    private void delAlarmStaticInfo(String delStaticInfoUrl, Object... pathParas) throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        Map<String, String> header = Maps.newHashMap();
        header.put(CONTENT_TYPE, APPLICATION_JSON);
        restParametes.setHeaderMap(header);
        RestfulResponse response;
        try {
            // Example: DEL_HELP_INFO with ("OSS", "100551", "1") gives
            // "/rest/fault/v1/alarm-reasons/OSS/100551/1". The arguments are strings, so
            // MessageFormat inserts them as they are, without number formatting.
            String url = MessageFormat.format(delStaticInfoUrl, pathParas);
            response = RestServiceImpl.doRequest(url, restParametes, RequestMethod.DELETE, null);
        } catch (ServiceException e) {
            SouthCallChain.getCallChainRecord("32001", "delAlarmStaticInfo , ServiceException.", "1");
            LOG.error("ServiceException exception delAlarmStaticInfo");
            throw new ServiceException("AlarmImpl delAlarmStaticInfo() ServiceException:", e);
        }
        // Only status 200 counts as success; any other status, including other 2xx codes, or a
        // null response throws ServiceException.
        if (null != response && HttpURLConnection.HTTP_OK == response.getStatus()) {
            LOG.warn("Del fault static info success!");
            return;
        }
        SouthCallChain.getCallChainRecord("32001", "delAlarmStaticInfo , response is not 200.", "1");
        LOG.error("Del fault static info response is {}", com.huawei.cloudsop.snb.sdk.utils.JsonUtil.getJson(response));
        throw new ServiceException("delAlarmStaticInfo , response is not 200.");
    }

    /**
     * getRegionInformation ,get region from local cache.
     *
     * @return RegionAndOptions
     */
    public static RegionAndOptions getRegionInformation() throws ServiceException {
        // Reads from the shared cache helper; a ServiceException goes back to operateAlarmInfo,
        // which then keeps its default region values.
        return regionCacheHelper.getRegionAndOptionsForAp();
    }
}
