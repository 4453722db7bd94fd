package com.huawei.nce.collector.plugin.api;

/**
 * A plug-in that collects by sending commands to a device. The collector runs it as: enterContext,
 * start, prepareSendingCommand and the command dialogue, stop.
 */
public interface CommandPlugin {
    void enterContext(CollectionContext collectionContext);

    void exitContext();

    /**
     * Called after start; the model returned carries the whole command dialogue.
     */
    CommandModel prepareSendingCommand();

    void start();

    void stop();

    CollectionAbilitySupport getSupport();
}
