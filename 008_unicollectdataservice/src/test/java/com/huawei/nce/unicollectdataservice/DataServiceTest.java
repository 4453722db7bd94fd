/*
 * Runs the data service's REST endpoints over its real Spring context and database, with one local
 * HTTP server answering every outbound call. That server records each request in CALLS and answers
 * by path: an agent list for paths ending in /ONLINE, a 404 for any path containing /no-job/, a
 * fixed page for /result paths and a job id otherwise. Both the manager URL and the default URL
 * point at it. Checks on CALLS poll through awaitCall, so outbound calls may arrive after the REST
 * answer.
 */
package com.huawei.nce.unicollectdataservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.nce.unicollectdataservice.config.DataServiceConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The service's jobs over its real Spring context and database; one local HTTP responder stands for
 * the manager, the online agent and the fault service.
 */
@SpringJUnitWebConfig(DataServiceConfig.class)
class DataServiceTest {
    private static final String BASE = "/rest/unicollectdataservice/v1";

    /**
     * Each entry is method, URI with query and body joined by spaces, so a prefix match checks
     * method, path and the start of the body.
     */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static HttpServer peer;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private DataSource dataSource;

    private MockMvc mvc;

    /**
     * The peer's port is known only after start(), so both URL properties are set from it
     * afterwards.
     */
    @BeforeAll
    static void startPeer() throws Exception {
        peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        peer.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            CALLS.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " "
                + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Checks run in order: /ONLINE first, then no-job, then /result; e.g. /x/no-job/result
            // gets the 404 error, not the page.
            boolean unknownJob = path.contains("/no-job/");
            String body = path.endsWith("/ONLINE") ? "[{\"ip\":\"127.0.0.1:8105\"}]"
                : unknownJob ? "{\"error\":\"no job\"}"
                : path.endsWith("/result") ? "{\"total\":7,\"data\":[{\"alarmId\":\"a1\"}]}" : "{\"jobId\":\"job-1\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(unknownJob ? 404 : 200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        peer.start();
        String url = "http://127.0.0.1:" + peer.getAddress().getPort();
        System.setProperty("rest.unicollectmanagerservice.url", url);
        System.setProperty("rest.default.url", url);
    }

    @AfterAll
    static void stopPeer() {
        peer.stop(0);
    }

    /**
     * A fresh MockMvc for each test over the one shared context.
     */
    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    /**
     * Fails unless HTTP 200 and parses the body with fastjson.
     */
    private JSONObject call(RequestBuilder request) throws Exception {
        MockHttpServletResponse response = mvc.perform(request).andReturn().getResponse();
        assertEquals(200, response.getStatus());
        return JSON.parseObject(response.getContentAsString());
    }

    /**
     * Posts a fixed PM subscription for appName and returns the id from the answer, failing if
     * status is false.
     */
    private String create(String appName) throws Exception {
        JSONObject answer = call(post(BASE + "/data-subscription").contentType(MediaType.APPLICATION_JSON)
            .content("{\"appName\":\"" + appName + "\",\"destination\":{\"protocol\":\"https\",\"ip\":\"127.0.0.1\","
                + "\"port\":9000},\"dataFilters\":[{\"dataType\":\"PM\",\"indicators\":[\"cpu\"]}]}"));
        assertTrue(answer.getBooleanValue("status"));
        return answer.getString("subscriptionId");
    }

    /**
     * Reads the row straight from the database; queryForObject throws when no row has that uuid.
     */
    private String statusOf(String id) {
        return new JdbcTemplate(dataSource).queryForObject("SELECT status FROM t_data_subscription WHERE uuid = ?",
            String.class, id);
    }

    /**
     * Polls up to 100 times 50 ms for a call starting with the prefix, then fails and lists every
     * call seen.
     */
    private void awaitCall(String call) throws InterruptedException {
        for (int i = 0; i < 100 && CALLS.stream().noneMatch(c -> c.startsWith(call)); i++) {
            Thread.sleep(50);
        }
        assertTrue(CALLS.stream().anyMatch(c -> c.startsWith(call)), call + " not in " + CALLS);
    }

    @Test
    void subscriptionsAreStoredDispatchedListedAndRemoved() throws Exception {
        String first = create("app-one");
        String second = create("app-two");
        // Only app-two's dispatch is awaited; app-one's is then looked up by the subscriptionId in
        // the sent body.
        awaitCall("POST /pmnbiservice_reportnbi/v1/data-subscription {\"appName\":\"app-two\"");
        assertTrue(CALLS.stream().anyMatch(c -> c.startsWith("POST /pmnbiservice_reportnbi/")
            && c.contains("\"subscriptionId\":\"" + first + "\"")), CALLS.toString());
        assertEquals("RUNNING", statusOf(first));
        String list = mvc.perform(get(BASE + "/data-subscription")).andReturn().getResponse().getContentAsString();
        assertEquals("PM", JSON.parseArray(list).stream().map(JSONObject.class::cast)
            .filter(s -> first.equals(s.getString("subscriptionId"))).findFirst().orElseThrow()
            .getJSONArray("dataFilters").getJSONObject(0).getString("dataType"));

        // Removal sends a DELETE with the id to the agent and marks the row STOPPED while keeping
        // it; the other row stays RUNNING.
        assertTrue(call(delete(BASE + "/data-subscription/" + first)).getBooleanValue("status"));
        awaitCall("DELETE /pmnbiservice_reportnbi/v1/data-subscription/" + first);
        assertEquals("STOPPED", statusOf(first));
        assertEquals("RUNNING", statusOf(second));

        // An unknown id still answers 200, so call() passes and the refusal is read from errorMsg.
        JSONObject refused = call(delete(BASE + "/data-subscription/no-such-id"));
        assertEquals("the subscriptionId is not existed", refused.getString("errorMsg"));
    }

    @Test
    void alarmMonitoringJobIsStartedAndReadThroughTheFaultService() throws Exception {
        // The query body is passed on unchanged to the fault service, whose job id comes back.
        assertEquals("job-1", call(post(BASE + "/alarm-monitoring-jobs").contentType(MediaType.APPLICATION_JSON)
            .content("{\"query\":{\"severity\":\"critical\"}}")).getString("jobId"));
        awaitCall("POST /rest/fault/v1/alarm-monitoring-jobs {\"query\":{\"severity\":\"critical\"}}");
        // The page is read through a different path, /rest/fmdata/v1, with offset, limit and
        // clientId passed on; total 7 comes from the peer.
        JSONObject page = call(get(BASE + "/alarm-monitoring-jobs/job-1/result?offset=0&limit=10&clientId=c1"));
        assertEquals(7, page.getIntValue("total"));
        assertEquals("a1", page.getJSONArray("data").getJSONObject(0).getString("alarmId"));
        awaitCall("GET /rest/fmdata/v1/alarm-monitoring-jobs/job-1/result?");
        assertTrue(CALLS.stream().anyMatch(c -> c.contains("offset=0") && c.contains("limit=10")
            && c.contains("clientId=c1")), CALLS.toString());
    }

    @Test
    void alarmPageOfAnUnknownJobIsAnError() throws Exception {
        // The peer answers 404 for no-job, which comes back from the service as HTTP 500.
        assertEquals(500, mvc.perform(get(BASE + "/alarm-monitoring-jobs/no-job/result?clientId=c1")).andReturn()
            .getResponse().getStatus());
    }

    @Test
    void healthCheckAnswers() throws Exception {
        assertEquals(200, mvc.perform(get(BASE + "/healthcheck")).andReturn().getResponse().getStatus());
    }
}
