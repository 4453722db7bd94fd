/*
 * Jackson-bound root of a package descriptor. Scalar metadata (name, version, description, package
 * type, producer and OCD id) sits beside a list of minimum platform versions and three nested
 * lists: devices as OcdPkgNePo, pipelines as OcdPkgPipelinePo and plugins as OcdPkgPluginPo.
 * Hyphenated JSON keys map to camel-case fields through JsonProperty on both the field and its
 * setter, and other keys use the field name. Lists are stored by reference and stay null when the
 * input lacks them.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class OcdPkgPo {
    private String name;
    private String version;
    private String description;
    @JsonProperty("package-type")
    private String packageType;
    private String producer;
    /**
     * Held as a plain list of strings; nothing here orders, parses or compares the versions.
     */
    @JsonProperty("nce-min-versions")
    private List<String> nceMinVersions;
    @JsonProperty("ocd-id")
    private String ocdId;
    /**
     * Each of these three lists is set and returned as the same reference, with no copy and no
     * null check.
     */
    private List<OcdPkgNePo> devices;
    private List<OcdPkgPipelinePo> pipelines;
    private List<OcdPkgPluginPo> plugins;

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("package-type")
    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    @JsonProperty("nce-min-versions")
    public void setNceMinVersions(List<String> nceMinVersions) {
        this.nceMinVersions = nceMinVersions;
    }

    /**
     * The setter carries the same key as the field, so ocd-id binds whether Jackson goes through
     * the field or through the setter.
     */
    @JsonProperty("ocd-id")
    public void setOcdId(String ocdId) {
        this.ocdId = ocdId;
    }

    public void setDevices(List<OcdPkgNePo> devices) {
        this.devices = devices;
    }

    public void setPipelines(List<OcdPkgPipelinePo> pipelines) {
        this.pipelines = pipelines;
    }

    public void setPlugins(List<OcdPkgPluginPo> plugins) {
        this.plugins = plugins;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getProducer() {
        return producer;
    }

    public List<String> getNceMinVersions() {
        return nceMinVersions;
    }

    public String getOcdId() {
        return ocdId;
    }

    public List<OcdPkgNePo> getDevices() {
        return devices;
    }

    public List<OcdPkgPipelinePo> getPipelines() {
        return pipelines;
    }

    public List<OcdPkgPluginPo> getPlugins() {
        return plugins;
    }
}
