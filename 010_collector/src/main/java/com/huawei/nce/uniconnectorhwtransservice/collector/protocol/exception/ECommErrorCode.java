/*
 * Defines integer codes for communication outcomes and failures, and translates a small subset of
 * them into EnumConnectorErrorCode codes returned as decimal strings. A static map filled once
 * during class initialisation links six of these integers to connector codes. isKnownException
 * asks whether a code is in that map, and transError2ConnectorErrorCode looks the code up there,
 * falling back to the CONNECT_FAIL code for every other value. Nothing here changes the map after
 * the static block, so both methods only read it.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception;

import com.huawei.nce.collector.common.connector.model.EnumConnectorErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Error code definition of communication exception.
 */
public final class ECommErrorCode {

    /**
     * This is a negative sentinel that is not in the translation map, so it translates to the
     * CONNECT_FAIL code like any unlisted value.
     */
    public static final int UNKNOWN_EXCEPTION = -1;

    public static final int NSM_CONFIG_USRNAME = 2;

    public static final int DATADEVICE_CONFIG_USERNAME = 3;

    public static final int DEVICE_CONFIG_PASSWORD = 4;

    public static final int NSM_CONNECT_SUCCEED = 5;

    public static final int CISCO_CONNECT_SUCCEED = 6;

    public static final int OUT_CONNECT_SUCCEED = 7;

    public static final int DATADEVICE_CONNECT_SUCCEED = 8;

    public static final int VALIDATE_CMDORPARAM = 9;

    public static final int NEED_SEND_Y = 10;

    /**
     * FAILED_TO_CONNECT and FAILED2CONNECT both hold 11, so the two names are interchangeable, and
     * a switch over these codes cannot list both as separate case labels.
     */
    public static final int FAILED_TO_CONNECT = 11;

    public static final int FAILED2CONNECT = 11;

    public static final int FAILED2DISCONNECT = 12;

    public static final int FAILED2SSHAUTHENTICATE = 13;

    public static final int COM_PORT_IS_USED = 14;

    public static final int TOO_MANY_USERS = 15;

    public static final int UNKNOWN_REMOTE_HOST = 16;

    public static final int FAILED2LOGIN = 17;

    public static final int USER_HAS_LOGINED = 18;

    /**
     * This is one of the six codes in the translation map; it becomes the USERNAME_OR_PWD_ERROR
     * connector code.
     */
    public static final int USERNAME_OR_PWD_ERROR = 19;

    public static final int FAILED2SEND = 20;

    public static final int MULTIHOP_PATH_EMPTY = 21;

    public static final int NOT_CONNECT = 22;

    public static final int REJECT_BATCH_CMD_EDIT = 23;

    public static final int MULTIHOP_CONNCT_FAIL = 24;

    public static final int MULMULTIHOP_CONNCT_FAIL_CONFLICT = 25;

    public static final int FAILED2NEW_PROTOCOL = 26;

    public static final int SSH_PERMISSION_DENIED = 27;

    public static final int NEED_SEND_YES = 28;

    public static final int NEED_SEND_YES_CAPITAL = 29;

    public static final int FAILED2RECEIVE = 30;

    public static final int COMM_BY_STOPPED = 31;

    public static final int SYSTEM_IS_BUSY = 32;

    public static final int SUPER3_PWD_ERROR = 33;

    public static final int NET_DISCONNECTED = 34;

    public static final int FORCE_LOGOUT = 35;

    /**
     * Numbering skips values here and elsewhere (0, 1, 36 to 39, 60, 69, 101 to 207), so not every
     * integer in the range has a name.
     */
    public static final int FAILED_NOT_OPTIX_NE = 40;

    /**
     * SSL_FAILED_CERTIFICATE_INVALID and HANDSHAKE_FAILURE both translate to the same
     * SSL_HANDSHAKE_ERROR connector code, so after translation the caller cannot tell which of the
     * two happened.
     */
    public static final int SSL_FAILED_CERTIFICATE_INVALID = 41;

    public static final int USER_OR_PWD_ERROR_OR_ALREADY_LOGIN = 42;

    public static final int LACK_OF_SSL_CERTIFICATE = 43;

    public static final int SSH_UPPER_LIMIT = 44;

    public static final int HANDSHAKE_FAILURE = 45;

    public static final int FAILED_VPN_CONFIGWRONG = 50;

    public static final int FAILED_CONNECT_TARGET_DEV = 51;

    public static final int ALGORITHM_NEGOTIATION_FAIL = 52;

    public static final int CONFIG_WRONG = 53;

    public static final int FAILED_CONNECT_RECEIVE_COMMEND = 54;

    public static final int PROTOCOL_PARAM_ERROR = 55;

    public static final int FAILED_MULTIHOP_CONNECT = 56;

    public static final int MSG_IS_EMPTY = 57;

    public static final int FAILED_GET_MULTIHOP = 58;

    public static final int THREAD_INTERRUPT_EXCEPTION = 59;

    public static final int PRIVATE_KEY_NOTEXTIST = 61;

    public static final int FAILED_DECRYPTION = 62;

    public static final int BIGMSG_SAVE = 63;

    public static final int BIGMSG_READ = 64;

    public static final int BIGMSG_DELETE = 65;

    public static final int BIGMSG_RENAME = 66;

    public static final int BIGMSG_TXT_NOT_EXIST = 67;

