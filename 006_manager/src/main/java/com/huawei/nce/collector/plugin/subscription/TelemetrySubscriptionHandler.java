package com.huawei.nce.collector.plugin.subscription;

import com.huawei.nce.collector.common.model.EnumModelType;
import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.model.ne.NeInfo;
import com.huawei.nce.collector.plugin.subscription.script.ProductConfigMgr;
import com.huawei.nce.collector.plugin.subscription.script.model.CollectConfigScript;

/**
 * Finds the telemetry configuration script of a device.
 */
public final class TelemetrySubscriptionHandler {
    private TelemetrySubscriptionHandler() {
    }

    /**
     * Script of the first protocol of a device; QX devices use the MML script.
     *
     * @param neInfo device
     * @return the script
     * @throws IllegalArgumentException when the device has no protocol with a script
     */
    public static CollectConfigScript getConfigScript4Ne(NeInfo neInfo) {
        // Only the first protocol is used. An empty list throws IndexOutOfBoundsException before
        // any lookup.
        EnumProtocol protocol = neInfo.getProtocols().get(0).getType();
        CollectConfigScript script = ProductConfigMgr.getInstance().getProtocolScriptMap(EnumModelType.YANG)
            .get(protocol == EnumProtocol.QX ? EnumProtocol.MML : protocol);
        if (script == null) {
            throw new IllegalArgumentException("no subscription script of protocol " + protocol);
        }
        return script;
    }
}
