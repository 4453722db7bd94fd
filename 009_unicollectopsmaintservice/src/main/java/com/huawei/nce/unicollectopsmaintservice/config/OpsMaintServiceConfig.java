package com.huawei.nce.unicollectopsmaintservice.config;

import com.huawei.bsp.mybatis.session.MapperManager;
import com.huawei.bsp.roa.common.RoaWebConfig;
import com.huawei.nce.unicollectopsmaintservice.dao.DaoHelper;
import com.huawei.nce.unicollectopsmaintservice.dao.DaoProxy;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Spring configuration of the operations and maintenance service: its beans, its REST set-up and its
 * database unicollectmaintdb. Settings (system property or environment variable DB_HOST, ...): db.host
 * (127.0.0.1), db.port (5432), db.user (postgres), db.password (postgres).
 */
@Configuration
@ComponentScan("com.huawei.nce.unicollectopsmaintservice")
@Import(RoaWebConfig.class)
public class OpsMaintServiceConfig {
    /**
     * Creates the database when missing and its tables (unicollectmaintdb.sql) when missing.
     */
    @Bean
    public DataSource dataSource() {
        return MapperManager.createDataSource(DaoHelper.DB_NAME, "unicollectmaintdb.sql");
    }

    /**
     * Registers the data source under DaoHelper.DB_NAME, the same name it was created with. A
     * different name would leave the DAOs without a database.
     */
    @Bean
    public MapperManager mapperManager(DataSource dataSource) {
        MapperManager mapperManager = new MapperManager();
        mapperManager.addDataSource(DaoHelper.DB_NAME, dataSource);
        return mapperManager;
    }

    /**
     * The DAO singletons, given to Spring so that it hands in their MapperManager and runs their init.
     */
    @Bean
    public DaoHelper daoHelper() {
        // Spring manages the instance that getInstance returns, so callers of getInstance see the
        // injected one.
        return DaoHelper.getInstance();
    }

    @Bean
    public DaoProxy daoProxy() {
        return DaoProxy.getInstance();
    }
}
