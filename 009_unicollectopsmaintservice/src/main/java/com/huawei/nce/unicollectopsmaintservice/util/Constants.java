/*
 * Shared numeric, header-name and format constants; the two placeholder patterns build
 * colon-separated Redis keys such as type:group:ip and type:group:ip:xpath in NeMetricInfoMgr.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

public final class Constants {
    /**
     * 数字常量
     */
    public static final long NUMBER_1000 = 1000;
    public static final long NUMBER_10 = 10;
    public static final long NUMBER_60 = 60;

    /**
     * 用户ID
     */
    public static final String USER_ID = "user-id";

    public static final String STR_PLACEHOLDER_THREE = "%s:%s:%s";
    public static final String STR_PLACEHOLDER_FOUR = "%s:%s:%s:%s";
    public static final String SEPARATOR_OBLIQUE_LINES = "/";

    /**
     * restful最大request超时时间
     */
    public static final int MAX_RESTFUL_TIMEOUT = 300000;

    private Constants() {
    }
}
