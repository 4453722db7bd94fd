/*
 * Defines the checked exception used by the script interpreter and command collection, carrying a
 * string error code and a message. The public constants supply the codes and fixed texts that
 * callers pass to the constructors or compare against. Most codes are numeric strings in the 60301
 * to 60314 range, with 61001 and 30035 outside it, plus two plain-text messages and a separator in
 * literal and regex form. No method checks that a code comes from this list.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.exception;

/**
 * Exception raised by the script interpreter and the command collection.
 */
public class InterpException extends Exception {

    /**
     * 执行解析器Init时存在null异常
     */
    public static final String INTERP_INIT_NULL = "60301";

    /**
     * 执行解析器eval Normal BSH File时存在异常
     */
    public static final String INTERP_EVAL_FILE = "60302";

    /**
     * 执行解析器eval Normal BSH Content时存在异常
     */
    public static final String INTERP_EVAL_CONTENT = "60303";

    /**
     * 执行解析器eval Stop BSH Function时存在异常
     */
    public static final String INTERP_EVAL_FUNCTION = "60304";

    /**
     * 执行解析器复位时存在异常
     */
    public static final String INTERP_DISPOSE = "60305";

    /**
     * 脚本中使用了未定义的异常定义ID，或格式不正确
     */
    public static final String INTERP_DEFINITION_EXCEPTION = "60306";

    /**
     * 数据库转换异常
     */
    public static final String DBCOLLECT_TRANS_EXCEPTION = "60307";

    /**
     * 命令行转换异常
     */
    public static final String COMMANDCOLLECT_TRANS_EXCEPTION = "60308";

    /**
     * 命令行执行命令数变量异常
     */
    public static final String COMMANDCOLLECT_PARAM_EXCEPTION = "60309";

    /**
     * 命令行执行命令FSM状态异常
     */
    public static final String COMMANDCOLLECT_STATUS_EXCEPTION = "60310";

    /**
     * 命令行执行MOD异常
     */
    public static final String COMMANDCOLLECT_REGMOD_EXCEPTION = "60311";

    /**
     * 命令行执行CKSTYPE异常
     */
    public static final String COMMANDCOLLECT_TYPE_EXCEPTION = "60312";

    /**
     * swftm和swagent都工作异常
     */
    public static final String COMMANDCOLLECT_SFTM_BUSY_EXCEPTION = "60313";

    /**
     * 设备数据命令执行通道异常
     */
    public static final String COMMANDCOLLECT_SEND_EXCEPTION = "60314";


    /**
     * 脚本中使用了未定义的异常定义ID，或格式不正确，停止执行
     */
    public static final String INTERP_DEFINITION_EXCEPTION_STOP = "61001";

    /**
     * 解析器登录异常，找不到登录信息
     */
    public static final String INTERP_LOGOUT = "30035";

    /**
     * 解析器登录异常，未成功登录
     */
    public static final String INTERP_ERROR_LOGOUT = "Not login";

    /**
     * 解析器读取文档异常，文档被占用且找不到指定路径
     */
    public static final String INTERP_COULDNOT_READ_FILE = "couldn't read file";

    /**
     * 错误分隔符
     */
    public static final String INTERP_ERROR_SEP = "+";

    /**
     * 正则表达式错误分隔符
     */
    public static final String REG_ERROR_SEP = "\\+";

    public static final int PARAM_ZERO = 0;

    public static final int PARAM_ONE = 1;

    /**
     * Kept fixed so serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = 6871746483030969515L;

    /**
     * The code is stored apart from the Throwable message and is only available through
     * getErrorCode.
     */
    private final String errorCode;

    private final String errorMsg;

    /**
     * No message is passed to super, so getMessage returns null here; read the text through
     * getErrorMsg instead.
     */
    public InterpException(String eCommErrorCode, String strErrorMsg) {
        errorCode = eCommErrorCode;
        errorMsg = strErrorMsg;
    }

    /**
     * Passing only the cause to super makes getMessage return the cause's toString, while errorMsg
     * stays independent of it.
     */
    public InterpException(Throwable cause, String eCommErrorCode, String strErrorMsg) {
        super(cause);
        errorCode = eCommErrorCode;
        errorMsg = strErrorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

}
