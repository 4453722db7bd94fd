/*
 * Names HFTP message types by wire number, and a request shares its number with its _ACK reply.
 * Each constructor registers its constant in HFTPMsgTypeManager so a number can be turned back
 * into a type.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums;

/**
 * HFTP消息类型的枚举类，采用静态类形式实现，其枚举值与报文中的一致。<br>
 * 各参数含义参考协议中相关内容。
 *
 */
public enum HFTPMsgType {

    INIT(1),
    INIT_ACK(1),
    START(2),
    START_ACK(2),
    DOWNLOAD_DATA(3),
    UPLOAD_DATA(4),
    END_DOWNLOAD(5),
    END_DOWNLOAD_ACK(5),
    END_UPLOAD(6),
    END_UPLOAD_ACK(6),
    END(7),
    END_ACK(7),
    NOTIFY(8),
    NOTIFY_ACK(8),
    ABORT(9),
    ABORT_ACK(9),
    INFO(10),
    INFO_ACK(10);

    private final int value;

    /**
     * 构造函数
     *
     * @param value 枚举值，枚举值根据协议约束固定
     */
    private HFTPMsgType(int value) {
        this.value = value;
        // Constants are built in declaration order, so for a shared number the later _ACK constant
        // overwrites the earlier one: a lookup of 1 yields INIT_ACK and 3 yields DOWNLOAD_DATA.
        HFTPMsgTypeManager.register(value, this);
    }

    /**
     * 获取HFTPMsgType
     *
     * @param values code
     * @return Return HFTPMsgType
     */
    public HFTPMsgType getHFTPMsgType(int values) {
        return HFTPMsgTypeManager.getHFTPMsgType(values);
    }

    public boolean isEqual(int values) {
        return this.value == values;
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
