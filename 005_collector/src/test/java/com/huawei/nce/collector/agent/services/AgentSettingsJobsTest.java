/*
 * Drives the agent's REST jobs on its own settings through call(), then checks their effect in the
 * answers and on disk under appRoot. The SSL test checks, updates and re-checks against one
 * baseline, so the second check only passes if the update took hold. The HFS test creates a file,
 * asks for its status, deletes it and asks again. The LVS test probes a listening port and then
 * syncs an LVS address.
 */
package com.huawei.nce.collector.agent.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The agent's jobs on its own settings: SSL protocol check and update, HFS local files, LVS.
 */
class AgentSettingsJobsTest extends AgentRestBase {
    private static final String SSL = "/rest/unicollectagentservice/v1/security-config/ssl";

    @Test
    void sslProtocolIsCheckedAgainstBaselineAndUpdated() throws Exception {
        mvc();
        // Against this baseline, which allows only TLSv1.3, the first check reports the configured
        // TLSv1.2 in its detail; after the PUT below, the same check gives an empty detail.
        String baseline = "{\"version\":[\"TLSv1.3\"],\"cipherSuite\":[\"TLS_AES_128_GCM_SHA256\","
            + "\"TLS_AES_256_GCM_SHA384\",\"TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256\",\"TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384\"]}";
        assertTrue(call(HttpMethod.POST, SSL + "/check", baseline).contains("\"detail\":\"version:TLSv1.2\""));
        assertTrue(call(HttpMethod.PUT, SSL, "[{\"key\":\"version\",\"content\":[\"TLSv1.3\"]},"
            + "{\"key\":\"cipherSuite\",\"content\":[\"TLS_AES_256_GCM_SHA384\"]}]").contains("\"errorCode\":\"success\""));
        // The update is persisted: the JSON file must now hold the chosen suite and no longer
        // TLSv1.2, and its text is the failure message.
        String file = Files.readString(appRoot.resolve("conf/agentconf/UniCollectAgentService_ssl.json"));
        assertTrue(file.contains("TLS_AES_256_GCM_SHA384") && !file.contains("TLSv1.2"), file);
        assertTrue(call(HttpMethod.POST, SSL + "/check", baseline).contains("\"detail\":\"\""));
    }

    @Test
    void hfsLocalFileStatusAndDelete() throws Exception {
        mvc();
        // The request's fileRelativePath a/b.txt is resolved under hfs/unicollect, which is why
        // the file is created there.
        Path file = appRoot.resolve("hfs/unicollect/a/b.txt");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "x");
        String path = "/rest/unicollectagentservice/v1/hfs-local-file";
        assertTrue(call(HttpMethod.GET, path + "/status?fileRelativePath=a/b.txt", null).contains("\"EXIST\""));
        assertTrue(call(HttpMethod.DELETE, path + "?fileRelativePath=a/b.txt", null).contains("\"status\":true"));
        // The delete may finish after its answer, so this waits up to 50 times 100 ms, 5 s, for
        // the file to go.
        for (int i = 0; i < 50 && Files.exists(file); i++) {
            Thread.sleep(100);
        }
        assertFalse(Files.exists(file));
        assertTrue(call(HttpMethod.GET, path + "/status?fileRelativePath=a/b.txt", null).contains("\"NOT_EXIST\""));
    }

    @Test
    void lvsHeartBeatAndConfigSync() throws Exception {
        mvc();
        // Port 0 lets the system pick a free port; the socket keeps listening on it for the whole
        // heartbeat call and is closed after it.
        try (ServerSocket socket = new ServerSocket(0)) {
            assertTrue(call(HttpMethod.GET, "/rest/collectoragent/v1/lvs/heart-beat?port=" + socket.getLocalPort(), null)
                .contains("\"retCode\":\"00000000\""));
        }
        String result = call(HttpMethod.PUT, "/rest/collectoragent/v1/lvs/lvsconfig-sync",
            "{\"lvsIp\":\"127.0.0.1\",\"lvsPort\":\"9100\"}");
        assertTrue(result.contains("\"retCode\":\"00000000\""), result);
        // The line is the script name followed by the request's lvsIp and lvsPort.
        assertEquals("registerLVS.sh 127.0.0.1 9100", Files.readString(appRoot.resolve("var/lvs-register.log")).trim());
    }
}
