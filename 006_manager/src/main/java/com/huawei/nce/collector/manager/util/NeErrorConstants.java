/*
 * Holds the message keys that describe how adding, filling, updating or deleting a network element
 * and its SNMP and CLI protocol settings turned out. The values are dotted keys rather than
 * display text, and NeModelAdapter logs NE_NULL when a looked-up NE row is missing.
 */
package com.huawei.nce.collector.manager.util;

// 设备添加返回的描述信息
public final class NeErrorConstants {

    /**
     * The values keep the spelling "faild", so any lookup that matches on these strings must use
     * them exactly as written.
     */
    public static final String NE_FILL_FAILD = "ne.fill.faild";

    public static final String NE_FILL_SUCCESS = "ne.fill.success";

    public static final String NE_ADD_FAILD = "ne.add.faild";

    public static final String NE_UPDATE_FAILD = "ne.update.faild";

    public static final String NE_PROTOCOL_FILL_SUCCESS = "ne.protocol.fill.success";

    public static final String NE_NULL = "ne.null";

    public static final String SNMP_PROTOCOL_ADD_FAILD = "snmp.protocol.add.faild";

    public static final String SNMP_PROTOCOL_UPDATE_FAILD = "snmp.protocol.update.faild";

    public static final String CLI_PROTOCOL_ADD_FAILD = "cli.protocol.add.faild";

    public static final String CLI_PROTOCOL_UPDATE_FAILD = "cli.protocol.update.faild";

    public static final String NE_PROTOCOL_NULL = "ne.protocol.null";

    public static final String DELETE_NE_PROTOCOL_SUCCESS = "delete.ne.protocol.success";

    /**
     * The ne.protocol.params keys cover rejected protocol-parameter requests: a general failure,
     * no NE given, no permission on the NE, or an empty user id.
     */
    public static final String NE_PROTOCOL_PARAMS_FAILD = "ne.protocol.params.faild";

    public static final String NE_PROTOCOL_PARAMS_NE_EMPTY = "ne.protocol.params.neempty";

    public static final String NE_PROTOCOL_PARAMS_NE_NO_PERMISSION = "ne.protocol.params.nopermission";

    public static final String NE_PROTOCOL_PARAMS_USER_ID_EMPTY = "ne.protocol.params.useridisempty";

    private NeErrorConstants() {

    }

    
}
