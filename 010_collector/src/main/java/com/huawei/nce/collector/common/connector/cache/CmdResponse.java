package com.huawei.nce.collector.common.connector.cache;

/**
 * A cached device answer: the output, when it was collected (epoch seconds) and the HFS path of a
 * large output.
 */
public class CmdResponse {
    /**
     * Answer text as collected; may be null, which size() counts as zero characters.
     */
    private final String reponse;

    private final long collectTime;

    /**
     * Null when the output is held in memory only; size() then counts just the output.
     */
    private final String tempFilePath;

    public CmdResponse(String reponse, long collectTime, String tempFilePath) {
        this.reponse = reponse;
        this.collectTime = collectTime;
        this.tempFilePath = tempFilePath;
    }

    public String getReponse() {
        return reponse;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    /**
     * Approximate memory the entry takes: two bytes per character.
     *
     * @return bytes
     */
    public long size() {
        // Long arithmetic keeps large outputs from overflowing. Example: 10-character output and
        // 20-character path give 2 * 30 = 60 bytes.
        return 2L * ((reponse == null ? 0 : reponse.length()) + (tempFilePath == null ? 0 : tempFilePath.length()));
    }
}
