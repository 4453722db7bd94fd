package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.BaseProtocolParam;
import com.huawei.nce.collector.manager.service.model.ConnectionCheckResult;
import com.huawei.nce.collector.manager.service.model.NeAndConnectionInfo;
import com.huawei.nce.collector.manager.service.model.NeBaseFieldValuesInfo;
import com.huawei.nce.collector.manager.service.model.NeBaseInfoPagedResult;
import com.huawei.nce.collector.manager.service.model.NeBaseInfoWithExt;
import com.huawei.nce.collector.manager.service.model.NeBaseInfosResult;
import com.huawei.nce.collector.manager.service.model.NeConnectionStatusParam;
import com.huawei.nce.collector.manager.service.model.NeModifyInfo;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfoBatchUpateParam;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfoForV3;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfosResult;
import com.huawei.nce.collector.manager.service.model.NeSelectedAllParam;
import com.huawei.nce.collector.manager.service.model.NeStatisticResult;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.service.model.QueryNeBaseFieldParam;
import com.huawei.nce.collector.manager.service.model.QueryNeBaseInfoPageParam;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Network element interface: base info, protocols and connections.
 */
@RequestMapping("/rest/unicollectmanagerservice/v3/ne")
@ResponseBody
public interface NeServiceDelegate {
    /** Updates network elements. */
    @PutMapping("/base-info")
    OperResult batchUpdateNeInfos(HttpContext context, @RequestBody List<NeModifyInfo> neModifyInfos)
        throws ServiceException;

    /** Queries network elements page by page. */
    @PostMapping("/base-info/page")
    NeBaseInfoPagedResult queryNeBaseInfoByPage(HttpContext context, @RequestBody QueryNeBaseInfoPageParam pageParam)
        throws ServiceException;

    /** Deletes all protocols of network elements. */
    @PostMapping("/protocol/batch-delete")
    OperResult batchDeleteAllNeProtocols(HttpContext context, @RequestBody List<String> neUuids)
        throws ServiceException;

    /** Deletes all protocols of a network element. */
    @DeleteMapping("/protocol/{neUuid}")
    OperResult deleteAllNeProtocols(HttpContext context, @PathVariable("neUuid") String neUuid)
        throws ServiceException;

    /** Deletes the connections of network elements. */
    @PostMapping("/connection/batch-delete")
    OperResult batchDeleteConnection(HttpContext context, @RequestBody List<String> neUuids) throws ServiceException;

    /** Adds or updates network elements. */
    @PostMapping("/base-info")
    OperResult addOrUpdateNeBaseInfos(HttpContext context, @RequestBody List<NeBaseInfoWithExt> neBaseInfos)
        throws ServiceException;

    /** Adds or updates protocols of network elements. */
    @PostMapping("/protocol/batch")
    OperResult addOrUpdateNeProtocolsInBatch(HttpContext context,
        @RequestBody NeProtocolInfoBatchUpateParam neProtocolInfoBatchUpdateParam) throws ServiceException;

    /** Checks the protocols of network elements. */
    @PostMapping("/protocol/check")
    Boolean checkNeProtocols(HttpContext context, @RequestBody List<String> uuids) throws ServiceException;

    /** Queries all protocols of network elements. */
    @PostMapping("/protocol/batch-query")
    Map<String, NeProtocolInfoForV3> batchGetNeAllProtocol(HttpContext context, @RequestBody List<String> neUuids)
        throws ServiceException;

    /** Queries all protocols of a network element. */
    @GetMapping("/protocol/{neUuid}")
    NeProtocolInfoForV3 getAllNeProtocols(HttpContext context, @PathVariable("neUuid") String neUuid)
        throws ServiceException;

    /** Adds or updates the protocols of a network element. */
    @PutMapping("/protocol/{neUuid}")
    OperResult addOrUpdateNeProtocols(HttpContext context, @PathVariable("neUuid") String neUuid,
        @RequestBody NeProtocolInfoForV3 protocolInfos) throws ServiceException;

    /** Queries one protocol of a network element. */
    @GetMapping("/protocol/{neUuid}/{protocol}")
    BaseProtocolParam getNeProtocol(HttpContext context, @PathVariable("neUuid") String neUuid,
        @PathVariable("protocol") String protocolType) throws ServiceException;

    /** Queries the values of base fields. */
    @PostMapping("/base-fields")
    NeBaseFieldValuesInfo queryNeBaseFields(HttpContext context, @RequestBody QueryNeBaseFieldParam queryParam)
        throws ServiceException;

    /** Counts network elements. */
    @PostMapping("/total")
    NeStatisticResult queryNeTotal(HttpContext context, @RequestBody QueryNeBaseFieldParam queryParam)
        throws ServiceException;

    /** Updates connection status. */
    @PutMapping("/connection")
    OperResult updateNeConnection(HttpContext context, @RequestBody List<NeConnectionStatusParam> neConnectionStatus)
        throws ServiceException;

    /** Deletes the connection of a network element. */
    @DeleteMapping("/connection/{neUuid}")
    OperResult deleteNeConnection(HttpContext context, @PathVariable("neUuid") String neUuid) throws ServiceException;

    /** Tests connections. */
    @PostMapping("/connection/check")
    ConnectionCheckResult batchNeConnectCheck(HttpContext context,
        @RequestBody NeSelectedAllParam batchNeConnectTestParam) throws ServiceException;

    /** Queries network elements and their connections. */
    @PostMapping("/connection/query")
    List<NeAndConnectionInfo> getNeAndConnectionInfo(HttpContext context, @RequestBody List<String> neUuids)
        throws ServiceException;

    /** Queries all network elements page by page. */
    @GetMapping("/base-info")
    NeBaseInfosResult queryAllNeBaseInfoByPage(HttpContext context,
        @RequestParam(value = "offset", required = false) Integer offset,
        @RequestParam(value = "limit", required = false) Integer limit) throws ServiceException;

    /** Queries all CLI protocols page by page. */
    @GetMapping("/protocol/cli")
    NeProtocolInfosResult queryAllNeCliProtocolByPage(HttpContext context,
        @RequestParam(value = "offset", required = false) Integer offset,
        @RequestParam(value = "limit", required = false) Integer limit) throws ServiceException;

    /** Queries all SNMP protocols page by page. */
    @GetMapping("/protocol/snmp")
    NeProtocolInfosResult queryAllNeSnmpProtocolByPage(HttpContext context,
        @RequestParam(value = "offset", required = false) Integer offset,
        @RequestParam(value = "limit", required = false) Integer limit) throws ServiceException;

    /** Adds or updates protocols in batches. */
    @PostMapping("/protocol/batches")
    OperResult batchAddOrUpdateNeProtocols(HttpContext context,
        @RequestBody List<NeProtocolInfoBatchUpateParam> neProtocolInfoBatchUpdateParam) throws ServiceException;

    /** Deletes the telnet/ssh protocols of network elements. */
    @PostMapping("/protocol/telnet-ssh/batch-delete")
    OperResult batchDeleteTelnetSshProtocols(HttpContext context, @RequestBody List<String> neUuids)
        throws ServiceException;
}
