/*
 * Narrows a list of NEs to those lying in a chosen set of subnets by querying a REST resource
 * service, and fills in each examined NE's subnet path name. filterNeListNotInSubnets first reads
 * every NE's parent subnet in batches of 1000 through getRefParentSubnet and queryFieldValuesInfo.
 * It then fetches those subnets with their path nodes in batches of 200 through querySubnetByResId
 * and decides per NE. filterNeResIdNotInSubnets runs the same flow for bare resId strings. The
 * passed NePO objects are modified in place, and a non-200 status or marshalling error becomes an
 * empty string, which the parsers treat as no data.
 */
package com.huawei.nce.collector.manager.handler;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.model.ivnres.IvnResQueryResult;
import com.huawei.nce.collector.common.util.JacksonUtils;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.IvnResQueryNodesPaths;
import com.huawei.nce.collector.manager.entity.SubNetNodeInfo;
import com.huawei.nce.collector.manager.entity.po.NePO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * QuerySubNetInvRes
 * 到pms中查询提供的网元资源中的子网
 *
 */
public final class QuerySubNetInvRes {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(QuerySubNetInvRes.class);

    /**
     * POST endpoint that returns subnet nodes and, when isReturnNodePath is set, their path nodes.
     */
    private static final String RESOURCE_URL_SUBNETS =
            "/rest/resource/v2/nodes/action/query-by-res-ids";

    /**
     * POST endpoint filtered on resId to read each FixedNetworkElement's refParentSubnet.
     */
    private static final String FIXEDNETWORKELEMENT_URL =
            "/rest/resource/v3/instances/objects/FixedNetworkElement/actions/query";

    // REST请求成功的状态码
    private static final int COLLECT_IVN_RES_SUCCESS = 200;

    // 单次批量查询网元所在子网返回的最大数量
    private static final int IVN_QUERY_SUBNET_NUMBER_LIMIT = 200;

    // 单次查询网元数据资源的最大数量
    private static final int IVN_QUERY_FIXEDNETWORKELEMENT_NUMBER_LIMIT = 1000;

    /**
     * These field names serve both in the query's filter and content-selector and as keys when
     * reading the returned objects.
     */
    private static final String REFPARENT_SUBNET = "refParentSubnet";
    private static final String RESID = "resId";

    /**
     * The single instance is created eagerly; the class has no mutable fields, so all callers
     * share it without setup.
     */
    private static final QuerySubNetInvRes INSTANCE = new QuerySubNetInvRes();

    private QuerySubNetInvRes() {
    }

    /**
     * getInstance
     *
     * @return QuerySubNetInvRes
     */
    public static QuerySubNetInvRes getInstance() {
        return INSTANCE;
    }

    /**
     * filterNeResIdNotInSubnets
     *
     * @param resIdList   resIdList
     * @param subnetList  subnetList
     * @return List<String>
     */
    public List<String> filterNeResIdNotInSubnets(List<String> resIdList, List<String> subnetList) {
        // No subnet selection means no filtering: the caller's own list comes back without any
        // REST call.
        if (CollectionUtils.isEmpty(subnetList)) {
            return resIdList;
        }
        // resId 转化为 neList
        List<NePO> nePOList = new ArrayList<NePO>();
        // Each resId becomes a bare NePO carrying only its uuid so the NePO filter can run; the
        // surviving uuids are mapped back afterwards in the same order.
        for (String resId : resIdList) {
            NePO nePo = new NePO();
            nePo.setUuid(resId);
            nePOList.add(nePo);
        }

        // 过滤网元列表
        List<NePO> filterNeList = filterNeListNotInSubnets(nePOList, subnetList);
        // 返回resid列表
        return filterNeList.stream().map(NePO::getUuid).collect(Collectors.toList());
    }

