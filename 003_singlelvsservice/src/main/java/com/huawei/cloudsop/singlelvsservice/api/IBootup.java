package com.huawei.cloudsop.singlelvsservice.api;

/**
 * Bootup -- 程序处理流程入口。
 *
 */
public interface IBootup {
    /**
     * 初始化程序资源。
     */
    void init();
}
