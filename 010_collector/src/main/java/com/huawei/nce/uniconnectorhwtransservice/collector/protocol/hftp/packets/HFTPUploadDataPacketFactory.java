/*
 * Parses the option area of an UPLOAD_DATA message into a TEHFTPPacketUploadData whose TLV list
 * receives a FileData or FileVerifyCode for each matching TLV, in message order. Each TLV is a
 * two-byte type, a two-byte value length and the value, and other types are stepped over. Any
 * failure, including the bounds checks below, is logged and rethrown as CommException with
 * HFTP_WRITE_ERROR.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPMsgType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPTLVType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv.FileData;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv.FileVerifyCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.utils.HFTPIOStreamConvertor;

public class HFTPUploadDataPacketFactory extends AbstractPacketFactory {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(HFTPUploadDataPacketFactory.class);
    private static final int NUM_2 = 2;

    @Override
    public HFTPMsgType getHFTPMsgType() {
        return HFTPMsgType.UPLOAD_DATA;
    }

    @Override
    public AbstractHFTPPacket unwrapMessage(byte[] msg, TEHFTPPacketHead hftpPacketHead) throws CommException {
        try {
            TEHFTPPacketUploadData packet = new TEHFTPPacketUploadData();
            packet.setHftpPacketHead(hftpPacketHead);
            int optionAreaLen = hftpPacketHead.getOptionLen();
            int headSize = TEHFTPPacketHead.getTypeSize();
            // The option area begins getTypeSize() bytes into msg and must fit entirely inside it;
            // a negative or oversized option length is rejected before any copy.
            if (msg == null || optionAreaLen < 0 || headSize > msg.length || optionAreaLen > msg.length - headSize) {
                throw new IllegalArgumentException("Invalid HFTP option area length: " + optionAreaLen);
            }
            byte[] tlv = new byte[optionAreaLen];
            System.arraycopy(msg, TEHFTPPacketHead.getTypeSize(), tlv, 0, tlv.length);

            for (int length = 0; length < optionAreaLen; ) {
                // A TLV header needs four bytes; with only 2 bytes left, the length field would
                // lie beyond the option area.
                if (optionAreaLen - length < NUM_2 + NUM_2) {
                    throw new IllegalArgumentException("Incomplete HFTP TLV header");
                }
                int tlvType = HFTPIOStreamConvertor.readUnsignedShort(tlv, length);
                length += NUM_2;
                int tlvValueLen = HFTPIOStreamConvertor.readUnsignedShort(tlv, length);
                length += NUM_2;
                // Example: option length 20, with the second TLV header read at offsets 8 to 11,
                // leaves 8 bytes, so a value length above 8 is rejected.
                if (tlvValueLen < 0 || tlvValueLen > optionAreaLen - length) {
                    throw new IllegalArgumentException("Invalid HFTP TLV length: " + tlvValueLen);
                }
                if (HFTPTLVType.FILE_DATA.isEqual(tlvType)) {
                    FileData fileData = new FileData();
                    fileData.setLength(tlvValueLen);
                    byte[] tlvValue = new byte[tlvValueLen];
                    System.arraycopy(tlv, length, tlvValue, 0, tlvValue.length);
                    fileData.setValue(tlvValue);
                    // The value is copied into its own array, so the TLV does not share the
                    // option-area buffer.
                    packet.getTlvList().add(fileData);
                }
                if (HFTPTLVType.FILE_VERIFY_CODE.isEqual(tlvType)) {
                    FileVerifyCode fileverifyCode = new FileVerifyCode();
                    fileverifyCode.setLength(tlvValueLen);
                    byte[] tlvValue = new byte[tlvValueLen];
                    System.arraycopy(tlv, length, tlvValue, 0, tlvValue.length);
                    fileverifyCode.setValue(tlvValue);
                    packet.getTlvList().add(fileverifyCode);
                }
                // Advancing by the value length only after both checks lets an unrecognised type
                // be skipped whole.
                length = length + tlvValueLen;
            }
            return packet;
        } catch (Exception e) {
            LOGGER.error("HFTPUploadDataPacketFactory unwrapMessage Exception: ", e);
            throw new CommException(ECommErrorCode.HFTP_WRITE_ERROR, "HFTP_WRITE_ERROR");
        }
    }
}
