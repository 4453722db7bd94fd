/*
 * Answers two questions about the collector's metric model. The first is which resource types,
 * metric groups, metrics and mapping import paths exist. The second is which vendor/type/version
 * combinations are adapted for a requested set of metrics. Catalog data comes from the NeMetricMgr
 * group and adaptation caches, while matching is delegated to MatchedNeInfosMgr and its
 * slash-separated result strings are parsed into models. Failures in the matching query are
 * reported through error code and message fields on the response instead of exceptions.
 */
package com.huawei.nce.collector.manager.services.impl;

import com.google.common.collect.ImmutableList;
import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.model.nemetric.MetricAdaptVendor;
import com.huawei.nce.collector.common.model.nemetric.MetricAdaptVersion;
import com.huawei.nce.collector.common.model.nemetric.MetricMappingGroup;
import com.huawei.nce.collector.common.model.nemetric.MetricMappingImport;
import com.huawei.nce.collector.common.model.nemetric.NeMetric;
import com.huawei.nce.collector.common.model.nemetric.NeMetricGroup;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.collectitem.MatchedNeInfosMgr;
import com.huawei.nce.collector.manager.collectitem.NeMetricMgr;
import com.huawei.nce.collector.manager.service.delegate.MatchedNeInfosServiceDelegate;
import com.huawei.nce.collector.manager.service.model.CollectMetricParam;
import com.huawei.nce.collector.manager.service.model.CollectRawMetric;
import com.huawei.nce.collector.manager.service.model.MatchedNeInfo;
import com.huawei.nce.collector.manager.service.model.MatchedNeModel;
import com.huawei.nce.collector.manager.service.model.MetricDetail;
import com.huawei.nce.collector.manager.service.model.MetricGroupDetail;
import com.huawei.nce.collector.manager.service.model.MetricResDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 支持采集的网元信息查询数据实现类
 *
 */
