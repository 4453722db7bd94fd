package com.huawei.nce.collector.agent.services.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * REST model: CalibrationResponse, written as an empty JSON object.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalibrationResponse {
}
