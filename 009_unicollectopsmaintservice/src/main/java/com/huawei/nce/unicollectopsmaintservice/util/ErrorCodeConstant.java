/*
 * Message keys used as error codes for upload-file failures: incorrect content, an illegal file
 * name and a failed signature check.
 */
package com.huawei.nce.unicollectopsmaintservice.util;

/**
 * error code
 *
 */
public final class ErrorCodeConstant {
    private ErrorCodeConstant() {
    }

    /**
     * 错误码定义
     */
    public static final String UPLOADFILE_INCORRECT = "unicollectOps.uploadFile.incorrect";
    public static final String UPLOADFILE_ILLEGAL_FILENAME = "unicollectOps.uploadFile.illegalFileName";
    public static final String SIGN_VERIFY_FAIL = "unicollectOps.uploadFile.signverifyfail";
}