    /**
     * filterNeListNotInSubnets
     *
     * @param nePOList    nePOList
     * @param subnetList  subnetList
     * @return List<NePO>
     */
    public List<NePO> filterNeListNotInSubnets(List<NePO> nePOList, List<String> subnetList) {
        // 查询ne的refParentSubnet
        List<NePO> refParentNeList = filterNeListByRefParentSubnet(nePOList);

        // If no batch returned parent-subnet data, the whole input is returned unfiltered.
        // Otherwise, NEs from batches whose lookup came back empty are absent from the result.
        if (CollectionUtils.isEmpty(refParentNeList)) {
            return nePOList;
        }

        List<NePO> filterNeList = new ArrayList<NePO>();
        // 每次200个批量查询网元所在的子网
        List<List<NePO>> partitions =
                Lists.partition(refParentNeList, IVN_QUERY_SUBNET_NUMBER_LIMIT);
        // Lists.partition yields consecutive views of at most 200; for example, 450 NEs give
        // batches of 200, 200 and 50, with one subnet query each.
        for (List<NePO> neList : partitions) {
            // The ids sent are the NEs' parent subnets, not their own ids. Several NEs can share
            // one parent, and an unknown parent gives a null entry.
            List<String> resIdList = neList.stream().map(NePO::getRefParentSubnet)
                    .collect(Collectors.toList());

            String response = querySubnetByResId(resIdList);

            // 子网resId到子网节点的映射，用于计算子网路径列表
            Map<String, SubNetNodeInfo> nodeMap = getMapNodes(response);
            // nodeMap is keyed by subnet resId. pathNodes maps a subnet resId to its attributes,
            // of which only name is read.
            Map<String, Map<String, String>> pathNodes = getPathNodes(response);

            Iterator<NePO> iterator = neList.iterator();
            while (iterator.hasNext()) {
                NePO neInfo = iterator.next();

                // 已经添加
                if (filterNeList.contains(neInfo)) {
                    // An NE already kept, by NePO equality, is skipped, so it is added only once.
                    continue;
                }

                // 区分没有子网的网元和丢失子网的网元
                SubNetNodeInfo nePath = nodeMap.get(neInfo.getRefParentSubnet());

                // An NE whose parent subnet the service did not return is kept with an empty
                // subnet name, whatever the selection.
                if (nePath == null) {
                    // 没有子网信息,添加
                    neInfo.setSubnet("");
                    filterNeList.add(neInfo);
                } else {
                    // RefParentSubnet子网路径列表
                    List<String> path = new ArrayList<String>();
                    // Copying the node's path keeps the later prepend and retainAll from changing
                    // the parsed node.
                    path.addAll(nePath.getPath());

                    String parentNodeName = "";
                    // The node's own id goes to index 0 when its path lacks it. Example: take path
                    // [S2, S1], own id S3 absent from pathNodes with node name Site, S1 named Root
                    // and S2 named Area. The path becomes [S3, S2, S1], and the reverse walk gives
                    // /Root/Area with S3 skipped. Appending /Site then yields /Root/Area/Site.
                    if (!path.contains(nePath.getResId())) {
                        // 将RefParentSubnet对应的子网存入子网路径列表中
                        path.add(0, nePath.getResId());
                        if (pathNodes.get(nePath.getResId()) == null) {
                            // 父节点不在pathNodes中，直接拼接其名称
                            parentNodeName = '/' + nePath.getName();
                        }
                    }
                    String name = getNeSubNetPathName(path, pathNodes) + parentNodeName;
                    // 添加子网信息
                    neInfo.setSubnet(name);

                    // retainAll runs only after the name is built, because it strips the path down
                    // to the selected subnet ids. A non-empty remainder means the NE's own subnet
                    // or an ancestor is selected.
                    path.retainAll(subnetList);

                    // 如果被管网元列表的网元在选中的子网中则添加，subnetList为空，添加所有ne
                    if (CollectionUtils.isEmpty(subnetList) || subnetList.contains(neInfo.getUuid())
                            || !CollectionUtils.isEmpty(path)) {
                        // The NE is kept when the selection is empty, names the NE's own uuid, or
                        // overlaps its subnet path. Otherwise it is dropped, but it still carries
                        // its subnet name.
                        filterNeList.add(neInfo);
                    }
                }
            }
        }

        return filterNeList;
    }

