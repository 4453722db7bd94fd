/*
 * Stand-in for the maker's local region cache: the region of this access point, from the settings
 * region.id and region.name (system property or environment variable REGION_ID, REGION_NAME). With
 * no region.id set the cache holds no region and the lookup fails.
 */
package com.huawei.ies.south.localcache;

import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.ies.south.region.RegionAndOptions;

public final class RegionCacheHelper {
    private static final RegionCacheHelper INSTANCE = new RegionCacheHelper();

    private RegionCacheHelper() {
    }

    public static RegionCacheHelper getInstance() {
        return INSTANCE;
    }

    public RegionAndOptions getRegionAndOptionsForAp() throws ServiceException {
        String regionId = SystemUtil.getenv("region.id");
        if (regionId == null) {
            throw new ServiceException("no region in the local cache");
        }
        return new RegionAndOptions(regionId, SystemUtil.getenv("region.name"));
    }
}
