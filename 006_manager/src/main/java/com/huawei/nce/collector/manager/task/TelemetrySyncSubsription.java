/*
 * Sends a telemetry subscription to one NE over NETCONF and blocks until the device answers or
 * three minutes pass. syncSubscribe picks the NE's config script, builds the subscription XML and
 * request, and gives the request a session key. It then submits the request to the shared
 * NetconfReqScheduler and hands off to getOperResult, which polls through waitNetconfOperResponse
 * and maps the outcome to a BaseResponse. The session key ties these steps together:
 * serialOperation caches a new key in NetconfSessionUtil, and the wait step closes that cache and
 * ends the long request on the scheduler once polling stops. groupByConfigScript is a standalone
 * static helper that groups NEs by script.
 */
package com.huawei.nce.collector.manager.task;

import com.huawei.nce.collector.common.model.CollectServiceTypeEnum;
import com.huawei.nce.collector.common.model.EnumModelType;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.model.protocol.BaseNeProtocolConfig;
import com.huawei.nce.collector.common.model.response.BaseResponse;
import com.huawei.nce.collector.common.netconf.entity.NetConfResp;
import com.huawei.nce.collector.common.netconf.entity.NetconfModel;
import com.huawei.nce.collector.common.netconf.entity.NetconfReqParam;
import com.huawei.nce.collector.common.netconf.entity.NetconfRequest;
import com.huawei.nce.collector.common.netconf.exception.NetconfException;
import com.huawei.nce.collector.common.netconf.service.NetconfReqScheduler;
import com.huawei.nce.collector.common.netconf.util.NetconfSessionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.task.subscription.SubscriptionParam;
import com.huawei.nce.collector.plugin.subscription.model.SubscriptionConfig;
import com.huawei.nce.collector.plugin.subscription.script.ProductConfigMgr;
import com.huawei.nce.collector.plugin.subscription.script.model.CollectConfigScript;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component
public class TelemetrySyncSubsription {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TelemetrySyncSubsription.class);

    /**
     * Upper bound for waiting on a subscription reply: 180000 ms is three minutes, polled in 5 s
     * steps.
     */
    private static final long TIMEOUT_MILLIS = 180000L;

    /**
     * Pause between polls of the request result; together with TIMEOUT_MILLIS it sets how many
     * polls run.
     */
    private static final long REQUEST_INTERVAL_MILLS = 5000L;

    /**
     * Sends a subscription for the single NE in subscriptionParam and returns the device outcome,
     * or an error result when grouping yields nothing or NETCONF fails. The call blocks for up to
     * the wait timeout, and only NetconfException is turned into an error result here.
     */
    public BaseResponse syncSubscribe(final SubscriptionParam subscriptionParam) {
        try {
            NeInfo neInfo = subscriptionParam.getNeInfo();
            Map<CollectConfigScript, List<NeInfo>> groupByConfigScriptMap = TelemetrySubscriptionHandler
                    .groupByConfigScript(Collections.singletonList(neInfo));
            Set<Map.Entry<CollectConfigScript, List<NeInfo>>> mapEntrySet = groupByConfigScriptMap.entrySet();
            Iterator<Map.Entry<CollectConfigScript, List<NeInfo>>> iterator = mapEntrySet.iterator();
            // The map comes from a one-element list, so only its first entry is used; an empty map
            // is logged and reported as an error.
            if (iterator.hasNext()) {
                Map.Entry<CollectConfigScript, List<NeInfo>> entry = iterator.next();
                CollectConfigScript collectConfigScript = entry.getKey();
                List<NeInfo> neInfoList = entry.getValue();
                NeInfo ne = neInfoList.get(0);
                CollectServiceTypeEnum serviceType = subscriptionParam.getServiceType();
                SubscriptionConfig config = subscriptionParam.getConfig();
                // Copied into a new list so the request does not share the caller's collection.
                List<String> subscriptionUuids = new ArrayList<>(subscriptionParam.getSubscriptionUuids());
                Map<String, String> buildBaseScriptParam = ProductConfigMgr.getInstance()
                        .buildBaseScriptParam4CmNetCreate(collectConfigScript, subscriptionParam.getConfig()
                                .getDestinationIp(), config, serviceType);
                String xmlContent = TelemetrySubscriptionHandler
                        .buildTelemetryXml(ne, collectConfigScript, buildBaseScriptParam);
                NetconfReqParam netconfReqParam = TelemetrySubscriptionHandler
                        .buildSingleNetconfReq(ne, subscriptionUuids, xmlContent.trim());
                long requestSessionKey = netconfReqParam.getRequestSessionKey();
                // A positive key from the request parameters is reused and marks the request as a
                // long session; otherwise serialOperation makes and caches a new key. For example,
                // a key of 0 takes the serialOperation path and leaves the long-session flag
                // false.
                NetconfRequest netconfRequest = new NetconfRequest(netconfReqParam,
                        requestSessionKey > 0 ? Long.valueOf(requestSessionKey) : serialOperation());
                netconfRequest.setUseLongSession(requestSessionKey > 0);

                NetconfModel netconfModel = new NetconfModel();
                netconfModel.setReqParam(netconfReqParam);
                netconfModel.setRequest(netconfRequest);

                // The scheduler runs the request; this method then polls for its result rather
                // than getting it from the submit call.
                NetconfReqScheduler.getIns().submitNetconfReq(netconfRequest);
                return getOperResult(netconfRequest, netconfModel);
            } else {
                LOGGER.error("no subscription to send");
                return createErrorResult();
            }
        } catch (NetconfException e) {
            LOGGER.error("failed to send netconf subscription.", e);
            return createErrorResult();
        }
    }

    /**
     * Maps the polled reply to a BaseResponse. A timeout gives status false with message timeout,
     * return code 0 gives success, any other code gives RemoteError with the device's message, and
     * anything else falls back to the generic error.
     */
    private BaseResponse getOperResult(NetconfRequest netconfRequest, final NetconfModel netconfModel) {
        SubscripitonResponse subscripitonResponse = waitNetconfOperResponse(netconfRequest, netconfModel);
        // not receive the notify in time ,the response should be FAILED
        if (subscripitonResponse.isTimeout) {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setStatus(false);
            baseResponse.setErrorMsg("timeout");
            return baseResponse;
        }
        if (subscripitonResponse.resp != null) {
            if (subscripitonResponse.resp.getReturnCode() == 0) {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setStatus(true);
                baseResponse.setErrorCode("success");
                return baseResponse;
            } else {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setStatus(false);
                baseResponse.setErrorCode("RemoteError");
                baseResponse.setErrorMsg("RemoteError:" + subscripitonResponse.resp.getErrorMessageRemote());
                return baseResponse;
            }
        }
        return createErrorResult();
    }

    /**
     * Generic failure used when nothing more specific is known; both code and message are the
     * literal error.
     */
    private BaseResponse createErrorResult() {
        BaseResponse res = new BaseResponse();
        res.setStatus(false);
        res.setErrorCode("error");
        res.setErrorMsg("error");
        return res;
    }

    /**
     * Pairs the reply, null when none arrived, with whether the wait ran out.
     */
    private static class SubscripitonResponse {
        /**
         * return content
         */
        private NetConfResp resp;
        /**
         * whether the request is timeout
         */
        private boolean isTimeout;

        SubscripitonResponse(NetConfResp resp, boolean isTimeout) {
            this.resp = resp;
            this.isTimeout = isTimeout;
        }

        public NetConfResp getResp() {
            return resp;
        }

        public boolean isTimeout() {
            return isTimeout;
        }
    }

    /**
     * Polls req every REQUEST_INTERVAL_MILLS until a result appears or the deadline passes. The
     * result is checked before each sleep and the deadline after it, so with 180000 ms and 5000 ms
     * the checks fall near 0, 5, and so on up to 175 s. isTimeout stays true unless a non-null
     * result was seen.
     */
    private SubscripitonResponse waitNetconfOperResponse(NetconfRequest req, NetconfModel netconfModel) {
        long startTime = System.currentTimeMillis();
        long timeout = TIMEOUT_MILLIS;
        long timeoutTime = startTime + timeout;
        boolean isTimeout = true;
        NetConfResp result;
        do {
            result = req.getResult();
            if (result != null) {
                isTimeout = false;
                break;
            }
            try {
                Thread.sleep(REQUEST_INTERVAL_MILLS);
            } catch (InterruptedException e) {
                LOGGER.error("NetConfResp is error");
            }
        } while (System.currentTimeMillis() < timeoutTime);

        // Cleanup runs whether or not a reply came. The session key is released from
        // NetconfSessionUtil, and if that returns an NE dn, the scheduler is told the long request
        // on it has ended.
        Long reqSessionKey = netconfModel.getRequest().getReqSessionKey();
        String neDn = NetconfSessionUtil.getIns().closeCache(reqSessionKey);
        if (neDn != null) {
            NetconfReqScheduler.getIns().longReqEnd(neDn, reqSessionKey);
        }
        return new SubscripitonResponse(result, isTimeout);
    }

    /**
     * Creates a session key through the scheduler and caches it in NetconfSessionUtil, so
     * waitNetconfOperResponse can later release it through closeCache.
     */
    private Long serialOperation() {
        Long sessionId = this.getReqSessionKey();
        NetconfSessionUtil.getIns().cacheKey(sessionId);
        LOGGER.info("Start to do serialOperation, sessionId={}", new Object[]{sessionId});
        return sessionId;
    }

    private Long getReqSessionKey() {
        return NetconfReqScheduler.getIns().genSessionId();
    }

    /**
     * Groups NEs by the YANG config script of each of their protocols, with QX protocols using the
     * MML script. An NE is added once per protocol with a script, so two protocols resolving to
     * the same script put it twice in that list. Empty input gives an empty map; an NE with null
     * protocols or no matching script raises IllegalArgumentException.
     */
    public static Map<CollectConfigScript, List<NeInfo>> groupByConfigScript(List<NeInfo> neInfos) {
        Map<CollectConfigScript, List<NeInfo>> result = new HashMap<>(1);
        Map<EnumProtocol, CollectConfigScript> protocolScriptMap =
                ProductConfigMgr.getInstance().getProtocolScriptMap(EnumModelType.YANG);
        for (NeInfo neInfo : neInfos) {
            NeBaseInfo baseInfo = neInfo.getBaseInfo();
            List<BaseNeProtocolConfig> protocols = neInfo.getProtocols();
            if (protocols == null) {
                LOGGER.error("no protocol info of ne: {}, {}", baseInfo.getUuid(), baseInfo.getIp());
                throw new IllegalArgumentException("no this protocol info");
            }
            CollectConfigScript script = null;
            boolean isGrouped = false;
            for (BaseNeProtocolConfig protocol : protocols) {
                // valueOf throws IllegalArgumentException when the protocol type name has no
                // EnumProtocol constant.
                EnumProtocol enumProtocol = EnumProtocol.valueOf(protocol.getType().name());
                if (enumProtocol.equals(EnumProtocol.QX)) {
                    script = protocolScriptMap.get(EnumProtocol.MML);
                } else {
                    script = protocolScriptMap.get(enumProtocol);
                }

                if (script != null) {
                    List<NeInfo> list = result.computeIfAbsent(script, k -> new ArrayList<>(neInfos.size()));
                    list.add(neInfo);
                    isGrouped = true;
                }
            }
            // Throws only when no protocol of the NE has a script, so the NE was not grouped.
            if (!isGrouped) {
                LOGGER.error("no support protocol of ne: {}, {}", baseInfo.getUuid(), baseInfo.getIp());
                throw new IllegalArgumentException("script is null");
            }
        }
        return result;
    }

}
