/*
 * Lists the task dispatch modes and parses a mode name, falling back to REDUNDANCY for unknown
 * names.
 */
package com.huawei.nce.collector.manager.dispatcher.model;

import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

/**
 * 任务分发模式
 *
 */
public enum EnumTaskDispatchMode {
    REDUNDANCY,
    SINGLE,
    ALL;

    /**
     * 解析任务分发模式类型
     *
     * @param name 任务分发模式名
     * @return 任务分发模式类型
     */
    public static EnumTaskDispatchMode parse(String name) {
        EnumTaskDispatchMode mode;
        try {
            // valueOf needs an exact, case-sensitive match, so "single" is logged as an error and
            // becomes REDUNDANCY. A null name throws NullPointerException, which is not caught
            // here.
            mode = EnumTaskDispatchMode.valueOf(name);
        } catch (IllegalArgumentException e) {
            mode = REDUNDANCY;
            UniCollectLogFactory.getLogger(EnumTaskDispatchMode.class).error(e.getMessage());
        }
        return mode;
    }
}
