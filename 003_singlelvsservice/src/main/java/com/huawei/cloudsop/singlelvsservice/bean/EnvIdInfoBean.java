package com.huawei.cloudsop.singlelvsservice.bean;

import lombok.Data;

/**
 * The environment id shared by all nodes of the service.
 */
@Data
public class EnvIdInfoBean {
    private long id;

    /**
     * Stored in t_env_id_info and copied to share/localdata/envIdFile.json.
     */
    private String envId;

    private String uniqueKey;
}
