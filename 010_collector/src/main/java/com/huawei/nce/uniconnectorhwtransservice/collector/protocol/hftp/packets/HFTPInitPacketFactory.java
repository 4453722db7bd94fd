/*
 * Parses the option area of an INIT message into a TEHFTPPacketUploadData that carries the given
 * head. The option area starts right after the fixed head and is a run of TLVs, each a two-byte
 * type, a two-byte value length, then the value. Lengths are checked before every copy, so a
 * malformed message raises IllegalArgumentException.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPMsgType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPTLVType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv.FileData;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.utils.HFTPIOStreamConvertor;

/**
 * 描述：INIT包工厂类。 <br>
 *
 */
public class HFTPInitPacketFactory extends AbstractPacketFactory {

    private static final int NUM_2 = 2;

    /**
     * @return return HFTPMsgType
     */
    @Override
    public HFTPMsgType getHFTPMsgType() {
        return HFTPMsgType.INIT;
    }

    /**
     * @param msg            message data
     * @param hftpPacketHead message head data
     * @return return AbstractHFTPPacket
     */
    @Override
    public AbstractHFTPPacket unwrapMessage(byte[] msg, TEHFTPPacketHead hftpPacketHead) {
        int tlvType;
        int tlvValueLen;
        TEHFTPPacketUploadData packet = new TEHFTPPacketUploadData();
        packet.setHftpPacketHead(hftpPacketHead);
        int optionAreaLen = hftpPacketHead.getOptionLen();
        int headSize = TEHFTPPacketHead.getTypeSize();
        // Rejects a null message or an option length that does not fit after the head; with 12
        // bytes after the head, an option length of 13 fails.
        if (msg == null || optionAreaLen < 0 || headSize > msg.length || optionAreaLen > msg.length - headSize) {
            throw new IllegalArgumentException("Invalid HFTP option area length: " + optionAreaLen);
        }
        byte[] tlv = new byte[optionAreaLen];
        System.arraycopy(msg, TEHFTPPacketHead.getTypeSize(), tlv, 0, tlv.length);
        for (int length = 0; length < optionAreaLen; ) {
            // Fewer than four remaining bytes cannot hold a TLV header, for example 3 trailing
            // bytes.
            if (optionAreaLen - length < NUM_2 + NUM_2) {
                throw new IllegalArgumentException("Incomplete HFTP TLV header");
            }
            tlvType = HFTPIOStreamConvertor.readUnsignedShort(tlv, length);
            length += NUM_2;
            tlvValueLen = HFTPIOStreamConvertor.readUnsignedShort(tlv, length);
            length += NUM_2;
            // The value must fit in what remains: with option length 10 and a header at offset 0,
            // a value length of 6 ends exactly at 10, while 7 fails.
            if (tlvValueLen < 0 || tlvValueLen > optionAreaLen - length) {
                throw new IllegalArgumentException("Invalid HFTP TLV length: " + tlvValueLen);
            }
            if (HFTPTLVType.FILE_DATA.isEqual(tlvType)) {
                FileData fileData = new FileData();
                fileData.setLength(tlvValueLen);
                byte[] tlvValue = new byte[tlvValueLen];
                System.arraycopy(tlv, length, tlvValue, 0, tlvValue.length);
                fileData.setValue(tlvValue);
            }
            // Steps past the value whatever its type, including unrecognised ones.
            length = length + tlvValueLen;
        }

        return packet;
    }
}
