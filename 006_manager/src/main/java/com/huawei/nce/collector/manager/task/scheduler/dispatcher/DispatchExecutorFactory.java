/*
 * Maps a collect request type to a new dispatch executor: both push types to DispatchExecutor4Push
 * and PULL_COMMON to DispatchExecutor4Pull.
 */
package com.huawei.nce.collector.manager.task.scheduler.dispatcher;

import com.huawei.nce.collector.common.model.request.CollectRequestTypeEnum;

import java.security.InvalidParameterException;
import java.util.Locale;

public final class DispatchExecutorFactory {

    private DispatchExecutorFactory() {
    }

    public static IDisptchExecutor create(CollectRequestTypeEnum collectRequestType) {
        switch (collectRequestType) {
            case PUSH_COMMON:
            case PUSH_PIPELINE:
                return new DispatchExecutor4Push();
            case PULL_COMMON:
                return new DispatchExecutor4Pull();
            default:
                // Any other type is rejected; a null type fails earlier with a
                // NullPointerException from the switch itself.
                throw new InvalidParameterException(
                        String.format(Locale.ROOT, "invalid collect request type: %s", collectRequestType));
        }
    }
}
