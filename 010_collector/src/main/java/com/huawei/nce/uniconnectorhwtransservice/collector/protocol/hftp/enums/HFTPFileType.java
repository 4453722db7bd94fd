package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums;

/**
 * 描述：HFTP协议中文件类型的枚举，采用静态类实现。 <br>
 * 各参数含义参考协议中相关内容。
 *
 */
public enum HFTPFileType {

    /**
     * 普通文件
     */
    NORMAL(1),
    /**
     * 子目录
     */
    SUB_DIRECTORY(2),
    /**
     * 软链接
     */
    SYMLINK(3),
    /**
     * 回收站文件
     */
    RECYCLE(4);

    /**
     * Codes follow the protocol, from 1 to 4; zero is not a file type here, so a zero read from a
     * message matches no constant.
     */
    private final int value;

    /**
     * 构造函数
     *
     * @param value 枚举值
     */
    private HFTPFileType(int value) {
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
}
