package com.huawei.nce.collector.pipeline.util;

import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.api.ICollectionPlugin;
import com.huawei.nce.collector.pipeline.spi.input.AbstractTelemetryInput;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Loads pipeline plug-ins by plug-in name. Each plug-in lives in its own folder
 * {@code <service app root>/extendedlib/<name>/}: its jars ({@code <name>.jar}, ...) or, for a
 * configurable plug-in, {@code <name>.properties}.
 */
public final class PluginLoader {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PluginLoader.class);

    /**
     * Made eagerly; every caller shares this one instance and its cache of plug-in jars.
     */
    private static final PluginLoader INSTANCE = new PluginLoader();

    /**
     * Class loader and class names of each plug-in's jars, kept until a jar of the plug-in changes.
     */
    private final Map<String, PluginJars> pluginJars = new ConcurrentHashMap<>();

    private PluginLoader() {
    }

    public static PluginLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Makes an instance of the first concrete class in the plug-in's jars that is a pluginType.
     *
     * @param pluginType type the plug-in class must have
     * @param pluginName plug-in name
     * @return the new instance, or null when the plug-in has no such class or it can't be made
     */
    public Object loadPluginInstance(Class<?> pluginType, String pluginName) {
        // The folder is listed again on every call, so a jar replaced on disk is picked up by the
        // next load.
        PluginJars jars = getPluginJars(pluginName);
        if (jars == null) {
            return null;
        }
        // The first concrete match wins. Across jars this follows listFiles order, which Java does
        // not fix, so a plug-in needs just one such class.
        for (String className : jars.classNames) {
            try {
                // With initialize false, the static blocks of classes passed over never run; only
                // the chosen class is initialized, by newInstance.
                Class<?> clazz = Class.forName(className, false, jars.classLoader);
                if (pluginType.isAssignableFrom(clazz) && !clazz.isInterface()
                    && !Modifier.isAbstract(clazz.getModifiers())) {
                    // This needs a public class with a public no-argument constructor. Otherwise,
                    // or when the constructor throws, the class is skipped.
                    return clazz.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                // LinkageError covers classes whose dependencies are missing. All skips are logged
                // at debug only, so a failing constructor surfaces as the warning below.
                LOGGER.debug("skip class {} of plugin {}: {}", className, pluginName, e.toString());
            }
        }
        LOGGER.warn("no {} found in plugin {}", pluginType.getName(), pluginName);
        return null;
    }

    /**
     * Makes an instance of the pipeline plug-in (parser or output) held in the named plug-in's jars.
     *
     * @param pluginName plug-in name
     * @return the instance, or null
     */
    public Object getInputPluginByPluginName(String pluginName) {
        // Any ICollectionPlugin matches, so this returns the first concrete plug-in class found,
        // whatever its stage.
        return loadPluginInstance(ICollectionPlugin.class, pluginName);
    }

    /**
     * Makes an instance of the named telemetry input plug-in.
     *
     * @param pluginName plug-in name
     * @return the instance, or null when the plug-in is none
     */
    public AbstractTelemetryInput getTelemetryInputPlugin(String pluginName) {
        Object plugin = loadPluginInstance(AbstractTelemetryInput.class, pluginName);
        // A null from the loader fails instanceof, so null is returned.
        return plugin instanceof AbstractTelemetryInput ? (AbstractTelemetryInput) plugin : null;
    }

    /**
     * Reads the settings of a configurable plug-in from {@code <name>.properties} (UTF-8).
     *
     * @param pluginName plug-in name
     * @return a fresh copy of the settings, or null when there is no such file or it can't be read
     */
    public Properties getPropertiesConfigurablePlugin(String pluginName) {
        File file = new File(getPluginDir(pluginName), pluginName + ".properties");
        // False for a missing file and also for a folder of that name.
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        // The reader is UTF-8, unlike Properties.load of a stream, which reads ISO-8859-1.
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            LOGGER.error("read properties of plugin {} failed", pluginName, e);
            // A read that fails partway gives null, never partial settings.
            return null;
        }
        return properties;
    }

    private static File getPluginDir(String pluginName) {
        // App root "/opt/app" and plug-in "snmp" give "/opt/app/extendedlib/snmp".
        return new File(EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "extendedlib", pluginName);
    }

    private PluginJars getPluginJars(String pluginName) {
        // Only direct children whose names end in ".jar", in that case, count. listFiles gives
        // null when the folder is missing or can't be listed.
        File[] jarFiles = getPluginDir(pluginName).listFiles(file -> file.getName().endsWith(".jar"));
        if (jarFiles == null || jarFiles.length == 0) {
            LOGGER.error("no jar of plugin {} found", pluginName);
            return null;
        }
        // Jars with times 1000 and 2000 and sizes 10 and 20 give 3030. A change that leaves the
        // sum equal keeps the cached loader.
        long version = 0L;
        for (File jarFile : jarFiles) {
            version += jarFile.lastModified() + jarFile.length();
        }
        PluginJars cached = pluginJars.get(pluginName);
        // Reusing the loader keeps the same Class objects, so a plug-in's static state is shared
        // by all its instances until a jar changes.
        if (cached != null && cached.version == version) {
            return cached;
        }
        try {
            PluginJars loaded = new PluginJars(jarFiles, version);
            pluginJars.put(pluginName, loaded);
            // The new loader is stored before the old one is closed. A closed URLClassLoader loads
            // no further classes, so instances from the old jars fail on any class they had not
            // yet loaded.
            if (cached != null) {
                cached.classLoader.close();
            }
            return loaded;
        } catch (IOException e) {
            LOGGER.error("read jars of plugin {} failed", pluginName, e);
            return null;
        }
    }

    /**
     * The jars of one plug-in: a class loader over them (parented to the loader of the plug-in API)
     * and the names of the classes they hold, in jar order.
     */
    private static final class PluginJars {
        private final URLClassLoader classLoader;

        private final List<String> classNames = new ArrayList<>();

        private final long version;

        PluginJars(File[] jarFiles, long version) throws IOException {
            // The loader is made only after every jar has been read, so a jar that fails leaves no
            // loader open.
            this.version = version;
            URL[] urls = new URL[jarFiles.length];
            for (int i = 0; i < jarFiles.length; i++) {
                urls[i] = jarFiles[i].toURI().toURL();
                try (JarFile jar = new JarFile(jarFiles[i])) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // "$" drops nested and anonymous classes, and so does a top-level class
                        // whose name holds "$". META-INF drops the versioned copies in
                        // multi-release jars.
                        if (name.endsWith(".class") && !name.contains("$") && !name.startsWith("META-INF")) {
                            // "a/b/Foo.class" becomes "a.b.Foo".
                            classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                        }
                    }
                }
            }
            // The loader is parented to the engine's, so plug-in API types are the engine's own,
            // as isAssignableFrom needs. Parent-first lookup also prefers the engine's copy of any
            // class over the jar's.
            this.classLoader = new URLClassLoader(urls, PluginLoader.class.getClassLoader());
        }
    }
}
