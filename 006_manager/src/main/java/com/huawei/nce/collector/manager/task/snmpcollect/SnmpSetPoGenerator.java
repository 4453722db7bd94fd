/*
 * Builds SnmpSetPo records for SNMP set commands. genNoIdSnmpSetPo copies identifying fields from
 * an incoming record into a new one, stamps the current time, stores the error text and marks it
 * FAILED. genEncryptSnmpSetPo turns each operation parameter into one record per item, with a
 * fresh command id that is also written back into that item. It stores as command text the item
 * name followed by JSON of the whole operation parameter, taken while its credential fields hold
 * encrypted values. Afterwards the original credential arrays are put back on the parameter, but
 * the assigned command ids stay on the items. Callers get a shared instance from getInstance.
 */
package com.huawei.nce.collector.manager.task.snmpcollect;

import com.huawei.nce.collector.common.encrypt.CipherManagerProxy;
import com.huawei.nce.collector.common.util.IdGenerator;
import com.huawei.nce.collector.common.util.JsonFormatParser;
import com.huawei.nce.collector.manager.entity.po.SnmpSetPo;
import com.huawei.nce.collector.manager.service.model.ItemParam;
import com.huawei.nce.collector.manager.service.model.SnmpOperParam;
import com.huawei.nce.collector.manager.util.EnumSnmpSetNeStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于获取SnmpSetPO实体的生成器
 */
public class SnmpSetPoGenerator {

    /**
     * 获取信息校验不合法的不包含SetSotreId的SnmpSetPO对象
     *
     * @param snmpSetParam SNMP Set操作参数
     * @param errorResponseMsg 错误信息
     * @return 不包含SetId的SnmpSetPO对象
     */
    public SnmpSetPo genNoIdSnmpSetPo(SnmpSetPo snmpSetParam, String errorResponseMsg) {
        // A new object is built, so the passed-in record is left unchanged.
        SnmpSetPo snmpSetPo = new SnmpSetPo();
        snmpSetPo.setTimeStamp(System.currentTimeMillis());
        snmpSetPo.setAgentId(snmpSetParam.getAgentId());
        snmpSetPo.setStatus(snmpSetParam.getStatus());
        snmpSetPo.setOperationId(snmpSetParam.getOperationId());
        snmpSetPo.setNeIp(snmpSetParam.getNeIp());
        snmpSetPo.setErrorMsg(errorResponseMsg);
        snmpSetPo.setCmdId(snmpSetParam.getCmdId());
        // This overrides the status copied a few lines earlier, so the result is always FAILED
        // whatever the input status was.
        snmpSetPo.setStatus(EnumSnmpSetNeStatus.FAILED.name());
        snmpSetPo.setSetCmd(snmpSetParam.getSetCmd());
        return snmpSetPo;
    }

    /**
     * 把agent接口参数对象列表封装成PO对象列表,同时对一些参数信息进行加密存储
     *
     * @param snmpOperParams Agent侧Set命令参数列表
     * @param status Agent侧返回的状态
     * @param agentId agentId
     * @return SnmpSetPo对象
     */
    public List<SnmpSetPo> genEncryptSnmpSetPo(List<SnmpOperParam> snmpOperParams, String status, String agentId) {
        List<SnmpSetPo> setPoList = new ArrayList<>();
        // Ids come from a generator created per call; each item, not each operation, draws one.
        IdGenerator idGenerator = new IdGenerator();

        for (SnmpOperParam snmpOperParam : snmpOperParams) {
            List<ItemParam> itemParams = snmpOperParam.getItemParams();
            // One record per item: two operation params with 3 and 2 items give 5 records.
            for (int neSetIndex = 0; neSetIndex < itemParams.size(); neSetIndex++) {
                SnmpSetPo setPo = new SnmpSetPo();
                setPo.setAgentId(agentId);
                setPo.setTimeStamp(System.currentTimeMillis());
                setPo.setStatus(status);
                setPo.setOperationId(snmpOperParam.getOperationId());
                setPo.setNeIp(snmpOperParam.getNeParams().getIp());
                setPo.setOperationId(snmpOperParam.getOperationId());
                String cmdId = String.valueOf(idGenerator.nextId());
                setPo.setCmdId(cmdId);
                // The id is written back into the input item, so later JSON and the caller both
                // see it.
                snmpOperParam.getItemParams().get(neSetIndex).setCmdId(cmdId);

                // The credential fields are swapped for their encrypted values only for the JSON
                // serialization below, and are restored after it.
                char[] unencryptedProtPwd = snmpOperParam.getNeParams().getSnmpParams().getEncryptProtPwd();
                snmpOperParam.getNeParams().getSnmpParams().setEncryptProtPwd(
                    CipherManagerProxy.encrypt(unencryptedProtPwd));

                char[] authProtPwd = snmpOperParam.getNeParams().getSnmpParams().getAuthProtPwd();
                snmpOperParam.getNeParams().getSnmpParams().setAuthProtPwd(CipherManagerProxy.encrypt(authProtPwd));

                char[] readCommunity = snmpOperParam.getNeParams().getSnmpParams().getReadCommunity();
                snmpOperParam.getNeParams().getSnmpParams().setReadCommunity(CipherManagerProxy.encrypt(readCommunity));

                char[] writeCommunity = snmpOperParam.getNeParams().getSnmpParams().getWriteCommunity();
                snmpOperParam.getNeParams().getSnmpParams().setWriteCommunity(
                    CipherManagerProxy.encrypt(writeCommunity));

                // The JSON covers the whole operation parameter, including every item, so each
                // record's text repeats all items.
                String setCmd = JsonFormatParser.parse(snmpOperParam);

                // Produces, for example, "item-name:" + the item's name + "{...json...}", with no
                // separator.
                setPo.setSetCmd("item-name:" + itemParams.get(
                    neSetIndex).getItemName() + setCmd);
                // The original arrays are restored on every pass, so the next item encrypts the
                // same plaintext again.
                snmpOperParam.getNeParams().getSnmpParams().setEncryptProtPwd(unencryptedProtPwd);
                snmpOperParam.getNeParams().getSnmpParams().setAuthProtPwd(authProtPwd);
                snmpOperParam.getNeParams().getSnmpParams().setWriteCommunity(writeCommunity);
                snmpOperParam.getNeParams().getSnmpParams().setReadCommunity(readCommunity);
                setPoList.add(setPo);
            }
        }
        return setPoList;
    }

    /**
     * The holder class is loaded only on first call, which creates the shared instance lazily; the
     * public default constructor still allows other instances.
     */
    public static SnmpSetPoGenerator getInstance() {
        return SingleTonHolder.instance;
    }

    private static class SingleTonHolder {
        private static SnmpSetPoGenerator instance = new SnmpSetPoGenerator();
    }
}
