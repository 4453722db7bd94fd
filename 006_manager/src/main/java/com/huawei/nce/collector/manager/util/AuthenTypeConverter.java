/*
 * Converts SSL authentication types in both directions between a numeric string form ("0", "1",
 * "2") and AuthenTypeEnum.
 */
package com.huawei.nce.collector.manager.util;

import com.huawei.nce.collector.manager.service.model.BaseCollectionParam;

/**
 * convert different version of auth type
 */
public final class AuthenTypeConverter {
    private AuthenTypeConverter() {
    }

    /**
     * transV2AuthenTypeToV3
     *
     * @param authenTypeV2: String
     * @return AuthenTypeEnum
     */
    public static BaseCollectionParam.AuthenTypeEnum transV2AuthenTypeToV3(String authenTypeV2) {
        // "1" maps to one-way SSL and "2" to two-way SSL; null, "0" or any other text falls back
        // to NONE.
        if ("1".equals(authenTypeV2)) {
            return BaseCollectionParam.AuthenTypeEnum.ONE_WAY_SSL;
        } else if ("2".equals(authenTypeV2)) {
            return BaseCollectionParam.AuthenTypeEnum.TWO_WAY_SSL;
        } else {
            return BaseCollectionParam.AuthenTypeEnum.NONE;
        }
    }

    /**
     * transV3AuthenTypeToV2
     *
     * @param authenTypeV3: String
     * @return String
     */
    public static String transV3AuthenTypeToV2(String authenTypeV3) {
        // Accepts both the enum name and the numeric form, so "ONE_WAY_SSL" and "1" both give "1";
        // "NONE", null or unknown input gives "0".
        if ("ONE_WAY_SSL".equals(authenTypeV3) || "1".equals(authenTypeV3)) {
            return "1";
        } else if ("TWO_WAY_SSL".equals(authenTypeV3) || "2".equals(authenTypeV3)) {
            return "2";
        } else {
            return "0";
        }
    }
}
