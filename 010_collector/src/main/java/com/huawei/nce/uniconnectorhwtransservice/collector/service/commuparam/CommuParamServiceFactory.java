/*
 * Picks where protocol parameters come from: the COMMON scene reads stored NE communication
 * parameters, and every other scene queries the collect manager service over REST. A new service
 * instance is created on each call.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.service.commuparam;

import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;

/**
 * CommuParamServiceFactory
 *
 */
public final class CommuParamServiceFactory {
    private CommuParamServiceFactory() {
    }

    /**
     * create ICommuParamService by EnumCommuParamScene
     *
     * @param commuParamScene scene
     * @return ICommuParamService
     */
    public static ICommuParamService create(EnumCommuParamScene commuParamScene) {
        ICommuParamService commuParamService;
        // Switching on a null scene throws NullPointerException.
        switch (commuParamScene) {
            case COMMON:
                commuParamService = new CommonCommuParamSerivce();
                break;
            default:
                // Any scene other than COMMON, including ones added later, falls through to the
                // REST-based service.
                commuParamService = new ManagerCommuParamSerivce();
                break;
        }
        return commuParamService;
    }
}