@Component("managerMatchedNeInfosServiceDelegateImpl")
public class MatchedNeInfosServiceDelegateImpl implements MatchedNeInfosServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(MatchedNeInfosServiceDelegateImpl.class);

    @Autowired
    private MatchedNeInfosMgr matchedNeInfosMgr;

    @Override
    public List<MetricResDetail> getAllDetails(HttpContext context) throws ServiceException {
        // First pass: one MetricResDetail per resource type in the group cache, with its groups
        // and metric names but no paths yet.
        Map<String, Map<String, NeMetricGroup>> groupCache = NeMetricMgr.getInstance().getGroupCache();
        List<MetricResDetail> metricResDetails = new ArrayList<>(groupCache.size());
        groupCache.forEach((resourceType, metricGroupMap) -> {
            MetricResDetail metricResDetail = new MetricResDetail();
            metricResDetail.setCode(resourceType);
            List<MetricGroupDetail> metricGroupDetails = assembleMetricGroupDetail(metricGroupMap);
            metricResDetail.setMetricGroups(metricGroupDetails);
            metricResDetails.add(metricResDetail);
        });
        // Second pass: each group's paths come from the adaptation cache, looked up first by
        // resource type code and then by group code.
        Map<String, Map<String, List<MetricAdaptVendor>>> metricAdaptCache = NeMetricMgr.getInstance()
                .getMetricAdaptCache();
        for (MetricResDetail metricResDetail : metricResDetails) {
            Map<String, List<MetricAdaptVendor>> metricAdaptVendorMap = metricAdaptCache.get(metricResDetail.getCode());
            List<MetricGroupDetail> metricGroupDetails = metricResDetail.getMetricGroups();
            // A resource type with no adaptation entry or no groups is skipped, leaving its
            // groups' paths unset (null) rather than empty.
            if (MapUtils.isEmpty(metricAdaptVendorMap) || CollectionUtils.isEmpty(metricGroupDetails)) {
                continue;
            }
            for (MetricGroupDetail metricGroupDetail : metricGroupDetails) {
                // A fresh set per group collapses paths repeated across vendors, versions and
                // mapping groups; a group without vendors gets an empty list.
                Set<String> repeatPaths = new HashSet<>();
                List<MetricAdaptVendor> metricAdaptVendors = metricAdaptVendorMap.get(metricGroupDetail.getCode());
                if (CollectionUtils.isNotEmpty(metricAdaptVendors)) {
                    assemblePathByMetricAdaptVendor(repeatPaths, metricAdaptVendors);
                }
                // The immutable copy follows HashSet iteration order, so path order is not
                // guaranteed to be stable between runs.
                List<String> paths = ImmutableList.copyOf(repeatPaths);
                metricGroupDetail.setPaths(paths);
            }
        }
        return metricResDetails;
    }

    @Override
    public MatchedNeInfo getMatchedNeInfos(HttpContext context, CollectMetricParam matchNeParam)
        throws ServiceException {
        LOGGER.info("[Manager.getMatchedNeInfos] start to response getMatchedNeInfos");
        // Parameter logging is best effort: a marshalling failure is logged and the query
        // continues.
        try {
            LOGGER.info("[Manager.getMatchedNeInfos] matchNeParam : {}",
                JsonUtil.marshal(matchNeParam));
        } catch (IOException e) {
            LOGGER.error("[Manager.getMatchedNeInfos] marshal matchNeParam error: ", e);
        }
        MatchedNeInfo resp = new MatchedNeInfo();
        // Blank covers null, empty and whitespace-only types; the response carries the error code
        // rather than throwing.
        if (StringUtils.isBlank(matchNeParam.getNeResType())) {
            resp.setErrorCode("unicollectmgr.matched.ne.query.failed");
            resp.setErrorMsg("neResType must be not empty");
            return resp;
        }
        Map<String, Map<String, NeMetricGroup>> groupCache = NeMetricMgr.getInstance()
            .getGroupCache();
        // The cache lookup lowercases with the English locale, but the manager calls below receive
        // the type as sent. For example, 'Router' finds key 'router' here yet is passed on as
        // 'Router'.
        Map<String, NeMetricGroup> metricGroups = groupCache.get(
            matchNeParam.getNeResType().toLowerCase(Locale.ENGLISH));
        if (metricGroups == null) {
            resp.setErrorCode("unicollectmgr.matched.ne.query.failed");
            resp.setErrorMsg("invalid neResType, no metric groups found");
            return resp;
        }
        Set<String> adaptStrs = null;
        try {
            Set<String> metrics = new HashSet<>();
            // 输入没有限制采集项，默认查询当前网元类型下所有组的适配情况
            if (CollectionUtils.isNotEmpty(matchNeParam.getRawMetrics())) {
                for (CollectRawMetric rawMetric : matchNeParam.getRawMetrics()) {
                    metrics.add(rawMetric.getId());
                }
                // Ids are read as group ids only for GROUP; any other type, including null, treats
                // them as single metric item ids.
                if (matchNeParam.getRawMetricType() == CollectMetricParam.RawMetricTypeEnum.GROUP) {
                    adaptStrs = matchedNeInfosMgr.getMetricAdaptsByGroup(matchNeParam.getNeResType(), metrics);
                } else {
                    adaptStrs = matchedNeInfosMgr.getMetricAdaptsByItem(matchNeParam.getNeResType(), metrics);
                }
            } else {
                // With no raw metrics, every group id of the resource type is queried, so the
                // answer covers all groups of that type.
                metrics.addAll(metricGroups.keySet());
                adaptStrs = matchedNeInfosMgr.getMetricAdaptsByResType(
                    matchNeParam.getNeResType(), metrics);
            }
        } catch (com.huawei.nce.collector.manager.intercept.ServiceException e) {
            // Only the manager's own intercept ServiceException is caught and turned into an error
            // response carrying its message; the remote ServiceException this method declares is a
            // different class.
            LOGGER.error("[Manager.getMatchedNeInfos] getMatchedNeInfos error", e);
            resp.setErrorCode("unicollectmgr.matched.ne.query.failed");
            resp.setErrorMsg(e.getMessage());
            return resp;
        }
        List<MatchedNeModel> matchedNeModels = assembleMatchedNeModels(adaptStrs);
        resp.setData(matchedNeModels);
        LOGGER.info("[Manager.getMatchedNeInfos] End to response getMatchedNeInfos");
        return resp;
    }

    /**
     * 解析adaptStrs，封装MatchedNeModel
     * @param adaptStrSet adapt strings in the form vendor/type/version
     * @return List&lt;MatchedNeModel&gt;
     */
    private List<MatchedNeModel> assembleMatchedNeModels(Set<String> adaptStrSet) {
        List<MatchedNeModel> matchedNeModels = new ArrayList<>();
        // Positions of type and version in a 'vendor/type/version' string; a part beyond the array
        // length keeps its 'Common' default.
        int neTypeIndex = 1;
        int neVersionIndex = 2;
        for (String adaptStr : adaptStrSet) {
            MatchedNeModel mnm = new MatchedNeModel();
            mnm.setNeType("Common");
            mnm.setNeVersion("Common");
            // String.split drops trailing empty parts. 'V/T' gives vendor V, type T and version
            // Common, 'V//' gives only ['V'] so type and version stay Common, and 'V/T/1/x'
            // ignores the fourth part.
            String[] splits = adaptStr.split("\\/");
            mnm.setNeVendor(splits[0]);
            if (splits.length > neTypeIndex) {
                mnm.setNeType(splits[1]);
            }
            if (splits.length > neVersionIndex) {
                mnm.setNeVersion(splits[2]);
            }
            // The two fixed generic entries are dropped after parsing by a case-sensitive match on
            // the raw string, so a differently cased variant is still returned.
            if ("HUAWEI/Common/Common".equals(adaptStr) || "HUAWEI/COMMONNE/COMMONVERSION".equals(adaptStr)) {
                continue;
            }
            matchedNeModels.add(mnm);
        }
        return matchedNeModels;
    }

    /**
     * Converts one resource type's groups; each detail's code is the group's own id, not the map
     * key it is stored under.
     */
    private List<MetricGroupDetail> assembleMetricGroupDetail(Map<String, NeMetricGroup> neMetricGroupMap) {
        List<MetricGroupDetail> metricGroupDetails = new ArrayList<>(neMetricGroupMap.size());
        neMetricGroupMap.forEach((groupId, neMetricGroup) -> {
            MetricGroupDetail metricGroupDetail = new MetricGroupDetail();
            metricGroupDetail.setCode(neMetricGroup.getId());
            metricGroupDetail.setDataset(neMetricGroup.getDatasetName());
            List<MetricDetail> metrics = assembleMetricDetail(neMetricGroup.getMetrics());
            metricGroupDetail.setMetrics(metrics);
            metricGroupDetails.add(metricGroupDetail);
        });
        return metricGroupDetails;
    }

    /**
     * Only each metric's name is carried over, as the detail code; an empty metric list yields an
     * empty list.
     */
    private List<MetricDetail> assembleMetricDetail(List<NeMetric> metrics) {
        List<MetricDetail> metricDetails = new ArrayList<>(metrics.size());
        if (CollectionUtils.isNotEmpty(metrics)) {
            for (NeMetric neMetric : metrics) {
                MetricDetail metricDetail = new MetricDetail();
                metricDetail.setCode(neMetric.getName());
                metricDetails.add(metricDetail);
            }
        }
        return metricDetails;
    }

    /**
     * Walks vendors, their versions, mapping groups and imports, adding every import path to the
     * shared set; empty or null lists at any level are skipped.
     */
    private void assemblePathByMetricAdaptVendor(Set<String> repeatPath, List<MetricAdaptVendor> metricVendors) {
        for (MetricAdaptVendor metricAdaptVendor : metricVendors) {
            List<MetricAdaptVersion> metricAdaptVersions = metricAdaptVendor.getVersions();
            if (CollectionUtils.isNotEmpty(metricAdaptVersions)) {
                assemblePathByMetricAdaptVersion(repeatPath, metricAdaptVersions);
            }
        }
    }

    /**
     * Middle level of the walk: each version's mapping groups feed the same shared set.
     */
    private void assemblePathByMetricAdaptVersion(Set<String> repeatPath, List<MetricAdaptVersion> metricVersions) {
        for (MetricAdaptVersion metricAdaptVersion : metricVersions) {
            List<MetricMappingGroup> metricMappingGroups = metricAdaptVersion.getMappingGroups();
            if (CollectionUtils.isNotEmpty(metricMappingGroups)) {
                assemblePathByMetricMappingImport(repeatPath, metricMappingGroups);
            }
        }
    }

    /**
     * Leaf level: import paths go into the set, which absorbs duplicates across the whole walk for
     * one metric group.
     */
    private void assemblePathByMetricMappingImport(Set<String> repeatPath, List<MetricMappingGroup> metricGroups) {
        for (MetricMappingGroup metricMappingGroup : metricGroups) {
            List<MetricMappingImport> metricMappingImports = metricMappingGroup.getImports();
            if (CollectionUtils.isNotEmpty(metricMappingImports)) {
                for (MetricMappingImport metricMappingImport : metricMappingImports) {
                    repeatPath.add(metricMappingImport.getPath());
                }
            }
        }
    }
}