    /**
     * filterNeListByRefParentSubnet
     * 查询网元的refParentSubnet,回填到NePO中
     * [@param nePOList]
     */
    private List<NePO> filterNeListByRefParentSubnet(List<NePO> nePOList) {
        List<NePO> filterNeList = new ArrayList<NePO>();

        if (CollectionUtils.isEmpty(nePOList)) {
            return filterNeList;
        }

        // 每次批量查询限制1000个
        List<List<NePO>> opticalPartition =
                Lists.partition(nePOList, IVN_QUERY_FIXEDNETWORKELEMENT_NUMBER_LIMIT);

        // Batches of up to 1000 match the limit sent in queryFieldValuesInfo, so one query covers
        // one batch.
        for (List<NePO> neList : opticalPartition) {
            List<String> resIdList = neList.stream().map(NePO::getUuid)
                    .collect(Collectors.toList());
            Map<String, String> refParentSubnet = getRefParentSubnet(resIdList);
            // 查询结果为空时，该批网元不加入结果
            if (MapUtils.isNotEmpty(refParentSubnet)) {

                // The copy is a new list holding the same NePO objects, so setting refParentSubnet
                // changes the caller's elements. An NE missing from the map gets null.
                List<NePO> nePOListTemp = new ArrayList<NePO>();
                nePOListTemp.addAll(neList);
                nePOListTemp.forEach(
                        item -> item.setRefParentSubnet(refParentSubnet.get(item.getUuid())));
                filterNeList.addAll(nePOListTemp);
            }
        }
        return filterNeList;
    }

    /**
     * querySubnetByResId
     * 在pms中根据ne的resIdList，查nePath
     * [@param resIdList]
     */
    private String querySubnetByResId(List<String> resIdList) {
        // The request body is {resIdList: [...], isReturnNodePath: true}, marshalled with Jackson.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("resIdList", resIdList);
        paramsMap.put("isReturnNodePath", true);

        String params;
        try {
            params = JacksonUtils.marshal(paramsMap);
        } catch (IOException e) {
            LOGGER.error("Trans to json error", e.getMessage());
            return "";
        }

        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.setRawData(params);

        RestfulResponse restfulResponse =
                RestfulUtil.getResponse(RESOURCE_URL_SUBNETS, restfulParametes, null, "post");
        // Any status other than 200 is logged and turned into an empty string, which the parsers
        // below read as no nodes.
        if (COLLECT_IVN_RES_SUCCESS != restfulResponse.getStatus()) {
            LOGGER.error("querySubnetByResId:The status from pms is {}",
                    restfulResponse.getStatus());
            return "";
        }

        return restfulResponse.getResponseContent();
    }

    /**
     * getMapNodes
     * 根据json数据 返回nodes
     * [@param response]
     * @return
     */
    private Map<String, SubNetNodeInfo> getMapNodes(String response) {
        Map<String, SubNetNodeInfo> nodeMap = new HashMap<String, SubNetNodeInfo>();
        // A null parse result, such as for the empty failure string, and an empty node list both
        // give an empty map. A repeated resId keeps the last node.
        IvnResQueryNodesPaths jsonResult =
                JSONObject.parseObject(response, IvnResQueryNodesPaths.class);
        if (jsonResult == null) {
            return nodeMap;
        }

        List<SubNetNodeInfo> nodeList = jsonResult.getNodes();
        if (CollectionUtils.isEmpty(nodeList)) {
            return nodeMap;
        }

        for (SubNetNodeInfo node : nodeList) {
            nodeMap.put(node.getResId(), node);
        }

        return nodeMap;
    }

    /**
     * getPathNodes
     * 根据json数据 返回pathNodes数据
     * [@param response]
     * @return
     */
    private Map<String, Map<String, String>> getPathNodes(String response) {
        Map<String, Map<String, String>> pathNodes =
                new HashMap<String, Map<String, String>>();
        IvnResQueryNodesPaths jsonResult =
                JSONObject.parseObject(response, IvnResQueryNodesPaths.class);

        if (jsonResult == null) {
            return pathNodes;
        }

        // The service's pathNodes map is returned as parsed, keyed by subnet resId.
        pathNodes = jsonResult.getPathNodes();

        return pathNodes;
    }

