/*
 * Supported device types, each carrying a display string that toString returns.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.constants;

/**
 * 此类定义了支持的类型
 */
public enum DeviceTypes {
    /**
     * 不同设备具体的型号
     */
    HUAWEI("Huawei"),
    CISCO("Cisco"),
    NSM("NSM-Solaris"),
    LINUXORUNIX("Linux/Unix"),
    FOURA("4A");
    private String value;

    /**
     * 按名称（忽略大小写）查找设备类型，找不到时返回null
     *
     * @param name name
     * @return DeviceTypes
     */
    public static DeviceTypes getDeviceType(String name) {
        if (name == null) {
            return null;
        }
        for (DeviceTypes deviceType : values()) {
            if (deviceType.toString().equalsIgnoreCase(name)) {
                return deviceType;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return this.value;
    }

    DeviceTypes(String value) {
        this.value = value;
    }
}
