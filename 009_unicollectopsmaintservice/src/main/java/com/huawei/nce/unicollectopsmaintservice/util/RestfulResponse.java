package com.huawei.nce.unicollectopsmaintservice.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * Jackson binds fields directly and ignores getters and setters for discovery, so the annotated
 * methods below only matter where explicitly named; unknown JSON properties are dropped instead of
 * failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class RestfulResponse {
    /**
     * Enum StatusEnum
     */
    public enum StatusEnum {
        /**
         * The explicit names keep the wire values fixed even if the constants are renamed.
         */
        @JsonProperty("SUCCESS")
        SUCCESS,
        @JsonProperty("FAILED")
        FAILED,
    }

    /**
     * Final and initialized to SUCCESS, so every instance reports SUCCESS; there is no setter, and
     * field binding cannot change it through the normal path.
     */
    @JsonProperty("status")
    private final StatusEnum status = StatusEnum.SUCCESS;

    @Valid
    @JsonProperty("error_msg")
    private String errorMsg;

    @Valid
    @JsonProperty("error_code")
    private String errorCode;

    @Valid
    @JsonProperty("result")
    private String result;


    /**
     * Get the 'status' attribute of operation result
     *
     * @return the status of operation result
     */
    @JsonProperty("status")
    public StatusEnum getStatus() {
        return status;
    }

    /**
     * Get the 'error_msg' attribute of error response
     *
     * @return the error message of error response
     */
    @JsonProperty("error_msg")
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Get the 'error_code' attribute of error response
     *
     * @return the error code of error response
     */
    @JsonProperty("error_code")
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Get the 'result' attribute of error response
     *
     * @return the result of error response
     */
    @JsonProperty("result")
    public String getResult() {
        return result;
    }

    /**
     * Set the 'error_msg' attribute of error response
     *
     * @param errorMsg the error message of error response
     */
    @JsonProperty("error_msg")
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Set the 'error_code' attribute of error response
     *
     * @param errorCode the error code of error response
     */
    @JsonProperty("error_code")
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Set the 'result' attribute of error response
     *
     * @param result the result of error response
     */
    @JsonProperty("result")
    public void setResult(String result) {
        this.result = result;
    }
}
