/*
 * Maps each REST outcome to a fixed eight-character code string that getId hands out; the DAO
 * classes, for example, put CMDB_RETURN_ERROR's code into the CallingException they throw.
 */
package com.huawei.cloudsop.singlelvsservice.constant;

/**
 * Restful 接口返回码
 *
 */
public enum RestRetCode {
    /**
     * NO_AUTH
     */
    NO_AUTH("00101001"),
    /**
     * REST_DISPATCH_ERROR
     */
    REST_DISPATCH_ERROR("00090001"),
    /**
     * ILLEGAL_PAPAM_ERROR
     */
    ILLEGAL_PAPAM_ERROR("00090002"),

    JSON_PARSE_ERROR("00090003"),
    CMDB_ACCESS_ERROR("00090011"),
    CMDB_RETURN_ERROR("00090012"),
    CMDB_EXCEPTION_ERROR("00090013"),
    CMDB_NOTEXIST_ERROR("00090016"),
    INSTANCE_EXISTED_ERROR("00090015"),
    RESOURCE_ID_ERROR("00090021"),
    MSG_SEND_ERROR("00090031"),
    MSG_RESULT_ERROR("00090033"),
    MSG_DEAL_ERROR("00090032"),
    MSG_TOPIC_CREATE_ERROR("00090035"),
    LVS_IP_EQ_SNMP_IP("00091004"),
    CONFIGURATION_PARAMETER_TEMPLATE_NOT_FOUND("00091005"),
    PROTOCOL_DEFINE_NOT_FOUND("00091006"),
    ILLEGAL_WAS_DELETED("00091007"),

    DISPATCH_FAILED("99999999"),
    DRIVER_WAS_DELETED("00091040"),
    DRIVER_CONNECTOR("00091041"),
    DRIVER_NOT_ALLOWED_DELETE_SYSTEM("00091042"),
    DRIVER_NOT_ALLOWED_DELETE_DEPENDENCE("00091043"),
    LOCAL_DATA_DEAL_ERROR("00091045"),
    SUCCESS("00000000");

    /**
     * Each constant stores its code once, when the enum is created; setId is private, so the code
     * never changes afterward. Codes are kept as strings so their leading zeros survive.
     */
    private RestRetCode(String id) {
        setId(id);
    }

    private String id;

    /**
     * getId
     *
     * @return String
     */
    public String getId() {
        return id;
    }

    private void setId(String id) {
        this.id = id;
    }
}
