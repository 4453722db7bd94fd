/*
 * Start-transfer packet that pairs the header with two TLVs built from an FTU: the source path and
 * the sink path, each tagged with the FTU's service type. encode serializes the TLVs first so that
 * the header's option length can cover them. It then writes the header, the source TLV and the
 * target TLV, in that order.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.FTU;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPFlag;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPMsgType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPRetCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPVerifyType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPVersion;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv.SourceFile;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.tlv.TargetFile;

import java.io.ByteArrayOutputStream;

/**
 * 描述：开始传送消息对象：报文头加上源文件和目标文件两个 TLV。
 */
public class TEHFTPPacketStart extends TEHFTPPacketHead {
    private final SourceFile sourceFile = new SourceFile();

    private final TargetFile targetFile = new TargetFile();

    public TEHFTPPacketStart(FTU ftu) {
        // Uses the same header values as the init packet, except for the START message type and
        // file index 1.
        super((short) HFTPVersion.V1.getValue(), (short) HFTPMsgType.START.getValue(),
            HFTPFlag.TT_UPLOAD.getValue() | HFTPFlag.NON_ACK.getValue() | HFTPFlag.NON_BR.getValue(), 0,
            (short) HFTPRetCode.OK.getValue(), (short) HFTPVerifyType.NON_VERIFY.getValue(), 1, 1, (short) 1, 0);
        sourceFile.setServiceType(ftu.getServiceType());
        sourceFile.setFilepath(ftu.getSourceFile());
        targetFile.setServiceType(ftu.getServiceType());
        targetFile.setFilepath(ftu.getSinkFile());
    }

    /**
     * 将该对象按照HFTP协议序列化输出。
     *
     * @return 序列化后的字节流
     */
    public byte[] encode() {
        byte[] source = sourceFile.encode();
        byte[] target = targetFile.encode();
        // This call must come before getHFTPPacketHead, which copies optionLen into the bytes; for
        // example, a 20-byte source and a 30-byte target give optionLen 50 and a 72-byte packet.
        setOptionLen(source.length + target.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(getHFTPPacketHead());
        out.writeBytes(source);
        out.writeBytes(target);
        return out.toByteArray();
    }
}
