/*
 * Drives the manager's start-up and its REST entry points inside a real Spring web context backed
 * by the configured database. The start test writes one plug-in and one pipeline into the app
 * root's conf folders and clears and seeds the matching rows. It then runs the start listener and
 * polls until both rows exist. Next it reads the monitor jobs' callback paths from the cron client
 * and posts one through MockMvc, so that a stale connector turns UNKNOWN. The health test only
 * expects HTTP 200 from the health path.
 */
package com.huawei.nce.collector.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.huawei.bsp.cron.api.client.CronClient;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.manager.config.ManagerConfig;
import com.huawei.nce.collector.manager.listener.LocalStartListener;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.web.context.WebApplicationContext;

/**
 * The manager's jobs over its real Spring context and database: the start and the health check.
 */
@SpringJUnitWebConfig(ManagerConfig.class)
class ManagerStartTest {
    /**
     * Injected from the test context so MockMvc can be built over the real controllers without a
     * servlet container.
     */
    @Autowired
    private WebApplicationContext context;

    /**
     * The same data source the manager uses, so rows written here are the rows the code under test
     * reads.
     */
    @Autowired
    private DataSource dataSource;

    @Test
    void startLoadsBuiltInsAndRegistersCronJobs() throws Exception {
        // The start loads the built-in plug-ins and pipelines of the app root's conf folders; none ship, so the test
        // makes one of each.
        Path conf = Path.of(EnvsUtil.getInstance().getServiceAppRoot(), "conf");
        // createDirectories accepts folders that already exist and writeString overwrites, so a
        // rerun over leftovers from an earlier run still works.
        Files.createDirectories(conf.resolve("plugins/test_output"));
        Files.writeString(conf.resolve("plugins/test_output/config.properties"),
            "id=test_output\nname=TestOutput\ntype=output\nsdkType=OPEN_SDK\nvendor=HUAWEI\n");
        Files.createDirectories(conf.resolve("pipelines/test_pipeline"));
        Files.writeString(conf.resolve("pipelines/test_pipeline/config.properties"), "id=test_pipeline\n"
            + "name=test_pipeline\nsdkType=OPEN_SDK\nvendor=HUAWEI\nfield=telemetry\nfileName=pipeline.json\n");
        Files.writeString(conf.resolve("pipelines/test_pipeline/pipeline.json"),
            "{\"uuid\": \"test_pipeline\", \"name\": \"test_pipeline\", \"pipelineSupport\": {}, \"plugins\": []}");
        JdbcTemplate db = new JdbcTemplate(dataSource);
        // Deleting first makes the later count of 2 come from this run's start rather than from
        // rows an earlier run left behind.
        db.update("DELETE FROM tbl_plugin WHERE pluginId = 'test_output'");
        db.update("DELETE FROM tbl_pipeline WHERE pipelineId = 'test_pipeline'");
        db.update("DELETE FROM tbl_connector WHERE connectorId = 'test-connector'");
        // A lastUpdateTime of 1 ms after the epoch makes the connector's last sign of life far in
        // the past, so the monitor treats it as silent.
        db.update("INSERT INTO tbl_connector (connectorId, status, lastUpdateTime) VALUES ('test-connector', 'ONLINE', 1)");
        // The listener is run by hand with a null event instead of by a servlet container.
        new LocalStartListener().contextInitialized(null);
        // Adds the two counts, so the result is 2 only when both the plug-in row and the pipeline
        // row are present.
        String loaded = "SELECT (SELECT COUNT(*) FROM tbl_plugin WHERE pluginId = 'test_output')"
            + " + (SELECT COUNT(*) FROM tbl_pipeline WHERE pipelineId = 'test_pipeline')";
        // Stops as soon as both rows exist, or after 100 waits of 100 ms (about ten seconds); a
        // timeout then shows up as a mismatch in the assert below.
        for (int i = 0; i < 100 && db.queryForObject(loaded, Integer.class) < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, db.queryForObject(loaded, Integer.class));

        // The connector monitor job calls back the manager, which marks a silent connector unknown.
        String action = new CronClient().jobGet("unicollectmanagerservice_ConnectorMonitor").getAction();
        // The agent monitor's action is checked against a literal path, while the connector
        // monitor's action is read and used as the request path below.
        assertEquals("/rest/unicollectmanagerservice/v1/agents/monitor",
            new CronClient().jobGet("unicollectmanagerservice_AgentMonitor").getAction());
        webAppContextSetup(context).build().perform(post(action)).andExpect(status().isOk());
        assertEquals("UNKNOWN",
            db.queryForObject("SELECT status FROM tbl_connector WHERE connectorId = 'test-connector'", String.class));
    }

    @Test
    void healthCheck() throws Exception {
        // Only the HTTP status is checked; the response body is not read.
        webAppContextSetup(context).build().perform(get("/rest/unicollectmanagerservice/v1/health"))
            .andExpect(status().isOk());
    }
}
