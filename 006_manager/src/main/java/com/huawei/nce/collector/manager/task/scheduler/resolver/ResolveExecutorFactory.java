/*
 * Maps a collect request type to a new resolver instance on every call. A null type selects the
 * local-only resolver for device-unsupported requests. The three push, pull and pipeline-push
 * types each get their own resolver, and any other enum value is rejected.
 */
package com.huawei.nce.collector.manager.task.scheduler.resolver;

import com.huawei.nce.collector.common.model.request.CollectRequestTypeEnum;

import java.security.InvalidParameterException;
import java.util.Locale;

/**
 * 用于创建采集请求解析对象
 */
public final class ResolveExecutorFactory {
    private ResolveExecutorFactory() {
    }

    /**
     * 创建采集请求解析对象
     *
     * @param collectRequestType 请求类型
     * @return 采集请求解析对象
     */
    public static IResolveExecutor create(CollectRequestTypeEnum collectRequestType) {
        // Null is a valid input here and means the request type is unsupported by the device, not
        // an error.
        if (collectRequestType == null) {
            return new ResolveExecutor4UnAdapted();
        }

        switch (collectRequestType) {
            case PUSH_COMMON:
                return new ResolveExecutor4Push();
            case PULL_COMMON:
                return new ResolveExecutor4Pull();
            case PUSH_PIPELINE:
                return new ResolveExecutor4PipelinePush();
            // Enum values without a resolver fail fast with InvalidParameterException naming the
            // type.
            default:
                throw new InvalidParameterException(
                    String.format(Locale.ROOT, "invalid collect request type: %s", collectRequestType));
        }
    }
}
