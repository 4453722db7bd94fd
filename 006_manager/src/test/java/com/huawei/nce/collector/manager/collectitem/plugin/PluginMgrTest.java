/*
 * Writes a jar of the compiled classes of the sibling 004_getversion module into APP_ROOT/plugins,
 * then checks what PluginMgr.fillPlugins reports: a list with one entry per plug-in, each mapping
 * resource type to lowercased model name to adapt infos. The second test appends a proxy plug-in
 * to the manager's loaded list to show that each resource type lists only its own models. With
 * OrderAnnotation, the unannotated first test gets the default order, which sorts before
 * Integer.MAX_VALUE, so the jar is written before the second test runs.
 */
package com.huawei.nce.collector.manager.collectitem.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.manager.collectitem.model.CollectAdaptInfo;
import com.huawei.nce.collector.plugin.api.CollectionAbilitySupport;
import com.huawei.nce.collector.plugin.spi.PullCommandPlugin;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

/**
 * The manager lists the command plug-ins of the jars under its plugins/ folder.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PluginMgrTest {
    @Test
    void versionGetterJarIsListed() throws Exception {
        // The test classes' location has as its parent the build directory; its name, for example
        // target from target/test-classes, is reused to find the sibling module's classes.
        Path build = Path.of(PluginMgrTest.class.getProtectionDomain().getCodeSource().getLocation().toURI())
            .getParent().getFileName();
        Path classes = Path.of("../004_getversion").resolve(build).resolve("classes");
        Path jar = Files.createDirectories(Path.of(System.getProperty("APP_ROOT"), "plugins")).resolve("getversion.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar));
            Stream<Path> files = Files.walk(classes)) {
            // Casting the method reference to Iterable lets the stream drive a for-each loop; the
            // stream is closed by the try.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Jar entry names need '/' separators, whatever the platform's separator is.
                out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, out);
            }
        }
        List<Map<String, Map<String, List<CollectAdaptInfo>>>> plugins = PluginMgr.getInstance().fillPlugins();
        // Exactly one plug-in is found at this point.
        assertEquals(1, plugins.size());
        List<CollectAdaptInfo> infos = plugins.get(0).get("ne").get("ne40e");
        // The last adapt info listed for resource type ne and model ne40e is examined.
        CollectAdaptInfo info = infos.get(infos.size() - 1);
        assertEquals("SSH", info.getProtocol().name());
        assertEquals("com.huawei.nce.collector.pluginscheduler.DynamicPluginReceiver", info.getReceiver());
        assertEquals(List.of("V800R021C10", "V800R022C00"), info.getAdaptedVersionMap().get(EnumVendor.HUAWEI).get("router"));
    }

    @Test
    @Order(Integer.MAX_VALUE) // after the jar above is written: the manager loads its plug-ins once
    @SuppressWarnings("unchecked")
    void eachResourceTypeListsItsOwnModels() throws Exception {
        // The proxy answers by method name: model NE40E for resource type ne and CR5D for any
        // other, SSH as protocol, and Set.of("V1") for every other call.
        CollectionAbilitySupport support = (CollectionAbilitySupport) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {CollectionAbilitySupport.class}, (proxy, method, args) -> switch (method.getName()) {
                case "getSupportedResourceTypes" -> Set.of("ne", "board");
                case "getSupportedModelNames" -> Set.of("ne".equals(args[0]) ? "NE40E" : "CR5D");
                case "getSupportedCollectProtocol" -> CollectionAbilitySupport.Protocol.SSH;
                default -> Set.of("V1");
            });
        // Every method of this plug-in proxy returns the support object above.
        PullCommandPlugin plugin = (PullCommandPlugin) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {PullCommandPlugin.class}, (proxy, method, args) -> support);
        // pluginsList is reached through reflection so the proxy can be appended to the plug-ins
        // already loaded; the finally block removes it even if an assertion fails.
        Field field = PluginMgr.class.getDeclaredField("pluginsList");
        field.setAccessible(true);
        List<PullCommandPlugin> loaded = (List<PullCommandPlugin>) field.get(PluginMgr.getInstance());
        loaded.add(plugin);
        try {
            List<Map<String, Map<String, List<CollectAdaptInfo>>>> plugins = PluginMgr.getInstance().fillPlugins();
            // The proxy was appended last, so its entry is the last in the result.
            Map<String, Map<String, List<CollectAdaptInfo>>> types = plugins.get(plugins.size() - 1);
            // Model names come back lowercased, and each type holds only its own model.
            assertEquals(Set.of("ne40e"), types.get("ne").keySet());
            assertEquals(Set.of("cr5d"), types.get("board").keySet());
        } finally {
            loaded.remove(loaded.size() - 1);
        }
    }
}
