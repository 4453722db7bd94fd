package com.huawei.nce.collector.manager.whitelist.util;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.service.model.RestResponse;

/**
 * Whitelist Parameter Checker
 *
 */
public final class WhiteListParameterChecker {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(WhiteListParameterChecker.class);

    private WhiteListParameterChecker() {
    }

    /**
     * Create rest response for null task info.
     *
     * @param taskId task id
     * @return null task info rest response
     */
    public static RestResponse createRestResponse4NullTaskInfo(String taskId) {
        // Logs the missing task id and builds an error response with a fixed code and message.
        LOGGER.error("Task={} is not exist", new Object[] {taskId});
        RestResponse restResponse = new RestResponse();
        // Callers see this error code, so keep it stable if they rely on it.
        restResponse.setErrorCode("unicollectmgr.whitelist.noTask");
        restResponse.setErrorMsg("Task not exist");
        return restResponse;
    }
}
