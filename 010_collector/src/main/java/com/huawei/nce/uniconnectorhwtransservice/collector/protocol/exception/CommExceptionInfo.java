/*
 * Holds fixed English message texts for communication failures (connect, login, proxy hop, receive
 * and parameter errors), exposed only as public static final String constants. Many constants
 * share identical text: the NSERR_SM_* entries reuse "Failed to login.", "Error User's Name or
 * Password!" or "This user has logined!". These are the same strings as FAILED_LOGIN,
 * USER_OR_WORD_ERROR and USER_HAS_LOGINED, so a message string alone cannot tell which condition
 * produced it. Because the values are compile-time constants, Java inlines them into the code that
 * reads them, so changing a text requires recompiling those callers.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception;

/**
 * CommExceptionInfo : Communication exception information management class.
 */

public final class CommExceptionInfo {
    /**
     * USER_NOT_AUTHENTICATED
     */
    public static final String USER_NOT_AUTHENTICATED = "User is not be authenticated by remote host.";

    /**
     * COMM_IS_STOPPED
     */
    public static final String COMM_IS_STOPPED = "Communication with device has been stop by current user.";

    /**
     * TOO_MANY_USERS
     */
    public static final String TOO_MANY_USERS = "Too many users!";

    /**
     * UNKNOWN_REMOTE_HOST
     */
    public static final String UNKNOWN_REMOTE_HOST = "Unknown remote host.";

    /**
     * FAILED_LOGIN
     */
    public static final String FAILED_LOGIN = "Failed to login.";

    /**
     * USER_HAS_LOGINED
     */
    public static final String USER_HAS_LOGINED = "This user has logined!";

    /**
     * USER_OR_WORD_ERROR
     */
    public static final String USER_OR_WORD_ERROR = "Error User's Name or Password!";

    /**
     * SYSTEM_IS_BUSY
     */
    public static final String SYSTEM_IS_BUSY = "System is busy.";

    /**
     * FAILED_TO_CONNECT
     */
    public static final String FAILED_TO_CONNECT = "Failed to connect with the remote host.";

    /**
     * MULTIHOP_PATH_EMPTY
     */
    public static final String MULTIHOP_PATH_EMPTY = "Failed to build a proxy connect, because there is not any middle device.";

    /**
     * MODE_PARAMETER_ERROR
     */
    public static final String MODE_PARAMETER_ERROR = "Failed to send, because the 'mode' parameter is not supported.";

    /**
     * PROTOCOL_PARAM_ERROR
     */
    public static final String PROTOCOL_PARAM_ERROR = "The protocol parameter(s) is incorrect.";

    /**
     * RECEIVE_MSG_TIMEOUT
     */
    public static final String RECEIVE_MSG_TIMEOUT = "Time is out when read from the remote host.";

    /**
     * THREAD_INTERRUPT_EXCEPTION
     */
    public static final String THREAD_INTERRUPT_EXCEPTION = "Catch thread interrupted exception";

    /**
     * FAILED_GET_EXTENSION
     */
    public static final String FAILED_GET_EXTENSION = "Failed to get extension.";

    /**
     * CONNECT_STRATGRY_NULL
     */
    public static final String CONNECT_STRATGRY_NULL = "Connect stratgey is null.";

    /**
     * FAILED_GET_SERIAL_CONFIG
     */
    public static final String FAILED_GET_SERIAL_CONFIG = "Failed to get the serial config";

    /**
     * PORT_IS_USED
     */
    public static final String PORT_IS_USED = "COM port is used.";

    /**
     * CFG_FILE_NOT_EXIST
     */
    public static final String CFG_FILE_NOT_EXIST = "The config file is not exist.";

    /**
     * FAILED_NEW_PROTOCOL
     */
    public static final String FAILED_NEW_PROTOCOL = "Failed to create the new protocol object.";

    /**
     * FAILED_MULTIHOP_CONNECT
     */
    public static final String FAILED_MULTIHOP_CONNECT = "Failed to proxy connect.";

