/*
 * Lists the HFTP server state-machine states, each tied to a fixed protocol number from 0 to 10
 * that getValue returns; there is no reverse lookup from a number to a state.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums;

/**
 * 描述：HFTP服务端的状态机状态。
 *
 */
public enum HFTPFSMState {

    CLOSED(0),

    INIT_SENT(1),

    ESTABLISHED(2),

    START_SENT(3),

    UPLOAD(4),

    DOWNLOAD(5),

    ENDUPLOAD_RECEIVED(6),

    ENDDOWNLOAD_SENT(7),

    END_SENT(8),

    INIT(9),

    ABORT(10);

    private final int value;

    /**
     * 构造函数
     *
     * @param value 枚举值，枚举值根据协议约束固定
     */
    private HFTPFSMState(int value) {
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
