/*
 * Watches one SNMP set operation until its deadline and records a failure entry for every record
 * still unfinished at that point. run polls getExcpSnmpSetList every 30 seconds and stops early
 * once that list is empty. If the deadline passes with records left, insertFailedStatus builds one
 * new record per unfinished record with a no-response message key and writes them in a single
 * mapper call. The mapper is fetched from the Spring context in the constructor.
 */
package com.huawei.nce.collector.manager.task.snmpcollect;

import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.SnmpSetPo;
import com.huawei.nce.collector.manager.persistence.dao.mapper.SnmpSetMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * snmpSet回显信息设置超时下发
 */

public class SnmpSetTimeCheckTask implements Runnable {
    /**
     * 默认的超时线程执行间隔
     */
    private static final long SLEEP_TIME = 30L;
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SnmpSetTimeCheckTask.class);
    private static final int PRIME_NUM = 2;

    private final SnmpSetMapper snmpSetMapper;

    private final String operationId;

    /**
     * Absolute time in epoch milliseconds, compared with System.currentTimeMillis(). If it has
     * already passed when run starts, the loop body never runs and nothing is written.
     */
    private final long waitDeadline;

    /**
    * 构造方法
     * @param operationId operationId
     * @param waitDeadline waitDeadline
    */
    public SnmpSetTimeCheckTask(String operationId, long waitDeadline) {
        this.operationId = operationId;
        this.waitDeadline = waitDeadline;
        this.snmpSetMapper = SpringBeanUtil.getInstance().getBean(SnmpSetMapper.class);
    }

    @Override
    public void run() {
        LOGGER.info("Start Monitor whether the snmpset operation has completed.");
        List<SnmpSetPo> excpSnmpSetList = new ArrayList<>();
        List<SnmpSetPo> excpInsertPoList = new ArrayList<>();
        while (System.currentTimeMillis() < waitDeadline) {
            excpSnmpSetList = getExcpSnmpSetList();
            if (excpSnmpSetList.isEmpty()) {
                break;
            }
            try {
                TimeUnit.SECONDS.sleep(SLEEP_TIME);
            } catch (InterruptedException exception) {
                LOGGER.error("snmpset thread sleep exception!", exception);
                // 恢复中断标记
                Thread.currentThread().interrupt();
            }
        }
        // Holds the result of the last poll only, so the records reported are those still
        // unfinished at the final check.
        if (!excpSnmpSetList.isEmpty()) {
            LOGGER.info("{}:tasks remain unfinished", excpSnmpSetList.size());
            insertFailedStatus(excpSnmpSetList, excpInsertPoList);
        }
    }

    private void insertFailedStatus(List<SnmpSetPo> excpSnmpSetList, List<SnmpSetPo> excpInsertPoList) {
        for (SnmpSetPo excpSnmpSet : excpSnmpSetList) {
            excpInsertPoList.add(SnmpSetPoGenerator.getInstance()
                .genNoIdSnmpSetPo(excpSnmpSet, "unicollectmgr.snmpSet.noResponseOverOneMinutes"));
        }
        // Called only with a non-empty list, so the insert always gets at least one record.
        snmpSetMapper.insertSnmpSetPo(excpInsertPoList);
    }

    private List<SnmpSetPo> getExcpSnmpSetList() {
        List<SnmpSetPo> snmpSetStatusList = snmpSetMapper.getSnmpSetPoByOperationId(operationId);
        List<SnmpSetPo> excpSnmpSetList = new ArrayList<>();
        // A record counts as finished when its cmdId appears at least twice in the same query
        // result; the inner count stops at two. For cmdIds A, A, B, both A records reach two and
        // only the B record is returned.
        for (SnmpSetPo snmpSetPo : snmpSetStatusList) {
            int timesCount = 0;
            for (SnmpSetPo snmpSetNextPo : snmpSetStatusList) {
                // 同一cmdId出现两条记录即视为已完成
                if (snmpSetPo.getCmdId().equals(snmpSetNextPo.getCmdId())
                    && PRIME_NUM == ++timesCount) {
                    break;
                }
            }
            // timesCount is at least 1 because each record matches itself, so only records whose
            // cmdId is seen exactly once land here.
            if (PRIME_NUM != timesCount) {
                excpSnmpSetList.add(snmpSetPo);
            }
        }
        return excpSnmpSetList;
    }
}
