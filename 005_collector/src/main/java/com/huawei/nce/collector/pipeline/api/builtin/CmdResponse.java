package com.huawei.nce.collector.pipeline.api.builtin;

import lombok.Getter;

/**
 * Response of a command that a built-in plug-in ran: the text itself, or the path of the
 * temporary file holding it, and when it was collected.
 */
@Getter
public class CmdResponse {
    private final String response;

    private final String tempFilePath;

    private final long collectTime;

    /**
     * Values are kept as given, without checks. The text is carried by either response or
     * tempFilePath.
     */
    public CmdResponse(String response, String tempFilePath, long collectTime) {
        this.response = response;
        this.tempFilePath = tempFilePath;
        this.collectTime = collectTime;
    }
}
