/*
 * Converts network element records and their SNMP and CLI protocol settings between stored rows
 * (the PO classes) and service models, and loads those rows through mapper beans taken from the
 * Spring context. On the read path, getAllNeProtocols and batchGetAllNeProtocols fetch the NE,
 * SNMP and CLI rows and pass them to the PO-to-model converters, which run the secret fields
 * through CipherManagerProxy.decryptFromStr. On the write path, the converters go from model to
 * PO, and the secret fields go through encryptToString. Gateway IPs are capped at four and joined
 * with commas, local source IPs are joined into one string, and fillNeParam2NeWithProStatus splits
 * both back. checkNeProtocols compares protocol-row counts against NE counts, and the class holds
 * no state besides its constants.
 */
package com.huawei.nce.collector.manager.util;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.encrypt.EncryptAlgEnum;
import com.huawei.nce.collector.common.encrypt.EncryptTypeEnum;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.protocol.SnmpVersionEnum;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.helper.NeProtocolCliParamHelper;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolCliParamPO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolSnmpParamPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolCliParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolSnmpParamPOMapper;
import com.huawei.nce.collector.manager.service.model.BaseProtocolParam;
import com.huawei.nce.collector.manager.service.model.CliProtocolParam;
import com.huawei.nce.collector.manager.service.model.NeBase;
import com.huawei.nce.collector.manager.service.model.NeBaseInfo;
import com.huawei.nce.collector.manager.service.model.NeBaseInfoWithProtocolStatus;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfoForV3;
import com.huawei.nce.collector.manager.service.model.NeProtocolStatus;
import com.huawei.nce.collector.manager.service.model.SnmpProtocolParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.RegExUtils;
import org.apache.commons.lang3.StringUtils;

