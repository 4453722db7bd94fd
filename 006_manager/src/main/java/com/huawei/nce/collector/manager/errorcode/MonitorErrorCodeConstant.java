/*
 * Holds the single unicollectmgr code reported when a monitor request to update NE status
 * succeeds.
 */
package com.huawei.nce.collector.manager.errorcode;

public final class MonitorErrorCodeConstant {

    /*
     * Monitor
     * monitor请求更新网元状态成功
     */
    public static final String MONITOR_REQUEST_STATUS_UPDATE_SUCCESS = "unicollectmgr.monitor.request.status.update.success";

    private MonitorErrorCodeConstant() {
    }
}
