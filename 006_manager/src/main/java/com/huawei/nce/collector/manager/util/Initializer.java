/*
 * Sets up scheduled jobs in a cron service once the Spring bean is built, and removes them when
 * the bean is destroyed. init checks the injected mapper, then initCronTasks runs a fixed sequence
 * of CronClient calls: each add method looks up a job by key, deletes it if present and puts a
 * fresh definition, while each delete method only removes a job that exists. A ServiceException
 * from any step restarts the whole sequence after a pause, up to the retry limit. destroyMethod
 * deletes all six keys in one try block.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.bsp.cron.api.client.CronClient;
import com.huawei.bsp.cron.api.model.JobJson;
import com.huawei.bsp.cron.api.model.PeriodUnit;
import com.huawei.bsp.cron.api.model.TriggerType;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.persistence.dao.mapper.ServiceMapper;

import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * initialize system-level objects after UniCollectManager starts.
 */
@Component
public class Initializer {
    private static final Logger LOGGER = UniCollectLogFactory.getLog(Initializer.class);
    /**
     * Counts retries after the first attempt. With the 5 second pause this allows up to 120
     * pauses, about 600 seconds of sleeping in total, not counting the time the cron calls take.
     */
    private static final int RETRY_TIMES = 120;

    // add cron task failed, retry interval 5 seconds
    private static final int INTERVAL_SECONDS = 5;
    /**
     * cron task key.
     */
    private static final String CRON_TASK_CERT_EXPIRE_EXAMINATION =
            "unicollectmanagerservice" + "_" + "CertExpireExamination";
    /**
     * cron task key.
     */
    private static final String CRON_TASK_CLEAR_EXPIRED_DATA =
            "unicollectmanagerservice" + "_" + "ClearExpiredData";

    /**
     * cron task key.
     */
    private static final String CRON_TASK_CHECK_TIMEOUT_TASK =
            "unicollectmanagerservice" + "_" + "CheckTimeoutTask";

    /**
     * cron task key.
     */
    private static final String CRON_TASK_REMOVE_FAULT_TASK =
            "unicollectmanagerservice" + "_" + "RemoveFaultTask";

    /**
     * cron task key.
     */
    private static final String CRON_TASK_AGENT_MONITOR =
            "unicollectmanagerservice" + "_" + "AgentMonitor";

    /**
     * cron task key.
     */
    private static final String CRON_TASK_CONNECTOR_MONITOR =
            "unicollectmanagerservice" + "_" + "ConnectorMonitor";
    /**
     * cron task uri.
     */
    private static final String URI_CRON_TASK = "/rest/unicollectmanagerservice/v1/taskmonitor/timeclean";
    private static final String URI_CRON_AGENT_MONITOR = "/rest/unicollectmanagerservice/v1/agents/monitor";
    private static final String URI_CRON_CONNECTOR_MONITOR = "/rest/unicollectmanagerservice/v3/connectors/monitor";

    /**
     * Shared by the agent and connector monitor jobs as a period in seconds, so both loop on the
     * same 57 second period.
     */
    private static final int AGENT_MONITOR_PERIOD = 57;
    @Autowired
    private ServiceMapper serviceMapper;

    /**
     * init cron task.
     */
    @PostConstruct
    public void init() {
        // Without the mapper no cron job is set up at all; the mapper is not otherwise used in
        // this class.
        if (null == serviceMapper) {
            LOGGER.error("init: serviceMapper is null!");
            return;
        }

        // init cron task
        initCronTasks();
    }

    private void initCronTasks() {
        LOGGER.info("init cron tasks.");
        CronClient cronClient = new CronClient();
        int retry = 0;
        // Each pass repeats the full sequence from the first call. Jobs already recreated on a
        // failed pass are deleted and put again, and this is harmless because each add method
        // deletes before it puts.
        while (true) {
            try {
                addConnectorMonitorTaskJob(cronClient);
                addDeleteExpiredDataJob(cronClient);
                deleteCheckTimeoutTaskJob(cronClient);
                deleteRemoveFaultTaskJob(cronClient);
                deleteExpireExaminationJob(cronClient);
                addAgentMonitorTaskJob(cronClient);
                LOGGER.info("init cron tasks success");
                break;
            } catch (ServiceException e) {
                String log =
                        "add cron task throws exception, this is " + retry + "th retry, the response http code is "
                                + e.getHttpCode();
                LOGGER.error(log, e);
                // retry is compared before it is incremented. Failures with retry 0 through 119
                // sleep and retry, and the failure at retry 120 gives up, so there are at most 121
                // attempts.
                if (retry++ < RETRY_TIMES) {
                    try {
                        TimeUnit.SECONDS.sleep(INTERVAL_SECONDS);
                        continue;
                    } catch (InterruptedException ie) {
                        LOGGER.error("interrupted when retrying add cron task");
                    }
                } else {
                    LOGGER.error("add cron task failed, over the number of retries", e);
                    break;
                }
            }
        }
    }

