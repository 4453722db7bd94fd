package com.huawei.nce.collector.pipeline.exception;

/**
 * Failure of a pipeline plug-in or of the engine running it; may carry an error code for the
 * request status report.
 */
public class PipelineTaskRunException extends Exception {
    /**
     * Keep this value so that serialized exceptions stay readable across builds.
     */
    private static final long serialVersionUID = 4271913650239824617L;

    /**
     * Error code reported with the failed request; null when none was given.
     */
    private String errorCode;

    /**
     * This constructor and the next two leave errorCode null.
     */
    public PipelineTaskRunException(String message) {
        super(message);
    }

    public PipelineTaskRunException(String message, Throwable cause) {
        super(message, cause);
    }

    public PipelineTaskRunException(Throwable cause) {
        super(cause);
    }

    /**
     * Builds an exception whose message is errorMsg and whose error code is errorCode.
     *
     * @param errorCode error code
     * @param errorMsg error message
     */
    public PipelineTaskRunException(String errorCode, String errorMsg) {
        // The error code is the first argument. A literal null as the second argument fits this
        // and the (message, cause) constructor alike, so it does not compile.
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
