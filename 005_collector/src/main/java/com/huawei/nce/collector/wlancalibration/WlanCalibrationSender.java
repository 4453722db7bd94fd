package com.huawei.nce.collector.wlancalibration;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.wlancalibration.WlanNeCalibrationTactic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Hands WLAN calibration tactics to the plug-in that talks to the WLAN devices. Until one has
 * registered, the latest tactic of each NE (by MAC) is kept and handed over on registration.
 */
public final class WlanCalibrationSender {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(WlanCalibrationSender.class);

    private static final WlanCalibrationSender INSTANCE = new WlanCalibrationSender();

    /**
     * Only the latest tactic per MAC is kept; a newer one for the same NE replaces it.
     */
    private final Map<String, WlanNeCalibrationTactic> cached = new ConcurrentHashMap<>();

    /**
     * Guarded by this object's lock. Null until a plug-in registers.
     */
    private Consumer<WlanNeCalibrationTactic> sender;

    private WlanCalibrationSender() {
    }

    public static WlanCalibrationSender getInstance() {
        return INSTANCE;
    }

    /**
     * Sends a tactic, or keeps it while no device plug-in is registered.
     *
     * @param tactic tactic
     */
    public synchronized void sendOrCache(WlanNeCalibrationTactic tactic) {
        if (sender != null) {
            sender.accept(tactic);
            return;
        }
        // A tactic without an NE or a MAC is keyed "null", so such tactics replace one another.
        String mac = tactic.getNeParam() == null ? null : tactic.getNeParam().getMac();
        cached.put(String.valueOf(mac), tactic);
        LOGGER.info("no wlan device plugin registered, tactic of {} cached", mac);
    }

    /**
     * Registers the device plug-in and hands it the kept tactics.
     *
     * @param deviceSender the plug-in's sending function
     */
    public synchronized void register(Consumer<WlanNeCalibrationTactic> deviceSender) {
        // The kept tactics are flushed under the same lock as sendOrCache. No new tactic can
        // overtake them, or be cached after the flush and stay unsent.
        sender = deviceSender;
        cached.values().forEach(deviceSender);
        cached.clear();
    }
}
