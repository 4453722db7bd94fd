package com.huawei.nce.collector.manager.whitelist;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Helpers of the whitelist dispatch: the check of an agent group id and the gzip of a whitelist.
 */
@Component
public class WhiteListHandleService {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(WhiteListHandleService.class);

    /**
     * Between 1 and 64 characters. The empty id is let through separately, below.
     */
    private static final Pattern AGENT_GROUP_ID = Pattern.compile("[A-Za-z0-9_-]{1,64}");

    /**
     * An agent group id is valid when empty (the default group) or made of letters, digits, '_' and '-'.
     *
     * @param agentGroupId agent group id
     * @return true when valid
     */
    public boolean isValidateAgentGroupId(String agentGroupId) {
        // A null id counts as empty and so as valid.
        return StringUtils.isEmpty(agentGroupId) || AGENT_GROUP_ID.matcher(agentGroupId).matches();
    }

    /**
     * Gzips data.
     *
     * @param data data
     * @return the gzipped data, or null when it fails
     */
    public byte[] gZip(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            // The bytes are read only after try-with-resources has closed the gzip stream. Closing
            // writes the gzip trailer, and reading earlier would give an incomplete stream.
            gzip.write(data);
        } catch (IOException e) {
            LOGGER.error("gzip whitelist failed", e);
            // Callers get null, not an exception, when writing fails.
            return null;
        }
        return out.toByteArray();
    }
}
