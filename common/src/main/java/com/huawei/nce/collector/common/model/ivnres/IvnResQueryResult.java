package com.huawei.nce.collector.common.model.ivnres;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Answer of an inventory query: the objects found, each as its properties (for example resId,
 * nativeId, productName, version).
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class IvnResQueryResult {
    /**
     * Starts empty, so a result without objList reads as no objects found.
     */
    private List<Map<String, String>> objList = new ArrayList<>();
}
