package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hfcp;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * This method is used to publish HFCP events.
 *
 */
public final class HFCPPublishEvent {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HFCPPublishEvent.class);

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static HFCPPublishEvent event = new HFCPPublishEvent();

    /**
     * Private constructor
     */
    private HFCPPublishEvent() {
        // Logged at error level every time the class is loaded.
        LOGGER.error("get EventService HFCPPublishEvent");
    }

    /**
     * get publish event
     *
     * @return publish event
     */
    public static HFCPPublishEvent getInstance() {
        return event;
    }

    /**
     * publish event
     *
     * @param eventId eventId
     * @param info    info
     */
    public void publishEvent(String eventId, HFCPDbCollectInfo info) {
        // info must not be null. Only the last part of the directory name is logged. Nothing is
        // published beyond this log line.
        String tempDir = info.getTempDir();
        if (StringUtils.isNotEmpty(tempDir)) {
            LOGGER.info("eventId: {}, File dir: {} ", eventId, new File(tempDir).getName());
        } else {
            LOGGER.info("eventId: {}, File dir is Empty", eventId);
        }
    }
}
