package com.huawei.nce.collector.common.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.web.context.ContextLoader;

/**
 * Gives classes that Spring does not create access to the beans of the application context.
 * The context is the one that registers this bean, else the web application's root context.
 */
@Component
public class SpringBeanUtil implements ApplicationContextAware {
    /**
     * ManagerConfig registers this same object as the bean, so getInstance() and Spring share it.
     */
    private static final SpringBeanUtil INSTANCE = new SpringBeanUtil();

    /**
     * Static and volatile: set through the Spring-registered instance, read through any instance
     * on any thread.
     */
    private static volatile ApplicationContext context;

    /** The shared instance. */
    public static SpringBeanUtil getInstance() {
        return INSTANCE;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        // Each call replaces the context for every caller.
        context = applicationContext;
    }

    /**
     * Bean of a type.
     *
     * @param clazz type
     * @param <T> type
     * @return the bean
     */
    public <T> T getBean(Class<T> clazz) {
        // Before any context is set, the web root context is used; if that is null too, getBean
        // throws NullPointerException.
        ApplicationContext ctx = context != null ? context : ContextLoader.getCurrentWebApplicationContext();
        return ctx.getBean(clazz);
    }
}
