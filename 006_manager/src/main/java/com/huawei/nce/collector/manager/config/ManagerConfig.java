/*
 * Sets up the manager's Spring context: component scanning of the manager package, scheduled jobs
 * and the imported REST configuration. The data source is built first. mapperManager registers it
 * under DaoHelper.DB_NAME, and each mapper interface found by mapperRegistrar becomes a bean that
 * fetches its mapper from that MapperManager under the same name. The getInstance singletons of
 * DaoHelper, DaoProxy, HttpClientUtil and SpringBeanUtil are exposed as beans, so Spring wires
 * those same objects.
 */
package com.huawei.nce.collector.manager.config;

import com.huawei.bsp.mybatis.session.MapperManager;
import com.huawei.bsp.roa.common.RoaWebConfig;
import com.huawei.nce.collector.common.util.SpringBeanUtil;
import com.huawei.nce.collector.manager.persistence.dao.DaoHelper;
import com.huawei.nce.collector.manager.persistence.dao.DaoProxy;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.util.ClassUtils;

/**
 * Spring configuration of the collector manager: its beans, scheduled jobs, REST set-up and its
 * database unicollectdb. Settings (system property or environment variable DB_HOST, ...): db.host
 * (127.0.0.1), db.port (5432), db.user (postgres), db.password (postgres).
 */
@Configuration
@ComponentScan("com.huawei.nce.collector.manager")
@EnableScheduling
@Import(RoaWebConfig.class)
public class ManagerConfig {
    /**
     * Scanned together with its subpackages; each interface found there becomes a mapper bean.
     */
    private static final String MAPPER_PACKAGE = "com.huawei.nce.collector.manager.persistence.dao.mapper";

    /**
     * Creates the database when missing and its tables (unicollectdb.sql) when missing.
     */
    @Bean
    public DataSource dataSource() {
        return MapperManager.createDataSource(DaoHelper.DB_NAME, "unicollectdb.sql");
    }

    @Bean
    public MapperManager mapperManager(DataSource dataSource) {
        MapperManager mapperManager = new MapperManager();
        // Uses the same DB_NAME that each mapper lookup below passes to getMapper.
        mapperManager.addDataSource(DaoHelper.DB_NAME, dataSource);
        return mapperManager;
    }

    /**
     * The singletons, given to Spring so that it fills their fields and runs their init.
     */
    @Bean
    public DaoHelper daoHelper() {
        return DaoHelper.getInstance();
    }

    @Bean
    public DaoProxy daoProxy() {
        return DaoProxy.getInstance();
    }

    @Bean
    public HttpClientUtil httpClientUtil() {
        return HttpClientUtil.getInstance();
    }

    @Bean
    public SpringBeanUtil springBeanUtil() {
        // Spring calls setApplicationContext on this instance, which fills the static context that
        // SpringBeanUtil.getBean reads.
        return SpringBeanUtil.getInstance();
    }

    /**
     * Makes each mapper interface of unicollectdb a bean, handed out by the MapperManager.
     */
    @Bean
    public static BeanDefinitionRegistryPostProcessor mapperRegistrar() {
        // Static, so Spring can run this registry post-processor before it creates the
        // ManagerConfig instance.
        return new BeanDefinitionRegistryPostProcessor() {
            @Override
            public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
                ClassPathScanningCandidateComponentProvider scanner =
                    new ClassPathScanningCandidateComponentProvider(false) {
                        @Override
                        protected boolean isCandidateComponent(AnnotatedBeanDefinition definition) {
                            // Spring's scanner normally skips interfaces; this override accepts
                            // only interfaces and so leaves out concrete classes.
                            return definition.getMetadata().isInterface();
                        }
                    };
                // Without an include filter the scanner would match nothing, so every class read
                // is accepted.
                scanner.addIncludeFilter((reader, factory) -> true);
                scanner.findCandidateComponents(MAPPER_PACKAGE).forEach(candidate -> {
                    Class<?> mapper = ClassUtils.resolveClassName(candidate.getBeanClassName(), null);
                    GenericBeanDefinition definition = new GenericBeanDefinition();
                    definition.setBeanClass(mapper);
                    // The supplier runs when the mapper bean is first created, after MapperManager
                    // exists; the cast holds for the bean factory that a standard context passes
                    // as the registry.
                    definition.setInstanceSupplier(() -> ((ConfigurableListableBeanFactory) registry)
                        .getBean(MapperManager.class).getMapper(mapper, DaoHelper.DB_NAME));
                    // Bean names are simple class names, so two mappers with the same simple name
                    // in different subpackages would share one name.
                    registry.registerBeanDefinition(mapper.getSimpleName(), definition);
                });
            }

            @Override
            public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
            }
        };
    }
}
