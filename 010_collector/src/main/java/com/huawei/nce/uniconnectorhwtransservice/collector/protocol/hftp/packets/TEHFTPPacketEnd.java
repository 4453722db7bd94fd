/*
 * Builds the outgoing END message: a head fixed at construction plus one TLV list, serialized by
 * encode. The constructor sets version V1, type END (7) and flags 0b0010, which is TT_UPLOAD ORed
 * with the zero-valued NON_ACK and NON_BR, and adds one empty PacketVerifyCode TLV. encode joins
 * the TLV encodings into the option area, records its length in the head, then emits the head
 * bytes followed by that area.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPFlag;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPMsgType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPRetCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPVerifyType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPVersion;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv.AbstractHFTPTLV;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv.PacketVerifyCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：上传传送结束消息对象。<br>
 * 消息对象根据 HFTP协议构造。
 *
 */
public class TEHFTPPacketEnd extends TEHFTPPacketHead {

    /**
     * Holds the TLVs to send; it is final and filled only by the constructor.
     */
    private final List<AbstractHFTPTLV> tlvList = new ArrayList<>();

    /**
     * 该函数用于结构化TEHFTP-Packet(End)
     */
    public TEHFTPPacketEnd() {
        super((short) HFTPVersion.V1.getValue(), (short) HFTPMsgType.END.getValue(),
                HFTPFlag.TT_UPLOAD.getValue() | HFTPFlag.NON_ACK.getValue() | HFTPFlag.NON_BR.getValue(),
                0, (short) HFTPRetCode.OK.getValue(), (short) HFTPVerifyType.NON_VERIFY.getValue(), 1, 1, (short) 1,
                0);
        PacketVerifyCode packetVerifyCode = new PacketVerifyCode();
        packetVerifyCode.setValue(new byte[0]);
        tlvList.add(packetVerifyCode);
    }

    /**
     * 比较是否相等
     *
     * @param obj obj
     * @return return boolean
     */
    @Override
    public boolean equals(Object obj) {
        // Equality and hash ignore tlvList and come entirely from the head.
        return super.equals(obj);
    }

    /**
     * 哈希值
     *
     * @return hashCode
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * 将该对象按照HFTP协议序列化输出。
     *
     * @return 序列化后的字节流
     */
    public byte[] encode() {
        return byteMerger(tlvList);
    }

    private byte[] byteMerger(List<AbstractHFTPTLV> tlvs) {
        int total = 0;
        byte[] optArea = new byte[0];
        byte[] encode;
        for (AbstractHFTPTLV tlv : tlvs) {
            // Each pass grows the buffer by one TLV; for example, TLVs of 4 and 6 bytes give a
            // 4-byte area and then a 10-byte area.
            encode = new byte[total + tlv.encode().length];
            System.arraycopy(optArea, 0, encode, 0, optArea.length);
            System.arraycopy(tlv.encode(), 0, encode, optArea.length, tlv.encode().length);
            optArea = encode;
            total += tlv.encode().length;
        }
        // Set before getHFTPPacketHead is called, so the head is serialized only after the
        // option-area length is stored.
        super.setOptionLen(total);
        byte[] hftpPacketHead = getHFTPPacketHead();
        encode = new byte[hftpPacketHead.length + optArea.length];
        System.arraycopy(hftpPacketHead, 0, encode, 0, hftpPacketHead.length);
        System.arraycopy(optArea, 0, encode, hftpPacketHead.length, optArea.length);
        return encode;
    }

}
