/*
 * Starts, at most once, a Quartz job that runs RoundRequestJob every 15 minutes, first firing at
 * the next quarter hour. The scheduler comes from a default StdSchedulerFactory in the
 * constructor. PipelineTaskScheduler calls asyncStart on each cycle while round-pull requests
 * exist, and later calls do nothing once the scheduler is started.
 */
package com.huawei.nce.collector.agent.pipeline.controller;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.util.Calendar;
import java.util.Date;

import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Description: 支持pull类型请求中轮询类型任务的定时调度操作
 */
public final class RoundRequestDispatcher {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(RoundRequestDispatcher.class);

    private static final RoundRequestDispatcher INSTANCE = new RoundRequestDispatcher();

    private Scheduler scheduler;

    private static final int ONE_QUARTER_MINUTES = 15;

    private RoundRequestDispatcher() {
        SchedulerFactory schedulerFactory = new StdSchedulerFactory();
        try {
            scheduler = schedulerFactory.getScheduler();
        } catch (SchedulerException e) {
            LOGGER.error("Failed to Dispatch Round Request", e);
        }
    }

    public static RoundRequestDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * 轮询类采集请求项周期性调度定时任务启动
     */
    void asyncStart() {
        try {
            if (!scheduler.isStarted()) {
                scheduler.start();
                JobDetail jobTemplate = JobBuilder.newJob(RoundRequestJob.class).build();

                SimpleScheduleBuilder schedulerBuilder = SimpleScheduleBuilder.simpleSchedule()
                    .withIntervalInMinutes(ONE_QUARTER_MINUTES).repeatForever();

                Date nextQuarter = nextQuarterDate();
                // startAt aligns the repeating 15-minute interval to quarter-hour marks, e.g.
                // 10:15, 10:30, 10:45.
                Trigger trigger = TriggerBuilder.newTrigger().startAt(nextQuarter)
                    .withSchedule(schedulerBuilder).build();
                scheduler.scheduleJob(jobTemplate, trigger);
            }
        } catch (SchedulerException e) {
            LOGGER.error("Failed to async Start Round Dispatch", e);
        }
    }

    /**
     * 获取下一个整15分钟的时间
     *
     * @return date
     */
    private Date nextQuarterDate() {
        Date date = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Lenient mode lets minute 60 roll over to minute 0 of the next hour.
        calendar.setLenient(true);

        int minute = calendar.get(Calendar.MINUTE);

        // 下一个15分钟 = 15 * (1 + minute/15)
        int nextQuarter = (minute / ONE_QUARTER_MINUTES + 1) * ONE_QUARTER_MINUTES;
        calendar.set(Calendar.MINUTE, nextQuarter);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTime();
    }

}
