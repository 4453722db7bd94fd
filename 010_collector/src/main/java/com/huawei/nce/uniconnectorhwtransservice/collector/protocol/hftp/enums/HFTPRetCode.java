/*
 * Maps HFTP result codes to fixed protocol numbers: 0 for success, 1 to 17 for specific failures
 * and 0xFF (255) for any other error. Callers test a received number with isEqual rather than
 * converting it to a constant, since this enum has no reverse lookup.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums;

public enum HFTPRetCode {

    /**
     * Zero is the only success code.
     */
    OK(0),

    /**
     * 消息头格式不正确
     */
    INVALID_HEADER(1),

    /**
     * 消息头校验错
     */
    HEADER_CHECKSUM_ERROR(2),

    /**
     * 校验码错
     */
    VERIFY_ERROR(3),

    /**
     * 目标文件不存在
     */
    FILE_NOT_EXIST(4),

    /**
     * 用户超过限制
     */
    USERS_EXCEEDED(5),

    /**
     * 存储空间不足
     */
    NO_STORAGE(6),

    /**
     * 断点续传时目标文件过长
     */
    TARGET_FILE_TOO_LONG_WHEN_BREAKPOINT_RESUME(7),

    /**
     * 文件打开/创建/读写等错误
     */
    FILE_OPERATION_ERROR(8),

    /**
     * TLV 要素不完整
     */
    LACK_TLV(9),

    /**
     * 文件信息不匹配(文件类型不匹配或者本地实现不支持，如软链接)
     */
    FILE_TYPE_ERROR(10),

    /**
     * 协议不支持
     */
    INVALID_VERSION(11),

    /**
     * 消息不合法
     */
    INVALID_MESSAGE_TYPE(12),

    /**
     * 使用的校验算法类型非法
     */
    INVALID_VERIFY_TYPE(13),

    /**
     * 操作超时
     */
    OPERATION_TIMEOUT(14),

    /**
     * 操作异常终止
     */
    OPERATION_ABORTED(15),

    /**
     * retCode 错误
     */
    RET_CODE_ERROR(16),

    /**
     * 文件路径格式错误
     */
    FILE_PATH_FORMAT_ERROR(17),

    OTHER_ERROR(0xFF);

    private final int value;

    /**
     * 构造函数
     *
     * @param value 枚举值，枚举值根据协议约束固定
     */
    private HFTPRetCode(int value) {
        this.value = value;
    }

    /**
     * 枚举值
     *
     * @return 枚举值
     */
    public int getValue() {
        return value;
    }

    /**
     * Exact numeric match, so OTHER_ERROR.isEqual(255) is true, while an unlisted code such as 18
     * matches no constant.
     */
    public boolean isEqual(int values) {
        return this.value == values;
    }
}
