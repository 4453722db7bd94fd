/*
 * Looks up the communication state of one network element through the inventory REST endpoint for
 * FixedNetworkElement. queryNeCommuState gets its filter from buildQueryParameter (resId equal to
 * the uuid, limit 1, content restricted to resId and commuState), sends a GET through RestfulUtil,
 * and reads commuState from the first returned object. Build errors, non-200 responses and empty
 * results give ""; a missing key gives null.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.util;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.nedata.model.Condition;
import com.huawei.nce.collector.common.nedata.model.PropertyFilterCondition;
import com.huawei.nce.collector.common.nedata.model.QueryResult;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.http.HttpStatus;

/**
 * ne inventory util
 */
public final class NeInventoryUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NeInventoryUtil.class);

    private static final String PARAM_LIMIT = "limit";

    /**
     * Only the first returned object is read, so one result is enough.
     */
    private static final Integer LIMIT = 1;

    private static final String PARAM_CONDITION = "condition";

    private static final String RES_ID = "resId";

    private static final String COMMU_STATE = "commuState";

    private static final String CONTENT_SELECTOR = "content-selector";

    /**
     * Marshalled to a JSON array so the response carries only these two properties.
     */
    private static final String[] CONTENTSELECTOR = {RES_ID, COMMU_STATE};

    private static final String FIXEDNETWORKELEMENT_URL = "/rest/resource/v3/instances/objects/FixedNetworkElement";

    private NeInventoryUtil() {

    }

    /**
     * query the commuState of NE
     * @param neUuid the uuid of NE.
     * @return commuState
     */
    public static String queryNeCommuState(String neUuid) {
        RestfulParametes restfulParametes;
        try {
            // Throws when marshalling the content selector fails; that case returns "" without
            // sending a request.
            restfulParametes = buildQueryParameter(neUuid);
        } catch (IOException e) {
            LOGGER.error("build query parameter error!");
            return "";
        }
        RestfulResponse rsp = RestfulUtil
            .getResponse(FIXEDNETWORKELEMENT_URL, restfulParametes, new RestfulOptions(),
                "get");
        // Any status other than 200 falls through to "".
        if (rsp.getStatus() == HttpStatus.OK.value()) {
            // A body that does not parse into QueryResult yields null and returns "".
            QueryResult queryResult = JsonFormatParser.parse(rsp.getResponseContent(), QueryResult.class);
            if (queryResult == null) {
                return "";
            }
            List<Object> rawResourceList = queryResult.getObjList();
            if (CollectionUtils.isEmpty(rawResourceList)) {
                return "";
            }
            // 解析出内容
            String rawResourceStr = JsonFormatParser.parse(rawResourceList.get(0));
            // The first object is re-serialized to a JSON string and then read back as a map of
            // strings.
            Map<String, String> rawResourceMap = JsonFormatParser.json2Map(rawResourceStr);
            // Returns null if the object has no commuState entry.
            return rawResourceMap.get(COMMU_STATE);
        }
        return "";
    }

    /**
     * 构造查询参数
     *
     * @return 查询参数
     * @throws IOException JSON异常
     */
    private static RestfulParametes buildQueryParameter(String neUuid) throws IOException {
        RestfulParametes parametes = new RestfulParametes();
        parametes.put(PARAM_LIMIT, LIMIT.toString());
        parametes.put(CONTENT_SELECTOR, JacksonUtils.marshal(CONTENTSELECTOR));
        Condition condition = new Condition();
        List<PropertyFilterCondition> conditionList = new ArrayList<>();
        conditionList
            .add(new PropertyFilterCondition().setName(RES_ID).setValue(neUuid).setCaseSensitive(true));
        condition.setSimple(conditionList);
        try {
            // The condition is wrapped as {"filter": ...}; unlike the content selector, a failure
            // here is only logged and the method still returns.
            parametes.put(PARAM_CONDITION, "{\"filter\":" + JsonUtil.marshal(condition) + "}");
        } catch (IOException e) {
            LOGGER.error("Marshal param error");
        }

        return parametes;
    }
}
