package com.huawei.nce.collector.pipeline.spi.input.builtin;

import com.huawei.nce.collector.pipeline.spi.input.AbstractPullCollectionInput;

/**
 * Base of the built-in input plug-ins that run commands on an NE.
 */
public abstract class BuiltinInputCmdPlugin extends AbstractPullCollectionInput implements IBuiltIn {
}
