/*
 * Builds device configuration text for creating, removing or re-pointing telemetry subscriptions
 * on a network element and hands it to SubscriptionTaskScheduler as one asynchronous task. Each
 * public method calls a private submit* method, which builds the configuration with
 * SubscriptionOcScriptMgr when the template is the OC one and with SubscriptionScriptMgr
 * otherwise. The result is wrapped into CliReqParam requests by buildCliReq and passed to
 * submitTask. The public methods turn argument exceptions into a failed OperResult. A scheduler
 * refusal is only logged, so success means the task was built, not that it ran.
 */
package com.huawei.nce.collector.manager.subscription;

import com.google.common.collect.Lists;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.lvs.LvsIpConvergenceMgr;
import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.model.protocol.BaseNeProtocolConfig;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.task.subscription.SubscriptionParam;
import com.huawei.nce.collector.plugin.subscription.TelemetrySubscriptionHandler;
import com.huawei.nce.collector.plugin.subscription.model.SubscriptionConfig;
import com.huawei.nce.collector.plugin.subscription.script.ProductConfigMgr;
import com.huawei.nce.collector.plugin.subscription.script.SubscriptionOcScriptMgr;
import com.huawei.nce.collector.plugin.subscription.script.SubscriptionScriptMgr;
import com.huawei.nce.collector.plugin.subscription.script.model.CollectConfigScript;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

