/*
 * Shared base for the agent's REST tests. mvc() builds, once per JVM, a Spring web context from
 * AgentWebConfig over a temporary copy of src/main/approot and wraps it in MockMvc. call() sends
 * JSON through it and requires HTTP 200. hfsOutput() packs the 002_hfs build classes into a jar
 * under the copy, freePort() picks an unused port, and await() polls a condition. hfsOutput() sets
 * APP_ROOT and HFS_ROOT again after mvc(), because mvc() sets these JVM-wide properties only on
 * its first run.
 */
package com.huawei.nce.collector.agent.services;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.huawei.nce.collector.agent.AgentWebConfig;

import org.apache.commons.io.FileUtils;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

/**
 * The agent's real Spring context over a temp copy of its approot (its APP_ROOT, HFS root under it),
 * reached through MockMvc.
 */
abstract class AgentRestBase {
    static Path appRoot;

    private static MockMvc mvc;

    /**
     * Synchronized and null-checked, so the context and the temp directory are created once even
     * under parallel tests. Later calls return the same MockMvc and leave appRoot unchanged.
     */
    static synchronized MockMvc mvc() throws Exception {
        if (mvc == null) {
            appRoot = Files.createTempDirectory("approot");
            FileUtils.copyDirectory(new File("src/main/approot"), appRoot.toFile());
            // The copy is deleted only when the JVM exits, not after each test, because the shared
            // context keeps using it.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> FileUtils.deleteQuietly(appRoot.toFile())));
            // The properties are set before refresh(), so they are already present while the
            // context starts.
            System.setProperty("APP_ROOT", appRoot.toString());
            System.setProperty("NODE_ID", "1");
            System.setProperty("nceCollectRouteType", "PIPELINE");
            System.setProperty("HFS_ROOT", appRoot.resolve("hfs").toString());
            AnnotationConfigWebApplicationContext ctx = new AnnotationConfigWebApplicationContext();
            ctx.setServletContext(new MockServletContext());
            ctx.register(AgentWebConfig.class);
            // If refresh() throws, mvc stays null, and the next call retries with a new temp
            // directory.
            ctx.refresh();
            mvc = MockMvcBuilders.webAppContextSetup(ctx).build();
        }
        return mvc;
    }

    /**
     * Sends the JSON body and gives the response body.
     */
    static String call(HttpMethod method, String path, String body) throws Exception {
        // A null body is sent as empty content; any status other than 200 fails the test through
        // andExpect.
        return mvc().perform(request(method, path).contentType(MediaType.APPLICATION_JSON).content(body == null ? "" : body))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    /**
     * Puts 002's HfsOutput, as the plug-in "hfs", under the agent's extendedlib.
     */
    static void hfsOutput() throws Exception {
        mvc();
        System.setProperty("APP_ROOT", appRoot.toString());
        System.setProperty("HFS_ROOT", appRoot.resolve("hfs").toString());
        Path jar = appRoot.resolve("extendedlib/hfs/hfs.jar");
        // The jar is built once per approot copy; an existing jar is reused even if the 002_hfs
        // classes changed since.
        if (!Files.exists(jar)) {
            Files.createDirectories(jar.getParent());
            // This path is relative to the working directory, like src/main/approot above, so the
            // tests must run from the 005_collector module directory.
            Path classes = Path.of("../002_hfs/target/classes");
            try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar));
                Stream<Path> all = Files.walk(classes)) {
                for (Path file : (Iterable<Path>) all.filter(Files::isRegularFile)::iterator) {
                    // Only regular files become entries, named relative to the classes root with
                    // '/' as the separator whatever the OS uses.
                    out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
                    Files.copy(file, out);
                }
            }
        }
    }

    /**
     * A local port that no one listens on now.
     */
    static int freePort() {
        // Port 0 makes the OS pick a free port. The socket is closed on return, so another process
        // could take the port before the test binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Waits up to 10 s for the condition, then asserts it.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 tries 100 ms apart, about 10 s. The final assert evaluates the condition once
        // more, so a condition that turned true during the last sleep still passes.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
