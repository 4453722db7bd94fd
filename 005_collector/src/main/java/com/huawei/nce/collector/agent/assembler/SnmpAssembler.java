/*
 * Translates between the agent's SNMP request and response models and the snmp module's common
 * models, field by field. A request enters through assembleSnmpCommonOperParam. It copies the
 * operation fields and hands the network element, its SNMP settings and each item to private
 * helpers. A result comes back through assembleSnmpOperRestResponse, which rebuilds each response
 * item, its network element and its item responses in the agent's types. The component keeps no
 * fields between calls, so the two public methods can be called in any order.
 */
package com.huawei.nce.collector.agent.assembler;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.agent.services.model.ItemParam;
import com.huawei.nce.collector.agent.services.model.ItemResp;
import com.huawei.nce.collector.agent.services.model.NEParam;
import com.huawei.nce.collector.agent.services.model.SnmpOperParam;
import com.huawei.nce.collector.agent.services.model.SnmpOperResponseItem;
import com.huawei.nce.collector.agent.services.model.SnmpOperRestResponse;
import com.huawei.nce.collector.agent.services.model.SnmpParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonItemParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonItemResp;
import com.huawei.nce.collector.snmp.model.SnmpCommonNEParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonOperParam;
import com.huawei.nce.collector.snmp.model.SnmpCommonOperResponseItem;
import com.huawei.nce.collector.snmp.model.SnmpCommonOperRestResponse;
import com.huawei.nce.collector.snmp.model.SnmpCommonParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.springframework.stereotype.Component;

/**
 * Snmp Param Assembler
 */
@Component
public class SnmpAssembler {

    /**
     * assembleSnmpCommonOperParam
     *
     * @param snmpOperParam snmpOperParam
     */
    public SnmpCommonOperParam assembleSnmpCommonOperParam(SnmpOperParam snmpOperParam) {
        SnmpCommonOperParam snmpCommonOperParam = new SnmpCommonOperParam();

        snmpCommonOperParam.setFeature(snmpOperParam.getFeature());
        snmpCommonOperParam.setCallbackUrl(snmpOperParam.getCallbackUrl());
        snmpCommonOperParam.setDriverCallbackUrl(snmpOperParam.getDriverCallbackUrl());
        // The network element is converted before the items. neParams must be non-null, because
        // assembleSnmpCommonNEParam reads its fields and its SNMP settings without a check.
        snmpCommonOperParam.setNeParams(assembleSnmpCommonNEParam(snmpOperParam.getNeParams()));
        snmpCommonOperParam.setOperationId(snmpOperParam.getOperationId());

        // The list is always created, so the common request carries an empty list rather than no
        // list when the source item list is empty.
        List<SnmpCommonItemParam> itemParams = new ArrayList<>();

        if (!CollectionUtil.isEmpty(snmpOperParam.getItemParams())) {
            for (ItemParam itemParam : snmpOperParam.getItemParams()) {
                itemParams.add(assembleSnmpCommonItemParam(itemParam));
            }
        }

        snmpCommonOperParam.setItemParams(itemParams);

        return snmpCommonOperParam;
    }

    /**
     * Assemble snmp operation rest response.
     *
     * @param snmpCommonOperRestResponse rest response
     * @return snmp operation rest response
     */
    public SnmpOperRestResponse assembleSnmpOperRestResponse(SnmpCommonOperRestResponse snmpCommonOperRestResponse) {
        SnmpOperRestResponse snmpOperRestResponse = new SnmpOperRestResponse();

        snmpOperRestResponse.setErrorMsg(snmpCommonOperRestResponse.getErrorMsg());
        snmpOperRestResponse.setErrorCode(snmpCommonOperRestResponse.getErrorCode());

        // As with requests, the result always carries a list, which stays empty when the common
        // response has no result items; the error code and message are copied unchanged.
        List<SnmpOperResponseItem> snmpOperResponseItemList = new ArrayList<>();

        if (!CollectionUtil.isEmpty(snmpCommonOperRestResponse.getResultItems())) {
            for (SnmpCommonOperResponseItem snmpCommonOperResponseItem : snmpCommonOperRestResponse.getResultItems()) {
                snmpOperResponseItemList.add(assembleSnmpOperResponseItem(snmpCommonOperResponseItem));
            }
        }

        snmpOperRestResponse.setResultItems(snmpOperResponseItemList);

        return snmpOperRestResponse;
    }


