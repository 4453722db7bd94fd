/*
 * Builds the outgoing END_UPLOAD_ACK reply as a head with no TLVs. The constructor sets version
 * V1, type END_UPLOAD_ACK (6) and flags 0b0011, which is TT_UPLOAD combined with ACK and the
 * zero-valued NON_BR. encode runs the same merge as the END message, but the list is never filled,
 * so the option length becomes 0 and the output is just the head bytes.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPFlag;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPMsgType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPRetCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPVerifyType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPVersion;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv.AbstractHFTPTLV;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：上传传送结束回复消息对象。<br>
 * 消息对象根据 HFTP协议构造。
 *
 */
public class TEHFTPPacketEndUploadACK extends TEHFTPPacketHead {

    /**
     * Private with nothing that adds to it, so it stays empty.
     */
    private final List<AbstractHFTPTLV> tlvList = new ArrayList<>();

    /**
     * 该函数用于结构化TEHFTP-Packet(EndUpload-ACK)
     */
    public TEHFTPPacketEndUploadACK() {
        super((short) HFTPVersion.V1.getValue(), (short) HFTPMsgType.END_UPLOAD_ACK.getValue(),
                HFTPFlag.TT_UPLOAD.getValue() | HFTPFlag.ACK.getValue() | HFTPFlag.NON_BR.getValue(), 0,
                (short) HFTPRetCode.OK.getValue(), (short) HFTPVerifyType.NON_VERIFY.getValue(), 1, 1, (short) 0, 0);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash come entirely from the head.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * 该函数将结构化数据转换成byte[]
     *
     * @return return byte[]
     */
    public byte[] encode() {
        return byteMerger(tlvList);
    }


    /**
     * With an empty list the loop never runs, so total stays 0 and optArea stays the zero-length
     * array.
     */
    private byte[] byteMerger(List<AbstractHFTPTLV> tlvs) {
        int total = 0;
        byte[] optArea = new byte[0];
        byte[] encode;
        for (AbstractHFTPTLV tlv : tlvs) {
            encode = new byte[total + tlv.encode().length];
            System.arraycopy(optArea, 0, encode, 0, optArea.length);
            System.arraycopy(tlv.encode(), 0, encode, optArea.length, tlv.encode().length);
            optArea = encode;
            total += tlv.encode().length;
        }
        // Stores the option length before getHFTPPacketHead serializes the head.
        super.setOptionLen(total);
        byte[] hftpPacketHead = getHFTPPacketHead();
        encode = new byte[hftpPacketHead.length + optArea.length];
        System.arraycopy(hftpPacketHead, 0, encode, 0, hftpPacketHead.length);
        System.arraycopy(optArea, 0, encode, hftpPacketHead.length, optArea.length);
        return encode;
    }
}
