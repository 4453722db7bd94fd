/*
 * Strips configured character sequences from text. A static initializer loads a properties file
 * under the application root once, when the class loads. filterSpecalChar then removes every
 * occurrence of each non-empty property value from its input. A missing or unreadable file leaves
 * an empty Properties, so non-empty input comes back unchanged.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.util;

import com.huawei.baize.resource.properties.PropertiesUtils;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * 特殊字符过滤
 */
public final class SpecalCharFilter {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SpecalCharFilter.class);

    private static final String SPECAL_CHARTINOF_PATH = EnvsUtil.getInstance().getAppRoot() + File.separator
        + "conf" + File.separator + "connectorconf" + File.separator + "SpecialCharacters.properties";

    private static Properties specalChartInof;

    static {
        // A missing file or a read failure is logged and replaced by an empty set, so class
        // initialization does not fail.
        if (new File(SPECAL_CHARTINOF_PATH).exists()) {
            try {
                specalChartInof = PropertiesUtils.load(new File(SPECAL_CHARTINOF_PATH).toPath());
            } catch (IOException e) {
                LOGGER.error("read special characters config failed.");
                specalChartInof = new Properties();
            }
        } else {
            LOGGER.error("SpecialCharacters.ini not exist");
            specalChartInof = new Properties();
        }
    }

    private SpecalCharFilter() {
    }

    public static String filterSpecalChar(String recentMsg) {
        // Null or empty input yields an empty string, never null.
        if (StringUtils.isEmpty(recentMsg)) {
            return "";
        }
        // Only the values are removed, and keys are ignored. Entries apply in the table's
        // iteration order, each working on the previous output. For example, values "#" and "$"
        // turn "a#b$" into "ab".
        Set<Map.Entry<Object, Object>> proSet = specalChartInof.entrySet();
        String tmpMsg = recentMsg;
        for (Map.Entry<Object, Object> en : proSet) {
            String tempSpecalChart = en.getValue().toString();
            if (tempSpecalChart.isEmpty()) {
                continue;
            }
            if (tmpMsg.contains(tempSpecalChart)) {
                tmpMsg = tmpMsg.replace(tempSpecalChart, "");
            }
        }
        return tmpMsg;
    }

}