    /**
     * Maps the network element identity fields and nests the converted SNMP settings.
     * assembleNEParam is its mirror for responses, so a field added here needs adding there as
     * well.
     */
    private SnmpCommonNEParam assembleSnmpCommonNEParam(NEParam neParam) {
        SnmpCommonNEParam snmpCommonNEParam = new SnmpCommonNEParam();
        snmpCommonNEParam.setDn(neParam.getDn());
        snmpCommonNEParam.setType(neParam.getType());
        snmpCommonNEParam.setIp(neParam.getIp());
        snmpCommonNEParam.setVersion(neParam.getVersion());
        snmpCommonNEParam.setSnmpParams(assembleSnmpCommonParam(neParam.getSnmpParams()));

        return snmpCommonNEParam;
    }

    private NEParam assembleNEParam(SnmpCommonNEParam snmpCommonNEParam) {
        NEParam neParam = new NEParam();
        neParam.setDn(snmpCommonNEParam.getDn());
        neParam.setType(snmpCommonNEParam.getType());
        neParam.setIp(snmpCommonNEParam.getIp());
        neParam.setVersion(snmpCommonNEParam.getVersion());
        neParam.setSnmpParams(assembleSnmpParam(snmpCommonNEParam.getSnmpParams()));

        return neParam;
    }

    private SnmpCommonItemParam assembleSnmpCommonItemParam(ItemParam itemParam) {
        SnmpCommonItemParam snmpCommonItemParam = new SnmpCommonItemParam();
        snmpCommonItemParam.setItemName(itemParam.getItemName());
        // Each collection is copied into a new HashMap or ArrayList, so later changes to the
        // common request do not alter the caller's item. A null source collection makes these copy
        // constructors throw NullPointerException.
        snmpCommonItemParam.setOptions(new HashMap<>(itemParam.getOptions()));
        snmpCommonItemParam.setNameList(new ArrayList<>(itemParam.getNameList()));
        snmpCommonItemParam.setName2oid(new HashMap<>(itemParam.getName2oid()));
        snmpCommonItemParam.setName2type(new HashMap<>(itemParam.getName2type()));
        snmpCommonItemParam.setIndexList(new ArrayList<>(itemParam.getIndexList()));
        snmpCommonItemParam.setIndex2value(new HashMap<>(itemParam.getIndex2value()));
        // Enum values cross between the two models by constant name. valueOf on the other enum's
        // name() finds the same-named constant and throws IllegalArgumentException if the target
        // enum lacks it, so both enums must keep matching names. A null operType or priority
        // throws NullPointerException.
        snmpCommonItemParam.setOperType(SnmpCommonItemParam.OperTypeEnum.valueOf(itemParam.getOperType().name()));
        snmpCommonItemParam.setSnmpRequestPriority(
            SnmpCommonItemParam.SnmpRequestPriorityEnum.valueOf(itemParam.getSnmpRequestPriority().name()));

        return snmpCommonItemParam;
    }

    /**
     * Copies all thirteen SNMP fields as they are, including the community strings and the
     * authentication and encryption passwords; assembleSnmpParam performs the same copy in
     * reverse.
     */
    private SnmpCommonParam assembleSnmpCommonParam(SnmpParam snmpParam) {
        SnmpCommonParam snmpCommonParam = new SnmpCommonParam();
        snmpCommonParam.setVersion(snmpParam.getVersion());
        snmpCommonParam.setPort(snmpParam.getPort());
        snmpCommonParam.setReadCommunity(snmpParam.getReadCommunity());
        snmpCommonParam.setWriteCommunity(snmpParam.getWriteCommunity());
        snmpCommonParam.setTimeout(snmpParam.getTimeout());
        snmpCommonParam.setRetries(snmpParam.getRetries());
        snmpCommonParam.setEncryptProt(snmpParam.getEncryptProt());
        snmpCommonParam.setEncryptProtPwd(snmpParam.getEncryptProtPwd());
        snmpCommonParam.setAuthProt(snmpParam.getAuthProt());
        snmpCommonParam.setAuthProtPwd(snmpParam.getAuthProtPwd());
        snmpCommonParam.setNeUser(snmpParam.getNeUser());
        snmpCommonParam.setEnvName(snmpParam.getEnvName());
        snmpCommonParam.setEngineId(snmpParam.getEngineId());

        return snmpCommonParam;
    }

