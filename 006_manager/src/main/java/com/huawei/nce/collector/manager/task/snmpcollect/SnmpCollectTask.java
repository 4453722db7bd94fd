/*
 * Runnable that sends one SNMP operation request for a list of parameters to one agent over HTTP.
 * It appends the returned response items to a result list shared with the caller. Results are
 * added only when the response is non-null, its error code equals
 * "unicollectagent.snmpOperation.ok" and the item list is not empty; the other cases just log and
 * return. The latch is counted down in finally, so it is released exactly once per task on every
 * path, including DbNotReadyException and any other exception. Several tasks may append to the
 * same list, so whether concurrent appends are safe depends on the list the caller passes in.
 */
package com.huawei.nce.collector.manager.task.snmpcollect;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.restclient.AbstractAgentRequest;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.restclient.SnmpOperationRequest;
import com.huawei.nce.collector.manager.service.model.SnmpOperParam;
import com.huawei.nce.collector.manager.service.model.SnmpOperResponseItem;
import com.huawei.nce.collector.manager.service.model.SnmpOperRestResponse;
import com.huawei.nce.collector.manager.util.DbNotReadyException;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.collections4.CollectionUtils;

public final class SnmpCollectTask implements Runnable {
    private static final Logger LOGGER = UniCollectLogFactory.getLog(SnmpCollectTask.class);

    private final String agentId;
    private final List<SnmpOperParam> subParam;
    /**
     * Shared output list owned by the caller; this task only appends to it.
     */
    private final List<SnmpOperResponseItem> totalResult;
    private final CountDownLatch latch;

    public SnmpCollectTask(String agentId, List<SnmpOperParam> subParam, List<SnmpOperResponseItem> totalResult,
        CountDownLatch latch) {
        this.agentId = agentId;
        this.subParam = subParam;
        this.totalResult = totalResult;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            LOGGER.info("enter snmpoper run for agent {}-{},remote={}", agentId, subParam.size());
            AbstractAgentRequest request = new SnmpOperationRequest(agentId, subParam);
            long tstart = System.currentTimeMillis();
            HttpClientUtil utilHandle = HttpClientUtil.getInstance();
            // This is a blocking call on a pool thread; elapsed time is measured around it only.
            SnmpOperRestResponse resp = utilHandle.sendHttpRequest(request, SnmpOperRestResponse.class);
            long tend = System.currentTimeMillis();
            long spendTime = tend - tstart;
            LOGGER.info("sent snmpoper request to agentid-{}-nesize-{}-cost-{}ms", agentId, subParam.size(), spendTime);

            if (null == resp) {
                LOGGER.error(" snmpoper resp from agentid {} is null", agentId);
                return;
            }

            // Any code other than the exact ok string is a failure, and the returned items are
            // then discarded.
            if (!"unicollectagent.snmpOperation.ok".equals(resp.getErrorCode())) {
                LOGGER.error("sent snmpoper request fail to agentid-{}, error code {}", agentId, resp.getErrorCode());
                return;
            }

            final List<SnmpOperResponseItem> tmpResult = resp.getResultItems();
            if (CollectionUtils.isEmpty(tmpResult)) {
                return;
            }
            // addAll appends the whole batch; with no locking here, thread safety comes from the
            // list supplied.
            totalResult.addAll(tmpResult);
        } catch (DbNotReadyException e) {
            LOGGER.error("snmp task throws exception", e);
        } finally {
            // Counting down inside finally keeps a waiting caller from hanging when this task
            // fails.
            if (null != latch) {
                latch.countDown();
                LOGGER.error("SnmpCollectTask task finish {}", latch.getCount());
            }
        }
    }
}
