/*
 * Converts between the network element service models and their persistence objects. CLI and SNMP
 * protocol parameters become protocol POs, with each secret field passed through
 * CipherManagerProxy.encryptToString. A NetworkElementModel is flattened into a NePO and rebuilt
 * from one. Enum fields cross between model enums and PO enums by constant name. newNEPo and
 * revertToNetworkElementModel use the same extend-data keys (gateWayFlag, gatewayIps, localSrcIps,
 * phyNeId, sysname, vpnInstance, groupId), and sysname is stored as the NePO name.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.encrypt.EncryptAlgEnum;
import com.huawei.nce.collector.common.encrypt.EncryptTypeEnum;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.protocol.SnmpVersionEnum;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolCliParamPO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolSnmpParamPO;
import com.huawei.nce.collector.manager.service.model.CliProtocolParam;
import com.huawei.nce.collector.manager.service.model.NetworkElementModel;
import com.huawei.nce.collector.manager.service.model.NetworkElementProduct;
import com.huawei.nce.collector.manager.service.model.SnmpProtocolParam;

import java.util.HashMap;
import java.util.Map;

/**
 * mdt model adapter
 *
 */
public final class MDTModelAdapter {
    /**
     * Private constructor, because the class only offers static helpers and holds no state.
     */
    private MDTModelAdapter() {
    }

    /**
     * create new cli protocol po
     *
     * @param neUuid   ne uuid
     * @param cliParam cli param
     * @return NeProtocolCliParamPO
     */
    public static NeProtocolCliParamPO newCliProtocolPo(String neUuid, CliProtocolParam cliParam) {
        NeProtocolCliParamPO po = new NeProtocolCliParamPO();
        po.setNeUuid(neUuid);
        // The SSL switch of the parameter is stored as the PO connect mode.
        po.setConnectMode(cliParam.getSslSwitch());
        po.setPort(cliParam.getPort());
        // The enum is translated by name: valueOf throws IllegalArgumentException when
        // EnumProtocol has no constant spelled like the model constant, and a null type fails
        // before that.
        po.setType(EnumProtocol.valueOf(cliParam.getType().name()));
        po.setUsername(cliParam.getUsername());
        // Only the encrypted text of the key is put on the PO; the plain value is not copied.
        po.setPsKey(CipherManagerProxy.encryptToString(cliParam.getPsKey()));
        return po;
    }

    /**
     * create new snmp protocol po
     *
     * @param neUuid    ne uuid
     * @param snmpParam snmp param
     * @return NeProtocolSnmpParamPO
     */
    public static NeProtocolSnmpParamPO newSnmpProtocolPo(String neUuid, SnmpProtocolParam snmpParam) {
        NeProtocolSnmpParamPO po = new NeProtocolSnmpParamPO();
        po.setNeUuid(neUuid);
        // Version, auth type and encrypt type all go through name-based valueOf, so each must be
        // non-null and have a constant of the same name in the PO enum, otherwise building the PO
        // stops with an exception.
        po.setVersion(SnmpVersionEnum.valueOf(snmpParam.getVersion().name()));
        po.setPort(snmpParam.getPort());
        po.setUsername(snmpParam.getUsername());
        po.setAuthType(EncryptAlgEnum.valueOf(snmpParam.getAuthType().name()));
        po.setEncryptType(EncryptTypeEnum.valueOf(snmpParam.getEncryptType().name()));
        // All four secrets (auth password, encrypt password, read community and write community)
        // are encrypted before being set.
        po.setAuthPwd(CipherManagerProxy.encryptToString(snmpParam.getAuthPwd()));
        po.setEncryptPwd(CipherManagerProxy.encryptToString(snmpParam.getEncryptPwd()));
        po.setReadCommunity(CipherManagerProxy.encryptToString(snmpParam.getReadCommunity()));
        po.setWriteCommunity(CipherManagerProxy.encryptToString(snmpParam.getWriteCommunity()));
        return po;
    }

    /**
     * create new ne po
     *
     * @param elementModel network element model
     * @return NePO
     */
    public static NePO newNEPo(NetworkElementModel elementModel) {
        NePO nePO = new NePO();
        nePO.setIp(elementModel.getIpv4Addr());
        nePO.setUuid(elementModel.getNeUuid());
        // Boolean.valueOf gives true only for the text "true" in any letter case, so "TRUE" gives
        // true while "yes", or the "" returned for an absent key, gives false.
        nePO.setGateWayFlag(Boolean.valueOf(getData(elementModel.getExtendData(), "gateWayFlag")));
        nePO.setGatewayIps(getData(elementModel.getExtendData(), "gatewayIps"));
        nePO.setLocalSrcIps(getData(elementModel.getExtendData(), "localSrcIps"));
        nePO.setPhyNeId(getData(elementModel.getExtendData(), "phyNeId"));
        nePO.setName(getData(elementModel.getExtendData(), "sysname"));
        nePO.setVpnInstance(getData(elementModel.getExtendData(), "vpnInstance"));
        nePO.setGroupId(getData(elementModel.getExtendData(), "groupId"));
        // Product fields are read from getNeProduct(), which must be non-null here.
        nePO.setVendor(elementModel.getNeProduct().getDevVendor());
        nePO.setVersion(elementModel.getNeProduct().getDevSwVersion());
        nePO.setOsVersion(elementModel.getNeProduct().getDevOsVersion());
        nePO.setHwVersion(elementModel.getNeProduct().getDevHwVersion());
        nePO.setType(elementModel.getNeProduct().getDevType());

        //set as default group id when none is supplied
        if (nePO.getGroupId() == null || nePO.getGroupId().isEmpty()) {
            nePO.setGroupId("default");
        }
        return nePO;
    }

    /**
     * Returns the value under key, or "" when the key is absent; a key present with a null value
     * still returns null, and extendData itself must be non-null.
     */
    private static String getData(Map<String, String> extendData, String key) {
        return extendData.getOrDefault(key, "");
    }

    /**
     * po change to model
     *
     * @param ne ne po
     * @return networkElementModel
     */
    public static NetworkElementModel revertToNetworkElementModel(NePO ne) {
        NetworkElementModel newElementModel = new NetworkElementModel();
        newElementModel.setNeUuid(ne.getUuid());
        newElementModel.setIpv4Addr(ne.getIp());
        NetworkElementProduct product = new NetworkElementProduct();
        product.setDevVendor(ne.getVendor());
        product.setDevType(ne.getType());
        product.setDevHwVersion(ne.getHwVersion());
        product.setDevSwVersion(ne.getVersion());
        product.setDevOsVersion(ne.getOsVersion());
        newElementModel.setNeProduct(product);
        // A fresh HashMap is built on every call and filled with the same keys newNEPo reads;
        // gateWayFlag is written back as text through String.valueOf.
        Map<String, String> extendData = new HashMap<>();
        extendData.put("gatewayIps", ne.getGatewayIps());
        extendData.put("gateWayFlag", String.valueOf(ne.getGateWayFlag()));
        extendData.put("phyNeId", ne.getPhyNeId());
        extendData.put("localSrcIps", ne.getLocalSrcIps());
        extendData.put("sysname", ne.getName());
        extendData.put("vpnInstance", ne.getVpnInstance());
        extendData.put("groupId", ne.getGroupId());
        newElementModel.setExtendData(extendData);
        return newElementModel;
    }
}
