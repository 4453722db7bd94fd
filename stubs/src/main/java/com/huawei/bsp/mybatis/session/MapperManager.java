/*
 * Stand-in for the maker's MyBatis session manager: hands out the MyBatis mappers of each database,
 * handed on to MyBatis and mybatis-spring. A service's Spring configuration creates it and adds the
 * DataSource of each of its databases by name. A mapper interface is registered on first use, with its
 * mapper XML read from the same place on the classpath (com/x/FooMapper.xml for com.x.FooMapper).
 * Each call commits on its own unless a Spring transaction is running. The platform's databases are
 * stood in for by PostgreSQL: see createDataSource.
 */
package com.huawei.bsp.mybatis.session;

import com.huawei.bsp.deploy.util.SystemUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.transaction.SpringManagedTransactionFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

public class MapperManager {
    private final Map<String, SqlSessionTemplate> sessions = new ConcurrentHashMap<>();

    /**
     * A database of the PostgreSQL server that the settings db.host (127.0.0.1), db.port (5432), db.user
     * and db.password (postgres) name; the database is created when missing and the schema script on
     * the class path is run (it creates what is missing).
     */
    public static DataSource createDataSource(String dbName, String schema) {
        String server = "jdbc:postgresql://" + SystemUtil.getenv("db.host", "127.0.0.1") + ":"
            + SystemUtil.getenv("db.port", "5432") + "/";
        String user = SystemUtil.getenv("db.user", "postgres");
        String password = SystemUtil.getenv("db.password", "postgres");
        JdbcTemplate admin = new JdbcTemplate(new DriverManagerDataSource(server + "postgres", user, password));
        if (admin.queryForList("SELECT 1 FROM pg_database WHERE datname = ?", dbName).isEmpty()) {
            admin.execute("CREATE DATABASE \"" + dbName + "\"");
        }
        DataSource dataSource = new DriverManagerDataSource(server + dbName, user, password);
        new ResourceDatabasePopulator(new ClassPathResource(schema)).execute(dataSource);
        return dataSource;
    }

    public void addDataSource(String dbName, DataSource dataSource) {
        Configuration configuration =
            new Configuration(new Environment(dbName, new SpringManagedTransactionFactory(), dataSource));
        sessions.put(dbName, new SqlSessionTemplate(new SqlSessionFactoryBuilder().build(configuration)));
    }

    /**
     * A thread-safe mapper of the named database.
     */
    public <T> T getMapper(Class<T> mapper, String dbName) {
        SqlSessionTemplate session = sessions.get(dbName);
        Configuration configuration = session.getConfiguration();
        synchronized (configuration) {
            if (!configuration.hasMapper(mapper)) {
                configuration.addMapper(mapper);
            }
            return session.getMapper(mapper);
        }
    }
}
