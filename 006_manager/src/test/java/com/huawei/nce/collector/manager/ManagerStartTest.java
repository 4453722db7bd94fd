package com.huawei.nce.collector.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.huawei.bsp.cron.api.client.CronClient;
import com.huawei.nce.collector.manager.config.ManagerConfig;
import com.huawei.nce.collector.manager.listener.LocalStartListener;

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
    @Autowired
    private WebApplicationContext context;

    @Autowired
    private DataSource dataSource;

    @Test
    void startLoadsBuiltInsAndRegistersCronJobs() throws Exception {
        JdbcTemplate db = new JdbcTemplate(dataSource);
        db.update("DELETE FROM tbl_plugin WHERE pluginId = 'hfs_output'");
        db.update("DELETE FROM tbl_pipeline WHERE pipelineId = 'hfs_pipeline'");
        db.update("DELETE FROM tbl_connector WHERE connectorId = 'test-connector'");
        db.update("INSERT INTO tbl_connector (connectorId, status, lastUpdateTime) VALUES ('test-connector', 'ONLINE', 1)");
        new LocalStartListener().contextInitialized(null);
        String loaded = "SELECT (SELECT COUNT(*) FROM tbl_plugin WHERE pluginId = 'hfs_output')"
            + " + (SELECT COUNT(*) FROM tbl_pipeline WHERE pipelineId = 'hfs_pipeline')";
        for (int i = 0; i < 100 && db.queryForObject(loaded, Integer.class) < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, db.queryForObject(loaded, Integer.class));

        // The connector monitor job calls back the manager, which marks a silent connector unknown.
        String action = new CronClient().jobGet("unicollectmanagerservice_ConnectorMonitor").getAction();
        assertEquals("/rest/unicollectmanagerservice/v1/agents/monitor",
            new CronClient().jobGet("unicollectmanagerservice_AgentMonitor").getAction());
        webAppContextSetup(context).build().perform(post(action)).andExpect(status().isOk());
        assertEquals("UNKNOWN",
            db.queryForObject("SELECT status FROM tbl_connector WHERE connectorId = 'test-connector'", String.class));
    }

    @Test
    void healthCheck() throws Exception {
        webAppContextSetup(context).build().perform(get("/rest/unicollectmanagerservice/v1/health"))
            .andExpect(status().isOk());
    }
}
