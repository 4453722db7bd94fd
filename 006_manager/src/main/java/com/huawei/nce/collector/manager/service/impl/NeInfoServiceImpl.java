/*
 * Static converters that turn stored NE rows, NE models and older protocol parameter objects into
 * the application's NE and protocol types. Each one builds a new target object from the source's
 * getters. The protocol and resource converters return null for null input, and the resource
 * converter also returns null for an empty list. The NE model converter also chooses a management
 * ip and reports NEs that have none into a list supplied by the caller.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.service.model.BaseProtocolParam;
import com.huawei.nce.collector.manager.service.model.CliProtocolParam;
import com.huawei.nce.collector.manager.service.model.NeBase;
import com.huawei.nce.collector.manager.service.model.NeBaseInfo;
import com.huawei.nce.collector.manager.service.model.NeModelV2;
import com.huawei.nce.collector.manager.service.model.NeResourceInfo;
import com.huawei.nce.collector.manager.service.model.NeResourceItem;
import com.huawei.nce.collector.manager.service.model.SnmpProtocolParam;
import com.huawei.nce.collector.manager.service.model.SnmpProtocolParamV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public final class NeInfoServiceImpl {
    /**
     * senderIp.
     */
    private static final String SENDER_IP = "senderIp";

    /**
     * localSpcIp split str.
     */
    private static final String LOCAL_SPC_IP_SPLIT_STR = ",";

    /**
     * private constructor.
     */
    private NeInfoServiceImpl() {
    }

    /**
     * fill NePO to NeBaseInfo.
     *
     * @return NeBaseInfo.
     */
    public static NeBaseInfo fillNePO2NeBaseInfo(NePO ne) {
        // Copies the row's fields across. The name becomes sysname, and the type and version
        // become the product type and version.
        NeBaseInfo neBaseInfo = new NeBaseInfo();
        neBaseInfo.setGroupId(ne.getGroupId());
        neBaseInfo.setPhyNeId(ne.getPhyNeId());
        neBaseInfo.setGateWayFlag(ne.getGateWayFlag());
        neBaseInfo.setUuid(ne.getUuid());
        neBaseInfo.setIp(ne.getIp());
        neBaseInfo.setSysname(ne.getName());

        // localIp
        String localIpStr = ne.getLocalSrcIps();
        if (StringUtils.isNotEmpty(localIpStr)) {
            // The stored value is comma-separated; "a,,b" gives an empty middle entry that is
            // kept, while trailing empty pieces are dropped by String.split.
            String[] senderIpList = localIpStr.split(LOCAL_SPC_IP_SPLIT_STR);
            for (String senderIp : senderIpList) {
                neBaseInfo.getLocalSrcIps().add(senderIp);
            }
        }

        neBaseInfo.setProductType(ne.getType());
        neBaseInfo.setProductVersion(ne.getVersion());
        // The vendor must exactly match an enum constant name; otherwise valueOf throws. Unlike
        // fillNeModel2NeBaseInfo, no upper-casing is done here.
        neBaseInfo.setVendor(NeBase.VendorEnum.valueOf(ne.getVendor()));

        return neBaseInfo;
    }

    /**
     * fill snmp protocolParam V2 to V3.
     *
     * @return SnmpProtocolParam.
     */
    public static SnmpProtocolParam fillSnmpProtocolParamV2ToV3(SnmpProtocolParamV2 snmpParam) {
        // Stays null when snmpParam is null, so callers must handle a null result.
        SnmpProtocolParam protocolParamV3 = null;

        if (Objects.nonNull(snmpParam)) {
            protocolParamV3 = new SnmpProtocolParam();

            // A missing auth protocol is treated as NO_AUTH, and NO_AUTH leaves authType unset
            // rather than set explicitly; any other name must exist in the target enum.
            String authTypeName = snmpParam.getAuthProt() == null ? SnmpProtocolParam.AuthTypeEnum.NO_AUTH.name()
                    : snmpParam.getAuthProt().name();
            if (!SnmpProtocolParam.AuthTypeEnum.NO_AUTH.name().equals(authTypeName)) {
                protocolParamV3.setAuthType(SnmpProtocolParam.AuthTypeEnum.valueOf(authTypeName));
            }

            // The encryption name is compared against the auth enum's NO_AUTH name, so a null
            // protocol or one with that name leaves encryptType unset.
            String encryptTypeName = snmpParam.getEncryptProt() == null ? SnmpProtocolParam.AuthTypeEnum.NO_AUTH.name()
                    : snmpParam.getEncryptProt().name();
            if (!SnmpProtocolParam.AuthTypeEnum.NO_AUTH.name().equals(encryptTypeName)) {
                protocolParamV3.setEncryptType(SnmpProtocolParam.EncryptTypeEnum.valueOf(encryptTypeName));
            }

            protocolParamV3.setAuthPwd(snmpParam.getAuthProtPwd());
            protocolParamV3.setEncryptPwd(snmpParam.getEncryptProtPwd());
            protocolParamV3.setPort(snmpParam.getPort());
            protocolParamV3.setReadCommunity(snmpParam.getReadCommunity());
            protocolParamV3.setUsername(snmpParam.getUsername());
            // The version is mapped by name and must be non-null.
            protocolParamV3.setVersion(SnmpProtocolParam.VersionEnum.valueOf(snmpParam.getVersion().name()));
            protocolParamV3.setWriteCommunity(snmpParam.getWriteCommunity());
            protocolParamV3.setType(BaseProtocolParam.TypeEnum.SNMP);
        }

        return protocolParamV3;
    }

    /**
     * fill Cli protocolParamV2 to protocolParamV3.
     *
     * @return CliProtocolParam.
     */
    public static CliProtocolParam fillCliProtocolParamV2ToV3(CliProtocolParam cliProtocolParamV2) {
        CliProtocolParam netConfParamV3 = null;
        if (Objects.nonNull(cliProtocolParamV2)) {
            netConfParamV3 = new CliProtocolParam();
            // The type is carried over by enum name, so it must be non-null and exist in
            // BaseProtocolParam.TypeEnum.
            netConfParamV3.setType(BaseProtocolParam.TypeEnum.valueOf(cliProtocolParamV2.getType().name()));
            netConfParamV3.setPort(cliProtocolParamV2.getPort());
            netConfParamV3.setPsKey(cliProtocolParamV2.getPsKey());
            netConfParamV3.setUsername(cliProtocolParamV2.getUsername());
            netConfParamV3.setSslSwitch(cliProtocolParamV2.getSslSwitch());
        }

        return netConfParamV3;
    }

    /**
     * fill NeResourceValue List to NeResourceInfo list.
     *
     * @param neResourceValues resource value list.
     * @return NeResourceInfo List.
     */
    public static List<NeResourceInfo> fillNeResourceValues2ResInfos(List<NeResourceItem> neResourceValues) {
        List<NeResourceInfo> resInfos = null;

        // A null or empty input yields null, not an empty list; otherwise the output has one entry
        // per item, in order.
        if (CollectionUtils.isNotEmpty(neResourceValues)) {
            resInfos = new ArrayList<>();
            for (NeResourceItem neResourceValue : neResourceValues) {
                NeResourceInfo neResourceInfo = new NeResourceInfo();

                neResourceInfo.setUuid(neResourceValue.getResUUID());
                neResourceInfo.setName(neResourceValue.getResName());
                // The properties come from the item's resKeyMap.
                neResourceInfo.setProperties(neResourceValue.getResKeyMap());

                resInfos.add(neResourceInfo);
            }
        }

        return resInfos;
    }

    /**
     * fill da NeModel to application NeBaseInfo.
     *
     * @param neModel          neModel.
     * @param errorInvNeUuids  collects the phyNeIds of NEs without a usable ip.
     * @return NeBaseInfo.
     */
    public static NeBaseInfo fillNeModel2NeBaseInfo(NeModelV2 neModel, List<String> errorInvNeUuids) {
        // A null model gives null and leaves errorInvNeUuids untouched.
        if (neModel == null) {
            return null;
        }
        NeBaseInfo neBaseInfo = new NeBaseInfo();
        neBaseInfo.setGroupId(neModel.getGroupID());
        neBaseInfo.setUuid(neModel.getId());
        neBaseInfo.setProductType(neModel.getNeType());
        neBaseInfo.setProductVersion(neModel.getNeVersion());
        neBaseInfo.setSysname(neModel.getNeName());
        // The vendor is upper-cased with a fixed English locale before lookup, so a lower-case
        // vendor name still matches an upper-case constant whatever the default locale is.
        neBaseInfo.setVendor(NeBase.VendorEnum.valueOf(neModel.getNeVendor().toUpperCase(Locale.ENGLISH)));
        neBaseInfo.setVpnInstance(neModel.getVpnInstance());
        neBaseInfo.setGateWayFlag(neModel.getGateWayFlag());
        neBaseInfo.setPhyNeId(neModel.getPhyNeId());

        // localIp
        List<String> localIpList = neModel.getLocalSrcIps();
        if (CollectionUtils.isNotEmpty(localIpList)) {
            localIpList.forEach(localStrIp1 -> neBaseInfo.getLocalSrcIps().add(localStrIp1));
        }
        Map<String, String> extendData = neModel.getExtendData();
        // The senderIp entry in extendData is used only when the model has no local source ips; a
        // blank value adds nothing.
        if (CollectionUtils.isEmpty(localIpList) && MapUtils.isNotEmpty(extendData)) {
            String[] localStrIpList = null;
            String senderIpStr = extendData.get(SENDER_IP);
            if (StringUtils.isNotBlank(senderIpStr)) {
                localStrIpList = senderIpStr.split(LOCAL_SPC_IP_SPLIT_STR);
            }
            if (localStrIpList != null) {
                for (String localStrIp : localStrIpList) {
                    neBaseInfo.getLocalSrcIps().add(localStrIp);
                }
            }
        }
        // The ip is chosen last; an NE with no usable ip is still returned, with its ip unset.
        setNeBaseInfoIp(neModel, errorInvNeUuids, neBaseInfo);

        return neBaseInfo;
    }

    /**
     * The gateway ip wins and fills both ip and gatewayIp; otherwise the model ip is used. If both
     * are blank, the phyNeId, not the uuid, is appended to errorInvNeUuids.
     */
    private static void setNeBaseInfoIp(NeModelV2 neModel, List<String> errorInvNeUuids, NeBaseInfo neBaseInfo) {
        // ip
        if (StringUtils.isNotBlank(neModel.getGatewayIp())) {
            neBaseInfo.setIp(neModel.getGatewayIp());
            neBaseInfo.setGatewayIp(neModel.getGatewayIp());
        } else if (StringUtils.isNotBlank(neModel.getIp())) {
            neBaseInfo.setIp(neModel.getIp());
        } else {
            errorInvNeUuids.add(neModel.getPhyNeId());
        }
    }

}
