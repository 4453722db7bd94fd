/*
 * Callback with no arguments or result that may throw FStruException.
 */
package com.huawei.u2020.frame.niclass;

import net.commustru.fstru.FStruException;

@FunctionalInterface
interface InnerAction {
    void action() throws FStruException;
}