public final class SubscriptionService {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SubscriptionService.class);

    private static final SubscriptionService INSTANCE = new SubscriptionService();

    // OC类型的订阅模板名
    private static final String OC_TELEMETRY = "oc-telemetry";

    private SubscriptionService() {
    }

    public static SubscriptionService getInstance() {
        return INSTANCE;
    }

    /**
     * 订阅
     *
     * @param param 订阅配置消息
     * @return 操作结果
     */
    public OperResult subscribe(SubscriptionParam param) {
        // A null param or NE info throws NullPointerException here, and it is not caught below.
        LOGGER.info("Start to subscribe for {} ", new Object[]{param.getNeInfo().getBaseInfo().getIp()});

        final SubscriptionConfig config = param.getConfig();

        // Only IllegalArgumentException, including its subclass InvalidParameterException, becomes
        // a TASK_CHECKPARAM_ERROR result; other runtime exceptions propagate to the caller.
        try {
            submitSubscriptionTask(param);
        } catch (IllegalArgumentException e) {
            LOGGER.error("Subscribe failed for {}, {}",
                    new Object[]{config.getSubscriptionName(), config.getSensorPaths(), e});

            return genSubscriptionResult(false,
                    String.valueOf(EnumServiceErrorType.TASK_CHECKPARAM_ERROR.getErrorCode()),
                    "Subscribe fail:" + e.getMessage());
        }

        // Status true only says the task was built and offered to the scheduler; the device
        // commands run later on the scheduler's threads.
        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        return operResult;
    }

    /**
     * Shared by the public methods to build failure results carrying an error code and a message
     * prefixed with the operation name.
     */
    private OperResult genSubscriptionResult(boolean status, String errorCode, String errorMsg) {
        OperResult operResult = new OperResult();
        operResult.setStatus(status);
        operResult.setErrorCode(errorCode);
        operResult.setErrorMsg(errorMsg);
        return operResult;
    }

    /**
     * 去订阅
     *
     * @param param 取消订阅配置消息
     * @return 操作结果
     */
    public OperResult unsubscribe(SubscriptionParam param) {
        final SubscriptionConfig config = param.getConfig();
        // Only InvalidParameterException is caught here, so a plain IllegalArgumentException from
        // building the removal configuration escapes this method.
        try {
            submitUnsubscribeTask(param, false);
        } catch (InvalidParameterException e) {
            LOGGER.error("Unsubscribe failed for {}, {}",
                    new Object[]{config.getSubscriptionName(), config.getSensorPaths(), e});

            return genSubscriptionResult(false,
                    String.valueOf(EnumServiceErrorType.TASK_DISABLE_FAIL.getErrorCode()),
                    "Unsubscribe fail:" + e.getMessage());
        }

        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        return operResult;
    }

    /**
     * 更新订阅
     *
     * @param subscriptionParam 更新参数
     * @param originIp          源ip
     * @return 操作结果
     */
    public OperResult updateSubscribe(SubscriptionParam subscriptionParam, String originIp) {
        OperResult operResult = new OperResult();
        operResult.setStatus(true);

        final SubscriptionConfig config = subscriptionParam.getConfig();
        // With LVS IP convergence on and equal destination and origin IPs, success is returned and
        // no task is submitted; two null IPs also count as equal.
        if (LvsIpConvergenceMgr.getInstance().isIpConvergence()
                && StringUtils.equals(config.getDestinationIp(), config.getOriginIp())) {
            return operResult;
        }

        try {
            LOGGER.info("Submit subscribe task for {}, {}",
                    new Object[]{config.getSubscriptionName(), config.getSensorPaths()});
            submitUpdateSubscriptionTask(subscriptionParam, originIp);
        } catch (IllegalArgumentException e) {
            LOGGER.error("Update subscribe failed for {}, {}",
                    new Object[]{config.getSubscriptionName(), config.getSensorPaths(), e});

            return genSubscriptionResult(false,
                    String.valueOf(EnumServiceErrorType.TASK_CHECKPARAM_ERROR.getErrorCode()),
                    "Update subscribe fail:" + e.getMessage());
        }

        return operResult;
    }

    /**
     * 根据xPath去订阅
     *
     * @param param 取消订阅配置消息
     * @return 操作结果
     */
    public OperResult unsubscribeXpath(SubscriptionParam param) {
        final SubscriptionConfig config = param.getConfig();
        try {
            // The true flag makes the script managers build a removal keyed by sensor xPath rather
            // than by the whole subscription.
            submitUnsubscribeTask(param, true);
        } catch (InvalidParameterException e) {
            LOGGER.error("Unsubscribe xPath failed for {}, {}",
                    new Object[]{config.getSubscriptionName(), config.getSensorPaths(), e});

            return genSubscriptionResult(false,
                    String.valueOf(EnumServiceErrorType.TASK_DISABLE_FAIL.getErrorCode()),
                    "Unsubscribe xPath fail:" + e.getMessage());
        }

        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        return operResult;
    }

    private void submitSubscriptionTask(SubscriptionParam param) {
        final String subscriptionTemplate = param.getConfig().getSubscriptionTemplate();

        final NeInfo neInfo = param.getNeInfo();
        final SubscriptionConfig config = param.getConfig();
        final CollectServiceTypeEnum serviceType = param.getServiceType();
        // The NE's first configured protocol selects the script; an empty protocol list throws
        // IndexOutOfBoundsException, which subscribe does not catch.
        final EnumProtocol protocol = ((BaseNeProtocolConfig) neInfo.getProtocols().get(0)).getType();

        String configContent;
        // The template match ignores case, so "OC-Telemetry" also takes the OC branch, which uses
        // the product custom script instead of the NE protocol script.
        if (StringUtils.isNotEmpty(subscriptionTemplate)
                && subscriptionTemplate.equalsIgnoreCase(OC_TELEMETRY)) {
            final CollectConfigScript customScript = ProductConfigMgr.getInstance()
                    .getCustomScript();
            configContent = SubscriptionOcScriptMgr.getInstance()
                    .buildSubscriptionXml(customScript, neInfo.getBaseInfo(), config,
                            matchProtocol(serviceType));
        } else {
            configContent = SubscriptionScriptMgr.getInstance()
                    .buildSubscriptionXml(protocol, neInfo.getBaseInfo(), config,
                            matchProtocol(serviceType));
        }

        // A copy of the UUID list goes into the request, so later changes to the caller's list do
        // not reach the queued task.
        List<String> subscriptionUuids = new ArrayList<>(param.getSubscriptionUuids());
        submitTask(
                Lists.newArrayList(
                        buildCliReq(neInfo, subscriptionUuids, configContent.trim(), protocol)),
                EnumSubscriptionTaskType.SUBSCRIPTION_ENABLE);

        LOGGER.info("Subscribe succeed for {}, {}",
                new Object[]{config.getSubscriptionName(), config.getSensorPaths()});
    }

    /**
     * Maps the service type to the report protocol name put into the configuration: both gRPC
     * types give "GRPC", UDP gives "UDP", and any other type logs a warning and returns null.
     */
    private static String matchProtocol(CollectServiceTypeEnum serviceType) {
        switch (serviceType) {
            case GRPC_TELEMETRY:
            case OC_GRPC_TELEMETRY:
                return "GRPC";
            case UDP_TELEMETRY:
                return "UDP";
            default:
                LOGGER.warn("no matched report protocol for serviceType:{}", new Object[]{serviceType});
                return null;
        }
    }

    /**
     * Builds one task whose request list holds the subscription removal and, for NETCONF only, a
     * second request that deletes the destination group. Both requests share the same UUID list
     * copy.
     */
    private void submitUnsubscribeTask(SubscriptionParam param, boolean unsubscribeByXpath) {
        final NeInfo neInfo = param.getNeInfo();
        final SubscriptionConfig config = param.getConfig();

        List<CliReqParam> reqParams = new ArrayList<>(1);
        List<String> subscriptionUuids = new ArrayList<>(param.getSubscriptionUuids());

        String neXml;
        String subscriptionTemplate = config.getSubscriptionTemplate();
        // 获取网元支持的协议
        final EnumProtocol protocol = ((BaseNeProtocolConfig) neInfo.getProtocols().get(0)).getType();
        if (StringUtils.isNotEmpty(subscriptionTemplate)
                && subscriptionTemplate.equalsIgnoreCase(OC_TELEMETRY)) {
            // 1.获取配置文件
            final CollectConfigScript customScript = ProductConfigMgr.getInstance()
                    .getCustomScript();
            // 2.根据配置及协议，构建配置文件
            neXml = SubscriptionOcScriptMgr.getInstance()
                    .buildUnSubscriptionXml(customScript, config, unsubscribeByXpath);
        } else {
            neXml = SubscriptionScriptMgr.getInstance()
                    .buildUnSubscriptionXml(protocol, config, unsubscribeByXpath);
        }
        reqParams.add(buildCliReq(neInfo, subscriptionUuids, neXml.trim(), protocol));

        // 非NETCONF协议仅删除订阅实例
        if (protocol == EnumProtocol.NETCONF) {
            // NETCONF协议在最后追加删除订阅目的地址组
            reqParams.add(buildCliReq(neInfo, subscriptionUuids,
                    SubscriptionScriptMgr.getInstance()
                            .buildDeleteDestinationGroupXml(config.getDestinationName(), protocol),
                    protocol));
        }

        // One task is submitted with type SUBSCRIPTION_DISABLE, whatever the number of requests in
        // the list.
        submitTask(reqParams, EnumSubscriptionTaskType.SUBSCRIPTION_DISABLE);
        LOGGER.info("Unsubscribe succeed for {}, {}",
                new Object[]{config.getSubscriptionName(), config.getSensorPaths()});
    }

    private void submitUpdateSubscriptionTask(SubscriptionParam param, String originIp) {
        final NeInfo neInfo = param.getNeInfo();
        final SubscriptionConfig config = param.getConfig();
        // This changes the caller's config object, so the report protocol, possibly null, stays
        // set after the call.
        config.setReportProtocolType(matchProtocol(param.getServiceType()));

        List<CliReqParam> reqParams = new ArrayList<>();
        List<String> subscriptionUuids = new ArrayList<>(param.getSubscriptionUuids());

        // 获取配置文件
        CollectConfigScript script = TelemetrySubscriptionHandler.getConfigScript4Ne(neInfo);
        final EnumProtocol protocol = ((BaseNeProtocolConfig) neInfo.getProtocols().get(0)).getType();

        // A non-blank origin IP in the config overrides the originIp argument; for example, a
        // config origin of " " falls back to the argument.
        String originAddress = originIp;
        if (StringUtils.isNotBlank(config.getOriginIp())) {
            originAddress = config.getOriginIp();
        }

        String configContent = SubscriptionScriptMgr.getInstance()
                .buildUpdateUploadIpXml(protocol, neInfo.getBaseInfo(), config, originAddress);

        // The XML is built for the NE's first protocol, but the request's protocol comes from the
        // NE config script. That script protocol decides whether buildCliReq splits the text into
        // lines.
        reqParams.add(buildCliReq(neInfo, subscriptionUuids, configContent.trim(),
                (EnumProtocol) script.getProtocols().get(0)));
        submitTask(reqParams, EnumSubscriptionTaskType.SUBSCRIPTION_UPDATE);

        LOGGER.info("UpdateSubscription succeed for {}, {}",
                new Object[]{config.getSubscriptionName(), config.getSensorPaths()});
    }

    /**
     * 提交下发配置任务
     *
     * @param reqParams            下发命令参数
     * @param subscriptionTaskType 订阅任务类型
     */
    private void submitTask(List<CliReqParam> reqParams, EnumSubscriptionTaskType subscriptionTaskType) {
        // The first request supplies the task's protocol and NE UUID for all requests in the list;
        // every caller here passes a list with at least one element.
        CliReqParam firstCliReqParam = reqParams.get(0);
        boolean submitTaskResult = SubscriptionTaskScheduler.getInstance()
                .submitTask(new CliSubscriptionTask(reqParams, firstCliReqParam.getProtocolType(),
                        firstCliReqParam.getNeInfo().getBaseInfo().getUuid(), subscriptionTaskType));
        if (!submitTaskResult) {
            LOGGER.error("Submit task to subscriptionTaskScheduler fail, ne: {}, subscriptionTaskType: {}",
                    new Object[]{firstCliReqParam.getNeInfo().getBaseInfo().getUuid(), subscriptionTaskType});
        }
    }

    /**
     * A NETCONF payload is sent as one command because it is a single XML document; for other
     * protocols, each non-blank line becomes its own command.
     */
    private CliReqParam buildCliReq(NeInfo neInfo, List<String> subscriptionUuids,
            @NonNull String cmdListStr, EnumProtocol protocol) {
        // NETCONF协议只有一条命令
        List<String> cmdList;
        if (protocol == EnumProtocol.NETCONF) {
            cmdList = Collections.singletonList(cmdListStr);
        } else {
            cmdList = getCmdList(cmdListStr);
        }

        return CliReqParam.builder()
                .neInfo(neInfo)
                .subscriptionIds(subscriptionUuids)
                .cmdList(cmdList)
                .protocolType(protocol)
                .build();
    }

    /**
     * Splits on line feeds and drops blank lines; for example, " a\r\n\n b \n" yields ["a", "b"],
     * with trim also removing the carriage return.
     */
    private List<String> getCmdList(@NonNull String cmdListStr) {
        String[] cmdArray = cmdListStr.split("\\n");
        List<String> cmdList = new ArrayList<>(cmdArray.length);
        for (String cmd : cmdArray) {
            if (StringUtils.isNotBlank(cmd)) {
                cmdList.add(cmd.trim());
            }
        }
        return cmdList;
    }
}
