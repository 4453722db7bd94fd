package com.huawei.nce.collector.manager.collectitem.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.nce.collector.common.model.EnumVendor;
import com.huawei.nce.collector.manager.collectitem.model.CollectAdaptInfo;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

/**
 * The manager lists the command plug-ins of the jars under its plugins/ folder.
 */
class PluginMgrTest {
    @Test
    void versionGetterJarIsListed() throws Exception {
        // The folder name the test classes were built into: for .../target/test-classes this gives
        // target. The sibling module's classes are then looked up under the same folder name.
        Path build = Path.of(PluginMgrTest.class.getProtectionDomain().getCodeSource().getLocation().toURI())
            .getParent().getFileName();
        // Relative to the working directory, so the test has to run from inside the module's
        // folder.
        Path classes = Path.of("../004_getversion").resolve(build).resolve("classes");
        Path jar = Files.createDirectories(Path.of(System.getProperty("APP_ROOT"), "plugins")).resolve("getversion.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar));
            Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Jar entry names always use '/', whatever the platform's file separator is.
                out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, out);
            }
        }
        List<Map<String, Map<String, List<CollectAdaptInfo>>>> plugins = PluginMgr.getInstance().fillPlugins();
        // Exactly one plug-in map is expected, so getversion.jar must be the only jar in plugins/.
        assertEquals(1, plugins.size());
        List<CollectAdaptInfo> infos = plugins.get(0).get("ne").get("ne40e");
        // The last entry for ne40e is the one checked.
        CollectAdaptInfo info = infos.get(infos.size() - 1);
        assertEquals("SSH", info.getProtocol().name());
        assertEquals("com.huawei.nce.collector.pluginscheduler.DynamicPluginReceiver", info.getReceiver());
        assertEquals(List.of("V800R021C10", "V800R022C00"), info.getAdaptedVersionMap().get(EnumVendor.HUAWEI).get("router"));
    }
}
