package com.huawei.nce.collector.common.util;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Makes jars found at run time loadable by the code that follows.
 */
public final class ClassLoaderUtil {
    private ClassLoaderUtil() {
    }

    /**
     * Adds jars to the system class loader where it takes URLs; on later JDKs, whose system class loader
     * does not, the current thread's context class loader is widened by the jars instead.
     *
     * @param urls jar urls
     */
    public static void addURLToSystemClassLoader(URL[] urls) {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        // On Java 8 the system loader is a URLClassLoader; from Java 9 on it is not, and this
        // branch is skipped.
        if (system instanceof URLClassLoader) {
            try {
                Method addUrl = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
                // addURL is protected; a module access check can refuse this, which the catch
                // below turns into the fallback.
                addUrl.setAccessible(true);
                for (URL url : urls) {
                    addUrl.invoke(system, url);
                }
                return;
            } catch (ReflectiveOperationException | RuntimeException e) {
                // falls through to the context class loader
            }
        }
        Thread thread = Thread.currentThread();
        // The new loader asks the old context loader first, so classes already visible win; only
        // this thread sees the jars.
        thread.setContextClassLoader(new URLClassLoader(urls, thread.getContextClassLoader()));
    }
}
