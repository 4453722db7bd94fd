package com.huawei.cloudsop.singlelvsservice.api;

/** Checker -- 检测任务。 */
public interface IChecker {
    /** 检测任务方法入口。 */
    void check();
}
