/*
 * Handles telemetry subscribe and unsubscribe requests for a device given by its IP address. Both
 * public entry points go through execute, which looks up the device's inventory record, its native
 * id, its NETCONF communication parameters and its product type and version. Any failed step
 * returns early with an OperResult that carries an error code and message. After that, the
 * subscribe path builds per-sensor parameters, stores them as rows, pushes each one to the agent
 * and records the outcome. The unsubscribe path finds the stored rows by name, saves the NETCONF
 * credentials, marks the rows STOPPING, sends the unsubscribe and records the outcome.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.handler.NeCommuParamsHandler;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.CommuParamTypeEnum;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.NeCommuParamsResponse;
import com.huawei.nce.collector.common.model.ivnres.IvnResQueryResult;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.protocol.NeCliProtocolConfig;
import com.huawei.nce.collector.common.model.response.BaseResponse;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.CollectStatusInfo;
import com.huawei.nce.collector.manager.entity.po.NeProtocolCliParamPO;
import com.huawei.nce.collector.manager.entity.po.NeSubscriptionPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolCliParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeSubscriptionMapper;
import com.huawei.nce.collector.manager.service.delegate.TelemetryServiceDelegate;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.service.model.TelemetrySubscriptionParam;
import com.huawei.nce.collector.manager.service.model.TelemetryUnSubscriptionParam;
import com.huawei.nce.collector.manager.subscription.SubscriptionResult;
import com.huawei.nce.collector.manager.subscription.SubscriptionService;
import com.huawei.nce.collector.manager.task.TelemetrySubscriptionHandler;
import com.huawei.nce.collector.manager.task.TelemetrySyncSubsription;
import com.huawei.nce.collector.manager.task.subscription.SubscriptionParam;
import com.huawei.nce.collector.manager.task.subscription.SubscriptionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TelemetryServiceDelegateImpl implements TelemetryServiceDelegate {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(
        TelemetryServiceDelegateImpl.class);

    /**
     * Anchored at the start, so it keeps only the leading run of letters, digits and hyphens; for
     * example "ABC-12 xyz" yields "ABC-12", and a name starting with a space does not match.
     */
    private static final Pattern NE_TYPE_PATTERN = Pattern.compile("^[a-zA-Z0-9-]+");

    /**
     * Not anchored, so find() takes the first match anywhere in the string; for example "Software
     * V200R010C00SPC300 build" yields "V200R010C00SPC300", and "V1R2C3" also matches because the
     * SPC part is optional.
     */
    private static final Pattern NE_VERSION_PATTERN = Pattern.compile("V\\d+R\\d+C\\d+(SPC\\d+)?");

    /**
     * Remark passed to the communication parameter query in execute.
     */
    private static final String REMARK_DEFAULT = "IP";

    @Autowired
    private NeSubscriptionMapper neSubscriptionMapper;

    @Autowired
    private TelemetrySyncSubsription telemetrySyncSubsription;

    @Autowired
    private NeProtocolCliParamPOMapper neProtocolCliParamPOMapper;

    @Override
    public OperResult addSubscription(HttpContext context, String deviceIp,
        TelemetrySubscriptionParam param) throws ServiceException {
        // Passing a null unsubscription parameter makes execute take the subscribe branch.
        return execute(deviceIp, param, null);
    }

    /**
     * Shared lookup chain for both operations, with one OperResult instance per call. The branch
     * at the end depends only on whether subscriptionParam is null.
     */
    private OperResult execute(String deviceIP, TelemetrySubscriptionParam subscriptionParam,
        TelemetryUnSubscriptionParam unSubscriptionParam) {
        IvnResQueryResult ivnResQueryResult = NeCommuParamsHandler.
            queryIvnResByNeIp(deviceIP);

        OperResult operResult = new OperResult();

        // ivnresult获取失败
        if (CollectionUtils.isEmpty(ivnResQueryResult.getObjList())) {
            // An empty inventory result stops here, before getNeTypeAndVersion reads element 0 of
            // the same list.
            LOGGER.error("query nativeId failed by device ip: {}", deviceIP);
            return buildFailedOperResult(operResult, "unicollectmgr.queryInv.fail",
                "Fail to get nativeId from ivn!");
        }

        //  从ivnres中获取nativeId
        String resId = NeCommuParamsHandler.getNeNativeIdFromInvRes(ivnResQueryResult);
        // The native id extracted from the inventory is the key for the NETCONF parameter query
        // below.
        if (StringUtils.isEmpty(resId)) {
            LOGGER.error("parse nativeId failed by device ip: {}", deviceIP);
            return buildFailedOperResult(operResult, "unicollectmgr.parse.nativeId.fail",
                "Fail to parse nativeId from ivn!");
        }

        NeCommuParamsResponse neCommuParamsResponse = NeCommuParamsHandler.queryCommuParamByNeUuid(resId,
            REMARK_DEFAULT, CommuParamTypeEnum.NETCONF);

        if (CollectionUtils.isEmpty(neCommuParamsResponse.getNeCommuParams())) {
            LOGGER.error("failed to get communication params for ne resId:{}", resId);
            return buildFailedOperResult(
                operResult, "unicollectmgr.parse.nebaseinfo.fail",
                "failed to get communication params from common!");
        }

        // The uuid stored in NeBaseInfo is the inventory "resId", which the unsubscribe path uses
        // as the NE key for its database queries.
        NeBaseInfo neBaseInfo = getNeTypeAndVersion(ivnResQueryResult);

        if (neBaseInfo == null){
            return buildFailedOperResult(
                operResult, "unicollectmgr.parse.nebaseinfo.fail",
                "Failed to parse ne base info");
        }

        // Only the first returned parameter entry has its type cleared before it is converted into
        // a NETCONF CLI config.
        neCommuParamsResponse.getNeCommuParams().get(0).setCommuParamType(null);
        Optional<NeCliProtocolConfig> neProtocolConfigOptional =
            NeCommuParamsHandler.convertNeCommuResToNeCliProtocolConfig(neCommuParamsResponse,
            EnumProtocol.NETCONF);

        if (!neProtocolConfigOptional.isPresent()) {
            LOGGER.error("failed to get communication params for ne resId:{},", resId);
            return buildFailedOperResult(
                operResult, "unicollectmgr.parse.nebaseinfo.fail",
                "failed to get communication params from common!");
        }
        // A non-null subscribe parameter always wins; otherwise the unsubscribe parameter is used.
        if (subscriptionParam != null) {
            return getSubscriptionOperResult(
                deviceIP, subscriptionParam, operResult, neBaseInfo, neProtocolConfigOptional.get());
        }else{
            return getUnSubscriptionOperResult(
                deviceIP, unSubscriptionParam, operResult, neBaseInfo, neProtocolConfigOptional.get());
        }
    }

    /**
     * Takes the "subscriptionName" value from each requested entry and loads the matching stored
     * rows for this NE. If none match, it fails with a null error code. Otherwise it saves the
     * current NETCONF credentials, marks the rows STOPPING, sends the unsubscribe and writes the
     * result back to the same rows.
     */
    private OperResult getUnSubscriptionOperResult(final String deviceIP,
        TelemetryUnSubscriptionParam unSubscriptionnParam, OperResult operResult,
        NeBaseInfo neBaseInfo, NeCliProtocolConfig neProtocolConfigOptional) {
        List<String> subscriptionNameList = new ArrayList<>();
        unSubscriptionnParam.getSubscriptions().getSubscription().
            forEach((item)->subscriptionNameList.add(item.get("subscriptionName")));
        String neUuid = neBaseInfo.getUuid();

        List<NeSubscriptionPO> neSubscriptionPOList =
            neSubscriptionMapper.selectBySubNameAndNeUuid(subscriptionNameList, neUuid);
        // 为空时表示未查询到该订阅
        if (neSubscriptionPOList.isEmpty()) {
            LOGGER.error("failed to get neSubscriptionPOList  for neUuid:{}", neUuid);
            return buildFailedOperResult(operResult, null,
                "failed to query neSubscriptionPOList  from database.");
        }

        // The insert mapper takes a set of NE uuids, so the single uuid is wrapped in a
        // one-element set.
        Set<String> neUuids = new HashSet<>();
        neUuids.add(neUuid);
        NeProtocolCliParamPO neProtocolCliParamPO =
            neProtocolCliParamPOMapper.getCliParam(neUuid, EnumProtocol.NETCONF.toString());

        NeProtocolCliParamPO currneProtocolCliParamPO =
            getNeProtocolCliParamPO(neProtocolConfigOptional, neUuid);

        // Upsert: an existing NETCONF row for this NE is updated selectively, otherwise a new row
        // is inserted.
        if (neProtocolCliParamPO != null){
            neProtocolCliParamPOMapper.updateByNeUuidSelective(currneProtocolCliParamPO);
        }else{
            neProtocolCliParamPOMapper.insertByNeUuidsAndProparam(currneProtocolCliParamPO, neUuids);
        }
        List<String> uuidList = new ArrayList<>();
        neSubscriptionPOList.forEach((item)->uuidList.add(item.getUuid()));

        if (!uuidList.isEmpty()) {
            // Rows are marked STOPPING before the request is sent, so they show the in-progress
            // state while the unsubscribe runs.
            neSubscriptionMapper.updateStatus(Sets.newHashSet(uuidList),
                CollectStatusInfo.newUpdateCollectStatusInfo(CollectStatusEnum.STOPPING));

            SubscriptionParam unSubscriptionParam = TelemetrySubscriptionHandler.convertUnModel(
                neSubscriptionPOList, deviceIP, neProtocolConfigOptional, neBaseInfo);

            OperResult unSubscription = SubscriptionService.getInstance().unsubscribe(unSubscriptionParam);

            // The outcome is written back whether it succeeded or failed; getSubscriptionResult
            // maps it to "success" or "failed".
            SubscriptionUtils.updateSubscriptionStatus(uuidList, getSubscriptionResult(deviceIP, unSubscription));
            return unSubscription;
        }else{
            LOGGER.error("uuidList  is empty");
            return buildFailedOperResult(operResult, null,
                "failed to get uuidList.");
        }
    }

    /**
     * Builds the credential row that is stored for the NE: connect mode on, protocol NETCONF, and
     * the port and username from the config. The password key is encrypted through
     * CipherManagerProxy before it is stored.
     */
    private NeProtocolCliParamPO getNeProtocolCliParamPO(
        NeCliProtocolConfig neProtocolConfigOptional, String neUuid) {
        NeProtocolCliParamPO currneProtocolCliParamPO = new NeProtocolCliParamPO();
        currneProtocolCliParamPO.setNeUuid(neUuid);
        currneProtocolCliParamPO.setConnectMode(true);
        currneProtocolCliParamPO.setType(EnumProtocol.NETCONF);
        currneProtocolCliParamPO.setPort(neProtocolConfigOptional.getPort());
        currneProtocolCliParamPO.setPsKey(CipherManagerProxy.encryptToString(neProtocolConfigOptional.getPsKey()));
        currneProtocolCliParamPO.setUsername(neProtocolConfigOptional.getUsername());
        return currneProtocolCliParamPO;
    }

    /**
     * Converts the request into one SubscriptionParam per matched sensor path and fails if none
     * match. The rows are persisted before sending, so the later status update has rows to change.
     * The send result is returned to the caller as is.
     */
    private OperResult getSubscriptionOperResult(
        String deviceIP, TelemetrySubscriptionParam subscriptionParam, OperResult operResult,
        NeBaseInfo neBaseInfo, NeCliProtocolConfig neProtocolConfigOptional) {
        List<SubscriptionParam> subscriptionParams = TelemetrySubscriptionHandler.convertModel(
            deviceIP, subscriptionParam, neProtocolConfigOptional, neBaseInfo);

        if (CollectionUtils.isEmpty(subscriptionParams)) {
            return buildFailedOperResult(operResult, null,
                "Failed to match sensorPath");
        }

        List<NeSubscriptionPO> neSubscriptionPOs =
            TelemetrySubscriptionHandler.createNeSubscriptionPO(subscriptionParams);

        // An empty list is not inserted; uuidList then stays empty and the status update receives
        // no uuids.
        if (!neSubscriptionPOs.isEmpty()) {
            neSubscriptionMapper.insertList(neSubscriptionPOs);
            LOGGER.info("subscription: {} create success",
                neSubscriptionPOs.stream().map(NeSubscriptionPO::toString).collect(Collectors.joining(",")));
        }

        List<String> uuidList = new ArrayList<>();
        neSubscriptionPOs.forEach((item)->uuidList.add(item.getUuid()));

        OperResult subscription = sendSubscriptionMsg2Dev(operResult, subscriptionParams);

        SubscriptionUtils.updateSubscriptionStatus(uuidList, getSubscriptionResult(deviceIP, subscription));

        return subscription;
    }

    /**
     * Status is "success" only when the OperResult status is true, otherwise "failed"; the error
     * message becomes the description.
     */
    private SubscriptionResult getSubscriptionResult(String deviceIP, OperResult subscription) {
        SubscriptionResult subscriptionResult = new SubscriptionResult();
        subscriptionResult.setDescription(subscription.getErrorMsg());
        subscriptionResult.setDeviceIp(deviceIP);
        subscriptionResult.setStatus("failed");
        if (subscription.getStatus()) {
            subscriptionResult.setStatus("success");
        }
        return subscriptionResult;
    }

    @Override
    public OperResult unSubscription(HttpContext context, String deviceIp,
        TelemetryUnSubscriptionParam param) throws ServiceException {
        return execute(deviceIp, null, param);
    }

    /**
     * Mutates and returns the same instance, so callers can return its result directly.
     */
    private OperResult buildFailedOperResult(OperResult operResult, String errorCode, String errorMsg) {
        operResult.setStatus(false);
        operResult.setErrorCode(errorCode);
        operResult.setErrorMsg(errorMsg);
        return operResult;
    }

    /**
     * Reads "productName", "version" and "resId" from the first inventory object only. It returns
     * null when either of the first two is empty or fails its pattern. For example, "ABC-12 xyz"
     * and "Software V200R010C00SPC300" give type "ABC-12" and version "V200R010C00SPC300".
     */
    private NeBaseInfo getNeTypeAndVersion(IvnResQueryResult ivnResQueryResult) {
        String neType = (String) ivnResQueryResult.getObjList().get(0).get("productName");
        String detailVersion = (String) ivnResQueryResult.getObjList().get(0).get("version");

        LOGGER.info("get ne info from ivnRes, neType:{}, version:{}", neType, detailVersion);

        if (StringUtils.isEmpty(neType) || StringUtils.isEmpty(detailVersion)){
            LOGGER.error("product name or version is empty");
            return null;
        }
        Matcher neTypeMatcher = NE_TYPE_PATTERN.matcher(neType);
        Matcher versionMatcher = NE_VERSION_PATTERN.matcher(detailVersion);

        String neUuid = (String) ivnResQueryResult.getObjList().get(0).get("resId");

        NeBaseInfo neBaseInfo = new NeBaseInfo();

        if (neTypeMatcher.find() && versionMatcher.find()) {
            neBaseInfo.setProductType(neTypeMatcher.group(0));
            neBaseInfo.setProductVersion(versionMatcher.group(0));
            neBaseInfo.setUuid(neUuid);
        } else {
            LOGGER.error("Product name:'{}' or version:'{}' don't match the pattern, setting to default",
                neType, detailVersion);
            return null;
        }
        return neBaseInfo;
    }

    // 将更新情况返回给用户
    private OperResult sendSubscriptionMsg2Dev(
        OperResult operResult, List<SubscriptionParam> subscriptionParams) {
        // Overall status starts true and is AND-ed with each response, so one failed response
        // makes the whole result false. Each message and code is prefixed with ';'. For example,
        // responses ("a","0",ok) and ("b","1",failed) give message ";a;b", code ";0;1" and status
        // false.
        boolean resStatus = true;
        StringBuilder errMsgSb = new StringBuilder();
        StringBuilder errCodeSb = new StringBuilder();
        for (SubscriptionParam subscriptionParam: subscriptionParams) {
            BaseResponse baseResponse = telemetrySyncSubsription.syncSubscribe(subscriptionParam);
            // A null response stops the loop: later params are never sent, and only the messages
            // gathered so far are returned.
            if (baseResponse == null) {
                LOGGER.error("send subscription msg to agent failed.");
                resStatus = false;
                break;
            } else if (!baseResponse.isStatus()) {
                LOGGER.error("send subscription msg to agent failed.");
            }
            errMsgSb.append(';').append(baseResponse.getErrorMsg());
            errCodeSb.append(';').append(baseResponse.getErrorCode());
            resStatus &= baseResponse.isStatus();
        }

        operResult.setStatus(resStatus);
        operResult.setErrorMsg(errMsgSb.toString());
        operResult.setErrorCode(errCodeSb.toString());
        return operResult;
    }

}
