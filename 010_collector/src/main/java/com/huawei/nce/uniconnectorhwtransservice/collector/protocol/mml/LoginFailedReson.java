/*
 * Maps a failure name to a numeric code and a message by reflectively reading the public static
 * field of that name on ECommErrorCode or CommExceptionInfo. It falls back to defaults when the
 * name is null or no such field exists.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.mml;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommExceptionInfo;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;

/**
 * examine the failed reason.
 *
 */
public final class LoginFailedReson {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(LoginFailedReson.class);

    private LoginFailedReson() {
    }

    /**
     * get failed reason
     */
    public static int getReason(String desc) {
        // 17 is the fallback code. It is kept when desc is null and restored when the lookup
        // throws, for example NoSuchFieldException for an unknown name.
        Integer id = 17;
        try {
            if (null != desc && null != ECommErrorCode.class.getField(desc)) {
                // The field is static, so the object passed to get is ignored, and an int field
                // comes back boxed as an Integer.
                id = (Integer) ECommErrorCode.class.getField(desc).get(ECommErrorCode.class);
            }
        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
            LOGGER.error("get login failed reason error, msg:[{}]", new Object[] {e.getMessage()});
            id = 17;
        }
        return id;
    }

    /**
     * get reason message after login failed.
     */
    public static String getMessage(String desc, String detail) {
        String message = "Failed to login.";
        try {
            if (null != desc && null != CommExceptionInfo.class.getField(desc)) {
                message = (String) CommExceptionInfo.class.getField(desc).get(CommExceptionInfo.class);
            }
        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException ex) {
            LOGGER.error("get login failed reason error, msg:[{}]", new Object[] {ex.getMessage()});
            message = "Failed to login.";
        }
        // The detail is always appended in quotes. For example, getMessage(null, "timeout") gives
        // Failed to login., a newline, then [Detail Message]: "timeout", and a null detail is
        // appended as null.
        return new StringBuffer().append(message).append("\n[Detail Message]: \"").append(detail).append("\"")
                .toString();
    }
}
