/*
 * Converts a whitelist update request into the collector's internal network-element records and
 * hands them to the whitelist manager singleton. updateWhitelist passes the incoming list through
 * assembleNeInfos, which calls assembleNe once per entry to copy its base info into a common-model
 * NeBaseInfo. The whole converted list then goes to GeneralWhiteListManager.updateIpTransByUuid in
 * a single call.
 */
package com.huawei.nce.collector.agent.services.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.agent.services.delegate.WhitelistServiceDelegate;
import com.huawei.nce.collector.agent.services.model.NeInfo;
import com.huawei.nce.collector.agent.services.model.OperResult;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.whitekist.GeneralWhiteListManager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class WhitelistServiceDelegateImp implements WhitelistServiceDelegate {
    @Override
    public OperResult updateWhitelist(HttpContext context, String taskGroupUuid, List<NeInfo> neList)
            throws ServiceException {
        // The returned status is fixed at true once the manager call returns without throwing; a
        // failure inside it reaches the caller only as an exception.
        GeneralWhiteListManager.getInstance()
                .updateIpTransByUuid(assembleNeInfos(neList));
        OperResult operResult = new OperResult();
        operResult.setStatus(true);
        return operResult;
    }

    /**
     * Keeps the input order and produces exactly one output element per input entry; a null list
     * throws NullPointerException at size().
     */
    private List<NeBaseInfo> assembleNeInfos(List<NeInfo> neList) {
        List<NeBaseInfo> allNeInfo = new ArrayList<>(neList.size());

        neList.forEach(neInfo -> {
            allNeInfo.add(assembleNe(neInfo.getBaseInfo()));
        });

        return allNeInfo;
    }

    /**
     * Two classes share the simple name NeBaseInfo, so the REST model type is written fully
     * qualified and the import refers to the common model. Each of the eleven fields is copied one
     * by one, so a field added to either model is left unset here until a line is added.
     */
    private NeBaseInfo assembleNe(com.huawei.nce.collector.agent.services.model.NeBaseInfo baseInfo) {
        NeBaseInfo resultNe = new NeBaseInfo();

        resultNe.setUuid(baseInfo.getUuid());
        resultNe.setIp(baseInfo.getIp());
        resultNe.setPhyNeId(baseInfo.getPhyNeId());
        resultNe.setGateWayFlag(baseInfo.getGateWayFlag());
        resultNe.setLocalSrcIps(baseInfo.getLocalSrcIps());
        resultNe.setSysname(baseInfo.getSysname());
        resultNe.setProductType(baseInfo.getProductType());
        resultNe.setProductVersion(baseInfo.getProductVersion());
        resultNe.setGroupId(baseInfo.getGroupId());
        resultNe.setVpnInstance(baseInfo.getVpnInstance());
        resultNe.setGatewayIp(baseInfo.getGatewayIp());
        return resultNe;
    }
}
