/*
 * Holds the attributes of one node as a mutable bean with a getter and setter per field and no
 * logic of its own: identifiers, owner, parent id, IP address, type id and name, two flags, tenant
 * and a path list. Nothing is checked or defaulted, so every reference field starts null and both
 * flags start false until a setter runs.
 */
package com.huawei.nce.collector.manager.entity;

import java.util.List;

/**
 * 子网节点信息
 *
 */
public class SubNetNodeInfo {
    private String name;

    private String resId;

    private String nativeId;

    /**
     * Boxed, so null means no owner was set, and a caller that unboxes it then gets a
     * NullPointerException.
     */
    private Integer ownerId;

    private String parentResId;

    private String ipAddress;

    private String typeId;

    private String typeName;

    private boolean isNE;

    private boolean container;

    private String tenantId;

    /**
     * Stored and returned as the very list passed in, so changes made through the list from
     * getPath, or by the setter's caller, show up in this object.
     */
    private List<String> path;

    public String getName() {
        return name;
    }

    public String getResId() {
        return resId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public String getParentResId() {
        return parentResId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isNE() {
        return isNE;
    }

    public boolean isContainer() {
        return container;
    }

    public String getTenantId() {
        return tenantId;
    }

    public List<String> getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public void setParentResId(String parentResId) {
        this.parentResId = parentResId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setNE(boolean NE) {
        isNE = NE;
    }

    public void setContainer(boolean container) {
        this.container = container;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }
}
