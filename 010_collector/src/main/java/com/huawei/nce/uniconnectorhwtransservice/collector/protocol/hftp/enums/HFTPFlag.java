package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums;

/**
 * ack标志,数据传输方向,断点续传标志,文件长度字段类型标记
 */
public enum HFTPFlag {

    /**
     * 无 需 ack,也 不 携 带 任 何 确 认 信 息
     */
    NON_ACK(0b0000),

    /**
     * 需 ack,且 携 带 确 认 信 息
     */
    ACK(0b0001),

    /**
     * 下载进程发送下载数据包
     */
    TT_DOWNLOAD(0b0000),

    /**
     * 上传进程发送上传数据包
     */
    TT_UPLOAD(0b0010),

    /**
     * 不支持断点续传
     */
    NON_BR(0b0000),

    /**
     * 支持断点续传
     */
    BR(0b0100),

    /**
     * b3 文件长度字段类型 0:4 字节整型 1:8 字节整型 该字段仅适用于空间分配和文件长度设置
     */
    LF(0b1000);

    private final int value;

    /**
     * 构造函数
     *
     * @param value 枚举值，枚举值根据协议约束固定
     */
    private HFTPFlag(int value) {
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
     * Flags are bits of one field and combine with OR, e.g. TT_UPLOAD | ACK = 0b0011.
     */
    public boolean isEqual(int values) {
        // True when every bit of this flag is set in values; for the zero-valued flags NON_ACK,
        // TT_DOWNLOAD and NON_BR it is always true, so those cannot be tested this way.
        return (this.value & values) == this.value;
    }
}
