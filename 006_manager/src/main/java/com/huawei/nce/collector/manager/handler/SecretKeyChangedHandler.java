/*
 * Converts stored credentials through SecretKeyMgrService when the secret key has changed, then
 * drops the task assignments and records the new key state. changeSecretKey gates everything on
 * checkSecretKey. notifyUpdate walks every SNMP and CLI protocol row plus the FTP_PASSWD global
 * config, passes each ciphertext through resetCiphertext and writes it back. RestartTaskHandler
 * then deletes the v3 task assignments.
 */
package com.huawei.nce.collector.manager.handler;

import com.huawei.nce.collector.common.cert.SecretKeyMgrService;
import com.huawei.nce.collector.manager.entity.po.NeProtocolCliParamPO;
import com.huawei.nce.collector.manager.entity.po.NeProtocolSnmpParamPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.GlobalConfigParamMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolCliParamPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NeProtocolSnmpParamPOMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SecretKeyChangedHandler {
    @Autowired
    private NeProtocolSnmpParamPOMapper neProtocolSnmpParamPOMapper;

    @Autowired
    private NeProtocolCliParamPOMapper neProtocolCliParamPOMapper;

    @Autowired
    private GlobalConfigParamMapper globalConfigParamMapper;

    @Autowired
    private RestartTaskHandler restartTaskHandler;

    /**
     * The flag update is the last step, so if the conversion or the delete throws,
     * updatePropertiesFlagKey is skipped.
     */
    public void changeSecretKey() {
        if (SecretKeyMgrService.getInstance().checkSecretKey()) {
            notifyUpdate();
            restartTaskHandler.restartAllTask();
            SecretKeyMgrService.getInstance().updatePropertiesFlagKey();
        }
    }

    private void notifyUpdate() {
        // Four SNMP secrets go through resetCiphertext before the single selective update for that
        // NE: the read and write communities, the auth password and the encrypt password.
        List<NeProtocolSnmpParamPO> snmps = neProtocolSnmpParamPOMapper.selectAll();
        for (NeProtocolSnmpParamPO snmp : snmps) {
            snmp.setReadCommunity(resetCiphertext(snmp.getReadCommunity()));
            snmp.setWriteCommunity(resetCiphertext(snmp.getWriteCommunity()));
            snmp.setAuthPwd(resetCiphertext(snmp.getAuthPwd()));
            snmp.setEncryptPwd(resetCiphertext(snmp.getEncryptPwd()));
            neProtocolSnmpParamPOMapper.updateByNeUuidSelective(snmp);
        }

        List<NeProtocolCliParamPO> sshs = neProtocolCliParamPOMapper.selectAll();
        for (NeProtocolCliParamPO ssh : sshs) {
            ssh.setPsKey(resetCiphertext(ssh.getPsKey()));
            neProtocolCliParamPOMapper.updateByNeUuidSelective(ssh);
        }

        // FTP_PASSWD is read, converted and written back under the same key; it is the only global
        // config entry touched here.
        globalConfigParamMapper.updateGlobalConfig("FTP_PASSWD",
                resetCiphertext(globalConfigParamMapper.selectGlobalConfigByParamkey("FTP_PASSWD")));
    }

    private String resetCiphertext(String originalCiphertext) {
        return SecretKeyMgrService.getInstance().resetCipherText(originalCiphertext);
    }
}
