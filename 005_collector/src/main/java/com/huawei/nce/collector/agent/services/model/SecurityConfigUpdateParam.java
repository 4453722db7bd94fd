package com.huawei.nce.collector.agent.services.model;

import java.util.ArrayList;

/**
 * REST model: the SSL configuration items to update.
 */
public class SecurityConfigUpdateParam extends ArrayList<SecurityConfigItemUpdateParam> {
    /**
     * Declared because ArrayList is Serializable.
     */
    private static final long serialVersionUID = 1L;
}
