/*
 * Loads subscription error definitions from the XML files under the application's
 * conf/subscription directory and turns a device reply packet into a service error type. The
 * constructor runs once, through the holder class, and reads the files into two maps keyed by
 * protocol name. Codes starting with "509" go to the enable map and all other codes go to the
 * disable map. The two convert methods search the matching map by packet text and fall back to a
 * generic enable or disable failure when nothing matches.
 */
package com.huawei.nce.collector.manager.task.subscription;

import com.huawei.nce.collector.common.constant.EnumServiceErrorType;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.XmlUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.SubscriptionError;
import com.huawei.nce.collector.manager.entity.po.SubscriptionErrorPO;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;

public class SubscriptionErrorCodeConvertor {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SubscriptionErrorCodeConvertor.class);
    /**
     * Resolved once when the class loads; every entry listed in this directory is parsed as a
     * SubscriptionErrorPO XML.
     */
    private static final Path SUB_DIR_PATH = Paths.get(EnvsUtil.getInstance().getAppRoot(), "conf", "subscription");
    private Map<String, List<SubscriptionError>> enableProtocolErrorCode;
    private Map<String, List<SubscriptionError>> disableProtocolErrorCode;

    public SubscriptionErrorCodeConvertor() {
        loadXml();
    }

    /**
     * Both maps are created before any check, so a missing or empty directory still leaves empty
     * maps, and every later lookup then returns the default failure type.
     */
    private void loadXml() {
        enableProtocolErrorCode = new HashMap<>();
        disableProtocolErrorCode = new HashMap<>();
        File dir = FileUtils.getFile(SUB_DIR_PATH.toFile());
        if (!dir.exists() && !dir.isDirectory()) {
            LOGGER.error("subscription not exits or not a dir, plz check if APP_ROOT correct configured");
            return;
        }
        File[] xmlFiles = dir.listFiles();
        if (ArrayUtils.isEmpty(xmlFiles)) {
            LOGGER.error("subscription not exits");
            return;
        }
        for (final File xmlFile : xmlFiles) {
            SubscriptionErrorPO subscriptionErrorPO = null;
            try {
                // An IOException is only logged and leaves the PO null, which the check below then
                // handles.
                subscriptionErrorPO = (SubscriptionErrorPO) XmlUtil.readXml(SubscriptionErrorPO.class,
                        xmlFile.getCanonicalPath());
            } catch (IOException e) {
                LOGGER.error(String.format(Locale.ENGLISH, "collect item file parser failed!, file name(%s): %s",
                        xmlFile.getName(), e.getMessage()));
            }
            if (subscriptionErrorPO == null) {
                LOGGER.error("readXml error or xml is empty");
                return;
            }
            initErrorCodeMap(subscriptionErrorPO);
        }
    }

    /**
     * Lists for a protocol are created the first time it is seen, so several files for the same
     * protocol append to the same lists. For example, a code 509001 goes to the enable list and
     * 510001 goes to the disable list.
     */
    private void initErrorCodeMap(SubscriptionErrorPO subscriptionErrorPO) {
        String protocolName = subscriptionErrorPO.getProtocol().name();
        if (!enableProtocolErrorCode.containsKey(protocolName)) {
            List<SubscriptionError> errorCodeList = new ArrayList<>();
            enableProtocolErrorCode.put(protocolName, errorCodeList);
        }
        if (!disableProtocolErrorCode.containsKey(protocolName)) {
            List<SubscriptionError> errorCodeList = new ArrayList<>();
            disableProtocolErrorCode.put(protocolName, errorCodeList);
        }
        List<SubscriptionError> enableErrorCodes = enableProtocolErrorCode.get(protocolName);
        List<SubscriptionError> disableErrorCodes = disableProtocolErrorCode.get(protocolName);
        for (SubscriptionError error : subscriptionErrorPO.getError()) {
            if (error.getErrorCode().startsWith("509")) {
                enableErrorCodes.add(error);
            } else {
                disableErrorCodes.add(error);
            }
        }
    }

    /**
     * Holder idiom: JVM class initialisation builds INSTANCE exactly once, thread-safely, on the
     * first getInstance call.
     */
    private static final class Singleton {
        private static final SubscriptionErrorCodeConvertor INSTANCE = new SubscriptionErrorCodeConvertor();
    }

    public static SubscriptionErrorCodeConvertor getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * The protocol must equal the enum name used as the key in initErrorCodeMap. The packet is
     * compared ignoring case, the first match wins, and its code is parsed with Integer.parseInt,
     * so a non-numeric code throws NumberFormatException.
     */
    public EnumServiceErrorType convertEnableEnumFromPacket(String protocol, String packet) {
        List<SubscriptionError> subscriptionErrors = enableProtocolErrorCode.get(protocol);
        if (CollectionUtils.isNotEmpty(subscriptionErrors)) {
            for (SubscriptionError subscriptionError : subscriptionErrors) {
                if (subscriptionError.getPacket().equalsIgnoreCase(packet)) {
                    return EnumServiceErrorType.fromCode(Integer.parseInt(subscriptionError.getErrorCode()));
                }
            }
        }
        return EnumServiceErrorType.TASK_ENABLENE_FAIL;
    }

    /**
     * Mirrors convertEnableEnumFromPacket over the non-509 codes, with TASK_DISABLE_FAIL as the
     * fallback.
     */
    public EnumServiceErrorType convertDisableEnumFromPacket(String protocol, String packet) {
        List<SubscriptionError> subscriptionErrors = disableProtocolErrorCode.get(protocol);
        if (CollectionUtils.isNotEmpty(subscriptionErrors)) {
            for (SubscriptionError subscriptionError : subscriptionErrors) {
                if (subscriptionError.getPacket().equalsIgnoreCase(packet)) {
                    return EnumServiceErrorType.fromCode(Integer.parseInt(subscriptionError.getErrorCode()));
                }
            }
        }
        return EnumServiceErrorType.TASK_DISABLE_FAIL;
    }
}
