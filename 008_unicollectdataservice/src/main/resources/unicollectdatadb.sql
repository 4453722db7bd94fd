-- Schema of database unicollectdatadb, run by DataServiceConfig at start.
CREATE TABLE IF NOT EXISTS t_data_subscription (
    uuid VARCHAR(64) PRIMARY KEY,
    app_name VARCHAR(256),
    destination_info TEXT,
    data_filters_info TEXT,
    status VARCHAR(32) NOT NULL,
    create_time BIGINT NOT NULL,
    last_update_time BIGINT NOT NULL
);
