/*
 * Stand-in for the maker's cron service client: keeps the jobs in this process and, when one falls
 * due, POSTs to its action path through the REST client (so the action reaches the service the path
 * names; see RestfulFactory). Jobs live as long as the process.
 */
package com.huawei.bsp.cron.api.client;

import com.huawei.bsp.cron.api.model.JobJson;
import com.huawei.bsp.cron.api.model.TriggerType;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulFactory;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CronClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(CronClient.class);

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "cron");
        thread.setDaemon(true);
        return thread;
    });

    private static final Map<String, JobJson> JOBS = new ConcurrentHashMap<>();

    private static final Map<String, ScheduledFuture<?>> FUTURES = new ConcurrentHashMap<>();

    /**
     * The job under the key, or null.
     */
    public JobJson jobGet(String key) throws ServiceException {
        return JOBS.get(key);
    }

    /**
     * Schedules the job under the key, replacing any job there.
     */
    public synchronized void jobPut(String key, JobJson job) throws ServiceException {
        jobDelete(key);
        long period = job.getPeriodUnit().toMillis(job.getPeriod());
        long delay = period;
        if (job.getType() == TriggerType.TIMED) {
            period = period > 0 ? period : job.getPeriodUnit().toMillis(1);
            LocalDateTime now = LocalDateTime.now();
            LocalDateTime next = now.with(LocalTime.parse(job.getTime()));
            delay = Duration.between(now, next.isAfter(now) ? next : next.plusDays(1)).toMillis();
        }
        JOBS.put(key, job);
        FUTURES.put(key, SCHEDULER.scheduleAtFixedRate(() -> run(key, job.getAction()), delay, period,
            TimeUnit.MILLISECONDS));
    }

    public synchronized void jobDelete(String key) throws ServiceException {
        JOBS.remove(key);
        ScheduledFuture<?> future = FUTURES.remove(key);
        if (future != null) {
            future.cancel(false);
        }
    }

    private static void run(String key, String action) {
        try {
            int status = RestfulFactory.getRestInstance().post(action, new RestfulParametes(), null).getStatus();
            LOGGER.info("cron job {} called {}: {}", key, action, status);
        } catch (ServiceException | RuntimeException e) {
            LOGGER.error("cron job {} failed to call {}", key, action, e);
        }
    }
}
