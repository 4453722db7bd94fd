/*
 * Base for a parsed HFTP packet: a fixed-size head plus the TLVs that follow it. readFromStream
 * fills only the head, and factories append TLVs through the live list returned by getTlvList, as
 * the upload-data factory does.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv.AbstractHFTPTLV;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：HFTP数据包虚基类，包括TE-HFTP-Packet头和其后的多个TLV。 <br>
 * 各参数含义参考协议中相关内容。
 *
 */
public abstract class AbstractHFTPPacket {

    /**
     * Starts empty and is changed in place by callers; setTlvList swaps in another list.
     */
    private List<AbstractHFTPTLV> tlvList = new ArrayList<>();

    private TEHFTPPacketHead hftpPacketHead = new TEHFTPPacketHead();

    /**
     * 获取固定长度的报文头
     *
     * @param receiveBuffer 以byte[]形式接收到的数据
     */
    public void readFromStream(byte[] receiveBuffer) {
        hftpPacketHead.readFromStream(receiveBuffer);
    }

    public List<AbstractHFTPTLV> getTlvList() {
        return tlvList;
    }

    public TEHFTPPacketHead getHftpPacketHead() {
        return hftpPacketHead;
    }

    public void setTlvList(List<AbstractHFTPTLV> tlvList) {
        this.tlvList = tlvList;
    }

    public void setHftpPacketHead(TEHFTPPacketHead hftpPacketHead) {
        this.hftpPacketHead = hftpPacketHead;
    }
}
