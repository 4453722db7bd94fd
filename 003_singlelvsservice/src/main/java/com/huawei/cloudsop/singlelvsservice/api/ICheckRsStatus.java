/*
 * Declares a single no-argument entry point, checkRsStatus, with no return value.
 */
package com.huawei.cloudsop.singlelvsservice.api;

public interface ICheckRsStatus {
    void checkRsStatus();
}
