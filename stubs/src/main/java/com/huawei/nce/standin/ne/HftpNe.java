/*
 * Stand-in for an OptiX network element that hands out files over HFTP, which can't be had here. It speaks
 * the HFTP packets of the connector's hftp package inside EQX frames of protocol 6 on the link of EqxNe.
 */

package com.huawei.nce.standin.ne;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * HFTP network element (an EqxNe that also uploads its files). EQX protocol 6: SYN is answered with ACK and
 * the NE's SYN, data, keep-alive and FIN with ACK. HFTP packets (22-byte head: version, type, flag, seqNO,
 * retCode, verifyType, windowSize, fileCount, fileIndex, optionLen; then TLVs type 2, length 2, value):
 * INIT (1) gets INIT_ACK; START (2) with the source file TLV (service type 4 bytes, path after its first
 * separator) gets START_ACK (return code 4 when there is no such file), the file in UPLOAD_DATA (4) packets
 * with FILE_DATA (5) TLVs, then END_UPLOAD (6); END (7) gets END_ACK.
 */
public class HftpNe extends EqxNe {
    private static final int CHUNK = 4096;

    /**
     * Starts listening.
     *
     * @param port port on 127.0.0.1, 0 for any free one
     * @param phyNeId NE id as "ext-base"
     * @param user user name the logins accept
     * @param password its password
     * @throws IOException when the port can't be bound
     */
    public HftpNe(int port, String phyNeId, String user, String password) throws IOException {
        super(port, phyNeId, user, password);
    }

    @Override
    protected void onHftp(Conn c, int type, int trans, long seq, byte[] data) throws IOException {
        if (type == 1 && !c.qx) {
            sendEqx(c, 6, 2, trans, seq, new byte[0]);
            return;
        }
        if (type != 6 && type != 2) {
            sendEqx(c, 6, 6, trans, seq, new byte[0]);
        }
        if (type == 1) {
            c.state.put("hftpSeq", -1L);
            sendEqx(c, 6, 1, trans, next(c, "hftpOwnSeq"), new byte[0]);
        }
        if (type != 0 || data.length < 22 || seq <= (Long) c.state.getOrDefault("hftpSeq", -1L)) {
            return;
        }
        c.state.put("hftpSeq", seq);
        ByteBuffer in = ByteBuffer.wrap(data);
        int msgType = data[1];
        int seqNo = in.getInt(4);
        if (msgType == 1 || msgType == 7) {
            packet(c, trans, msgType, 3, seqNo, 0, new byte[0]);
        } else if (msgType == 2) {
            byte[] content = findFile(data);
            packet(c, trans, 2, 3, seqNo, content == null ? 4 : 0, new byte[0]);
            for (int off = 0; content != null && off < content.length; off += CHUNK) {
                int len = Math.min(CHUNK, content.length - off);
                ByteBuffer tlv = ByteBuffer.allocate(4 + len).putShort((short) 5).putShort((short) len);
                packet(c, trans, 4, 2, seqNo, 0, tlv.put(content, off, len).array());
            }
            if (content != null) {
                packet(c, trans, 6, 2, seqNo, 0, new byte[0]);
            }
        }
    }

    private byte[] findFile(byte[] data) {
        ByteBuffer in = ByteBuffer.wrap(data);
        for (int off = 22; off + 4 <= 22 + in.getInt(18); off += 4 + (in.getShort(off + 2) & 0xFFFF)) {
            if (in.getShort(off) == 1) {
                String name = new String(data, off + 8, (in.getShort(off + 2) & 0xFFFF) - 4, StandardCharsets.UTF_8);
                for (String path : files.keySet()) {
                    int slash = path.indexOf('/');
                    int back = path.indexOf('\\');
                    int sep = slash < 0 ? back : (back < 0 ? slash : Math.min(slash, back));
                    if (path.substring(sep + 1).equals(name)) {
                        return files.get(path);
                    }
                }
            }
        }
        return null;
    }

    private void packet(Conn c, int trans, int msgType, int flag, int seqNo, int ret, byte[] tlvs) throws IOException {
        ByteBuffer p = ByteBuffer.allocate(22 + tlvs.length).put((byte) 1).put((byte) msgType).putShort((short) flag)
            .putInt(seqNo).putShort((short) ret).putShort((short) 0).putShort((short) 1).putShort((short) 1)
            .putShort((short) 1).putInt(tlvs.length);
        sendEqx(c, 6, 0, trans, next(c, "hftpOwnSeq"), p.put(tlvs).array());
    }
}
