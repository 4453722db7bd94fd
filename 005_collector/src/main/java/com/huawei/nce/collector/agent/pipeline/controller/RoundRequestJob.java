/*
 * Quartz job that, on each scheduled fire, pushes the cached round request items for the 15-minute
 * period into the pending queue, and also those for the 60- and 30-minute periods when the fire
 * minute matches. Each item is stamped with the scheduled fire time and retried once a second
 * until the queue accepts it, and then its round is advanced. An item still pending from an
 * earlier round is not queued again; it is reported to RequestStatusMgr as a missed round instead.
 * @DisallowConcurrentExecution keeps two fires of this job from dispatching at the same time.
 */
package com.huawei.nce.collector.agent.pipeline.controller;

import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineRequestItemsCache;
import com.huawei.nce.collector.agent.pipeline.engine.cache.PipelineRequestPendingQueue;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.agent.service.taskrequest.RequestStatusMgr;
import com.huawei.nce.collector.common.model.CollectStatusEnum;
import com.huawei.nce.collector.common.model.request.CollectRequestItem;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class RoundRequestJob implements Job {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RoundRequestJob.class);
    private static final long ONE_QUARTER = 15;
    private static final long HALF_HOUR = 30;
    private static final long ONE_HOUR = 60;

    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        Calendar calendar = Calendar.getInstance();
        // Uses the scheduled fire time rather than the current clock, so a late fire still stamps
        // items with the planned round time.
        calendar.setTime(jobExecutionContext.getScheduledFireTime());
        int scheduledMinutes = calendar.get(Calendar.MINUTE);
        long fireMillis = calendar.getTimeInMillis();

        // (00, 15, 30,45)
        dispacthRoundRequest(ONE_QUARTER, fireMillis);

        // 00
        if (scheduledMinutes % ONE_HOUR == 0) {
            dispacthRoundRequest(ONE_HOUR, fireMillis);
            dispacthRoundRequest(HALF_HOUR, fireMillis);
        } else if (scheduledMinutes % HALF_HOUR == 0) {
            // 30
            dispacthRoundRequest(HALF_HOUR, fireMillis);
        }
    }


    private void dispacthRoundRequest(long periodMinutes, long fireMillis) {
        int requestRunPerRound = 0;
        Iterator<PipelineRequestItem> roundItemIter = PipelineRequestItemsCache.getInstance().getRoundRequestItemIter(periodMinutes);
        long startTime = System.currentTimeMillis();
        while (roundItemIter.hasNext()) {
            PipelineRequestItem requestItem = roundItemIter.next();
            // The fire time is set before the pending check, so an item that is skipped as pending
            // also carries this round's timestamp.
            requestItem.setRoundTimestamp(fireMillis);
            LOGGER.info("start schedule request:{}", requestItem.getRequestId());
            if (!PipelineRequestPendingQueue.getInstance().contains(requestItem)) {
                // Blocks this job until the pending queue accepts the item; an interrupt is logged
                // and the retry loop goes on.
                while (true) {
                    boolean addSuccess = PipelineRequestPendingQueue.getInstance().produceRequestItem(requestItem);
                    if (addSuccess) {
                        requestRunPerRound++;
                        break;
                    }
                    try {
                        // 休眠1秒,再去生成新的
                        TimeUnit.SECONDS.sleep(1);
                    } catch (InterruptedException ex) {
                        LOGGER.error("produce request wait thread interrupted",ex);
                        // 线程中断，内存的数据丢失问题先不考虑
                    }
                }
                requestItem.increaseRound();
            } else {
                // 存在未处理完的任务
                notifyMiss(requestItem);
                // The round still advances for a missed item, so its round count keeps pace with
                // the schedule.
                requestItem.increaseRound();
            }
        }
        // Only items actually enqueued are counted; missed items are not.
        if (requestRunPerRound > 0 && LOGGER.isInfoEnabled()) {
            LOGGER.info("run {} round request success, period：{}， cost:{}",
                    requestRunPerRound, periodMinutes, System.currentTimeMillis() - startTime);
        }

    }


    /**
     * Reports one missed round with status RUNNING, so the request stays active rather than being
     * marked failed.
     */
    private void notifyMiss(PipelineRequestItem requestItem) {
        CollectRequestItem item = new CollectRequestItem();
        item.setRequestId(requestItem.getRequestId());
        item.setMetricGroupId(requestItem.getMetricGroupId());
        item.setNeUuid(requestItem.getNeInfo().getUuid());
        item.setMissedRounds(1);
        item.setStatus(CollectStatusEnum.RUNNING);
        RequestStatusMgr.getInstance().updateRequestStatus(item);
    }

}
