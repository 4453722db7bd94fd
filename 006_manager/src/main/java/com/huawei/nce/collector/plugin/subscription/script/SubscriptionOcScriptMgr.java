package com.huawei.nce.collector.plugin.subscription.script;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeBaseInfo;
import com.huawei.nce.collector.plugin.subscription.model.SubscriptionConfig;
import com.huawei.nce.collector.plugin.subscription.script.model.CollectConfigScript;

/**
 * Builds the configuration of openconfig (OC) telemetry subscriptions from a given script.
 */
public final class SubscriptionOcScriptMgr {
    /**
     * Created eagerly when the class loads.
     */
    private static final SubscriptionOcScriptMgr INSTANCE = new SubscriptionOcScriptMgr();

    private SubscriptionOcScriptMgr() {
    }

    public static SubscriptionOcScriptMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Configuration that creates a subscription.
     *
     * @param script script
     * @param baseInfo device
     * @param config subscription
     * @param reportProtocol protocol the device reports with
     * @return the configuration
     */
    public String buildSubscriptionXml(CollectConfigScript script, NeBaseInfo baseInfo, SubscriptionConfig config,
        String reportProtocol) {
        // Only the script's create template is used.
        return SubscriptionScriptMgr.build(script.getCreate(), baseInfo, config, reportProtocol, null);
    }

    /**
     * Configuration that deletes a subscription, or with byXpath only its sensor paths.
     *
     * @param script script
     * @param config subscription
     * @param unsubscribeByXpath whether only the sensor paths go
     * @return the configuration
     */
    public String buildUnSubscriptionXml(CollectConfigScript script, SubscriptionConfig config,
        boolean unsubscribeByXpath) {
        // The script supplies only its first protocol, and it must hold an EnumProtocol for the
        // cast. The removal configuration itself comes from SubscriptionScriptMgr.
        return SubscriptionScriptMgr.getInstance().buildUnSubscriptionXml((EnumProtocol) script.getProtocols().get(0),
            config, unsubscribeByXpath);
    }
}
