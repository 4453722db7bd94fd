-- Schema of database unicollectdb, run by ManagerConfig at start. Column names are the entity
-- properties (PostgreSQL folds them to lower case; MyBatis maps them back case-insensitively).
CREATE TABLE IF NOT EXISTS tbl_agent (
    uuid VARCHAR(64) PRIMARY KEY, name VARCHAR(256), groupId VARCHAR(64), type VARCHAR(64), cpuNum INT,
    memSize INT, ip VARCHAR(64), port INT, managerIp VARCHAR(64), loadBalanceIp VARCHAR(64), status VARCHAR(32),
    createTime BIGINT, lastUpdateTime BIGINT, slotUsed INT DEFAULT 0, mac VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS tbl_collect_agent_param (
    id BIGSERIAL PRIMARY KEY, agentId VARCHAR(64), paramKey VARCHAR(256), paramValue TEXT
);
CREATE TABLE IF NOT EXISTS tbl_connector (
    id BIGSERIAL PRIMARY KEY, connectorId VARCHAR(64) UNIQUE, groupId VARCHAR(64), type VARCHAR(64),
    ip VARCHAR(64), businessIp VARCHAR(64), status VARCHAR(32), createTime BIGINT, lastUpdateTime BIGINT
);
CREATE TABLE IF NOT EXISTS tbl_collect_param (
    uuid VARCHAR(64) PRIMARY KEY, collectMode VARCHAR(32), collectProtocol VARCHAR(32), inputPluginId VARCHAR(256),
    parserPluginId VARCHAR(256), outputPluginId VARCHAR(256), inputPluginParam TEXT, parserPluginParam TEXT,
    outputPluginParam TEXT, authenType VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS tbl_collect_instance (
    uuid VARCHAR(64) PRIMARY KEY, appName VARCHAR(256), resourceType VARCHAR(128), metricGroupIds TEXT,
    collectInterval INT, heartbeatInterval INT, suppressRedundant BOOLEAN, outputPluginId VARCHAR(256),
    inputPluginId VARCHAR(256), needSubscribe BOOLEAN, neResContent TEXT, outputPluginParam TEXT,
    inputPluginParam TEXT, authenType VARCHAR(64), parserPluginId VARCHAR(256), parserPluginParam TEXT,
    requestErrorMsg TEXT, pipelineConfig TEXT, status VARCHAR(32), errorCode VARCHAR(64), errorMsg TEXT,
    createTime BIGINT, lastUpdateTime BIGINT
);
CREATE TABLE IF NOT EXISTS tbl_collect_request (
    uuid VARCHAR(64) PRIMARY KEY, neUuid VARCHAR(64), resUuid VARCHAR(256), paramUuid VARCHAR(64),
    subscriptionUuid VARCHAR(64), requestGroupUuid VARCHAR(64), resourceType VARCHAR(128), metricGroupId VARCHAR(256),
    collectInterval INT, neGroupId VARCHAR(64), neIp VARCHAR(64), metricFilter TEXT, runningParams TEXT,
    priority INT DEFAULT 0, subscriptionName VARCHAR(256), neProtocol VARCHAR(32), status VARCHAR(32),
    errorCode VARCHAR(64), errorMsg TEXT, createTime BIGINT, lastUpdateTime BIGINT
);
CREATE INDEX IF NOT EXISTS idx_collect_request_ne ON tbl_collect_request (neUuid);
CREATE INDEX IF NOT EXISTS idx_collect_request_group ON tbl_collect_request (requestGroupUuid);
CREATE TABLE IF NOT EXISTS tbl_collect_instance2request (
    collectInstanceUuid VARCHAR(64), collectRequestUuid VARCHAR(64), PRIMARY KEY (collectInstanceUuid, collectRequestUuid)
);
CREATE TABLE IF NOT EXISTS tbl_collect_request_group (
    uuid VARCHAR(64) PRIMARY KEY, neGroupId VARCHAR(64), paramUuid VARCHAR(64), servicePort INT
);
CREATE TABLE IF NOT EXISTS tbl_collect_request_group2agent (
    uuid VARCHAR(64) PRIMARY KEY, requestGroupUuid VARCHAR(64), agentUuid VARCHAR(64), status VARCHAR(32),
    errorCode VARCHAR(64), errorMsg TEXT, createTime BIGINT, lastUpdateTime BIGINT
);
CREATE TABLE IF NOT EXISTS tbl_request_round (
    id BIGSERIAL PRIMARY KEY, collectRequestUuid VARCHAR(64) UNIQUE, failedRounds INT, missedRounds INT,
    successRounds INT, errorCode VARCHAR(64), errorMsg TEXT, isUpdate BOOLEAN DEFAULT TRUE
);
CREATE TABLE IF NOT EXISTS tbl_ne (
    uuid VARCHAR(64) PRIMARY KEY, groupId VARCHAR(64), gateWayFlag BOOLEAN, phyNeId VARCHAR(64), ip VARCHAR(64),
    localSrcIps TEXT, vendor VARCHAR(64), type VARCHAR(128), version VARCHAR(128), name VARCHAR(256),
    snmpSysName VARCHAR(256), gateWayUuid VARCHAR(64), vpnInstance VARCHAR(128), mgrIp VARCHAR(64), gatewayIps TEXT,
    hwVersion VARCHAR(128), osVersion VARCHAR(128), subnet VARCHAR(256), refParentSubnet VARCHAR(256)
);
CREATE TABLE IF NOT EXISTS tbl_ne_app_relation (
    appName VARCHAR(256), neUuid VARCHAR(64), PRIMARY KEY (appName, neUuid)
);
CREATE TABLE IF NOT EXISTS tbl_ne_res (
    uuid VARCHAR(256), neUuid VARCHAR(64), resType VARCHAR(128), properties TEXT, PRIMARY KEY (neUuid, uuid)
);
-- Protocol parameters: subscriberId '' holds an element's own parameters, others an application's.
CREATE TABLE IF NOT EXISTS tbl_ne_protocol_cli_param (
    id BIGSERIAL PRIMARY KEY, neUuid VARCHAR(64), type VARCHAR(32), port INT, username VARCHAR(256),
    psKey TEXT, connectMode BOOLEAN, subscriberId VARCHAR(256) NOT NULL DEFAULT '', UNIQUE (neUuid, type, subscriberId)
);
CREATE TABLE IF NOT EXISTS tbl_ne_protocol_snmp_param (
    id BIGSERIAL PRIMARY KEY, neUuid VARCHAR(64), version VARCHAR(16), port INT, readCommunity TEXT,
    writeCommunity TEXT, username VARCHAR(256), encryptType VARCHAR(32), encryptPwd TEXT, authType VARCHAR(32),
    authPwd TEXT, subscriberId VARCHAR(256) NOT NULL DEFAULT '', UNIQUE (neUuid, subscriberId)
);
CREATE TABLE IF NOT EXISTS tbl_ne_connection (
    uuid VARCHAR(64), type VARCHAR(32), status VARCHAR(32), errorCode VARCHAR(64), errorMsg TEXT,
    PRIMARY KEY (uuid, type)
);
CREATE TABLE IF NOT EXISTS tbl_ne_connector_relation (
    id BIGSERIAL PRIMARY KEY, neIp VARCHAR(64), neIpHashcode INT, connectorType VARCHAR(64),
    connectorIp VARCHAR(64), lastUpdateTime BIGINT, UNIQUE (neIp, connectorType)
);
CREATE TABLE IF NOT EXISTS tbl_ne_subscription (
    uuid VARCHAR(64) PRIMARY KEY, neUuid VARCHAR(64), serviceType VARCHAR(32), destinationName VARCHAR(256),
    destinationPort INT, destinationIp VARCHAR(64), sensorGroupName VARCHAR(256), sampleInterval INT,
    heartbeatInterval INT, suppressRedundant BOOLEAN, sensorPath TEXT, subscriptionName VARCHAR(256),
    subscriptionTemplate TEXT, neProtocol VARCHAR(32), resourceType VARCHAR(128), metricGroupId VARCHAR(256),
    pipelineUuid VARCHAR(256), status VARCHAR(32), errorCode VARCHAR(64), errorMsg TEXT, createTime BIGINT,
    lastUpdateTime BIGINT
);
CREATE TABLE IF NOT EXISTS tbl_plugin (
    pluginId VARCHAR(256) PRIMARY KEY, pluginName VARCHAR(256), content BYTEA, type VARCHAR(32), updateTime BIGINT,
    uploadUser VARCHAR(256), sdkType VARCHAR(32), vendor VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS tbl_pipeline (
    id BIGSERIAL PRIMARY KEY, pipelineId VARCHAR(256) UNIQUE, pipelineName VARCHAR(256), updateTime BIGINT,
    content TEXT, uploadUser VARCHAR(256), field VARCHAR(64), vendor VARCHAR(64), type VARCHAR(32)
);
CREATE TABLE IF NOT EXISTS tbl_plugin_custom_config (
    pluginId VARCHAR(256), content TEXT, extendData TEXT, createTime BIGINT, pipelineId VARCHAR(256),
    name VARCHAR(256), type VARCHAR(64)
);
-- OCD packages: the package, its pipelines, plug-ins, OPM metric groups, element models and links.
CREATE TABLE IF NOT EXISTS tbl_ocd (
    uuid VARCHAR(256) PRIMARY KEY, name VARCHAR(256), type VARCHAR(64), description TEXT, updateTime BIGINT, content BYTEA
);
CREATE TABLE IF NOT EXISTS tbl_ocd_pipeline (
    uuid VARCHAR(256) PRIMARY KEY, name VARCHAR(256), ocdUuid VARCHAR(256), vendor VARCHAR(64), domain VARCHAR(64),
    updateTime BIGINT, content TEXT
);
CREATE TABLE IF NOT EXISTS tbl_ocd_pipeline_rel (ocdUuid VARCHAR(256), pipelineUuid VARCHAR(256));
CREATE TABLE IF NOT EXISTS tbl_ocd_pipeline_app (pipelineUuid VARCHAR(256), appName VARCHAR(256));
CREATE TABLE IF NOT EXISTS tbl_ocd_plugin (
    uuid VARCHAR(256) PRIMARY KEY, name VARCHAR(256), type VARCHAR(32), sdkType VARCHAR(32), contentType VARCHAR(64),
    updateTime BIGINT, content BYTEA
);
CREATE TABLE IF NOT EXISTS tbl_ocd_plugin_pipeline (
    pluginUuid VARCHAR(256), pipelineUuid VARCHAR(256), pluginSeq INT
);
CREATE TABLE IF NOT EXISTS tbl_ocd_opm (
    uuid VARCHAR(256) PRIMARY KEY, objectType VARCHAR(256), metricGroupName VARCHAR(256), sensorPath TEXT
);
CREATE TABLE IF NOT EXISTS tbl_ocd_opm_pipeline (opmUuid VARCHAR(256), pipelineUuid VARCHAR(256));
CREATE TABLE IF NOT EXISTS tbl_ocd_ne (
    uuid VARCHAR(256) PRIMARY KEY, neType VARCHAR(128), version VARCHAR(128), hwVersion VARCHAR(128),
    osVersion VARCHAR(128)
);
CREATE TABLE IF NOT EXISTS tbl_ocd_ne_pipeline (neUuid VARCHAR(256), pipelineUuid VARCHAR(256));
CREATE TABLE IF NOT EXISTS tbl_ops_packet_statistics_by_second (
    id BIGSERIAL PRIMARY KEY, groupId VARCHAR(64), agentId VARCHAR(64), agentIp VARCHAR(64), taskId VARCHAR(64),
    neUuid VARCHAR(64), neIp VARCHAR(64), metricGroup VARCHAR(256), reportPlugin VARCHAR(256),
    statisticStartTime BIGINT, statisticEndTime BIGINT, outputLimitDiscardPacketCount INT, outputPacketCount INT,
    receivedPacketCount INT, trafficLimitDiscardPacketCount INT, unknownNeWhitelistDiscardPacketCount INT,
    unknownMetricWhitelistDiscardPacketCount INT, mac VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS tbl_ops_packet_statistics_by_minute (LIKE tbl_ops_packet_statistics_by_second INCLUDING ALL);
CREATE TABLE IF NOT EXISTS tbl_ops_packet_statistics_by_hour (LIKE tbl_ops_packet_statistics_by_second INCLUDING ALL);
CREATE TABLE IF NOT EXISTS tbl_ops_packet_statistics_daily (LIKE tbl_ops_packet_statistics_by_second INCLUDING ALL);
CREATE TABLE IF NOT EXISTS tbl_ops_packet_statistics_weekly (LIKE tbl_ops_packet_statistics_by_second INCLUDING ALL);
CREATE TABLE IF NOT EXISTS tbl_ops_packet_statistics_monthly (LIKE tbl_ops_packet_statistics_by_second INCLUDING ALL);
CREATE TABLE IF NOT EXISTS tbl_snmp_set (
    id BIGSERIAL PRIMARY KEY, operationId VARCHAR(64), agentId VARCHAR(64), neIp VARCHAR(64), cmdId VARCHAR(64),
    status VARCHAR(32), setCmd TEXT, timeStamp BIGINT, errorMsg TEXT
);
CREATE TABLE IF NOT EXISTS tbl_task_configuration_content (
    id SERIAL PRIMARY KEY, agentGroupId VARCHAR(64), templateFileName VARCHAR(256),
    configurationFileName VARCHAR(256), configurationContent TEXT
);
CREATE TABLE IF NOT EXISTS tbl_whitelist (
    taskType VARCHAR(64), agentGroupId VARCHAR(64), whitelist TEXT, hashCode INT, updateTime BIGINT,
    PRIMARY KEY (taskType, agentGroupId)
);
CREATE TABLE IF NOT EXISTS tbl_simple_locks (
    lockKey VARCHAR(256) PRIMARY KEY, lockOwner VARCHAR(256), expireTime BIGINT
);
-- System settings (ServiceMapper) and global parameters (GlobalConfigParamMapper), with their defaults.
CREATE TABLE IF NOT EXISTS tbl_global_config_param (
    type VARCHAR(64), paramkey VARCHAR(256) PRIMARY KEY, paramvalue TEXT
);
INSERT INTO tbl_global_config_param (type, paramkey, paramvalue) VALUES
    ('SYSTEM', 'COLLECT_SCHEDULE_SWITCH', 'TRUE'), ('SYSTEM', 'TASK_MAX_CAPABILITY', '1000'),
    ('SYSTEM', 'TASK_DISPATCH_MODE', 'SINGLE'), ('SYSTEM', 'TASK_DISPATCH_REDUNDANCY_MODE_RATE', '0.5'),
    ('SYSTEM', 'AUTHEN_TYPE', '0'), ('SYSTEM', 'SNMP_SET_CLEAN_PERIOD', '90'), ('SYSTEM', 'OPS_MAINT_SWITCH', 'FALSE'),
    ('SYSTEM', 'LVS_FLOAT_IP', '127.0.0.1'), ('SYSTEM', 'COLLECT_WHITELIST', '0'),
    ('SYSTEM', 'TASK_SERVICE_PORTS_IGNORED', ''), ('SYSTEM', 'SERVICE_PORT_GRPC_TELEMETRY', '50051,50100'),
    ('SYSTEM', 'SERVICE_PORT_UDP_TELEMETRY', '6100,6199'),
    ('SYSTEM', 'SERVICE_PORT_UDP_NETSTREAM', '6000'), ('SYSTEM', 'SERVICE_PORT_PLUGIN_PULL', '7000,7999')
ON CONFLICT DO NOTHING;
