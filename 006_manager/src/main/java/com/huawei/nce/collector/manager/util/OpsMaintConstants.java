/*
 * Holds the string keys for operations-and-maintenance actions: adding resource types, agents,
 * devices and resources, updating a cycle, and recording received and reported indicator packages.
 * It also holds the name of the on/off switch setting.
 */
package com.huawei.nce.collector.manager.util;

public final class OpsMaintConstants {

    public static final String ADD_RES_TYPE_ID = "addResTypeId";

    public static final String ADD_AGENT = "addAgent";

    public static final String ADD_DEVICE = "addDevice";

    public static final String ADD_RES = "addRes";

    public static final String UPDATE_CYCLE = "updateCycle";

    /**
     * Received indicator packages
     */
    public static final String ADD_RECEIVED_PACKAGE = "addReceivedPackage";

    /**
     * Reported indicator packages
     */
    public static final String ADD_REPORTED_PACKAGE = "addReportedPackage";

    /**
     * Opsmaint switch.
     */
    public static final String OPS_MAINT_SWITCH = "OPS_MAINT_SWITCH";

    private OpsMaintConstants() {
    }

}
