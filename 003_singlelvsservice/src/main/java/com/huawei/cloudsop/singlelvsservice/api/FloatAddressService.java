package com.huawei.cloudsop.singlelvsservice.api;

/**
 * 用于验证虚机的ip同局点lvs的ip是否冲突、根据ip获取到网卡。
 *
 */
public interface FloatAddressService {
    /**
     * 用于验证虚机的ip同局点lvs的ip是否冲突。
     *
     * @param floatIpStr 浮动地址字符串
     * @return true表示浮动地址合法，false表示浮动地址不合法
     */
    boolean checkFloatIpLegality(String floatIpStr);

    /**
     * 本地存在同网段ip则返回网卡名称,否则返回null
     *
     * @param floatIpStr 浮动地址字符串
     * @param isCheckConflict 是否检测IP冲突
     * @return 网卡名称
     */
    String checkFloatIpLegalityAndGetNetworkInterfaceName(String floatIpStr, boolean isCheckConflict);
}
