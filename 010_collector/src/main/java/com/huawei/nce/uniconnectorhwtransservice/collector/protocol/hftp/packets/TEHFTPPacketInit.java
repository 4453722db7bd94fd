/*
 * Upload initialization packet that has no TLVs, so its serialized form is only the 22-byte
 * header.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPFlag;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPMsgType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPRetCode;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPVerifyType;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPVersion;

/**
 * 描述：上传初始化消息对象，只有报文头。
 */
public class TEHFTPPacketInit extends TEHFTPPacketHead {
    public TEHFTPPacketInit() {
        // Sets the upload flag together with the no-ack and no-BR bits, sequence 0, window size
        // and file count 1, file index 0, and option length 0 because no TLVs follow.
        super((short) HFTPVersion.V1.getValue(), (short) HFTPMsgType.INIT.getValue(),
            HFTPFlag.TT_UPLOAD.getValue() | HFTPFlag.NON_ACK.getValue() | HFTPFlag.NON_BR.getValue(), 0,
            (short) HFTPRetCode.OK.getValue(), (short) HFTPVerifyType.NON_VERIFY.getValue(), 1, 1, (short) 0, 0);
    }
}
