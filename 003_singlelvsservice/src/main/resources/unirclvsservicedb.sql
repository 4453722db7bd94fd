-- Tables of database unirclvsservicedb, created at start when missing.
CREATE TABLE IF NOT EXISTS t_env_id_info (
    id BIGINT PRIMARY KEY,
    env_id VARCHAR(64) NOT NULL,
    unique_key VARCHAR(16) NOT NULL UNIQUE
);
CREATE TABLE IF NOT EXISTS t_lvs_vip_info (
    id BIGINT PRIMARY KEY,
    region_id VARCHAR(64) NOT NULL,
    vip_address VARCHAR(128),
    second_vip_address VARCHAR(128),
    vip_from VARCHAR(64),
    env_id VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS t_lvs_port_info (
    id BIGINT PRIMARY KEY,
    region_id VARCHAR(64) NOT NULL,
    type_id VARCHAR(128) NOT NULL,
    lvs_port VARCHAR(16) NOT NULL
);
CREATE TABLE IF NOT EXISTS t_real_server_info (
    id BIGINT PRIMARY KEY,
    env_id VARCHAR(64),
    region_id VARCHAR(64),
    type_id VARCHAR(128),
    real_server_name VARCHAR(256),
    backend_ip VARCHAR(128),
    backend_port VARCHAR(16),
    lvs_port VARCHAR(16),
    lvs_mode VARCHAR(16),
    lvs_config_sync_url VARCHAR(1024),
    heartbeat_url VARCHAR(1024),
    schedule_algorithm VARCHAR(16),
    ir_ip VARCHAR(128),
    backend_ip_new VARCHAR(128)
);
