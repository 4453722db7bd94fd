/*
 * Holds the UTF-8 encoding name and two JSON file paths in the localdata folder of the application
 * share directory, each built once at class load from the canonical form of that directory.
 */
package com.huawei.cloudsop.singlelvsservice.constant;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.cloudsop.snb.southcbb.util.JsonConfigUtil;

import java.io.File;

/**
 * AppConstant
 *
 */
public final class AppConstant {
    /**
     * UTF-8
     */
    public static final String ENCODING = "UTF-8";

    /**
     * localdata
     */
    public static final String LOCAL_DATA = "localdata";

    /**
     * envIdFile
     */
    public static final String ENV_FILE_PATH = DefaultEnvUtil.getAppShareDir();

    /**
     * envIdFile
     */
    public static final String ENV_FILE = JsonConfigUtil.getCanonicalPath(ENV_FILE_PATH)
            + File.separator + LOCAL_DATA + File.separator + "envIdFile.json";

    /**
     * regionVIP
     */
    public static final String REGION_VIP_FILE = JsonConfigUtil.getCanonicalPath(ENV_FILE_PATH)
            + File.separator + LOCAL_DATA + File.separator + "regionVIP.json";

    /**
     * Private so the class only serves as a holder of static constants.
     */
    private AppConstant() {
    }
}
