/*
 * Stand-in for the maker's MyBatis session manager: hands out the MyBatis mappers of each database,
 * handed on to MyBatis and mybatis-spring. A service's Spring configuration creates it and adds the
 * DataSource of each of its databases by name. A mapper interface is registered on first use, with its
 * mapper XML read from the same place on the classpath (com/x/FooMapper.xml for com.x.FooMapper).
 * Each call commits on its own unless a Spring transaction is running.
 */
package com.huawei.bsp.mybatis.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.transaction.SpringManagedTransactionFactory;

public class MapperManager {
    private final Map<String, SqlSessionTemplate> sessions = new ConcurrentHashMap<>();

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
