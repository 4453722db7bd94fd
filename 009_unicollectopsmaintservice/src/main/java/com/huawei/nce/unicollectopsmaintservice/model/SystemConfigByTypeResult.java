package com.huawei.nce.unicollectopsmaintservice.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * The system config entries of one type (type, paramkey, paramvalue), as the manager gives them.
 */
@Data
public class SystemConfigByTypeResult {
    private boolean status;

    private String errorCode;

    private String errorMsg;

    /**
     * Each map holds type, paramkey and paramvalue, for example type NAT with paramkey k1.
     */
    private List<Map<String, String>> systemConfigs;
}
