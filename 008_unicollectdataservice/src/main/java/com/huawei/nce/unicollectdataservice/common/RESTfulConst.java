/*
 * Collects the HTTP status, path separator and relative REST paths the service uses to call the
 * collector manager, resource inventory, fault, fault data and transfer services. Some V3
 * collection paths carry a literal {instanceId} placeholder. The alarm result path is split into a
 * head and a tail so a job id can be joined between them. The class cannot be instantiated.
 */
package com.huawei.nce.unicollectdataservice.common;

/**
 * RESTful constants.
 */
public final class RESTfulConst {
    public static final int HTTP_STATUS_OK = 200;

    public static final String URL_SPLITTER = "/";

    public static final String MANAGER_URL_CREATE_COLLECTORINSTANCE = "/rest/unicollectmanagerservice/v2/collector-instance";

    //get FixedNetworkElement url
    public static final String INSTANCE_FIXEDNETWORKELEMENT_URL = "/rest/resource/v3/instances/objects/";

    // Invoke INV Url Get Objects
    public static final String INV_URL_GET_OBJECTS = "/rest/resource/v3/instances/objects";

    public static final String SNMP_NETCONF_CONNECT_PARAM_URL = "";

    //create collect instance by V3 interface
    public static final String MANAGER_URL_CREATE_COLLECTORINSTANCE_V3 = "/rest/unicollectmanagerservice/v3/collection";

    //stop Collector Instance by V3
    public static final String MANAGER_URL_STOP_COLLECTOR_INSTANCE_V3 = "/rest/unicollectmanagerservice/v3/collection/{instanceId}";

    //query Collector Instance req status by V3
    public static final String MANAGER_URL_QUERY_COLLECTOR_INSTANCE_V3 = "/rest/unicollectmanagerservice/v3/collection/{instanceId}/status";

    //query Collector instance/all  req status by V3
    public static final String MANAGER_URL_QUERY_INSTANCE_AND_REQUEST_STATUS = "/rest/unicollectmanagerservice/v3/collection/{instanceId}/status/all";

    public static final String FIXEDNETWORKELEMENT_URL = "/rest/resource/v3/instances/objects/FixedNetworkElement";

    public static final String RESOURCE_URL_BASE = "/rest/resource/v3/instances/objects/";

    public static final String FM_ALARM_JOB_QUERY = "/rest/fault/v1/alarm-monitoring-jobs";

    /**
     * Joined as head + jobId + FM_ALARM_QUERY_TAIL. For job id 42 this gives
     * /rest/fmdata/v1/alarm-monitoring-jobs/42/result, so the head must keep its trailing slash.
     */
    public static final String FM_ALARM_QUERY_HEAD = "/rest/fmdata/v1/alarm-monitoring-jobs/";

    public static final String FM_ALARM_QUERY_TAIL = "/result";

    public static final String GET_CONNECTOR_INFO_URL_MANAGER = "/rest/unicollectmanagerservice/v3/connectors/info";

    public static final String HWTRANS_SERVICE_V1 = "/rest/uniconnectorhwtransservice/v1/";

    /**
     * Relies on the trailing slash of HWTRANS_SERVICE_V1, giving
     * /rest/uniconnectorhwtransservice/v1/collected-result/actions/download.
     */
    public static final String DOWNLOAD_COMMAND_COLLECT_FILE = HWTRANS_SERVICE_V1 + "collected-result/actions/download";

    private RESTfulConst() {
        // do nothing
    }
}
