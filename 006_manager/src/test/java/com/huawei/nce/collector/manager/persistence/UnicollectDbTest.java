/*
 * Checks the database that ManagerConfig builds, without any Spring context. One test parses every
 * mapper XML on the classpath into a fresh MyBatis Configuration. It then requires each method of
 * each registered mapper interface to have a statement of the same qualified name. The other test
 * inserts, updates, reads and deletes an agent and a network element through mappers from the
 * config's MapperManager.
 */
package com.huawei.nce.collector.manager.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.mybatis.session.MapperManager;
import com.huawei.nce.collector.manager.config.ManagerConfig;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.entity.po.NePO;
import com.huawei.nce.collector.manager.persistence.dao.DaoHelper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.persistence.dao.mapper.NePOMapper;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.UUID;

import javax.sql.DataSource;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Database unicollectdb as the manager's configuration creates it: every mapper method has a statement
 * that loads, and agents and network elements go in and come back out.
 */
class UnicollectDbTest {
    /**
     * The configuration is created directly, so its bean methods are plain calls and each test
     * instance gets its own.
     */
    private final ManagerConfig config = new ManagerConfig();

    private final DataSource dataSource = config.dataSource();

    @Test
    void everyMapperMethodHasItsStatement() throws Exception {
        // A bare MyBatis Configuration over the same data source, so the check depends only on the
        // XML files and not on the mapper manager.
        Configuration configuration = new Configuration(new Environment("t", new JdbcTransactionFactory(), dataSource));
        Resource[] xmls = new PathMatchingResourcePatternResolver()
            .getResources("classpath:com/huawei/nce/collector/manager/persistence/dao/mapper/*.xml");
        // Adding or removing a mapper XML means changing this count and the registry count at the
        // end.
        assertEquals(32, xmls.length);
        for (Resource xml : xmls) {
            try (InputStream in = xml.getInputStream()) {
                // Passing the shared SQL fragments lets an include in one file resolve a fragment
                // defined in another, and the URL serves as each file's resource id.
                new XMLMapperBuilder(in, configuration, xml.getURL().toString(), configuration.getSqlFragments()).parse();
            }
        }
        // Parsing the XML registers each namespace that names an interface, which is how the
        // registry gets filled here.
        for (Class<?> mapper : configuration.getMapperRegistry().getMappers()) {
            for (Method method : mapper.getDeclaredMethods()) {
                // Statements are looked up by method name only, so overloaded methods share one
                // statement; the failure message is the full method signature.
                assertTrue(configuration.hasStatement(mapper.getName() + "." + method.getName()), method.toString());
            }
        }
        // 32 registered mappers from 32 files means each XML binds its own interface.
        assertEquals(32, configuration.getMapperRegistry().getMappers().size());
    }

    @Test
    void agentAndNeRoundTrip() {
        MapperManager mapperManager = config.mapperManager(dataSource);
        AgentPOMapper agents = mapperManager.getMapper(AgentPOMapper.class, DaoHelper.DB_NAME);
        AgentPO agent = new AgentPO();
        agent.setUuid(UUID.randomUUID().toString());
        agent.setIp("127.0.0.1");
        agent.setType("COLLECTOR");
        agent.setStatus("ONLINE");
        agent.setLastUpdateTime(1L);
        // insertSelective returns the number of rows inserted, which is one.
        assertEquals(1, agents.insertSelective(agent));
        // Its last heartbeat is long past, so the monitor marks it unknown.
        assertTrue(agents.setAgentUnknownByMonitor(System.currentTimeMillis()) > 0);
        assertEquals("UNKNOWN", agents.selectByUuid(agent.getUuid()).getStatus());
        agents.deleteByUuid(agent.getUuid());

        NePOMapper nes = mapperManager.getMapper(NePOMapper.class, DaoHelper.DB_NAME);
        NePO ne = new NePO();
        ne.setUuid(UUID.randomUUID().toString());
        ne.setIp("127.0.0.2");
        ne.setGateWayFlag(false);
        // The second replaceList with the same uuid changes the stored row instead of adding one,
        // so the lookup below finds the new name.
        nes.replaceList(Collections.singletonList(ne));
        ne.setName("ne-1");
        nes.replaceList(Collections.singletonList(ne));
        assertEquals("ne-1", nes.selectByUuidInList(Collections.singletonList(ne.getUuid())).get(0).getName());
        nes.deleteByUuid(ne.getUuid());
    }
}
