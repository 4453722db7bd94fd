/*
 * Queries the inventory REST service for FixedNetworkElement objects whose resId is in a given
 * list, scoped to a user and to either a permission or a device access. Both public methods pass
 * the ids to queryAll, which splits them into chunks of at most 1000, calls query once per chunk
 * and joins the results. query builds a JSON filter body, posts it and unmarshals the reply. A
 * failed call is logged and adds nothing, so callers get fewer results or none instead of an
 * exception.
 */
package com.huawei.nce.collector.common.util;

import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.model.ivnres.IvnResQueryResult;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the inventory service which network elements a user may see.
 */
public final class InventoryUtil {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(InventoryUtil.class);

    private static final String QUERY_URL = "/rest/resource/v3/instances/objects/FixedNetworkElement/actions/query";

    private static final int HTTP_OK = 200;

    /**
     * Serves both as the chunk size in queryAll and as the limit sent with each request, so one
     * reply can hold a whole chunk.
     */
    private static final int LIMIT = 1000;

    private InventoryUtil() {
    }

    /**
     * The resources among resIds that the user may use under a permission.
     *
     * @param userId user
     * @param permission permission
     * @param resIds resource ids
     * @return resource id to name
     */
    public static Map<String, String> queryResources(String userId, String permission, List<String> resIds) {
        Map<String, String> result = new HashMap<>();
        // If an id comes back more than once, the last name wins; a missing name is stored as the
        // text "null".
        queryAll(userId, "permission", permission, resIds).forEach(
            obj -> result.put(String.valueOf(obj.get("resId")), String.valueOf(obj.get("name"))));
        return result;
    }

    /**
     * The number of resources among resIds that the user may see over a device access.
     *
     * @param userId user
     * @param devAccessId device access
     * @param resIds resource ids
     * @return number of resources
     */
    public static int queryResourcesTotal(String userId, String devAccessId, List<String> resIds) {
        // Counts the objects returned over all chunks, not distinct ids.
        return queryAll(userId, "devAccessId", devAccessId, resIds).size();
    }

    private static List<Map<String, ?>> queryAll(String userId, String scopeName, String scope,
        List<String> resIds) {
        List<Map<String, ?>> objs = new ArrayList<>();
        // The i == 0 test makes at least one request even for an empty list; 2500 ids give
        // requests for 0-999, 1000-1999 and 2000-2499.
        for (int i = 0; i == 0 || i < resIds.size(); i += LIMIT) {
            objs.addAll(query(userId, scopeName, scope, resIds.subList(i, Math.min(i + LIMIT, resIds.size()))));
        }
        return objs;
    }

    private static List<? extends Map<String, ?>> query(String userId, String scopeName, String scope,
        List<String> resIds) {
        Map<String, Object> filter = new HashMap<>();
        filter.put("logOp", "and");
        filter.put("simple", Collections.singletonList(Map.of("name", "resId", "operator", "in", "value", resIds)));
        Map<String, Object> body = new HashMap<>();
        body.put("condition", Collections.singletonMap("filter", filter));
        body.put("content-selector", Arrays.asList("resId", "name"));
        body.put("limit", LIMIT);
        RestfulParametes parametes = new RestfulParametes();
        parametes.put("userId", userId);
        // With a null scope the parameter is left out of the request.
        if (scope != null) {
            parametes.put(scopeName, scope);
        }
        try {
            parametes.setRawData(JacksonUtils.marshal(body));
            RestfulResponse response = RestfulUtil.getResponse(QUERY_URL, parametes, null, "post");
            if (response != null && response.getStatus() == HTTP_OK) {
                IvnResQueryResult result = JacksonUtils.unMarshal(response.getResponseContent(),
                    IvnResQueryResult.class);
                return result == null ? Collections.emptyList() : result.getObjList();
            }
            // Logs the status, or null when there was no response, then falls through to the empty
            // list.
            LOGGER.error("query inventory failed, status: {}", response == null ? null : response.getStatus());
        } catch (IOException e) {
            LOGGER.error("query inventory failed", e);
        }
        return Collections.emptyList();
    }
}
