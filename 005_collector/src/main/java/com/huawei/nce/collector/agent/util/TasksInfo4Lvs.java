/*
 * Holds one task's settings for virtual server forwarding: task and group ids, port, protocol,
 * template file name, a use-LVS-IP flag, listen IP, backend IP and UUID. Only setPort and
 * setTaskListenIp validate their input, and they throw IllegalArgumentException on a bad value, so
 * the field keeps its previous value.
 */
package com.huawei.nce.collector.agent.util;

import com.huawei.baize.web.base.ipaddress.AddressCheckUtils;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import org.apache.commons.lang3.StringUtils;

public class TasksInfo4Lvs {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TasksInfo4Lvs.class);
    private static final int MAX_PORT = 65535;
    private static final int MIN_PORT = 0;
    private String taskId;
    private String groupId;
    private String port;
    private String protocol;
    private String templateFileName;
    private boolean useLvsIp;
    private String taskListenIp;
    private String backendIp;
    private String uuid;

    /**
     * Returns the input unchanged when it parses to a port from 1 to 65535; "8080" passes, while
     * "0", "70000" and "abc" each log an error and then reach the throw.
     */
    private static String checkPort(String portStr) {
        try {
            int port = Integer.parseInt(portStr);
            if (port > MIN_PORT && port <= MAX_PORT) {
                return portStr;
            } else {
                LOGGER.error("port is invalid");
            }
        } catch (NumberFormatException e) {
            LOGGER.error("parse port failed :", portStr);
        }
        throw new IllegalArgumentException("port invalid:" + portStr);
    }

    public void setPort(String port) {
        // The field is not assigned when checkPort throws.
        this.port = checkPort(port);
    }

    public void setTaskListenIp(String taskListenIp) {
        // Accepts only an IPv4 or IPv6 address as checked by AddressCheckUtils; anything else
        // throws.
        if (AddressCheckUtils.checkIpv4(taskListenIp) || AddressCheckUtils.checkIpv6(taskListenIp)) {
            this.taskListenIp = taskListenIp;
        } else {
            throw new IllegalArgumentException("taskListenIp invalid:" + taskListenIp);
        }
    }

    /**
     * Checks only port, protocol and template file name; task id, group id, listen IP, backend IP
     * and UUID may still be empty.
     */
    public boolean isFieldEmpty() {
        return StringUtils.isEmpty(port) ||
                StringUtils.isEmpty(protocol) ||
                StringUtils.isEmpty(templateFileName);
    }

    public String getTaskId() {
        return taskId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getTemplateFileName() {
        return templateFileName;
    }

    public boolean isUseLvsIp() {
        return useLvsIp;
    }

    public String getTaskListenIp() {
        return taskListenIp;
    }

    public String getBackendIp() {
        return backendIp;
    }

    public String getUuid() {
        return uuid;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setTemplateFileName(String templateFileName) {
        this.templateFileName = templateFileName;
    }

    public void setUseLvsIp(boolean useLvsIp) {
        this.useLvsIp = useLvsIp;
    }

    public void setBackendIp(String backendIp) {
        this.backendIp = backendIp;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Shows only port, protocol, template file name and listen IP.
        return "TasksInfo4Lvs(port=" + this.getPort() + ", protocol=" + this.getProtocol() + ", templateFileName="
                + this.getTemplateFileName() + ", taskListenIp=" + this.getTaskListenIp() + ")";
    }
}