    private SnmpParam assembleSnmpParam(SnmpCommonParam snmpCommonParam) {
        SnmpParam snmpParam = new SnmpParam();
        snmpParam.setVersion(snmpCommonParam.getVersion());
        snmpParam.setPort(snmpCommonParam.getPort());
        snmpParam.setReadCommunity(snmpCommonParam.getReadCommunity());
        snmpParam.setWriteCommunity(snmpCommonParam.getWriteCommunity());
        snmpParam.setTimeout(snmpCommonParam.getTimeout());
        snmpParam.setRetries(snmpCommonParam.getRetries());
        snmpParam.setEncryptProt(snmpCommonParam.getEncryptProt());
        snmpParam.setEncryptProtPwd(snmpCommonParam.getEncryptProtPwd());
        snmpParam.setAuthProt(snmpCommonParam.getAuthProt());
        snmpParam.setAuthProtPwd(snmpCommonParam.getAuthProtPwd());
        snmpParam.setNeUser(snmpCommonParam.getNeUser());
        snmpParam.setEnvName(snmpCommonParam.getEnvName());
        snmpParam.setEngineId(snmpCommonParam.getEngineId());

        return snmpParam;
    }

    private SnmpOperResponseItem assembleSnmpOperResponseItem(SnmpCommonOperResponseItem snmpCommonOperResponseItem) {
        SnmpOperResponseItem snmpOperResponseItem = new SnmpOperResponseItem();
        snmpOperResponseItem.setFeature(snmpCommonOperResponseItem.getFeature());
        // The network element in each result goes back through assembleNEParam, which expects it
        // and its SNMP settings to be non-null.
        snmpOperResponseItem.setNeParams(assembleNEParam(snmpCommonOperResponseItem.getNeParams()));

        if (!CollectionUtil.isEmpty(snmpCommonOperResponseItem.getSnmpCommonItemResps())) {
            for (SnmpCommonItemResp snmpCommonItemResp : snmpCommonOperResponseItem.getSnmpCommonItemResps()) {
                // Converted item responses are appended to the list returned by getItemResps
                // instead of being set, so a freshly constructed SnmpOperResponseItem has to
                // supply a non-null, modifiable list.
                snmpOperResponseItem.getItemResps().add(assembleItempResp(snmpCommonItemResp));
            }
        }
        return snmpOperResponseItem;
    }

    private ItemResp assembleItempResp(SnmpCommonItemResp snmpCommonItemResp) {
        ItemResp itemResp = new ItemResp();
        itemResp.setItemName(snmpCommonItemResp.getItemName());

        // respData is iterated without an emptiness check, so it must not be null. Each row map is
        // copied, so the agent response holds its own maps.
        for (Map<String, String> respDataItem : snmpCommonItemResp.getRespData()) {
            itemResp.getRespData().add(new HashMap<>(respDataItem));
        }

        // name2nextoid is copied only when it is non-empty, so a null or empty map leaves the
        // target map as constructed; putAll needs that target map to exist already.
        if (MapUtils.isNotEmpty(snmpCommonItemResp.getName2nextoid())) {
            itemResp.getName2nextoid().putAll(snmpCommonItemResp.getName2nextoid());
        }

        // Error index, original code and error info are copied per item, apart from the
        // response-level code and message.
        itemResp.setErrorIndex(snmpCommonItemResp.getErrorIndex());
        itemResp.setOriginalCode(snmpCommonItemResp.getOriginalCode());
        itemResp.setErrorInfo(snmpCommonItemResp.getErrorInfo());

        return itemResp;
    }
}