/*协议的转换*/
public final class NeModelAdapter {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NeModelAdapter.class);

    /**
     * This is the cap on stored gateway IPs: fillNeBaseInfo2NePO and transNeBasePO keep only the
     * first four of a longer list and log an error.
     */
    private static final int MAX_GATEWAY_IPS_NUM = 4;

    private NeModelAdapter() {

    }

    /**
     * Loads one NE and its protocol rows by UUID and throws ServiceException with INVALID_PARAM
     * when no NE row exists. When the matching row is absent, snmp or cli is left unset, so
     * callers must handle a partly filled result.
     */
    public static NeProtocolInfoForV3 getAllNeProtocols(String neUuid) throws ServiceException{
        NePOMapper nePOMapper = SpringBeanUtil.getInstance().getBean(NePOMapper.class);
        NePO nePO = nePOMapper.selectByUuid(neUuid);
        if (nePO == null) {
            LOGGER.error(NeErrorConstants.NE_NULL);
            throw new ServiceException("This neUuid = " + neUuid +" is not exist",
                    "Bad param", new Object[]{EnumServiceErrorType.INVALID_PARAM.name()});
        }

        NeProtocolSnmpParamPOMapper neProtocolSnmpParamPOMapper =
                SpringBeanUtil.getInstance().getBean(NeProtocolSnmpParamPOMapper.class);
        NeProtocolSnmpParamPO byUuid = neProtocolSnmpParamPOMapper.selectByNeUuid(neUuid);

        NeProtocolCliParamPOMapper neProtocolCliParamPOMapper =
                SpringBeanUtil.getInstance().getBean(NeProtocolCliParamPOMapper.class);
        List<NeProtocolCliParamPO> sshList = neProtocolCliParamPOMapper.selectByUuidInList(Collections.singletonList(neUuid));
        // Only the entry that findSshParam returns for NETCONF is used, and an empty Optional
        // leaves cli unset.
        Optional<NeProtocolCliParamPO> sshParam = NeProtocolCliParamHelper.findSshParam(sshList, EnumProtocol.NETCONF);
        NeProtocolInfoForV3 neProtocolInfo = new NeProtocolInfoForV3();
        if (byUuid != null) {
            neProtocolInfo.setSnmp(fillNeProSnmpParam2SnmpProParam(byUuid));
        }
        if (sshParam.isPresent()) {
            neProtocolInfo.setCli(fillNeProSshParam2NetConfProParam(sshParam.get()));
        }
        return neProtocolInfo;
    }

    /**
     * Maps a stored SNMP row to the service model: enum fields are matched by constant name, the
     * community strings and passwords go through decryptFromStr, and
     * fillSnmpProParam2NeProSnmpParam does the reverse.
     */
    public static SnmpProtocolParam fillNeProSnmpParam2SnmpProParam (NeProtocolSnmpParamPO snmpParam) {
        SnmpProtocolParam snmpProtocolParam = new SnmpProtocolParam();

        snmpProtocolParam.setType(BaseProtocolParam.TypeEnum.SNMP);
        snmpProtocolParam.setWriteCommunity(CipherManagerProxy.decryptFromStr(snmpParam.getWriteCommunity()));

        SnmpVersionEnum innerVersion = snmpParam.getVersion();
        SnmpProtocolParam.VersionEnum versionEnum = null;
        if (innerVersion != null) {
            // Enum.valueOf throws IllegalArgumentException when VersionEnum has no constant with
            // the stored name, and a null stored version leaves the field unset.
            versionEnum = SnmpProtocolParam.VersionEnum.valueOf(innerVersion.name());
        }
        if (versionEnum != null) {
            snmpProtocolParam.setVersion(versionEnum);
        }

        snmpProtocolParam.setUsername(snmpParam.getUsername());
        snmpProtocolParam.setReadCommunity(CipherManagerProxy.decryptFromStr(snmpParam.getReadCommunity()));
        snmpProtocolParam.setPort(snmpParam.getPort());

        EncryptTypeEnum innerType = snmpParam.getEncryptType();
        SnmpProtocolParam.EncryptTypeEnum encryptType = null;
        if (innerType != null) {
            String innerTypeName = innerType.name();

            // A Java constant name cannot start with a digit, so the model spells this value _3DES
            // and it is mapped to TRI_DES by hand. Every other name is matched one to one and must
            // exist in the model enum.
            if (EncryptTypeEnum.TRI_DES.name().equals(innerTypeName)) {
                encryptType = SnmpProtocolParam.EncryptTypeEnum._3DES;
            } else {
                encryptType = SnmpProtocolParam.EncryptTypeEnum.valueOf(innerType.name());
            }
        }

        if (encryptType != null) {
            snmpProtocolParam.setEncryptType(encryptType);
        }

        snmpProtocolParam.setEncryptPwd(CipherManagerProxy.decryptFromStr(snmpParam.getEncryptPwd()));

        EncryptAlgEnum innerAuthType = snmpParam.getAuthType();
        SnmpProtocolParam.AuthTypeEnum authTypeEnum = null;
        if (innerAuthType != null) {
            // As with the version, a null auth type leaves the field unset, and a name missing
            // from AuthTypeEnum throws.
            authTypeEnum = SnmpProtocolParam.AuthTypeEnum.valueOf(innerAuthType.name());
        }
        if (authTypeEnum != null) {
            snmpProtocolParam.setAuthType(authTypeEnum);
        }

        snmpProtocolParam.setAuthPwd(CipherManagerProxy.decryptFromStr(snmpParam.getAuthPwd()));

        return snmpProtocolParam;
    }

    /**
     * Builds the CLI model from a stored CLI row, and stored connectMode becomes sslSwitch. The
     * stored type must be non-null and its name must exist in BaseProtocolParam.TypeEnum, or this
     * throws.
     */
    public static CliProtocolParam fillNeProSshParam2NetConfProParam (NeProtocolCliParamPO sshParamPO) {
        CliProtocolParam cliProtocolParam = new CliProtocolParam();
        cliProtocolParam.setType(BaseProtocolParam.TypeEnum.valueOf(sshParamPO.getType().name()));
        cliProtocolParam.setUsername(sshParamPO.getUsername());
        cliProtocolParam.setPsKey(CipherManagerProxy.decryptFromStr(sshParamPO.getPsKey()));
        cliProtocolParam.setPort(sshParamPO.getPort());
        cliProtocolParam.setSslSwitch(sshParamPO.getConnectMode());
        return cliProtocolParam;
    }

    /**
     * Builds an NE row from the service model, and the vendor must be non-null because name() is
     * called on it. Local source IPs are joined with backslash-comma and gateway IPs with a plain
     * comma.
     */
    public static NePO fillNeBaseInfo2NePO(NeBaseInfo nePO){
        NePO ne = new NePO();

        String vendor = nePO.getVendor().name();

        ne.setUuid(nePO.getUuid());
        ne.setVendor(vendor);
        ne.setGateWayFlag(nePO.getGateWayFlag());
        ne.setPhyNeId(nePO.getPhyNeId());
        ne.setName(nePO.getSysname());
        ne.setSnmpSysName(nePO.getSnmpSysName());
        ne.setVersion(nePO.getProductVersion());
        //去掉product_type中（）的内容
        String neTypeFilter = RegExUtils.replaceAll(nePO.getProductType(), "\\(.*\\)","");
        ne.setType(neTypeFilter);
        ne.setSubnet(nePO.getSubnet());
        List<String> localSrcIps = nePO.getLocalSrcIps();
        StringBuilder localIps = new StringBuilder();
        if (!CollectionUtils.isEmpty(localSrcIps)) {
            for (String localSrcIp : localSrcIps) {
                if (localIps.length() == 0) {
                    localIps.append(localSrcIp);
                } else {
                    localIps.append("\\,").append(localSrcIp);
                }
            }
        }
        ne.setLocalSrcIps(localIps.toString());
        ne.setIp(nePO.getIp());
        ne.setGroupId(nePO.getGroupId());

        // getGatewayIps() must not be null here. The trim writes a subList view back onto the
        // caller's object, so the input changes too: with six IPs, both objects end up with the
        // first four.
        if (nePO.getGatewayIps().size() > MAX_GATEWAY_IPS_NUM) {
            LOGGER.error("The number of gatewayIps for Ne: {} exceeds  the maximum: {}.",
                    nePO.getUuid(), MAX_GATEWAY_IPS_NUM);
            // Keep only the first MAX_GATEWAY_IPS_NUM gatewayIps
            nePO.setGatewayIps(nePO.getGatewayIps().subList(0, MAX_GATEWAY_IPS_NUM));
        }

        ne.setGatewayIps(String.join(",", nePO.getGatewayIps()));
        return ne;
    }

    /**
     * Builds the NE service model, with protocol statuses attached as given, from a stored row,
     * undoing the string joins made by fillNeBaseInfo2NePO and transNeBasePO.
     */
    public static NeBaseInfoWithProtocolStatus fillNeParam2NeWithProStatus (NePO ne, List<NeProtocolStatus> neProtocolStatuses){
        NeBaseInfoWithProtocolStatus neBaseParam = new NeBaseInfoWithProtocolStatus();
        neBaseParam.setProtocolStatus(neProtocolStatuses);
        neBaseParam.setGateWayFlag(ne.getGateWayFlag());
        neBaseParam.setPhyNeId(ne.getPhyNeId());
        neBaseParam.setGroupId(ne.getGroupId());
        neBaseParam.setIp(ne.getIp());
        neBaseParam.setProductType(ne.getType());
        neBaseParam.setProductVersion(ne.getVersion());
        neBaseParam.setSysname(ne.getName());
        neBaseParam.setSnmpSysName(ne.getSnmpSysName());
        neBaseParam.setUuid(ne.getUuid());
        neBaseParam.setSubnet(ne.getSubnet());

        neBaseParam.setGatewayIps(
          StringUtils.isEmpty(ne.getGatewayIps()) ? new ArrayList<>(0) : Arrays.asList(ne.getGatewayIps().split(","))
        );

        String localSrcIps = ne.getLocalSrcIps();
        if (StringUtils.isNotEmpty(localSrcIps)) {
            // The regex "\\\\?," matches a comma with or without a literal backslash before it,
            // the separators written by fillNeBaseInfo2NePO and transNeBasePO.
            String[] senderIpList = localSrcIps.split("\\\\?,");
                for (String senderIp : senderIpList) {
                        neBaseParam.getLocalSrcIps().add(senderIp);
                    }
        }
        String vendor = ne.getVendor();

        NeBase.VendorEnum vendorEnum = null;
        if (StringUtils.isNotEmpty(vendor)) {
            // valueOf throws IllegalArgumentException when the stored text names no VendorEnum
            // constant, and an empty or null vendor leaves the field unset.
            vendorEnum = NeBase.VendorEnum.valueOf(vendor);
        }
        if (vendorEnum != null) {
            neBaseParam.setVendor(vendorEnum);
        }
        return neBaseParam;
    }

    /**
     * Reverses fillNeProSshParam2NetConfProParam: psKey goes through encryptToString, sslSwitch is
     * stored as connectMode, and the type must be non-null and match an EnumProtocol name.
     */
    public static NeProtocolCliParamPO fillCliProParam2NeProCliParam(CliProtocolParam cliParamPO) {
        NeProtocolCliParamPO cliProtocolParam = new NeProtocolCliParamPO();

        cliProtocolParam.setUsername(cliParamPO.getUsername());
        cliProtocolParam.setPsKey(CipherManagerProxy.encryptToString(cliParamPO.getPsKey()));
        cliProtocolParam.setPort(cliParamPO.getPort());
        cliProtocolParam.setType(EnumProtocol.valueOf(cliParamPO.getType().name()));
        cliProtocolParam.setConnectMode(cliParamPO.getSslSwitch());
        return cliProtocolParam;
    }

    /**
     * Reverses fillNeProSnmpParam2SnmpProParam: each secret field goes through encryptToString,
     * enums are matched by constant name, and a null enum leaves the stored field unset.
     */
    public static NeProtocolSnmpParamPO fillSnmpProParam2NeProSnmpParam (SnmpProtocolParam snmpParam) {
        NeProtocolSnmpParamPO snmpProtocolParam = new NeProtocolSnmpParamPO();
        snmpProtocolParam.setWriteCommunity(CipherManagerProxy.encryptToString(snmpParam.getWriteCommunity()));

        SnmpProtocolParam.VersionEnum versionOuter = snmpParam.getVersion();

        SnmpVersionEnum snmpVersionEnum = null;
        if (versionOuter != null) {
            snmpVersionEnum = SnmpVersionEnum.valueOf(versionOuter.name());
        }
        if (snmpVersionEnum != null) {
            snmpProtocolParam.setVersion(snmpVersionEnum);
        }

        snmpProtocolParam.setUsername(snmpParam.getUsername());
        snmpProtocolParam.setReadCommunity(CipherManagerProxy.encryptToString(snmpParam.getReadCommunity()));
        snmpProtocolParam.setPort(snmpParam.getPort());

        SnmpProtocolParam.EncryptTypeEnum encryptTypeOuter = snmpParam.getEncryptType();
        EncryptTypeEnum encryptTypeEnum = null;
        if (encryptTypeOuter != null) {
            String encryptTypeName = encryptTypeOuter.name();
            // _3DES becomes TRI_DES by hand for the same naming reason as on the read path, and
            // every other name must exist in EncryptTypeEnum or valueOf throws.
            if (SnmpProtocolParam.EncryptTypeEnum._3DES.name().equals(encryptTypeName)) {
                encryptTypeEnum = EncryptTypeEnum.TRI_DES;
            } else {
                encryptTypeEnum = EncryptTypeEnum.valueOf(encryptTypeName);
            }
        }

        if (encryptTypeEnum != null) {
            snmpProtocolParam.setEncryptType(encryptTypeEnum);
        }

        snmpProtocolParam.setEncryptPwd(CipherManagerProxy.encryptToString(snmpParam.getEncryptPwd()));

        SnmpProtocolParam.AuthTypeEnum authTypeOuter = snmpParam.getAuthType();
        EncryptAlgEnum encryptAlgEnum = null;
        if (authTypeOuter != null) {
            encryptAlgEnum = EncryptAlgEnum.valueOf(authTypeOuter.name());
        }
        if (encryptAlgEnum != null) {
            snmpProtocolParam.setAuthType(encryptAlgEnum);
        }

        snmpProtocolParam.setAuthPwd(CipherManagerProxy.encryptToString(snmpParam.getAuthPwd()));
        return snmpProtocolParam;
    }

    /**
     * Builds an NE row from the common NE model, which also sets gateWayUuid, vpnInstance and
     * mgrIp; fillNeBaseInfo2NePO sets none of these.
     */
    public static NePO transNeBasePO(com.huawei.nce.collector.common.model.ne.NeBaseInfo baseInfo) {
        NePO po = new NePO();
        po.setUuid(baseInfo.getUuid());
        po.setIp(baseInfo.getIp());
        po.setGateWayFlag(baseInfo.getGateWayFlag());
        po.setPhyNeId(baseInfo.getPhyNeId());
        List<String> localSrcIps = baseInfo.getLocalSrcIps();
        if (localSrcIps != null && !localSrcIps.isEmpty()) {
            // Joins with a plain comma, unlike fillNeBaseInfo2NePO; fillNeParam2NeWithProStatus
            // splits either form. An empty or null list leaves the field unset.
            po.setLocalSrcIps(StringUtils.join(localSrcIps, ","));
        }

        po.setName(baseInfo.getSysname());
        po.setSnmpSysName(baseInfo.getSnmpSysName());
        po.setType(baseInfo.getProductType());
        po.setVersion(baseInfo.getProductVersion());
        // String.valueOf stores the text "null" for a null vendor instead of leaving the field
        // null.
        po.setVendor(String.valueOf(baseInfo.getVendor()));
        po.setGroupId(baseInfo.getGroupId());
        // The single gatewayIp is stored in gateWayUuid, and checkNeProtocols counts an NE whose
        // gateWayUuid is non-blank.
        po.setGateWayUuid(baseInfo.getGatewayIp());
        po.setVpnInstance(baseInfo.getVpnInstance());
        po.setMgrIp(((baseInfo.getGateWayFlag() == null || baseInfo.getGateWayFlag())) ? baseInfo.getIp()
                : baseInfo.getGatewayIp());

        // Unlike fillNeBaseInfo2NePO, a null list is allowed and stored as an empty string, and a
        // long list is trimmed only in the result, so baseInfo is left unchanged.
        if (baseInfo.getGatewayIps() == null) {
            po.setGatewayIps("");
        } else if (baseInfo.getGatewayIps().size() > MAX_GATEWAY_IPS_NUM) {
            LOGGER.error("The number of gatewayIps for Ne: {} exceeds the maximum: {}.",
                    baseInfo.getUuid(), MAX_GATEWAY_IPS_NUM);
            // Keep only the first MAX_GATEWAY_IPS_NUM gatewayIps
            po.setGatewayIps(
                    String.join(",",
                            baseInfo.getGatewayIps().subList(0, MAX_GATEWAY_IPS_NUM)));
        } else {
            po.setGatewayIps(String.join(",", baseInfo.getGatewayIps()));
        }

        return po;
    }

    /**
     * Batch form of getAllNeProtocols that throws only when none of the UUIDs has an NE row. The
     * returned map still has an entry for every requested UUID, with an empty NeProtocolInfoForV3
     * where no NE or protocol row matched.
     */
    public static Map<String, NeProtocolInfoForV3> batchGetAllNeProtocols(List<String> neUuidList) throws ServiceException {
        NePOMapper nePOMapper = SpringBeanUtil.getInstance().getBean(NePOMapper.class);
        List<NePO> nePOList = nePOMapper.selectByUuidInList(neUuidList);
        if (CollectionUtils.isEmpty(nePOList)) {
            LOGGER.error(NeErrorConstants.NE_NULL);
            throw new ServiceException("neUuidList is empty",
                    "Bad param", new Object[]{EnumServiceErrorType.INVALID_PARAM.name()});
        }

        NeProtocolSnmpParamPOMapper neProtocolSnmpParamPOMapper =
                SpringBeanUtil.getInstance().getBean(NeProtocolSnmpParamPOMapper.class);
        List<NeProtocolSnmpParamPO> snmpParam = neProtocolSnmpParamPOMapper.selectByNeUuids(neUuidList);

        NeProtocolCliParamPOMapper neProtocolCliParamPOMapper =
                SpringBeanUtil.getInstance().getBean(NeProtocolCliParamPOMapper.class);
        List<NeProtocolCliParamPO> sshParam = neProtocolCliParamPOMapper.selectByUuidInList(neUuidList);
        // Map generation
        return generateAllNeProtocolMap(neUuidList, snmpParam, sshParam);
    }

    /**
     * For each UUID the whole SNMP and CLI lists are scanned, so the cost grows with UUIDs times
     * rows. A UUID repeated in the input just writes the same key again.
     */
    private static Map<String, NeProtocolInfoForV3> generateAllNeProtocolMap(List<String> neUuidList,
                                                                             List<NeProtocolSnmpParamPO> snmpParam,
                                                                             List<NeProtocolCliParamPO> sshParam) {
        Map<String, NeProtocolInfoForV3> resultMap = new HashMap<>();

        for (String neUuid : neUuidList) {
            NeProtocolInfoForV3 neProtocolInfoForV3 = new NeProtocolInfoForV3();

            if (CollectionUtils.isNotEmpty(snmpParam)) {
                fillSnmpProtocolParam(neUuid, neProtocolInfoForV3, snmpParam);
            }

            if (CollectionUtils.isNotEmpty(sshParam)) {
                fillNeSshProtocolParam(neUuid, neProtocolInfoForV3, sshParam);
            }

            resultMap.put(neUuid, neProtocolInfoForV3);
        }
        return resultMap;
    }

    /**
     * Sets cli from the first NETCONF row for this NE, skipping other CLI types; cli stays unset
     * when nothing matches.
     */
    private static void fillNeSshProtocolParam(String neUuid, NeProtocolInfoForV3 neProtocolInfoForV3,
                                               List<NeProtocolCliParamPO> sshParam) {
        for (NeProtocolCliParamPO neProtocolCliParamPO : sshParam) {
            // UUIDs are compared case-insensitively, and the first NETCONF match wins; a null stored
            // UUID throws.
            if (neProtocolCliParamPO.getNeUuid().equalsIgnoreCase(neUuid)
                    && neProtocolCliParamPO.getType() == EnumProtocol.NETCONF) {
                neProtocolInfoForV3.setCli(fillNeProSshParam2NetConfProParam(neProtocolCliParamPO));
                break;
            }
        }
    }

    private static void fillSnmpProtocolParam(String neUuid, NeProtocolInfoForV3 neProtocolInfoForV3,
                                              List<NeProtocolSnmpParamPO> snmpParam) {
        for (NeProtocolSnmpParamPO neProtocolSnmpParamPO : snmpParam) {
            // The match ignores case and the first row wins, with no protocol-type filter, unlike
            // the CLI lookup. A null stored UUID throws NullPointerException.
            if (neProtocolSnmpParamPO.getNeUuid().equalsIgnoreCase(neUuid)) {
                neProtocolInfoForV3.setSnmp(fillNeProSnmpParam2SnmpProParam(neProtocolSnmpParamPO));
                break;
            }
        }
    }

    /**
     * Returns true when the protocol rows counted for the NEs that need them equal the number of
     * such NEs. An NE needs them when its type starts with OPTIX in any case or its gateWayUuid is
     * non-blank, and a null type throws. UUIDs are queried in chunks of at most 1000, so 2500
     * UUIDs make three queries. Empty input gives 0 == 0 and returns true.
     */
    public static Boolean checkNeProtocols(List<String> uuids) throws ServiceException {
        int protocolCount = 0;
        int neCount = 0;
        for (List<String> ids : Lists.partition(uuids, 1000)) {
            NePOMapper nePOMapper = SpringBeanUtil.getInstance().getBean(NePOMapper.class);
            List<NePO> nePOList = nePOMapper.selectByUuidInList(ids);
            List<String> optixUuids = nePOList.stream()
                    .filter(ne -> ne.getType().toUpperCase(Locale.ENGLISH).startsWith("OPTIX") ||
                            StringUtils.isNotBlank(ne.getGateWayUuid())).map(NePO::getUuid).collect(Collectors.toList());
            neCount += optixUuids.size();
            if (CollectionUtils.isNotEmpty(optixUuids)) {
                Integer tempCount = nePOMapper.countProtocols(optixUuids);
                // A null count from the mapper adds nothing, so a chunk with three qualifying NEs
                // that returns null leaves protocolCount three short and the result false.
                protocolCount = null == tempCount ? protocolCount : protocolCount + tempCount;
            }
        }

        return protocolCount == neCount;
    }
}