    /**
     * getNeSubNetPathName
     *
     * @param nePath     nePath
     * @param nodesMap   nodesMap
     * @return String
     */
    private String getNeSubNetPathName(List<String> nePath,
                                       Map<String, Map<String, String>> nodesMap) {
        // Walks the id list from its end to its start, appending /name for each id found in
        // nodesMap. An empty list or no matches gives an empty string.
        StringBuilder pathName = new StringBuilder();
        // 从最后一个子网的id开始
        for (int i = nePath.size() - 1; i >= 0; i--) {
            // 跳过nodesMap中没有的子网
            if (nodesMap.get(nePath.get(i)) != null) {
                pathName.append('/');
                pathName.append(nodesMap.get(nePath.get(i)).get("name"));
            }
        }

        return pathName.toString();
    }

    /**
     * getRefParentSubnetByResId
     * 根据资源查询网元的refParentSubnet
     * [@param resIdList]
     */
    private Map<String, String> getRefParentSubnet(List<String> resIdList) {

        String response = queryFieldValuesInfo(RESID, resIdList,
                Arrays.asList(RESID, REFPARENT_SUBNET));
        if (StringUtils.isEmpty(response)) {
            return new HashMap<String, String>();
        }

        IvnResQueryResult jsonResult =
                JSONObject.parseObject(response, IvnResQueryResult.class);
        if (jsonResult == null) {
            return new HashMap<String, String>();
        }

        List<Map<String, String>> objList = jsonResult.getObjList();

        if (CollectionUtils.isEmpty(objList)) {
            return new HashMap<String, String>();
        }

        Map<String, String> refParentSubnet = new HashMap<String, String>();
        // Builds a map from resId to refParentSubnet. An empty response, a null parse or an empty
        // objList each give an empty map, and a repeated resId keeps the last value.
        for (Map<String, String> obj : objList) {
            refParentSubnet.put(obj.get(RESID), obj.get(REFPARENT_SUBNET));
        }

        return refParentSubnet;
    }

    /**
     * queryFieldValuesInfo
     *
     * @param fieldName  fieldName
     * @param filedValue filedValue
     * @param selectorList selectorList
     * @return String
     */
    private String queryFieldValuesInfo(String fieldName, List<String> filedValue,
                                        List<String> selectorList) {
        // Builds {condition: {filter: {logOp: and, simple: [{name, operator: in, value}]}},
        // content-selector, limit: 1000}, a single in-filter over the given values.
        final String field = "in";
        Map<String, Object> neIdFilter = new HashMap<String, Object>();
        neIdFilter.put("name", fieldName);
        neIdFilter.put("operator", field);
        neIdFilter.put("value", filedValue);

        List<Object> neIdFilterList = new ArrayList<Object>();
        neIdFilterList.add(neIdFilter);

        Map<String, Object> filters = new HashMap<String, Object>();
        filters.put("logOp", "and");
        filters.put("simple", neIdFilterList);

        Map<String, Object> conditions = new HashMap<String, Object>();
        conditions.put("filter", filters);

        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("condition", conditions);
        queryParams.put("content-selector", selectorList);
        queryParams.put("limit",
                IVN_QUERY_FIXEDNETWORKELEMENT_NUMBER_LIMIT);

        String params;
        try {
            params = JacksonUtils.marshal(queryParams);
        } catch (IOException e) {
            LOGGER.error("Trans to json error", e.getMessage());
            return "";
        }

        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.setRawData(params);

        RestfulResponse restfulResponse =
                RestfulUtil.getResponse(FIXEDNETWORKELEMENT_URL, restfulParametes, null, "post");
        // Non-200 responses become an empty string, which getRefParentSubnet turns into an empty
        // map.
        if (COLLECT_IVN_RES_SUCCESS != restfulResponse.getStatus()) {

            LOGGER.error("queryFieldValuesInfo :The status is {}", restfulResponse.getStatus());
            return "";
        }
        return restfulResponse.getResponseContent();
    }

}