    public static final int BIGMSG_FILE_NOT_EXIST = 68;

    public static final int MULTIHOP_FIRST_FAILURE = 70;

    public static final int MULTIHOP_SECOND_FAILURE = 71;

    public static final int MULTIHOP_THIRD_FAILURE = 72;

    public static final int MULTIHOP_FORTH_FAILURE = 73;

    public static final int MULTIHOP_FIFTH_FAILURE = 74;

    public static final int NSERR_SM_AGING_ERR = 75;

    public static final int FAILED_LOGIN_NOT_SUPPORT = 76;

    public static final int MML_CONNECTION_RESET = 77;

    public static final int EQX_CONNECT_ERROR = 78;

    public static final int LOGIN_QX_ERROR = 79;

    public static final int HFTP_DISCONNECT = 80;

    public static final int EQX_DISCONNECT = 81;

    public static final int HFTP_CONNECT_ERROR = 82;

    public static final int HFTP_PATH_NULL = 83;

    public static final int HFTP_WRITE_ERROR = 84;

    public static final int HFTP_TIMEOUT = 85;

    public static final int HFTP_CREATE_FILR_ERROR = 86;

    public static final int HFTP_FILE_NOT_EXIST = 87;

    public static final int QX_PRASE_FAILUER = 88;

    public static final int CONNECT_COUNT_MAX = 89;

    public static final int PROXY_PATH_CONFLICT = 90;

    public static final int USER_LOCKED = 91;

    public static final int AUTHENTICATION_FAILED = 92;

    public static final int CHECK_TARGET_NE_FAILED = 93;

    public static final int COMPILE_REGEX_ERROR = 94;

    public static final int HFTP_PRASE_FAILUER = 95;

    public static final int MML_MSG_MODE_NOT_SUPPORTED = 96;

    public static final int MML_IO_EXCEPTION = 97;

    public static final int NSERR_SM_ACCOUNTS_DISABLED = 98;

    public static final int FINGERPRINT_VERIFY_FAIL = 99;

    public static final int CHANGE_PASSWORD_UPON_FIRST_LOGIN = 100;

    /**
     * At 208 this code sits far above all the others, and it is not in the translation map.
     */
    public static final int FAILED_NO_SETPASSWORD = 208;

    /**
     * Keys are this class's integer codes and values are the decimal string form of the matching
     * connector code; any key absent here counts as unknown. The static block fills the map before
     * any static method can run, so every lookup sees it fully built.
     */
    private static final Map<Integer, String> ERROR_CODE_MAP = new HashMap<>();
    static {
        // For example, key 19 maps to String.valueOf of the USERNAME_OR_PWD_ERROR code, so callers
        // receive text rather than an int.
        ERROR_CODE_MAP.put(USERNAME_OR_PWD_ERROR,
            String.valueOf(EnumConnectorErrorCode.USERNAME_OR_PWD_ERROR.getCode()));
        ERROR_CODE_MAP.put(NSERR_SM_ACCOUNTS_DISABLED,
            String.valueOf(EnumConnectorErrorCode.NSERR_SM_ACCOUNTS_DISABLED.getCode()));
        ERROR_CODE_MAP.put(FINGERPRINT_VERIFY_FAIL,
            String.valueOf(EnumConnectorErrorCode.FINGERPRINT_VERIFY_FAIL.getCode()));
        // This entry and the next share a target, giving two keys for one connector code.
        ERROR_CODE_MAP.put(HANDSHAKE_FAILURE,
            String.valueOf(EnumConnectorErrorCode.SSL_HANDSHAKE_ERROR.getCode()));
        ERROR_CODE_MAP.put(SSL_FAILED_CERTIFICATE_INVALID,
            String.valueOf(EnumConnectorErrorCode.SSL_HANDSHAKE_ERROR.getCode()));
        ERROR_CODE_MAP.put(CHANGE_PASSWORD_UPON_FIRST_LOGIN,
            String.valueOf(EnumConnectorErrorCode.CHANGE_PASSWORD_UPON_FIRST_LOGIN.getCode()));
    }

    /**
     * The private constructor blocks instantiation, since the class offers only constants and
     * static methods.
     */
    private ECommErrorCode() {
    }

    /**
     * check whether is known exception
     *
     * @param errorCode error code
     * @return boolean
     */
    public static boolean isKnownException(int errorCode) {
        // The int is autoboxed to Integer for the lookup; the result is true only for 19, 98, 99,
        // 45, 41 and 100, so for example -1 or 11 gives false.
        return ERROR_CODE_MAP.containsKey(errorCode);
    }

    /**
     * transfer error code from collectordll to ConnectorErrorCode
     *
     * @param errorCode error code
     * @return String
     */
    public static String transError2ConnectorErrorCode(int errorCode) {
        // containsKey is checked first because get returns null for an absent key; every stored
        // value comes from String.valueOf of an int, so a listed code never yields null.
        if (ERROR_CODE_MAP.containsKey(errorCode)) {
            return ERROR_CODE_MAP.get(errorCode);
        }
        // Every code outside the map, including UNKNOWN_EXCEPTION and FAILED_TO_CONNECT, yields
        // the CONNECT_FAIL code as a string, so 11 and -1 give the same result.
        return String.valueOf(EnumConnectorErrorCode.CONNECT_FAIL.getCode());
    }
}