    /**
     * MSG_IS_EMPTY
     */
    public static final String MSG_IS_EMPTY = "There didn't get any message from the remote host.";

    /**
     * FAILED_GET_MULTIHOP
     */
    public static final String FAILED_GET_MULTIHOP = "Failed to get proxy information from system.";

    /**
     * SUPER3_WORD_ERROR
     */
    public static final String SUPER3_WORD_ERROR = "Super3 password is incorrect.";

    /**
     * FAILED_CONNECT_TARGET_DEV
     */
    public static final String FAILED_CONNECT_TARGET_DEV =
        "Failed to proxy connect the remote host which is selected.";

    /**
     * NOT_BUILD_CONNECT
     */
    public static final String NOT_BUILD_CONNECT = "Connect isn't created.";

    /**
     * FAILED_RECEIVE_MSG
     */
    public static final String FAILED_RECEIVE_MSG = "Failed to get message from remote host.";

    /**
     * NOT_SUPPORT_SSH_CONNECT
     */
    public static final String NOT_SUPPORT_SSH_CONNECT =
        "The remote host can not connect another remote host by SSH";

    /**
     * NET_DISCONNECTED
     */
    public static final String NET_DISCONNECTED = "Communication error, the network may be disconnected.";

    /**
     * NSERR_SM_LOGGING_USER_FULL
     */
    public static final String NSERR_SM_LOGGING_USER_FULL = "This user has logined!";

    /**
     * NSERR_SM_LOGIN_ALREADY
     */
    public static final String NSERR_SM_LOGIN_ALREADY = "This user has logined!";

    /**
     * NSERR_SM_TERMINAL_ERR
     */
    public static final String NSERR_SM_TERMINAL_ERR = "Failed to login.";

    /**
     * NSERR_SM_AGING_ERR
     */
    public static final String NSERR_SM_AGING_ERR = "Failed to login.";

    /**
     * NSERR_SM_ACCOUNTS_DISABLED
     */
    public static final String NSERR_SM_ACCOUNTS_DISABLED = "Error User's Name or Password!";

    /**
     * NSERR_SM_INVALID_ACCOUNTS
     */
    public static final String NSERR_SM_INVALID_ACCOUNTS = "Error User's Name or Password!";

    /**
     * NSERR_SM_LOG_TIME_ERR
     */
    public static final String NSERR_SM_LOG_TIME_ERR = "Failed to login.";

    /**
     * NSERR_SM_NOT_EXIST
     */
    public static final String NSERR_SM_NOT_EXIST = "Error User's Name or Password!";

    /**
     * NSERR_SM_PRI_LOW
     */
    public static final String NSERR_SM_PRI_LOW = "Failed to login.";

    /**
     * NSERR_SM_NOT_LOGIN
     */
    public static final String NSERR_SM_NOT_LOGIN = "Failed to login.";

    /**
     * NSERR_SM_ACCESS_STATE_ERR
     */
    public static final String NSERR_SM_ACCESS_STATE_ERR = "Failed to login.";

    /**
     * NSERR_SM_LOCK_STATE_ERR
     */
    public static final String NSERR_SM_LOCK_STATE_ERR = "Failed to login.";

    /**
     * NSERR_SM_MOD_NOT_EXIST
     */
    public static final String NSERR_SM_MOD_NOT_EXIST = "Failed to login.";

    /**
     * NSERR_SM_LCT_DISABLE
     */
    public static final String NSERR_SM_LCT_DISABLE = "Failed to login.";

    /**
     * NSERR_SM_DATA_ERR
     */
    public static final String NSERR_SM_DATA_ERR = "Failed to login.";

    /**
     * NSERR_SM_PARA_ERR
     */
    public static final String NSERR_SM_PARA_ERR = "Failed to login.";

    /**
     * SEND_PARAM_ERR
     */
    public static final String SEND_PARAM_ERR = "send param is wrong.";

    /**
     * The private constructor and the final class together mean no instance or subclass can exist,
     * so the class is used only through its constants.
     */
    private CommExceptionInfo() {
    }

}
