/*
 * Builds a ConnectionParam from ConnectionArgs. It copies the NE identity fields into a common
 * NeBaseInfo, maps the protocol by constant name and picks the communication-parameter scene. The
 * scene depends on the args' own scene and on an environment flag read once at class load. The
 * protocol configuration argument is always null, so each scene value tells later code where to
 * fetch parameters from.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.converters;

import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.ConnectionParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionArgs;

public class ConnParamFromArgsConverter extends DtoEntityConverter<ConnectionArgs, ConnectionParam> {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(ConnParamFromArgsConverter.class);
    /**
     * Boolean.parseBoolean is true only for "true" in any case; an unset variable gives null and
     * so false. Evaluated once in static initialisation, so the value is fixed for the life of the
     * class.
     */
    private static final boolean IS_COMMU_PARAM_FROM_COMMON = Boolean
            .parseBoolean(EnvsUtil.getInstance().getEnv("Commu_Param_From_Common"));

    public ConnParamFromArgsConverter() {
        super(connectionArgs -> {
            NeBaseInfo neBaseInfoEntity = new NeBaseInfo();
            neBaseInfoEntity.setUuid(connectionArgs.getUuid());
            neBaseInfoEntity.setIp(connectionArgs.getIp());
            neBaseInfoEntity.setGateWayFlag(connectionArgs.getGateWayFlag());
            neBaseInfoEntity.setGatewayIp(connectionArgs.getGatewayIp());
            neBaseInfoEntity.setSysname(connectionArgs.getSysname());
            neBaseInfoEntity.setSnmpSysName(connectionArgs.getSnmpSysName());
            neBaseInfoEntity.setProductType(connectionArgs.getProductType());
            neBaseInfoEntity.setProductVersion(connectionArgs.getProductVersion());
            neBaseInfoEntity.setPhyNeId(connectionArgs.getPhyNeId());
            neBaseInfoEntity.setGatewayIps(connectionArgs.getGatewayIps());
            // Constant names must match between the two protocol enums, otherwise valueOf throws
            // IllegalArgumentException.
            EnumProtocol protocolType = EnumProtocol.valueOf(connectionArgs.getProtocol().name());
            //环境变量未开启时从uniconnectormng查询通信参数；开启时按场景从common查询
            LOGGER.info("Is the communication parameters from common: {}", IS_COMMU_PARAM_FROM_COMMON);
            ConnectionArgs.CommuParamSceneEnum paramScene = connectionArgs.getCommuParamScene();

            // COMMON_FORCE is checked first, so it maps to COMMON whatever the flag says. It also
            // never reaches the valueOf conversions below.
            if (ConnectionArgs.CommuParamSceneEnum.COMMON_FORCE.equals(paramScene)) {
                EnumCommuParamScene commuParamScene = EnumCommuParamScene.COMMON;
                LOGGER.info("scene is common force,query communication parameters from common");
                return new ConnectionParam(neBaseInfoEntity, null, protocolType, commuParamScene);
            } else if (!IS_COMMU_PARAM_FROM_COMMON && EnumCommuParamScene.COMMON
                    .equals(EnumCommuParamScene.valueOf(paramScene.name()))) {
                EnumCommuParamScene commuParamScene = EnumCommuParamScene.COMMON_MANAGER;
                return new ConnectionParam(neBaseInfoEntity, null, protocolType, commuParamScene);
            } else {
                EnumCommuParamScene commuParamScene = IS_COMMU_PARAM_FROM_COMMON ? EnumCommuParamScene
                        .valueOf(paramScene.name()) : EnumCommuParamScene.MANAGER;
                return new ConnectionParam(neBaseInfoEntity, null, protocolType, commuParamScene);
            }
        });
    }
}
