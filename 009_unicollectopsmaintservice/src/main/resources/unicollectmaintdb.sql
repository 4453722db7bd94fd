-- Schema of database unicollectmaintdb, run by OpsMaintServiceConfig at start.
CREATE TABLE IF NOT EXISTS t_opsmaint_alarm (
    alarmId SERIAL PRIMARY KEY,
    alarmType VARCHAR(128) NOT NULL,
    alarmDetailInfo TEXT,
    ipAddress VARCHAR(64),
    sourceModule VARCHAR(128),
    affectedModule VARCHAR(128),
    occurTime BIGINT,
    updateTime BIGINT,
    clearTime BIGINT,
    cleared INT NOT NULL DEFAULT 0,
    count INT NOT NULL DEFAULT 1
);
