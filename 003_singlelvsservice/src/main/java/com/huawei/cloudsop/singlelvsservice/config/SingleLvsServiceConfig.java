/*
 * The service's Spring context is assembled here. One data source is opened from the db.name
 * setting and wrapped in a single MapperManager, which all four DAO beans share. After every
 * singleton exists, a start-up hook runs the boot, consumer and alarm initialisation in that
 * order. Four check beans are then scheduled with the same fixed delay. The context scans the
 * whole service package and imports the REST set-up, so the delegate interfaces are served from
 * here.
 */
package com.huawei.cloudsop.singlelvsservice.config;

import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.bsp.mybatis.session.MapperManager;
import com.huawei.bsp.roa.common.RoaWebConfig;
import com.huawei.cloudsop.singlelvsservice.dao.AbstractDao;
import com.huawei.cloudsop.singlelvsservice.dao.DBConstant;
import com.huawei.cloudsop.singlelvsservice.dao.EnvIdInfoDao;
import com.huawei.cloudsop.singlelvsservice.dao.LvsPortInfoDao;
import com.huawei.cloudsop.singlelvsservice.dao.LvsVipInfoDao;
import com.huawei.cloudsop.singlelvsservice.dao.RealServerInfoDao;
import com.huawei.cloudsop.singlelvsservice.impl.AlarmImpl;
import com.huawei.cloudsop.singlelvsservice.impl.BootupImpl;
import com.huawei.cloudsop.singlelvsservice.impl.CheckRsStatusImpl;
import com.huawei.cloudsop.singlelvsservice.impl.CheckerKeepalivedAndFloatIpStatusImpl;
import com.huawei.cloudsop.singlelvsservice.impl.ConsumerImpl;
import com.huawei.cloudsop.singlelvsservice.impl.KeepalivedOnlineOfflineReport;
import com.huawei.cloudsop.singlelvsservice.localdata.LocalDataCopyToFile;

import javax.sql.DataSource;

import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.IntervalTask;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

/**
 * Spring configuration of the LVS service: its beans, REST set-up, database unirclvsservicedb, the
 * init methods run once all beans are ready, and the periodic checks. Settings (system property or
 * environment variable DB_HOST, ...): db.host (127.0.0.1), db.port (5432), db.name (unirclvsservicedb),
 * db.user (postgres), db.password (postgres), lvs.check.interval (milliseconds between two runs of
 * each periodic check, 10000).
 */
@Configuration
@ComponentScan("com.huawei.cloudsop.singlelvsservice")
@EnableScheduling
@Import(RoaWebConfig.class)
public class SingleLvsServiceConfig implements SchedulingConfigurer {
    @Autowired
    private Environment env;

    /**
     * Creates the database when missing and its tables (unirclvsservicedb.sql) when missing.
     */
    @Bean
    public DataSource dataSource() {
        // db.name chooses the physical database: the integration test points it at
        // unirclvsservicedb_test. Whichever name is used, the mapping below registers the source
        // under DBConstant.DB_NAME.
        return MapperManager.createDataSource(SystemUtil.getenv("db.name", DBConstant.DB_NAME), "unirclvsservicedb.sql");
    }

    @Bean
    public MapperManager mapperManager(DataSource dataSource) {
        MapperManager mapperManager = new MapperManager();
        // The key is always the constant. A changed db.name therefore swaps the database without
        // changing the key the DAOs are registered with.
        mapperManager.addDataSource(DBConstant.DB_NAME, dataSource);
        return mapperManager;
    }

    @Bean
    public EnvIdInfoDao envIdInfoDao(MapperManager mapperManager) {
        return withMapperMgr(new EnvIdInfoDao(), mapperManager);
    }

    @Bean
    public LvsVipInfoDao lvsVipInfoDao(MapperManager mapperManager) {
        return withMapperMgr(new LvsVipInfoDao(), mapperManager);
    }

    @Bean
    public LvsPortInfoDao lvsPortInfoDao(MapperManager mapperManager) {
        return withMapperMgr(new LvsPortInfoDao(), mapperManager);
    }

    @Bean
    public RealServerInfoDao realServerInfoDao(MapperManager mapperManager) {
        return withMapperMgr(new RealServerInfoDao(), mapperManager);
    }

    /**
     * Gives each DAO the one shared MapperManager before the bean is handed out. A new DAO bean
     * must go through here, or it has no mapper manager.
     */
    private static <T extends AbstractDao> T withMapperMgr(T dao, MapperManager mapperManager) {
        dao.setMapperMgr(mapperManager);
        return dao;
    }

    /**
     * Runs the init methods once every bean is ready: env id and float address registration,
     * keepalived set-up, and the alarm definitions.
     */
    @Bean
    public SmartInitializingSingleton starter(BootupImpl bootup, ConsumerImpl consumer) {
        // SmartInitializingSingleton runs after all singletons are instantiated, so bootup and
        // consumer are fully wired when init is called. The steps run in sequence on one thread.
        // AlarmImpl is created directly here rather than taken from the context.
        return () -> {
            bootup.init();
            consumer.init();
            new AlarmImpl().init();
        };
    }

    @Bean
    public CheckRsStatusImpl checkRsStatus() {
        return new CheckRsStatusImpl();
    }

    @Bean
    public CheckerKeepalivedAndFloatIpStatusImpl checkerKeepalivedAndFloatIpStatus() {
        return new CheckerKeepalivedAndFloatIpStatusImpl();
    }

    @Bean
    public KeepalivedOnlineOfflineReport keepalivedOnlineOfflineReport() {
        return new KeepalivedOnlineOfflineReport();
    }

    @Bean
    public LocalDataCopyToFile localDataCopyToFile() {
        return new LocalDataCopyToFile();
    }

    @Override
    public void configureTasks(ScheduledTaskRegistrar registrar) {
        // The interval is in milliseconds, 10000 by default. A non-numeric value throws
        // NumberFormatException and stops the context. The test sets 3600000, so within a test run
        // the checks do not fire on their own, and the test calls them itself.
        long interval = Long.parseLong(env.getProperty("lvs.check.interval", "10000"));
        // IntervalTask takes the interval as both the delay and the initial delay, so each check
        // first runs one interval after start-up. With a fixed delay, the next run is timed from
        // the end of the previous one, so a slow check never overlaps itself.
        registrar.addFixedDelayTask(new IntervalTask(checkRsStatus()::checkRsStatus, interval, interval));
        registrar.addFixedDelayTask(new IntervalTask(checkerKeepalivedAndFloatIpStatus()::check, interval, interval));
        registrar.addFixedDelayTask(new IntervalTask(keepalivedOnlineOfflineReport()::report, interval, interval));
        registrar.addFixedDelayTask(new IntervalTask(localDataCopyToFile()::copyData, interval, interval));
    }
}
