package com.huawei.nce.collector.common.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * Answer of the common communication-parameter service: the parameters kept for a network element.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class NeCommuParamsResponse {
    /**
     * Starts empty, so an answer without the list gives no parameters rather than null.
     */
    private List<NeCommuParam> neCommuParams = new ArrayList<>();

    /**
     * Communication parameters of one type; a parameter without type fits every protocol.
     */
    @Getter
    @Setter
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NeCommuParam {
        /**
         * Null means the parameter fits every protocol.
         */
        private CommuParamTypeEnum commuParamType;

        private Integer port;

        private String username;

        /**
         * Characters, so the password can be overwritten after use.
         */
        private char[] password;

        private Boolean sslSwitch;
    }
}
