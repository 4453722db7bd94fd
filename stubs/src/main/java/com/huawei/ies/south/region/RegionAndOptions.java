/*
 * Stand-in for the maker's south framework: the id and name of a region.
 */
package com.huawei.ies.south.region;

public class RegionAndOptions {
    private final String regionId;

    private final String regionName;

    public RegionAndOptions(String regionId, String regionName) {
        this.regionId = regionId;
        this.regionName = regionName;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }
}
