package com.huawei.cloudsop.singlelvsservice.model;

import lombok.Data;

/**
 * REST answer: a return code and an error message.
 */
@Data
public class RestResponse {
    /**
     * "00000000" on success in every call the tests make.
     */
    private String retCode;

    private String errorMsg;
}
