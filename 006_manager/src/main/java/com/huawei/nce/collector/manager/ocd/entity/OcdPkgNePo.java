/*
 * Jackson-bound device entry of a package descriptor, with vendor, device type and device version.
 * The JSON keys device-type and device-version map to neType and version through annotations on
 * both the fields and the setters, while vendor binds by its own field name.
 */
package com.huawei.nce.collector.manager.ocd.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OcdPkgNePo {
    private String vendor;
    @JsonProperty("device-type")
    private String neType;
    @JsonProperty("device-version")
    private String version;

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * The key is repeated on the setter so that binding through this setter also reads the
     * hyphenated name instead of neType.
     */
    @JsonProperty("device-type")
    public void setNeType(String neType) {
        this.neType = neType;
    }

    @JsonProperty("device-version")
    public void setVersion(String version) {
        this.version = version;
    }

    public String getVendor() {
        return vendor;
    }

    public String getNeType() {
        return neType;
    }

    public String getVersion() {
        return version;
    }
}
