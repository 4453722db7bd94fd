/*
 * Jackson request body that names a task type and the set of whitelist parameters to apply to it.
 * Serialization works through the annotated fields, and javax.validation constraints bound the
 * task type to 1–100 characters matching one of three naming shapes. Unknown JSON properties are
 * ignored.
 */
package com.huawei.nce.collector.manager.whitelist.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.nce.collector.common.model.WhitelistParam;

import java.util.HashSet;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * 上报白名单信息的请求json结构体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Whitelist {
    /**
     * 任务类型, 格式可能为 x.json,x.zip,x.zip+y.json 或以点分隔的名称
     */
    @NotNull
    @Size(max = 100, min = 1)
    @Pattern(regexp = "(^[a-zA-Z0-9_-]+(.(json|zip))$)|(^[a-zA-Z0-9_-]+(.zip)\\+[a-zA-Z0-9_-]+(.json)$)|(^[a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)*$)")
    @Valid
    @JsonProperty("task_type")
    private String taskType;

    /**
     * 需要使用的白名单列表
     */
    @NotNull
    @Valid
    @JsonProperty("whitelist")
    private Set<WhitelistParam> whitelists = new HashSet<>();

    @JsonProperty("task_type")
    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(@NotNull String taskType) {
        this.taskType = taskType;
    }

    @JsonProperty("whitelist")
    public Set<WhitelistParam> getWhitelist() {
        return whitelists;
    }

    /**
     * Replaces the whole set rather than merging into it. The field starts as an empty HashSet, so
     * a body without "whitelist" yields an empty set instead of null.
     */
    public void setWhitelist(@NotNull Set<WhitelistParam> whitelist) {
        this.whitelists = whitelist;
    }
}
