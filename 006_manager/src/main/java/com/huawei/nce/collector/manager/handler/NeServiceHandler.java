/*
 * Supports batch NE handling through two independent helpers. checkNeProtocolParam validates a
 * batch protocol-update request: it runs checkParams on the protocol block, then requires a
 * non-empty NE uuid list, and writes the first failure into the caller's OperResult. checkParams
 * checks the optional SNMP and CLI blocks and uses isCharArrayBlank to test char-array secrets.
 * getOffsetMap assigns consecutive offsets to a page of NEs. The component holds no state besides
 * its logger.
 */
package com.huawei.nce.collector.manager.handler;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.service.model.CliProtocolParam;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfoBatchUpateParam;
import com.huawei.nce.collector.manager.service.model.NeProtocolInfoForV3;
import com.huawei.nce.collector.manager.service.model.OperResult;
import com.huawei.nce.collector.manager.service.model.SnmpProtocolParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * ne service handler.
 * <p>
 */
@Component
public class NeServiceHandler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NeServiceHandler.class);

    /**
     * getOffsetMap
     *
     * @param nePOList nePOList
     * @param curOffset curOffset
     * @return Map
     */
    public Map<String, Integer> getOffsetMap(List<NePO> nePOList, int curOffset) {
        // Maps each uuid to curOffset plus its list index; for example, uuids a, b, c with
        // curOffset 10 give a=10, b=11, c=12. A repeated uuid keeps the later index, and an empty
        // list yields an empty map.
        Map<String, Integer> tempOffsetMap = new HashMap<>(nePOList.size());
        for (int index = 0; index < nePOList.size(); index++) {
            String uuid = nePOList.get(index).getUuid();
            tempOffsetMap.put(uuid, curOffset + index);
        }
        return tempOffsetMap;
    }

    /**
     * checkNeProtocolParam
     *
     * @param neProtocolInfoBatchUpdateParam neProtocolInfoBatchUpdateParam
     * @param operResult operResult
     * @return boolean
     */
    public boolean checkNeProtocolParam(NeProtocolInfoBatchUpateParam neProtocolInfoBatchUpdateParam,
        OperResult operResult) {
        // Protocol fields are validated before the NE list, so a request that fails both checks
        // reports only ne.protocol.params.faild.
        if (!checkParams(neProtocolInfoBatchUpdateParam.getProtocolInfo())) {
            operResult.setStatus(false);
            operResult.setErrorMsg("ne.protocol.params.faild");
            LOGGER.error("ne.protocol.params.faild");
            return false;
        }

        if (CollectionUtil.isEmpty(neProtocolInfoBatchUpdateParam.getNeUuids())) {
            operResult.setStatus(false);
            operResult.setErrorMsg("ne.protocol.params.neempty");
            LOGGER.error("ne list is empty");
            return false;
        }

        return true;
    }

    /**
     * checkParams
     *
     * @param protocolInfos protocolInfo
     * @return boolean
     */
    public boolean checkParams(NeProtocolInfoForV3 protocolInfos) {

        // SNMP is checked first when set, and cli is then checked as well.
        SnmpProtocolParam snmp = protocolInfos.getSnmp();
        if (snmp != null) {

            // A present SNMP block always needs a port, whatever its version.
            if (snmp.getPort() == null) {
                return false;
            }
            // SNMPv3 needs a non-blank username, auth password and encryption password.
            if (snmp.getVersion() == SnmpProtocolParam.VersionEnum.V3
                    && (StringUtils.isBlank(snmp.getUsername())
                    || isCharArrayBlank(snmp.getAuthPwd())
                    || isCharArrayBlank(snmp.getEncryptPwd()))) {
                return false;
            }
            // Any other version, including a null one, needs a non-blank read community instead.
            if (snmp.getVersion() != SnmpProtocolParam.VersionEnum.V3
                    && isCharArrayBlank(snmp.getReadCommunity())) {
                return false;
            }
        }

        CliProtocolParam cli = protocolInfos.getCli();
        // CLI is optional; when present it needs a port and a non-blank psKey. A request with
        // neither block passes.
        return cli == null || (cli.getPort() != null && !isCharArrayBlank(cli.getPsKey()));
    }

    /**
     * Tests a char array without building a String: null, length zero or whitespace only, e.g. {'
     * ', '\t'}, all count as blank.
     */
    private static boolean isCharArrayBlank(char[] chars) {
        if (chars == null || chars.length == 0) {
            return true;
        }

        for (char aChar : chars) {
            if (!Character.isWhitespace(aChar)) {
                return false;
            }
        }

        return true;
    }
}
