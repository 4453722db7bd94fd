package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;

public interface IPacketFactory<T extends AbstractHFTPPacket> {

    /**
     * 该方法用于解析TEHFTPPacketHead头之后的多个TLV
     *
     * @param hftpPacketHead message head data
     * @param msg            other character
     * @return return T
     * @throws CommException abnormal
     */
    T unwrapMessage(byte[] msg, TEHFTPPacketHead hftpPacketHead) throws CommException;
}