    private void addDeleteExpiredDataJob(CronClient cronClient) throws ServiceException {

        JobJson jobJsonUser;
        // Deleting an existing job before putting a new one makes the stored definition match the
        // values below on every start, even if a job with an older definition is stored under the
        // same key.
        jobJsonUser = cronClient.jobGet(CRON_TASK_CLEAR_EXPIRED_DATA);
        if (null != jobJsonUser) {
            LOGGER.info("CLEAR_EXPIRED_DATA job exists, delete it.");
            cronClient.jobDelete(CRON_TASK_CLEAR_EXPIRED_DATA);
        }

        jobJsonUser = new JobJson();
        jobJsonUser.setAction(URI_CRON_TASK);
        jobJsonUser.setDescription(CRON_TASK_CLEAR_EXPIRED_DATA);
        jobJsonUser.setPeriodUnit(PeriodUnit.DAY);
        jobJsonUser.setType(TriggerType.TIMED);
        jobJsonUser.setPeriod(0);
        jobJsonUser.setTime("00:29:29");
        cronClient.jobPut(CRON_TASK_CLEAR_EXPIRED_DATA, jobJsonUser);
        LOGGER.info("addDeleteExpiredDataJob success!!");
    }

    /**
     * The cert-expiry, check-timeout and remove-fault jobs are only removed here, never created.
     * The delete runs only when jobGet returned a job.
     */
    private void deleteExpireExaminationJob(CronClient cronClient) throws ServiceException {
        JobJson jobJsonUser;
        jobJsonUser = cronClient.jobGet(CRON_TASK_CERT_EXPIRE_EXAMINATION);
        if (null != jobJsonUser) {
            cronClient.jobDelete(CRON_TASK_CERT_EXPIRE_EXAMINATION);
            LOGGER.info("deleteExpireExaminationJob success!!");
        }
    }

    private void deleteCheckTimeoutTaskJob(CronClient cronClient) throws ServiceException {
        JobJson jobJsonUser;
        jobJsonUser = cronClient.jobGet(CRON_TASK_CHECK_TIMEOUT_TASK);
        if (null != jobJsonUser) {
            cronClient.jobDelete(CRON_TASK_CHECK_TIMEOUT_TASK);
            LOGGER.info("deleteCheckTimeoutTaskJob success!!");
        }
    }

    private void deleteRemoveFaultTaskJob(CronClient cronClient) throws ServiceException {
        JobJson jobJsonUser;
        jobJsonUser = cronClient.jobGet(CRON_TASK_REMOVE_FAULT_TASK);
        if (null != jobJsonUser) {
            cronClient.jobDelete(CRON_TASK_REMOVE_FAULT_TASK);
            LOGGER.info("deleteRemoveFaultTaskJob success!!");
        }
    }

    /**
     * Runs first in the sequence, so a failure here means no other job was touched on that pass.
     */
    private void addConnectorMonitorTaskJob(CronClient cronClient) throws ServiceException {
        JobJson jobJsonUser;
        jobJsonUser = cronClient.jobGet(CRON_TASK_CONNECTOR_MONITOR);
        if (null != jobJsonUser) {
            cronClient.jobDelete(CRON_TASK_CONNECTOR_MONITOR);
        }
        jobJsonUser = new JobJson();
        jobJsonUser.setAction(URI_CRON_CONNECTOR_MONITOR);
        jobJsonUser.setDescription(CRON_TASK_CONNECTOR_MONITOR);
        jobJsonUser.setPeriodUnit(PeriodUnit.SEC);
        // A loop trigger with a seconds unit and an empty time string, so the period of 57 seconds
        // drives the schedule rather than a clock time.
        jobJsonUser.setType(TriggerType.LOOP);
        jobJsonUser.setPeriod(AGENT_MONITOR_PERIOD);
        jobJsonUser.setTime("");
        cronClient.jobPut(CRON_TASK_CONNECTOR_MONITOR, jobJsonUser);
        LOGGER.info("addConnectorMonitorTaskJob success!!");
    }

    private void addAgentMonitorTaskJob(CronClient cronClient) throws ServiceException {
        JobJson jobJsonUser;
        jobJsonUser = cronClient.jobGet(CRON_TASK_AGENT_MONITOR);
        if (null != jobJsonUser) {
            cronClient.jobDelete(CRON_TASK_AGENT_MONITOR);
        }
        jobJsonUser = new JobJson();

        jobJsonUser.setAction(URI_CRON_AGENT_MONITOR);
        jobJsonUser.setDescription(CRON_TASK_AGENT_MONITOR);
        jobJsonUser.setPeriodUnit(PeriodUnit.SEC);
        jobJsonUser.setType(TriggerType.LOOP);
        jobJsonUser.setPeriod(AGENT_MONITOR_PERIOD);
        jobJsonUser.setTime("");
        cronClient.jobPut(CRON_TASK_AGENT_MONITOR, jobJsonUser);
        LOGGER.info("addAgentMonitorTaskJob success!!");
    }

    /**
     * destory cron task.
     */
    @PreDestroy
    public void destroyMethod() {
        // All deletes run in one try block, so if one call throws, the keys after it stay
        // registered. Unlike init, this deletes each key without checking first whether the job
        // exists.
        try {
            CronClient cronClient = new CronClient();
            cronClient.jobDelete(CRON_TASK_CLEAR_EXPIRED_DATA);
            cronClient.jobDelete(CRON_TASK_CHECK_TIMEOUT_TASK);
            cronClient.jobDelete(CRON_TASK_REMOVE_FAULT_TASK);
            cronClient.jobDelete(CRON_TASK_AGENT_MONITOR);
            cronClient.jobDelete(CRON_TASK_CONNECTOR_MONITOR);
            cronClient.jobDelete(CRON_TASK_CERT_EXPIRE_EXAMINATION);
        } catch (ServiceException e) {
            LOGGER.error("deletecrontask throws exception:", e);
        }
    }
}
