/*
 * Manages network-element records for a collector: it edits their base data, stores and removes
 * their SNMP and CLI protocol parameters, answers paged and per-field queries, and keeps the
 * stored connection-status rows in step. The query paths share one pipeline. buildNeIpsFilter
 * expands a semicolon filter, filterUnTestedRecords rewrites the status filter, a mapper selects
 * candidates, QuerySubNetInvRes drops elements outside the requested subnets, and queryResources
 * keeps only the uuids the calling user may collect from. Single-element protocol operations first
 * pass checkUserNePermission, which reads the "user-id" header. Several protocol writes and
 * deletes end by clearing the element's connection rows, so those statuses start over as untested.
 * The static pool and the protocol-name set are shared by every call.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.common.util.InventoryUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.NeProtocolIds;
import com.huawei.nce.collector.manager.entity.helper.NeProtocolCliParamHelper;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolCliParamPO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolSnmpParamPO;
import com.huawei.nce.collector.manager.handler.NeServiceHandler;
import com.huawei.nce.collector.manager.handler.QuerySubNetInvRes;
import com.huawei.nce.collector.manager.persistence.dao.ConnectionDao;
import com.huawei.nce.collector.manager.persistence.dao.NeDao;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolCliParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolSnmpParamPOMapper;
import com.huawei.nce.collector.manager.service.delegate.NeServiceDelegate;
import com.huawei.nce.collector.manager.service.model.BaseProtocolParam;
import com.huawei.nce.collector.manager.service.model.CliProtocolParam;
import com.huawei.nce.collector.manager.service.model.ConnectionCheckResult;
import com.huawei.nce.collector.manager.service.model.NeAllProtocolStatus;
import com.huawei.nce.collector.manager.service.model.NeAndConnectionInfo;
import com.huawei.nce.collector.manager.service.model.NeBaseFieldValuesInfo;
import com.huawei.nce.collector.manager.service.model.NeBaseInfoPagedResult;
import com.huawei.nce.collector.manager.service.model.NeBaseInfoVo;
import com.huawei.nce.collector.manager.service.model.NeBaseInfoWithExt;
import com.huawei.nce.collector.manager.service.model.NeBaseInfoWithProtocolStatus;
import com.huawei.nce.collector.manager.service.model.NeBaseInfosResult;
import com.huawei.nce.collector.manager.service.model.NeConnectionStatusParam;
import com.huawei.nce.collector.manager.service.model.NeFilterProtocolStatus;
import com.huawei.nce.collector.manager.service.model.NeModifyBaseInfo;
import com.huawei.nce.collector.manager.service.model.NeModifyInfo;
import com.huawei.nce.collector.manager.service.model.NeProtocolConfigType;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfoBatchUpateParam;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfoForV3;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfosResult;
import com.huawei.nce.collector.manager.service.model.NeProtocolStatus;
import com.huawei.nce.collector.manager.service.model.NeSelectedAllParam;
import com.huawei.nce.collector.manager.service.model.NeStatisticResult;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.service.model.QueryNeBaseFieldParam;
import com.huawei.nce.collector.manager.service.model.QueryNeBaseInfoPageParam;
import com.huawei.nce.collector.manager.service.model.SnmpProtocolParam;
import com.huawei.nce.collector.manager.task.scheduler.dispatcher.TaskParamComposer;
import com.huawei.nce.collector.manager.util.NeModelAdapter;
import com.huawei.nce.collector.manager.whitelist.service.WhiteListManagerServiceImp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;

import lombok.NonNull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Component;

@Component("managerNeServiceDelegateImpl")
public class NeServiceDelegateImpl implements NeServiceDelegate {
    /**
     * Shared logger. Database errors are logged with their full stack only when debug logging is
     * enabled.
     */
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NeServiceDelegateImpl.class);

    /**
     * The four keys below name the uuid sets that initProtocolIdsMap creates, that
     * setProtocolIdsMap fills, and that setProtocolSnmpParamMap and setProtocolCliParamMap read
     * back to decide between update and insert.
     */
    private static final String SNMP_IDS_2UPDATE = "SNMP_IDS_2UPDATE";

    private static final String SNMP_IDS_2ADD = "SNMP_IDS_2ADD";

    private static final String CLI_IDS_2UPDATE = "CLI_IDS_2UPDATE";

    private static final String CLI_IDS_2ADD = "CLI_IDS_2ADD";

    /**
     * A type value for which queryNeBaseFields answers from connection-status statistics instead
     * of the element table. It is compared ignoring case.
     */
    private static final String QUERY_TYPE_STATUS = "STATUS";

    /**
     * A type value for which queryNeBaseFields returns the protocol error-code statistics from
     * connectionDao. It is compared ignoring case.
     */
    private static final String QUERY_TYPE_ERRORCODE = "ERRORCODE";

    /**
     * Upper-case protocol names that getNeProtocol serves from the CLI parameter table. SNMP is
     * not in the set because getNeProtocol checks it first against its own table.
     */
    private static final Set<String> CLI_PROTOCOL_SET = new HashSet<>();

    /**
     * Above this many uuids, queryValidNeTotal splits the list into batches of this size and
     * counts the batches in parallel.
     */
    private static final int MAX_NE_REQUEST_NUM = 1000;

    // 创建线程池
    private static final ForkJoinPool QUERY_NE_INFO_TOTAL_THREAD = new ForkJoinPool(Runtime.getRuntime()
        .availableProcessors());

    /**
     * Header that carries the caller's user id. When it is blank or missing, checkUserNePermission
     * rejects the request.
     */
    private static final String USER_ID = "user-id";

    /**
     * Field type that makes selectAllFiledValueByType return element uuids. In queryNeBaseFields
     * it also decides whether the values go through the permission filter.
     */
    private static final String NE_UUID = "UUID";

    /**
     * Permission name passed to InventoryUtil.queryResources when asking which uuids a user may
     * collect from.
     */
    private static final String NE_COLLECT_PERMISSION = "com.dataingestion.device.collect";

    /**
     * Upper bound per inventory or protocol-id request. queryResources chunks by it,
     * fillNeProtocolInfo partitions by it, and validateNeListNum rejects larger lists outright.
     */
    private static final int IVN_QUERY_ITEM_NUMBER_LIMIT = 1_000;

    /**
     * Total that queryNeBaseInfoByPage assumes when the caller does not ask for connection data.
     * This skips the permission-filtered count, and the fetch loop then stops only when rows run
     * out or the page is filled.
     */
    private static final int MAX_QUERY_COUNT = 1_000_000;

    static {
        // The set holds exactly these six names, filled once at class load. getNeProtocol
        // upper-cases the requested type before looking it up here.
        CLI_PROTOCOL_SET.add(BaseProtocolParam.TypeEnum.NETCONF.name());
        CLI_PROTOCOL_SET.add(BaseProtocolParam.TypeEnum.SSH.name());
        CLI_PROTOCOL_SET.add(BaseProtocolParam.TypeEnum.QX.name());
        CLI_PROTOCOL_SET.add(BaseProtocolParam.TypeEnum.EQX.name());
        CLI_PROTOCOL_SET.add(BaseProtocolParam.TypeEnum.MML.name());
        CLI_PROTOCOL_SET.add(BaseProtocolParam.TypeEnum.TELNET.name());
    }

    /**
     * Reads and writes SNMP parameter rows keyed by element uuid. These rows also decide between
     * update and insert in updateSnmpProtocolParam.
     */
    @Autowired
    private NeProtocolSnmpParamPOMapper neProtocolSnmpParamPOMapper;

    /**
     * Reads and writes CLI parameter rows. An element can have several of them, one per CLI-style
     * protocol type.
     */
    @Autowired
    private NeProtocolCliParamPOMapper neProtocolCliParamPOMapper;

    @Autowired
    private NePOMapper nePOMapper;

    @Autowired
    private NeServiceHandler neServiceHandler;

    @Autowired
    private ConnectionDao connectionDao;

    @Autowired
    private NeDao neDao;

    /**
     * Refreshed after base-info edits, so it receives the updated element addresses.
     */
    @Autowired
    private WhiteListManagerServiceImp whiteListManagerServiceImp;

    /**
     * Loads the stored record for every requested uuid and applies only the fields that differ
     * onto those records. It writes them back through neDao.insertNes, then pushes the same
     * records to the whitelist. Uuids that are not in the database are skipped without error, and
     * the result status is true whenever no exception is thrown.
     */
    @Override
    public OperResult batchUpdateNeInfos(HttpContext context, List<NeModifyInfo> neModifyInfos)
        throws ServiceException {
        // 获取需要修改的网元列表
        Set<String> allNeIds = getNeIdByModifyInfos(neModifyInfos);

        // 获取数据库中的网元
        Map<String, NePO> allNesMap = getNeId2NePOMap(allNeIds);

        // 获取需要更新的网元
        List<NePO> updateNePO = createUpdateNePO(neModifyInfos, allNesMap);
        // When none of the requested uuids exist, the write and the whitelist refresh are both
        // skipped.
        if (!updateNePO.isEmpty()) {
            neDao.insertNes(updateNePO);
            updateWhitelist(updateNePO);
        }

        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        return operResult;
    }

    private void updateWhitelist(List<NePO> updateNePOs) {
        // Converts the written records to NeInfo objects, so the whitelist service sees the new
        // IPs and gateway settings.
        Map<String, NeInfo> neMap = TaskParamComposer.assmbleNePos2NeInfos(updateNePOs);
        whiteListManagerServiceImp.updateWhitelist(neMap);
    }

    /**
     * Builds a uuid-to-record map from one database query. Uuids with no stored row have no entry,
     * and createUpdateNePO ignores them.
     */
    private Map<String, NePO> getNeId2NePOMap(Set<String> allNeIds) {
        List<NePO> allNes = neDao.listNes(allNeIds);
        Map<String, NePO> neId2NePoMap = new HashMap<>();
        for (NePO ne : allNes) {
            neId2NePoMap.put(ne.getUuid(), ne);
        }
        return neId2NePoMap;
    }

    /**
     * Collects the distinct uuids to load. A uuid repeated in the request collapses here, but
     * createUpdateNePO still visits every modify entry, so both edits land on the same record
     * object and it is listed twice.
     */
    private Set<String> getNeIdByModifyInfos(List<NeModifyInfo> neModifyInfos) {
        Set<String> neIds = new HashSet<>();
        for (NeModifyInfo neModifyInfo : neModifyInfos) {
            neIds.add(neModifyInfo.getBaseInfo().getUuid());
        }
        return neIds;
    }

    /**
     * Applies each modify entry in place on the loaded record. IP and gateway IP change only when
     * the new value is non-empty and differs ignoring case, and the gateway flag changes only when
     * it is non-null and different. Every matched record is returned even when nothing changed, so
     * it is rewritten anyway.
     */
    private List<NePO> createUpdateNePO(List<NeModifyInfo> neModifyInfos, Map<String, NePO> allNesMap) {
        List<NePO> insertNePos = new ArrayList<>();
        neModifyInfos.forEach(neModifyInfo -> {
            NeModifyBaseInfo neModifyBaseInfo = neModifyInfo.getBaseInfo();
            NePO nePO = allNesMap.get(neModifyBaseInfo.getUuid());
            if (nePO != null) {
                if (!StringUtils.isEmpty(neModifyBaseInfo.getIp()) &&
                    !StringUtils.equalsIgnoreCase(nePO.getIp(), neModifyBaseInfo.getIp())) {
                    nePO.setIp(neModifyBaseInfo.getIp());
                }

                if (neModifyBaseInfo.getGateWayFlag() != null &&
                    neModifyBaseInfo.getGateWayFlag().booleanValue() != nePO.getGateWayFlag().booleanValue()) {
                    nePO.setGateWayFlag(neModifyBaseInfo.getGateWayFlag());
                }

                if (!StringUtils.isEmpty(neModifyBaseInfo.getGatewayIp()) &&
                    !StringUtils.equalsIgnoreCase(nePO.getMgrIp(), neModifyBaseInfo.getGatewayIp())) {
                    nePO.setMgrIp(neModifyBaseInfo.getGatewayIp());
                }

                // Any non-null list, even an empty one, triggers the merge. An empty list
                // therefore leaves the stored IPs as they are rather than clearing them.
                if (neModifyBaseInfo.getLocalSrcIps() != null) {
                    String allLocalSrcIps = getChangeLocalSrcIp(nePO, neModifyBaseInfo);
                    nePO.setLocalSrcIps(allLocalSrcIps);
                }
                insertNePos.add(nePO);
            }
        });
        return insertNePos;
    }

    /**
     * Merges new local source IPs into the comma-separated stored value, so stored IPs are never
     * removed. For example, stored "a,,b" plus new [c, a] gives the set {c, a, b}: empty pieces
     * and duplicates are dropped, and the order follows HashSet iteration. If nothing is stored,
     * the new list is joined as given, keeping its order and any duplicates.
     */
    private String getChangeLocalSrcIp(NePO ne, NeModifyBaseInfo modifyNe) {
        String delimiter = ",";
        if (StringUtils.isEmpty(ne.getLocalSrcIps())) {
            return String.join(delimiter, modifyNe.getLocalSrcIps());
        } else {
            String[] orgIps = ne.getLocalSrcIps().split(delimiter);
            Set<String> allIps = new HashSet<>(modifyNe.getLocalSrcIps());
            for (String orgIp : orgIps) {
                if (!StringUtils.isEmpty(orgIp)) {
                    allIps.add(orgIp);
                }
            }
            return String.join(delimiter, allIps);
        }
    }

    /**
     * Returns one page of elements that pass the filters, the subnet check and the user's
     * permission. The page is cut from a list that queryNeBaseInfo gathers from the start, and
     * protocol status is filled only for that page's elements. The total is either the
     * permission-filtered count or MAX_QUERY_COUNT, depending on retNeConnection.
     */
    @Override
    public NeBaseInfoPagedResult queryNeBaseInfoByPage(HttpContext context, QueryNeBaseInfoPageParam pageParam)
        throws ServiceException {
        // 处理IP过滤规则
        buildNeIpsFilter(pageParam);
        // Moves the offset back by one page before anything else. For example, offset 40 with
        // limit 20 becomes 20.
        if ("BACK".equals(pageParam.getDirection())) {
            pageParam.setOffset(pageParam.getOffset() - pageParam.getLimit());
        }
        int neSum;
        List<NePO> nePOList;
        try {
            // 过滤数据
            neSum = pageParam.getRetNeConnection() ? queryNePageTotal(pageParam) : MAX_QUERY_COUNT;
            // 分页查询网元
            nePOList = queryNeBaseInfo(pageParam, neSum);
        } catch (DataAccessException dbException) {
            String message = dbException.getMessage();
            // The full exception goes to the log only at debug level; otherwise only the message
            // is logged. Either way the caller receives a ServiceException with the message.
            LOGGER.error("Access database failed: {}", (LOGGER.isDebugEnabled() ? dbException : message));
            throw new ServiceException("Access database failed: " + message);
        }

        // The gathered list starts at row 0, so the page is chosen by index. For example, offset
        // 40 with limit 20 gives index 2, which is rows 40 to 59. An offset that is not a multiple
        // of the limit rounds down: 45 also gives index 2.
        List<List<NePO>> nepos = Lists.partition(nePOList, pageParam.getLimit());
        int index = pageParam.getOffset() / pageParam.getLimit();
        // 返回空数据时，offsetBegin与offsetEnd相同
        boolean isNeEmpty = CollectionUtil.isEmpty(nePOList) || index >= nepos.size();
        int offsetBegin = isNeEmpty ? pageParam.getOffset() : index * pageParam.getLimit();
        // The end is clipped to the last valid position. For example, with total 50, limit 20 and
        // index 2 it is min(59, 49) = 49.
        int calOffsetEnd = Math.min(pageParam.getLimit() * (index + 1) - 1, neSum - 1);
        int offsetEnd = isNeEmpty ? pageParam.getOffset() : calOffsetEnd;
        final NeBaseInfoPagedResult nePagedResult = new NeBaseInfoPagedResult();
        nePagedResult.setOffsetBegin(offsetBegin);
        nePagedResult.setOffsetEnd(offsetEnd);
        nePagedResult.setTotal(neSum);
        if (isNeEmpty) {
            nePagedResult.setList(new ArrayList<>(1));
        } else {
            nePagedResult.setList(fillNeProtocolInfo(nepos.get(index)));
            // Without this step, every protocol keeps the CONNECTED status that fillNeProtocolInfo
            // presets.
            if (pageParam.getRetNeConnection()) {
                assembleNeConnection(nePagedResult);
            }
        }
        return nePagedResult;
    }

    /**
     * For each element on the page, one query loads its stored connection rows. Each protocol
     * entry takes error code, message and status from the first row of the same type. Protocols
     * with no matching row, and elements with no rows at all, become UNTESTED. The list is
     * replaced by a new list holding the same objects.
     */
    private void assembleNeConnection(NeBaseInfoPagedResult neBaseInfoResult) {
        List<NeBaseInfoWithProtocolStatus> statusList = new ArrayList<>();
        for (NeBaseInfoWithProtocolStatus status : neBaseInfoResult.getList()) {
            List<NeProtocolStatus> list = connectionDao.selectConnection(status.getUuid());
            if (!list.isEmpty()) {
                status.getProtocolStatus().forEach(protocolStatus -> {
                    List<NeProtocolStatus> curStatusList = list.stream()
                        .filter(s -> s.getType().equals(protocolStatus.getType()))
                        .collect(Collectors.toList());
                    if (curStatusList.size() > 0) {
                        NeProtocolStatus curStatus = curStatusList.get(0);
                        String errorMsg = curStatus.getErrorMsg();
                        protocolStatus.setErrorCode(curStatus.getErrorCode());
                        protocolStatus.setErrorMsg(errorMsg);
                        protocolStatus.setStatus(curStatus.getStatus());
                    } else {
                        protocolStatus.setStatus(NeProtocolStatus.StatusEnum.UNTESTED);
                    }
                });
            } else {
                status.getProtocolStatus()
                    .forEach(protocolStatus -> protocolStatus.setStatus(NeProtocolStatus.StatusEnum.UNTESTED));
            }
            statusList.add(status);
        }
        neBaseInfoResult.setList(statusList);
    }

    /**
     * Removes SNMP and SSH parameters for the given uuids through neDao, then removes their
     * connection rows. There is no permission check. The status is set to true by
     * deleteAllNeProtocols whatever the number of rows affected.
     */
    @Override
    public OperResult batchDeleteAllNeProtocols(HttpContext context, List<String> neUuids) throws ServiceException {
        OperResult operResult = new OperResult();
        deleteAllNeProtocols(neUuids, operResult);
        connectionDao.batchDeleteConnection(neUuids);
        return operResult;
    }

    private void deleteAllNeProtocols(List<String> uuidList, OperResult operResult) {
        neDao.deleteSnmpParamByNeUuid(uuidList);
        neDao.deleteSshParamByNeUuid(uuidList);
        operResult.setStatus(true);
        operResult.setErrorMsg("delete.ne.protocol.success");
    }

    @Override
    public OperResult deleteAllNeProtocols(HttpContext context, String neUuid) throws ServiceException {
        List<String> uuidList = Collections.singletonList(neUuid);
        OperResult checkResult = checkUserNePermission(context, uuidList);
        if (!checkResult.getStatus()) {
            return checkResult;
        }

        OperResult operResult = new OperResult();
        operResult.setStatus(false);
        operResult.setErrorMsg("ne.protocol.null");
        int snmp = neProtocolSnmpParamPOMapper.deleteByNeUuid(neUuid);
        if (snmp > 0) {
            operResult.setStatus(true);
            operResult.setErrorMsg("delete.ne.protocol.success");
        }
        int cli = neProtocolCliParamPOMapper.deleteByNeUuid(neUuid);
        if (cli > 0) {
            operResult.setStatus(true);
            operResult.setErrorMsg("delete.ne.protocol.success");
        }

        if (snmp > 0 || cli > 0) {
            connectionDao.batchDeleteConnection(uuidList);
        }

        return operResult;
    }

    @Override
    public OperResult batchDeleteConnection(HttpContext context, List<String> neUuids) throws ServiceException {
        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        try {
            connectionDao.batchDeleteConnection(neUuids);
        } catch (DataAccessException e) {
            LOGGER.error("batchDeleteConnection error");
            operResult.setStatus(false);
        }
        return operResult;
    }

    /**
     * Collects permitted elements from the first row onward until it has at least offset+limit of
     * them. It reads windows of that size from the mapper, applying the subnet and permission
     * filters to each window. For example, offset 20 and limit 10 read rows 0–29, then 30–59, and
     * so on. It stops by returning once enough are collected, or when a window comes back empty.
     */
    private List<NePO> queryNeBaseInfo(QueryNeBaseInfoPageParam pageParam, int neSum) {
        int index = 0;
        List<NePO> nePOList = new ArrayList<>();
        int size = pageParam.getOffset() + pageParam.getLimit();
        int curOffset = 0;
        while (nePOList.size() < size || curOffset < neSum) {
            // This runs on every pass, but only the first call rewrites the parameter. After
            // UNTESTED has been moved out of the status list, later calls return early.
            filterUnTestedRecords(pageParam);
            List<NePO> tempNePOList = nePOMapper.getNesByPage(size, curOffset, pageParam);
            if (CollectionUtil.isEmpty(tempNePOList)) {
                break;
            }

            // 基于子网过滤网元
            List<NePO> filterNeList = new ArrayList<>();
            filterNeList.addAll(
                QuerySubNetInvRes.getInstance().filterNeListNotInSubnets(tempNePOList, pageParam.getSubnets()));

            // The permission check is batched per window, so each window costs one inventory
            // request per 1000 uuids.
            Map<String, String> validUuidMap =
                queryResources(pageParam.getUserId(), filterNeList.stream().map(NePO::getUuid)
                    .collect(Collectors.toList()));
            // If the user may access none of the elements in this window, nothing is added and the
            // loop moves on to the next window.
            if (!MapUtils.isEmpty(validUuidMap)) {
                // 过滤数据
                nePOList.addAll(filterNeList.stream()
                    .filter(po -> validUuidMap.containsKey(po.getUuid()))
                    .collect(Collectors.toList()));
                if (nePOList.size() >= size) {
                    return nePOList;
                }
            }
            index++;
            // The window advances by a full window size each pass, so every mapper row is examined
            // exactly once.
            curOffset = index * size;
        }
        return nePOList;
    }

    /**
     * Moves an UNTESTED entry out of the status filter list into the separate neTestStatus field,
     * mutating the parameter. For example, [CONNECTED, UNTESTED] becomes statusList [CONNECTED]
     * with neTestStatus "UNTESTED". A null or empty list, or one without UNTESTED, is left
     * untouched, so calling this twice is harmless.
     */
    private void filterUnTestedRecords(NeSelectedAllParam pageParam) {
        if (CollectionUtils.isEmpty(pageParam.getStatusList())) {
            return;
        }
        List<NeFilterProtocolStatus> statusList = pageParam.getStatusList().stream()
            .filter(status -> NeFilterProtocolStatus.StatusEnum.UNTESTED != status.getStatus())
            .collect(Collectors.toList());
        if (statusList.size() == pageParam.getStatusList().size()) {
            return;
        }
        pageParam.setNeTestStatus(NeFilterProtocolStatus.StatusEnum.UNTESTED.name());
        pageParam.setStatusList(statusList);
    }

    private void buildNeIpsFilter(NeSelectedAllParam neSelectedAllParam) {
        if (StringUtils.isNotEmpty(neSelectedAllParam.getFilter()) &&
            neSelectedAllParam.getFilter().contains(";")) {
            List<String> filters = Arrays.asList(neSelectedAllParam.getFilter().split(";"));
            neSelectedAllParam.setNeIps(filters);
            neSelectedAllParam.setSysNames(filters);
            neSelectedAllParam.setPhyNeIds(filters);
            neSelectedAllParam.setFilter("");
        }
    }

    /**
     * Counts the elements the user may access among those matching the page filters. It copies
     * same-named properties into a field-query parameter, fetches the matching uuids, and applies
     * the subnet filter before asking the inventory service for a count.
     */
    private int queryNePageTotal(NeSelectedAllParam pageParam) throws ServiceException {
        QueryNeBaseFieldParam queryParam = new QueryNeBaseFieldParam();
        BeanUtils.copyProperties(pageParam, queryParam);
        // The type is set after the property copy, so the copy cannot overwrite it.
        queryParam.setType(NE_UUID);
        filterUnTestedRecords(queryParam);
        List<String> neUuids = nePOMapper.selectAllFiledValueByType(queryParam);
        // 基于子网过滤网元返回对应的uuid列表
        List<String> filterResIdList = QuerySubNetInvRes.getInstance().filterNeResIdNotInSubnets(neUuids,
            pageParam.getSubnets());
        String userId = queryParam.getUserId();
        String devAccessId = queryParam.getDevAccessId();
        return queryValidNeTotal(userId, devAccessId, filterResIdList);
    }

    /**
     * Returns 0 for an empty list and makes a single inventory call for up to 1000 uuids. Larger
     * lists are partitioned, for example 2500 into 1000, 1000 and 500, counted in parallel and
     * summed.
     */
    private int queryValidNeTotal(String userId, String devAccessId, List<String> neUuids) {
        if (CollectionUtil.isEmpty(neUuids)) {
            return 0;
        }

        // 使用多线程分批查询查询网元总数
        if (neUuids.size() > MAX_NE_REQUEST_NUM) {
            List<List<String>> partition = Lists.partition(neUuids, MAX_NE_REQUEST_NUM);
            try {
                // Submitting the parallel stream as a task of this pool makes its work run in this
                // pool rather than the common pool. get() waits for all batches.
                List<Integer> totalNeNumsList = QUERY_NE_INFO_TOTAL_THREAD.submit(() -> partition.stream()
                    .parallel()
                    .map(item -> InventoryUtil.queryResourcesTotal(userId, devAccessId, item))
                    .collect(Collectors.toList())).get();
                return totalNeNumsList.stream().mapToInt(item -> item).sum();
            } catch (InterruptedException | ExecutionException e) {
                // An interrupted or failed parallel count gives a total of 0 instead of an error.
                return 0;
            }
        } else {
            return InventoryUtil.queryResourcesTotal(userId, devAccessId, neUuids);
        }
    }

    /**
     * Upserts element base records. Each input is converted and keyed by uuid, so for a repeated
     * uuid the last entry wins. Existing and new uuids are separated by one lookup, and both
     * groups are written with replaceList. An empty input fails with "ne.fill.faild".
     */
    @Override
    public OperResult addOrUpdateNeBaseInfos(HttpContext context, List<NeBaseInfoWithExt> neBaseInfos)
            throws ServiceException {
        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        operResult.setErrorMsg("ne.fill.success");

        if (CollectionUtil.isEmpty(neBaseInfos)) {
            operResult.setStatus(false);
            operResult.setErrorMsg("ne.fill.faild");
            LOGGER.error("ne.fill.faild");
            return operResult;
        }

        int neNum = neBaseInfos.size();
        Map<String, NePO> neMap = new HashMap<>(neNum);
        neBaseInfos.forEach(neBaseInfo -> {
            NePO ne = NeModelAdapter.fillNeBaseInfo2NePO(neBaseInfo);
            ne.setGateWayUuid(neBaseInfo.getGateWayUuid());
            neMap.put(neBaseInfo.getUuid(), ne);
        });

        // 查询所有网元
        List<NePO> nePOs = listNes(neMap.keySet());
        // 需要更新的ne
        List<NePO> nes2Update = new ArrayList<>(neNum);
        if (!CollectionUtil.isEmpty(nePOs)) {
            // Each stored uuid moves from the pending map into the update list. What is left in
            // neMap is therefore only the elements not yet stored.
            nePOs.forEach(ne -> {
                String uuid = ne.getUuid();
                nes2Update.add(neMap.get(uuid));
                neMap.remove(uuid);
            });
        }

        // 更新
        if (!CollectionUtil.isEmpty(nes2Update) && nePOMapper.replaceList(nes2Update) <= 0) {
            operResult.setStatus(false);
            operResult.setErrorMsg("ne.update.faild");
            LOGGER.error("ne.update.faild");
            return operResult;
        }
        // 新增
        List<NePO> nes2Add = Lists.newArrayList(neMap.values());
        if (!CollectionUtil.isEmpty(nes2Add) && nePOMapper.replaceList(nes2Add) == 0) {
            operResult.setStatus(false);
            operResult.setErrorMsg("ne.add.faild");
            LOGGER.error("ne.add.faild");
            return operResult;
        }
        return operResult;
    }

    /**
     * Permission gate used before single and batch protocol operations. It fails when the
     * "user-id" header is blank or absent, including when the context or its request is null. It
     * also fails when the inventory does not confirm every uuid, so a list that repeats a uuid can
     * never pass.
     */
    private OperResult checkUserNePermission(HttpContext context, @NonNull List<String> uuidList) {
        // This explicit check makes a null list throw NullPointerException before any header or
        // inventory work.
        if (uuidList == null) {
            throw new NullPointerException("uuidList is marked non-null but is null");
        }
        OperResult operResult = new OperResult();
        String userId = Optional.ofNullable(context)
            .map(HttpContext::getHttpServletRequest)
            .map(request -> request.getHeader(USER_ID)).orElse("");
        if (StringUtils.isBlank(userId)) {
            operResult.setStatus(false);
            operResult.setErrorCode("ne.protocol.params.useridisempty");
            operResult.setErrorMsg("ne.protocol.params.useridisempty");
            LOGGER.error("user id is empty");
            return operResult;
        }

        Map<String, String> userNeUuidMap = queryResources(userId, uuidList);
        // The permission map is keyed by uuid, so its size must equal the request's size. One
        // unpermitted element rejects the whole list.
        if (MapUtils.isEmpty(userNeUuidMap) || userNeUuidMap.size() != uuidList.size()) {
            operResult.setStatus(false);
            operResult.setErrorCode("ne.protocol.params.nopermission");
            operResult.setErrorMsg("ne.protocol.params.nopermission");
            LOGGER.error("no permission, ne list:{}", uuidList.toString());
            return operResult;
        }

        operResult.setStatus(true);
        return operResult;
    }

    /**
     * Applies one set of SNMP and/or CLI parameters to every listed element. The order is: handler
     * validation, permission check, loading of the elements and their protocol ids, sorting into
     * update and insert sets, SNMP write, CLI write, and finally clearing the connection rows.
     * Nothing here rolls back, so a CLI failure after a successful SNMP write leaves the SNMP rows
     * changed.
     */
    @Override
    public OperResult addOrUpdateNeProtocolsInBatch(HttpContext context,
            NeProtocolInfoBatchUpateParam neProtocolInfoBatchUpdateParam) throws ServiceException {
        OperResult operResult = new OperResult();
        operResult.setErrorMsg("ne.protocol.fill.success");
        // check params validate
        if (!neServiceHandler.checkNeProtocolParam(neProtocolInfoBatchUpdateParam, operResult)) {
            return operResult;
        }

        // 校验用户是否有权限
        OperResult checkResult = checkUserNePermission(context, neProtocolInfoBatchUpdateParam.getNeUuids());
        if (!checkResult.getStatus()) {
            return checkResult;
        }

        // 查询符合条件的所有的网元信息
        List<NePO> nePOS = listNes(Sets.newHashSet(neProtocolInfoBatchUpdateParam.getNeUuids()));
        // This covers uuids that passed the permission check but have no row in the element table.
        if (CollectionUtil.isEmpty(nePOS)) {
            operResult.setStatus(false);
            operResult.setErrorMsg("ne.null");
            LOGGER.error("ne.null");
            return operResult;
        }

        // 查询所有网元的协议id
        List<NeProtocolIds> proByNes = nePOMapper.getAllProtocolByNes(nePOS);
        // 将proByNes转换成map
        Map<String, NeProtocolIds> neUuidProtocolIdsMap = new HashMap<>(proByNes.size());
        for (NeProtocolIds neProtocolIds : proByNes) {
            neUuidProtocolIdsMap.put(neProtocolIds.getUuid(), neProtocolIds);
        }

        // 整理需要更新的网元uuid
        Map<String, Set<String>> protocolIdsMap =
            setProtocolIdsMap(nePOS, neUuidProtocolIdsMap, neProtocolInfoBatchUpdateParam.getProtocolInfo());

        // 更新snmp协议数据
        if (!setProtocolSnmpParamMap(protocolIdsMap, neProtocolInfoBatchUpdateParam.getProtocolInfo(), operResult)) {
            return operResult;
        }

        // 更新cli协议
        if (!setProtocolCliParamMap(protocolIdsMap, neProtocolInfoBatchUpdateParam.getProtocolInfo(), operResult)) {
            return operResult;
        }
        // Connection rows are cleared for all requested uuids, so their statuses read as untested
        // until re-checked.
        connectionDao.batchDeleteConnection(neProtocolInfoBatchUpdateParam.getNeUuids());
        return operResult;
    }

    @Override
    public Boolean checkNeProtocols(HttpContext context, List<String> uuids) throws ServiceException {
        return NeModelAdapter.checkNeProtocols(uuids);
    }

    /**
     * Returns every protocol for up to 1000 elements. An empty list, an oversized list and a
     * permission failure all give an empty map, so callers cannot tell these cases from elements
     * that simply have no protocols.
     */
    @Override
    public Map<String, NeProtocolInfoForV3> batchGetNeAllProtocol(HttpContext context, List<String> neUuids)
        throws ServiceException {
        if (!validateNeListNum(neUuids)) {
            LOGGER.warn("neUuids number is invalid");
            return new HashMap<>();
        }
        LOGGER.info("[Outer] request received to batchGetNeAllProtocol, neUuidList:{}", neUuids);
        // 校验用户是否有权限
        OperResult checkResult = checkUserNePermission(context, neUuids);
        if (!checkResult.getStatus()) {
            return new HashMap<>();
        }

        return NeModelAdapter.batchGetAllNeProtocols(neUuids);
    }

    /**
     * Accepts between 1 and IVN_QUERY_ITEM_NUMBER_LIMIT uuids, inclusive. Anything else is logged
     * and rejected.
     */
    private boolean validateNeListNum(List<String> neUuids) {
        if (CollectionUtils.isEmpty(neUuids)) {
            LOGGER.warn("neUuids is empty");
            return false;
        }
        if (neUuids.size() > IVN_QUERY_ITEM_NUMBER_LIMIT) {
            LOGGER.warn("number of ne is full");
            return false;
        }
        return true;
    }

    /**
     * An empty set returns an empty list without querying. Otherwise the set is copied into a list
     * for the mapper.
     */
    private List<NePO> listNes(Set<String> uuids) {
        if (CollectionUtil.isEmpty(uuids)) {
            return Collections.emptyList();
        }
        return nePOMapper.selectByUuidInList(new ArrayList<>(uuids));
    }

    /**
     * A permission failure returns an empty protocol object rather than an error.
     */
    @Override
    public NeProtocolInfoForV3 getAllNeProtocols(HttpContext context, String neUuid)
        throws ServiceException {
        List<String> uuidList = Collections.singletonList(neUuid);
        // 校验用户是否有权限
        OperResult checkResult = checkUserNePermission(context, uuidList);
        if (!checkResult.getStatus()) {
            return new NeProtocolInfoForV3();
        }
        return NeModelAdapter.getAllNeProtocols(neUuid);
    }

    /**
     * Upserts one element's SNMP and CLI parameters in that order. Each step updates when the
     * element already has a row and inserts otherwise. Connection rows are cleared only when both
     * steps succeed. A failed CLI step leaves the SNMP change in place.
     */
    @Override
    public OperResult addOrUpdateNeProtocols(HttpContext context, String neUuid,
        NeProtocolInfoForV3 protocolInfos) throws ServiceException {
        List<String> uuidList = Collections.singletonList(neUuid);
        // 校验用户是否有权限
        OperResult checkResult = checkUserNePermission(context, uuidList);
        if (!checkResult.getStatus()) {
            return checkResult;
        }
        OperResult operResult = new OperResult();
        operResult.setStatus(false);
        // Validation covers the whole protocol object before any write is made.
        if (!neServiceHandler.checkParams(protocolInfos)) {
            operResult.setErrorMsg("ne.protocol.params.faild");
            LOGGER.error("ne.protocol.params.faild");
            return operResult;
        }

        // snmp协议参数更新
        OperResult updateSnmpResult = updateSnmpProtocolParam(neUuid, protocolInfos);
        if (!updateSnmpResult.getStatus()) {
            return updateSnmpResult;
        }

        // CLI协议参数更新
        OperResult updateCliResult = updateCliProtocolParam(neUuid, protocolInfos);
        if (!updateCliResult.getStatus()) {
            return updateCliResult;
        }

        connectionDao.batchDeleteConnection(uuidList);
        operResult.setStatus(true);
        operResult.setErrorMsg("ne.protocol.fill.success");
        return operResult;
    }

    /**
     * Returns one protocol's parameters, or null when the type is unknown or no row exists. SNMP
     * is matched ignoring case. CLI types are upper-cased for the set lookup, but MML is compared
     * case-sensitively: "MML" falls back to the QX row when no MML row exists, while "mml" queries
     * MML only. A null type is logged as not supported.
     */
    @Override
    public BaseProtocolParam getNeProtocol(HttpContext context, String neUuid, String protocolType)
        throws ServiceException {
        LOGGER.info("[Outer] request received to getNeProtocol, neUuid:{}, protocolType:{}", neUuid, protocolType);
        if (BaseProtocolParam.TypeEnum.SNMP.name().equalsIgnoreCase(protocolType)) {
            NeProtocolSnmpParamPO snmpParam = neProtocolSnmpParamPOMapper.selectByNeUuid(neUuid);
            if (snmpParam != null) {
                return NeModelAdapter.fillNeProSnmpParam2SnmpProParam(snmpParam);
            } else {
                LOGGER.error("snmp param not found with given neUuid:{}", neUuid);
            }
        } else if (CLI_PROTOCOL_SET.contains(StringUtils.upperCase(protocolType))) {
            NeProtocolCliParamPO cliParam;
            // The QX row stands in for MML when no MML-specific row exists.
            if (BaseProtocolParam.TypeEnum.MML.name().equals(protocolType)) {
                cliParam = neProtocolCliParamPOMapper.getCliParam(neUuid,
                    protocolType.toUpperCase(Locale.ENGLISH));
                if (cliParam == null) {
                    cliParam = neProtocolCliParamPOMapper.getCliParam(neUuid,
                        BaseProtocolParam.TypeEnum.QX.name().toUpperCase(Locale.ENGLISH));
                }
            } else {
                cliParam = neProtocolCliParamPOMapper.getCliParam(neUuid,
                    protocolType.toUpperCase(Locale.ENGLISH));
            }
            if (cliParam != null) {
                return NeModelAdapter.fillNeProSshParam2NetConfProParam(cliParam);
            } else {
                LOGGER.error("netconf/ssh/qx/mml param not found with given neUuid:{},protocolType:{}", neUuid,
                    protocolType);
            }
        } else {
            LOGGER.error("protocol not supported:{}", protocolType);
        }
        return null;
    }

    /**
     * Returns the distinct choices for one filter field. STATUS and ERRORCODE come straight from
     * connection statistics and ignore the other filters. Other types query the element table with
     * the page filters and the subnet filter. Only the UUID type is then narrowed to the uuids the
     * user may access.
     */
    @Override
    public NeBaseFieldValuesInfo queryNeBaseFields(HttpContext context, QueryNeBaseFieldParam queryParam)
        throws ServiceException {
        NeBaseFieldValuesInfo neBaseFieldValuesInfo = new NeBaseFieldValuesInfo();
        // 处理IP过滤规则
        buildNeIpsFilter(queryParam);
        String type = queryParam.getType();
        if (QUERY_TYPE_STATUS.equalsIgnoreCase(type)) {
            // 获取连通性协议状态
            List<NeAllProtocolStatus> allStatus = queryNeConnectionStatusField();
            neBaseFieldValuesInfo.setStatusList(allStatus);
            return neBaseFieldValuesInfo;
        }
        if (QUERY_TYPE_ERRORCODE.equalsIgnoreCase(type)) {
            neBaseFieldValuesInfo.setList(connectionDao.selectProtocolErrorCodesStat());
            return neBaseFieldValuesInfo;
        }

        filterUnTestedRecords(queryParam);
        List<String> neList = nePOMapper.selectAllFiledValueByType(queryParam);

        // 查询子网的网元和校验网元资源是否存在
        List<String> filedValues = QuerySubNetInvRes.getInstance()
            .filterNeResIdNotInSubnets(neList, queryParam.getSubnets());
        if (!NE_UUID.equalsIgnoreCase(type)) {
            neBaseFieldValuesInfo.setList(filedValues);
            return neBaseFieldValuesInfo;
        }
        // Identity map from each uuid to itself. Permitted keys are looked up through it, so the
        // result follows the permission map's key order rather than the query order.
        Map<String, String> map = Maps.newHashMapWithExpectedSize(filedValues.size());
        filedValues.forEach(item -> map.put(item, item));

        // 查询资源uuid
        Map<String, String> validNeUuidMap =
            queryResources(queryParam.getUserId(), filedValues);
        // When the user may access none of the elements, the result is returned without a list
        // being set.
        if (MapUtils.isEmpty(validNeUuidMap)) {
            return neBaseFieldValuesInfo;
        }

        List<String> validNeUuidList = new ArrayList<>(validNeUuidMap.size());
        validNeUuidMap.keySet().forEach(neUuid -> validNeUuidList.add(map.get(neUuid)));
        neBaseFieldValuesInfo.setList(validNeUuidList);
        return neBaseFieldValuesInfo;
    }

    /**
     * Groups the stored status rows by protocol type and lists each group's status names, with
     * UNTESTED appended at the end. For example, SNMP rows [CONNECTED] give SNMP: [CONNECTED,
     * UNTESTED]. With no rows at all, an empty list is returned and UNTESTED is not offered.
     */
    private List<NeAllProtocolStatus> queryNeConnectionStatusField() {
        List<NeProtocolStatus> statusList = connectionDao.selectProtocolStatusStat();
        if (CollectionUtils.isEmpty(statusList)) {
            return Collections.emptyList();
        }
        Map<NeProtocolStatus.TypeEnum, List<NeProtocolStatus>> statusGroup =
            statusList.stream().collect(Collectors.groupingBy(NeProtocolStatus::getType));

        return statusGroup.entrySet().stream().map(entity -> {
            NeAllProtocolStatus status = new NeAllProtocolStatus();
            status.setProtocol(entity.getKey().name());
            List<String> list = entity.getValue().stream()
                .map(ps -> ps.getStatus().name())
                .collect(Collectors.toList());
            list.add(NeProtocolStatus.StatusEnum.UNTESTED.name());
            status.setStatus(list);
            return status;
        }).collect(Collectors.toList());
    }

    /**
     * The count comes only from InventoryUtil.queryResourcesTotal for the user and the device
     * access id, called with an empty uuid list. The element table is not queried, and status is
     * always true.
     */
    @Override
    public NeStatisticResult queryNeTotal(HttpContext context, QueryNeBaseFieldParam queryParam)
        throws ServiceException {
        NeStatisticResult result = new NeStatisticResult();
        result.setStatus(true);
        queryParam.setType(NE_UUID);
        List<String> neUuids = new ArrayList<>();
        int count = InventoryUtil.queryResourcesTotal(queryParam.getUserId(), queryParam.getDevAccessId(),
            neUuids);
        result.setCount(count);
        return result;
    }

    /**
     * Returns the subset of uuids the user may collect from, as a map keyed by uuid. A null user
     * or an empty list returns an empty map without a call. Up to 1000 uuids take one call; larger
     * lists are sent in slices and merged. For example, 2300 uuids become [0,1000), [1000,2000)
     * and [2000,2300).
     */
    private Map<String, String> queryResources(String userId, List<String> neUuids) {
        if (userId == null || CollectionUtils.isEmpty(neUuids)) {
            return new HashMap<>(0);
        }
        if (neUuids.size() <= IVN_QUERY_ITEM_NUMBER_LIMIT) {
            return InventoryUtil.queryResources(userId, NE_COLLECT_PERMISSION, neUuids);
        }
        Map<String, String> validNeUuidMap = new HashMap<>();
        int listSize = neUuids.size();
        for (int i = 0; i < listSize; i += IVN_QUERY_ITEM_NUMBER_LIMIT) {
            int endIndex = Math.min(i + IVN_QUERY_ITEM_NUMBER_LIMIT, listSize);
            List<String> subResIdList = neUuids.subList(i, endIndex);
            validNeUuidMap.putAll(InventoryUtil.queryResources(userId, NE_COLLECT_PERMISSION, subResIdList));
        }
        return validNeUuidMap;
    }

    /**
     * Sorts each element into SNMP and CLI update or insert sets. A protocol is considered only
     * when the request supplies it. The element goes to the update set when it already has that
     * protocol's id, and to the insert set otherwise, including when no id row was found for it.
     */
    private Map<String, Set<String>> setProtocolIdsMap(List<NePO> nePOS,
            Map<String, NeProtocolIds> neUuidProtocolIdsMap, NeProtocolInfoForV3 protocolInfos) {
        SnmpProtocolParam snmp = protocolInfos.getSnmp();
        CliProtocolParam cli = protocolInfos.getCli();
        Map<String, Set<String>> protocolIdsMap = initProtocolIdsMap();

        for (NePO nePO : nePOS) {
            // 网元UUID
            String uuid = nePO.getUuid();
            // 网元协议
            NeProtocolIds neProtocolIds = neUuidProtocolIdsMap.get(uuid);
            if (snmp != null) {
                // snmp协议proId存在更新
                if (neProtocolIds != null && neProtocolIds.getSnmpId() != null) {
                    protocolIdsMap.get(SNMP_IDS_2UPDATE).add(uuid);
                } else {
                    // snmp协议不存在新增
                    protocolIdsMap.get(SNMP_IDS_2ADD).add(uuid);
                }
            }
            if (cli != null) {
                // cli协议proId存在更新
                if (neProtocolIds != null && neProtocolIds.getCliId() != null) {
                    protocolIdsMap.get(CLI_IDS_2UPDATE).add(uuid);
                } else {
                    // cli协议不存在新增
                    protocolIdsMap.get(CLI_IDS_2ADD).add(uuid);
                }
            }
        }
        return protocolIdsMap;
    }

    /**
     * All four keys are always present, so the get calls in the sorting and writing methods never
     * return null.
     */
    private Map<String, Set<String>> initProtocolIdsMap() {
        Map<String, Set<String>> map = new HashMap<>();
        map.put(SNMP_IDS_2UPDATE, new HashSet<>());
        map.put(SNMP_IDS_2ADD, new HashSet<>());
        map.put(CLI_IDS_2ADD, new HashSet<>());
        map.put(CLI_IDS_2UPDATE, new HashSet<>());
        return map;
    }

    /**
     * Writes one shared CLI row built from the request, first as an update for the uuids in the
     * update set, then as inserts for the uuids in the insert set. Zero or negative affected rows
     * fail with a message and return false. The status is preset to false so that the early
     * returns carry it. A request without CLI counts as success.
     */
    private boolean setProtocolCliParamMap(Map<String, Set<String>> map, NeProtocolInfoForV3 protocolInfos,
            OperResult operResult) {
        operResult.setStatus(false);
        CliProtocolParam cli = protocolInfos.getCli();
        NeProtocolCliParamPO neProtocolCliParamPO = null;
        if (cli != null) {
            neProtocolCliParamPO = NeModelAdapter.fillCliProParam2NeProCliParam(cli);
            Set<String> cliIds2Update = map.get(CLI_IDS_2UPDATE);
            if (!CollectionUtil.isEmpty(cliIds2Update)
                    && neProtocolCliParamPOMapper.updateByNeUuidsAndProparam(neProtocolCliParamPO, cliIds2Update)
                    <= 0) {
                operResult.setErrorMsg("cli.protocol.update.faild");
                LOGGER.error("cli.protocol.update.faild");
                return false;
            }
            Set<String> sshIds2Add = map.get(CLI_IDS_2ADD);
            if (!CollectionUtil.isEmpty(sshIds2Add) && neProtocolCliParamPOMapper
                    .insertByNeUuidsAndProparam(neProtocolCliParamPO, sshIds2Add) <= 0) {
                operResult.setErrorMsg("cli.protocol.add.faild");
                LOGGER.error("cli.protocol.add.faild");
                return false;
            }
            operResult.setStatus(true);
            return true;
        } else {
            LOGGER.info("cli is null!");
            operResult.setStatus(true);
            return true;
        }
    }

    /**
     * SNMP counterpart of the CLI writer, with the same order: update set first, then insert set.
     * It has the same zero-row failure rule and treats a missing SNMP section as success.
     */
    private boolean setProtocolSnmpParamMap(Map<String, Set<String>> map, NeProtocolInfoForV3 protocolInfos,
            OperResult operResult) {
        operResult.setStatus(false);
        SnmpProtocolParam snmp = protocolInfos.getSnmp();
        NeProtocolSnmpParamPO neProtocolSnmpParamPO = null;
        if (snmp != null) {
            neProtocolSnmpParamPO = NeModelAdapter.fillSnmpProParam2NeProSnmpParam(snmp);
            Set<String> snmpIds2Update = map.get(SNMP_IDS_2UPDATE);
            if (!CollectionUtil.isEmpty(snmpIds2Update)
                    && neProtocolSnmpParamPOMapper.updateByNeUuidsAndProparam(neProtocolSnmpParamPO, snmpIds2Update)
                    <= 0) {
                operResult.setErrorMsg("snmp.protocol.update.faild");
                LOGGER.error("snmp.protocol.update.faild");
                return false;
            }
            Set<String> snmpIds2Add = map.get(SNMP_IDS_2ADD);
            if (!CollectionUtil.isEmpty(snmpIds2Add) && neProtocolSnmpParamPOMapper
                    .insertByNeUuidsAndProparam(neProtocolSnmpParamPO, snmpIds2Add) <= 0) {
                operResult.setErrorMsg("snmp.protocol.add.faild");
                LOGGER.error("snmp.protocol.add.faild");
                return false;
            }
            operResult.setStatus(true);
            return true;
        } else {
            LOGGER.info("snmp is null!");
            operResult.setStatus(true);
            return true;
        }
    }

    /**
     * Builds the page view. Protocol ids are fetched in chunks of 1000. Each element gets an SNMP
     * entry if it has an SNMP id, and a CLI entry if it has a CLI id, with the CLI type taken from
     * its stored rows and NETCONF preferred. Every entry is preset to CONNECTED. Each element with
     * a CLI id costs one extra row query.
     */
    private List<NeBaseInfoWithProtocolStatus> fillNeProtocolInfo(List<NePO> nePOList) {
        List<NeProtocolIds> allProtocolByNes = new ArrayList<>();
        List<List<NePO>> partition = Lists.partition(nePOList, IVN_QUERY_ITEM_NUMBER_LIMIT);
        for (List<NePO> subList : partition) {
            // 回显网元相对应的协议数据
            allProtocolByNes.addAll(nePOMapper.getAllProtocolByNes(subList));
        }
        // 将allProtocolByNes转换成map
        Map<String, NeProtocolIds> neUuidProtocolIdsMap = new HashMap<>(allProtocolByNes.size());
        for (NeProtocolIds neProtocolIds : allProtocolByNes) {
            neUuidProtocolIdsMap.put(neProtocolIds.getUuid(), neProtocolIds);
        }

        // 将网元相对应的协议数据拼接返回
        List<NeBaseInfoWithProtocolStatus> neBaseInfoWithProtocolStatusList = new ArrayList<>(nePOList.size());
        for (NePO ne : nePOList) {
            NeProtocolIds neProIds = neUuidProtocolIdsMap.get(ne.getUuid());
            List<NeProtocolStatus> neProtocolStatuses = new ArrayList<>();
            if (neProIds.getSnmpId() != null) {
                NeProtocolStatus neProtocolStatus = new NeProtocolStatus();
                neProtocolStatus.setType(NeProtocolStatus.TypeEnum.SNMP);
                neProtocolStatus.setStatus(NeProtocolStatus.StatusEnum.CONNECTED);
                neProtocolStatuses.add(neProtocolStatus);
            }
            if (neProIds.getCliId() != null) {
                NeProtocolStatus neProtocolStatus = new NeProtocolStatus();
                // The helper picks one of the element's CLI rows, giving priority to NETCONF. When
                // it finds none, no CLI status entry is added.
                Optional<NeProtocolCliParamPO> sshParamNetConfPriority = NeProtocolCliParamHelper.findSshParam(
                    neProtocolCliParamPOMapper.selectByUuidInList(Collections.singletonList(ne.getUuid())),
                    EnumProtocol.NETCONF);
                if (sshParamNetConfPriority.isPresent()) {
                    // The stored CLI type name must match a NeProtocolStatus.TypeEnum constant.
                    // Otherwise valueOf throws IllegalArgumentException.
                    neProtocolStatus.setType(NeProtocolStatus.TypeEnum.valueOf(
                        sshParamNetConfPriority.get().getType().name()));
                    neProtocolStatus.setStatus(NeProtocolStatus.StatusEnum.CONNECTED);
                    neProtocolStatuses.add(neProtocolStatus);
                }
            }
            neBaseInfoWithProtocolStatusList.add(NeModelAdapter.fillNeParam2NeWithProStatus(ne, neProtocolStatuses));
        }
        return neBaseInfoWithProtocolStatusList;
    }

    /**
     * Updates the element's CLI row by uuid when the helper finds an existing one, and inserts a
     * new row otherwise. Zero or negative affected rows give a failure with matching code and
     * message. Without a CLI section nothing is written and the result is success.
     */
    private OperResult updateCliProtocolParam(String neUuid, NeProtocolInfoForV3 protocolInfos) {
        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        // 校验网元uuid是否存在网元cli协议
        // CLI协议参数设置
        CliProtocolParam cli = protocolInfos.getCli();
        if (cli != null) {
            Optional<NeProtocolCliParamPO> sshParamNetConfPriority = NeProtocolCliParamHelper.findSshParam(
                neProtocolCliParamPOMapper.selectByUuidInList(Collections.singletonList(neUuid)),
                EnumProtocol.NETCONF);
            NeProtocolCliParamPO neProtocolCliParamPO = NeModelAdapter.fillCliProParam2NeProCliParam(cli);
            neProtocolCliParamPO.setNeUuid(neUuid);
            if (sshParamNetConfPriority.isPresent()) {
                if (neProtocolCliParamPOMapper.updateByNeUuid(neProtocolCliParamPO) <= 0) {
                    operResult.setStatus(false);
                    operResult.setErrorCode("cli.protocol.update.faild");
                    operResult.setErrorMsg("cli.protocol.update.faild");
                    LOGGER.error("failed to update cli protocol param for {}", neUuid);
                }
            } else {
                if (neProtocolCliParamPOMapper.insert(neProtocolCliParamPO) <= 0) {
                    operResult.setStatus(false);
                    operResult.setErrorCode("cli.protocol.add.faild");
                    operResult.setErrorMsg("cli.protocol.add.faild");
                    LOGGER.error("failed to add cli protocol param for {}", neUuid);
                }
            }
        }
        return operResult;
    }

    /**
     * Uses selectByNeUuid to choose between update and insert for the SNMP row. It has the same
     * zero-row failure rule as the CLI version, and a missing SNMP section is a successful no-op.
     */
    private OperResult updateSnmpProtocolParam(String neUuid, NeProtocolInfoForV3 protocolInfos) {
        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        // 校验网元uuid是否存在网元snmp协议
        // SNMP协议参数设置
        SnmpProtocolParam snmp = protocolInfos.getSnmp();
        if (snmp != null) {
            NeProtocolSnmpParamPO snmpParam = neProtocolSnmpParamPOMapper.selectByNeUuid(neUuid);
            NeProtocolSnmpParamPO neProtocolSnmpParamPO = NeModelAdapter.fillSnmpProParam2NeProSnmpParam(snmp);
            neProtocolSnmpParamPO.setNeUuid(neUuid);
            if (snmpParam != null) {
                if (neProtocolSnmpParamPOMapper.updateByNeUuid(neProtocolSnmpParamPO) <= 0) {
                    operResult.setStatus(false);
                    operResult.setErrorCode("snmp.protocol.update.faild");
                    operResult.setErrorMsg("snmp.protocol.update.faild");
                    LOGGER.error("failed to update snmp protocol for {}", neUuid);
                }
            } else {
                if (neProtocolSnmpParamPOMapper.insert(neProtocolSnmpParamPO) <= 0) {
                    operResult.setStatus(false);
                    operResult.setErrorCode("snmp.protocol.add.faild");
                    operResult.setErrorMsg("snmp.protocol.add.faild");
                    LOGGER.error("failed to add snmp protocol for {}", neUuid);
                }
            }
        }
        return operResult;
    }

    /**
     * Issues one status update per entry, in order. An empty list does nothing, and status is true
     * unless a call throws.
     */
    @Override
    public OperResult updateNeConnection(HttpContext context, List<NeConnectionStatusParam> neConnectionStatus)
        throws ServiceException {
        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        for (NeConnectionStatusParam connectionStatus : neConnectionStatus) {
            connectionDao.updateConnection(connectionStatus.getNeUuid(), connectionStatus.getStatus());
        }
        return operResult;
    }

    @Override
    public OperResult deleteNeConnection(HttpContext context, String neUuid) throws ServiceException {
        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        connectionDao.batchDeleteConnection(Collections.singletonList(neUuid));
        return operResult;
    }

    /**
     * checkResult becomes true only when every permitted element matching the filters has its uuid
     * among those with CONNECTED rows. An empty match set gives true, because containsAll of
     * nothing holds. It starts as false, so an exception before the last step leaves no true
     * result.
     */
    @Override
    public ConnectionCheckResult batchNeConnectCheck(HttpContext context, NeSelectedAllParam batchNeConnectTestParam)
        throws ServiceException {
        ConnectionCheckResult checkResult = new ConnectionCheckResult();
        checkResult.setStatus(true);
        checkResult.setCheckResult(false);
        buildNeIpsFilter(batchNeConnectTestParam);
        QueryNeBaseFieldParam param = new QueryNeBaseFieldParam();
        param.setType(NE_UUID);
        BeanUtils.copyProperties(batchNeConnectTestParam, param);
        filterUnTestedRecords(param);
        List<String> neUuids = nePOMapper.selectAllFiledValueByType(param);
        // 基于子网过滤网元返回对应的uuid列表
        List<String> filterNeUuids = QuerySubNetInvRes.getInstance()
            .filterNeResIdNotInSubnets(neUuids, param.getSubnets());
        // The connected uuids are read for all elements, not just the filtered ones. Only the
        // permitted uuids are required to appear among them.
        Map<String, String> validNeMap = queryResources(batchNeConnectTestParam.getUserId(),
            filterNeUuids);
        List<String> connectedNeUuids = connectionDao.selectAllUuidsByStatus(
            NeProtocolStatus.StatusEnum.CONNECTED.name());
        checkResult.setCheckResult(connectedNeUuids.containsAll(validNeMap.keySet()));
        return checkResult;
    }

    @Override
    public List<NeAndConnectionInfo> getNeAndConnectionInfo(HttpContext context, List<String> neUuids)
            throws ServiceException {
        return nePOMapper.getNeAndConnectionInfoByNeUuids(neUuids);
    }

    /**
     * The total is computed only for the first page (offset 0). Later pages report 0, so callers
     * keep the first page's total. Note that the mapper takes limit before offset.
     */
    @Override
    public NeBaseInfosResult queryAllNeBaseInfoByPage(HttpContext context, Integer offset, Integer limit)
            throws ServiceException {
        NeBaseInfosResult result = new NeBaseInfosResult();
        int neTotal = offset == 0 ? nePOMapper.getNeTatol() : 0;
        result.setTotal(neTotal);
        List<NeBaseInfoVo> baseInfos = nePOMapper.queryNeBaseInfosByPage(limit, offset);
        result.setList(baseInfos);
        return result;
    }

    @Override
    public NeProtocolInfosResult queryAllNeCliProtocolByPage(HttpContext context, Integer offset, Integer limit)
            throws ServiceException {
        NeProtocolInfosResult result = new NeProtocolInfosResult();
        // As with element base info, the CLI row count is returned only on the first page, and
        // later pages report 0.
        int neTotal = offset == 0 ? neProtocolCliParamPOMapper.selectCount() : 0;
        result.setTotal(neTotal);
        List<NeProtocolConfigType> configTypes = neProtocolCliParamPOMapper.queryCliParamTypesByPage(limit, offset);
        result.setList(configTypes);
        return result;
    }

    @Override
    public NeProtocolInfosResult queryAllNeSnmpProtocolByPage(HttpContext context, Integer offset, Integer limit)
            throws ServiceException {
        NeProtocolInfosResult result = new NeProtocolInfosResult();
        // As with element base info, the SNMP row count is returned only on the first page, and
        // later pages report 0.
        int neTotal = offset == 0 ? neProtocolSnmpParamPOMapper.selectCount() : 0;
        result.setTotal(neTotal);
        List<NeProtocolConfigType> configTypes = neProtocolSnmpParamPOMapper.querySnmpParamTypesByPage(limit, offset);
        result.setList(configTypes);
        return result;
    }

    /**
     * Batch write with no permission check and no connection clearing. Each item's parameters are
     * stored under that item's first uuid only. Validation stops at the first failing item,
     * because allMatch short-circuits, and the result keeps that item's message. SNMP rows are
     * written before CLI rows.
     */
    @Override
    public OperResult batchAddOrUpdateNeProtocols(HttpContext context,
            List<NeProtocolInfoBatchUpateParam> neProtocolInfoBatchUpdateParam) throws ServiceException {
        OperResult operResult = new OperResult();
        operResult.setErrorMsg("ne.protocol.fill.success");
        // check params validate
        if (CollectionUtils.isEmpty(neProtocolInfoBatchUpdateParam)) {
            operResult.setStatus(false);
            return operResult;
        }
        boolean matched = neProtocolInfoBatchUpdateParam.stream()
            .allMatch(params -> neServiceHandler.checkNeProtocolParam(params, operResult));
        if (!matched) {
            operResult.setStatus(false);
            return operResult;
        }

        batchSaveSnmpParams(neProtocolInfoBatchUpdateParam);
        batchSaveTelnetParams(neProtocolInfoBatchUpdateParam);
        operResult.setStatus(true);
        return operResult;
    }

    /**
     * Handles only items that carry CLI parameters. It looks up CLI rows for all of their uuids.
     * If none exist, every item's row is written with replaceList; otherwise the items are split
     * into updates and inserts. Only each item's first uuid is written.
     */
    private void batchSaveTelnetParams(List<NeProtocolInfoBatchUpateParam> neProtocolInfoBatchUpdateParam) {
        List<NeProtocolInfoBatchUpateParam> batchUpdateParam = neProtocolInfoBatchUpdateParam.stream()
            .filter(params -> params.getProtocolInfo().getCli() != null)
            .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(batchUpdateParam)) {
            return;
        }
        // Concatenates every item's uuid list into one accumulator list. The lookup therefore sees
        // more uuids than are later written when an item lists several.
        List<String> neUuids = batchUpdateParam.stream()
            .map(NeProtocolInfoBatchUpateParam::getNeUuids)
            .reduce(new ArrayList<>(), (all, item) -> {
                all.addAll(item);
                return all;
            });
        List<NeProtocolCliParamPO> cliParamPOList = neProtocolCliParamPOMapper.selectByUuidInList(neUuids);
        if (CollectionUtils.isEmpty(cliParamPOList)) {
            List<NeProtocolCliParamPO> telnetBatchParams = batchUpdateParam.stream()
                .map(params -> {
                    NeProtocolCliParamPO cliParamPO = NeModelAdapter.fillCliProParam2NeProCliParam(
                        params.getProtocolInfo().getCli());
                    cliParamPO.setNeUuid(params.getNeUuids().get(0));
                    return cliParamPO;
                }).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(telnetBatchParams)) {
                return;
            }
            neProtocolCliParamPOMapper.replaceList(telnetBatchParams);
            return;
        }
        batchUpdateCliParams(batchUpdateParam, cliParamPOList);
    }

    /**
     * Splits the items on whether their first uuid already has a CLI row. For example, with items
     * for A and B and an existing row only for A, A goes through updateCliProtocolByUuid and B
     * through replaceList.
     */
    private void batchUpdateCliParams(List<NeProtocolInfoBatchUpateParam> batchUpdateParam,
        List<NeProtocolCliParamPO> cliParamPOList) {
        // 先批量更新已存在数据信息
        List<String> cliUuids = cliParamPOList.stream()
            .map(NeProtocolCliParamPO::getNeUuid)
            .collect(Collectors.toList());
        List<NeProtocolInfoBatchUpateParam> updateParams = batchUpdateParam.stream()
            .filter(param -> cliUuids.contains(param.getNeUuids().get(0)))
            .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(updateParams)) {
            List<NeProtocolCliParamPO> batchUpdateParams = updateParams.stream().map(params -> {
                NeProtocolCliParamPO cliParamPO = NeModelAdapter.fillCliProParam2NeProCliParam(
                    params.getProtocolInfo().getCli());
                cliParamPO.setNeUuid(params.getNeUuids().get(0));
                return cliParamPO;
            }).collect(Collectors.toList());
            neProtocolCliParamPOMapper.updateCliProtocolByUuid(batchUpdateParams);
        }

        // 批量新增参数
        List<NeProtocolInfoBatchUpateParam> addParams = batchUpdateParam.stream()
            .filter(param -> !cliUuids.contains(param.getNeUuids().get(0)))
            .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(addParams)) {
            List<NeProtocolCliParamPO> telnetBatchParams = addParams.stream().map(params -> {
                NeProtocolCliParamPO cliParamPO = NeModelAdapter.fillCliProParam2NeProCliParam(
                    params.getProtocolInfo().getCli());
                cliParamPO.setNeUuid(params.getNeUuids().get(0));
                return cliParamPO;
            }).collect(Collectors.toList());
            neProtocolCliParamPOMapper.replaceList(telnetBatchParams);
        }
    }

    /**
     * Converts every item that carries SNMP parameters into a row keyed by its first uuid and
     * writes them all with one replaceList. There is no existence check, and items without SNMP
     * are skipped.
     */
    private void batchSaveSnmpParams(List<NeProtocolInfoBatchUpateParam> neProtocolInfoBatchUpdateParam) {
        List<NeProtocolSnmpParamPO> snmpBatchParams = neProtocolInfoBatchUpdateParam.stream()
            .filter(params -> params.getProtocolInfo().getSnmp() != null)
            .map(params -> {
                NeProtocolSnmpParamPO snmpParamPO = NeModelAdapter.fillSnmpProParam2NeProSnmpParam(
                    params.getProtocolInfo().getSnmp());
                snmpParamPO.setNeUuid(params.getNeUuids().get(0));
                return snmpParamPO;
            })
            .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(snmpBatchParams)) {
            return;
        }
        neProtocolSnmpParamPOMapper.replaceList(snmpBatchParams);
    }

    /**
     * Deletes SSH parameter rows and the matching telnet/SSH connection rows. An empty list is a
     * successful no-op. Database errors are logged and reported as status false rather than
     * thrown.
     */
    @Override
    public OperResult batchDeleteTelnetSshProtocols(HttpContext context, List<String> neUuids) throws ServiceException {
        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        if (CollectionUtils.isEmpty(neUuids)) {
            return operResult;
        }
        try {
            neDao.deleteSshParamByNeUuid(neUuids);
            connectionDao.batchDeleteTelnetSshConnection(neUuids);
        } catch (DataAccessException e) {
            operResult.setStatus(false);
            LOGGER.error("batch delete telnet protocols error.", e);
        }
        return operResult;
    }
}
