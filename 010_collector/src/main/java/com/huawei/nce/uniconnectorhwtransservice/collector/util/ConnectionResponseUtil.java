package com.huawei.nce.uniconnectorhwtransservice.collector.util;

import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;

/**
 * 返回结果工具类
 */
public final class ConnectionResponseUtil {

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private ConnectionResponseUtil() {
        // private constructor
    }

    /**
     * 拼装结果
     * @param isSuccess 是否成功
     * @param msg 消息
     * @param code code
     * @param result 结果
     * @param hfsFilePath 临时文件路径
     * @return ConnectionResponse
     */
    public static ConnectionResponse assembleConnectionResponse(boolean isSuccess, String msg, String code, String result, String hfsFilePath) {
        // Fills every field, so callers must pass null for any field that should stay unset.
        ConnectionResponse response = new ConnectionResponse();
        response.setResult(result);
        response.setTempFilePath(hfsFilePath);
        response.setErrorCode(code);
        response.setErrorMsg(msg);
        response.setStatus(isSuccess);
        return response;
    }
}
