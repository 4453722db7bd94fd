/*
 * Stand-in for an OptiX network element with a VRP command line reached over EQX, which can't be had here.
 * It speaks the QX login and EQX frames of the connector's optixsbs/qx packages on the OptixSBS link of
 * MmlNe and answers CLI commands from its own state.
 */

package com.huawei.nce.standin.ne;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * QX/EQX network element. QX login (cmd code 24906, user and password DES-CBC encrypted) is answered with
 * "0000" or "0001"; EQX frames carry a 22-byte head (0x80 0x30 ..., protocol 5, packet type, transaction,
 * sequence) and CLI text. A SYN (1) is answered with ACK (6), the NE's own SYN and the prompt; each data frame
 * (0) with ACK, its echo, and the output ending in the prompt "&lt;sysname&gt;" or "[sysname]"; keep-alive (4)
 * and FIN (5) with ACK. EQX needs an MML or QX login on the link first, otherwise the SYN gets type 2 (fail).
 * The commands are those of {@link Vrp}.
 */
public class EqxNe extends MmlNe {
    private static final int LOGIN_CMD = 24906;

    private static final int LOGOUT_CMD = 24868;

    /** DES key and initial vector of the QX login, as the connector's DesCommonUtil has them. */
    private static final byte[] QX_KEY = "CHANGEME".getBytes(StandardCharsets.UTF_8);

    /** The command line, public for changing its state. */
    public final Vrp vrp;

    /**
     * Starts listening.
     *
     * @param port port on 127.0.0.1, 0 for any free one
     * @param phyNeId NE id as "ext-base"
     * @param user user name the logins accept
     * @param password its password
     * @throws IOException when the port can't be bound
     */
    public EqxNe(int port, String phyNeId, String user, String password) throws IOException {
        super(port, phyNeId, user, password);
        vrp = new Vrp(neName, files);
    }

    @Override
    protected void onQx(Conn c, byte[] p) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(p);
        int code = in.getShort(20) & 0xFFFF;
        if (code == LOGOUT_CMD) {
            c.qx = false;
            return;
        }
        if (code != LOGIN_CMD || in.getInt(22) != 33) {
            return;
        }
        c.qx = user.equals(decrypt(p, 27)) && password.equals(decrypt(p, 43));
        ByteBuffer out = ByteBuffer.allocate(29).put((byte) 0xFF).put((byte) 0).putShort((short) 1).put((byte) 0)
            .put((byte) 1).putShort((short) 19).putShort((short) 0);
        out.putInt(0x05000000).putInt(in.getInt(14)).putShort((short) 0x8000).putShort((short) code).putInt(2);
        c.send(0, out.putShort((short) (c.qx ? 0 : 1)).put((byte) 0).array());
    }

    @Override
    protected void onEqx(Conn c, byte[] p) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(p);
        int protocol = p[11];
        int type = p[12];
        int trans = in.getShort(14) & 0xFFFF;
        long seq = in.getInt(18) & 0xFFFFFFFFL;
        byte[] data = new byte[p.length - 22];
        System.arraycopy(p, 22, data, 0, data.length);
        if (protocol != 5) {
            onHftp(c, type, trans, seq, data);
            return;
        }
        if (type == 1 && c.user == null && !c.qx) {
            sendEqx(c, 5, 2, trans, seq, new byte[0]);
            return;
        }
        if (type == 1 || type == 0 || type == 4 || type == 5) {
            sendEqx(c, 5, 6, trans, seq, new byte[0]);
        }
        if (type == 1) {
            c.state.put("eqxSeq", -1L);
            c.state.put("view", new String[] {"user"});
            sendEqx(c, 5, 1, trans, next(c, "nextSeq"), new byte[0]);
            byte[] prompt = ("\r\n" + vrp.prompt(view(c))).getBytes(StandardCharsets.UTF_8);
            sendEqx(c, 5, 0, trans, next(c, "nextSeq"), prompt);
        } else if (type == 0 && seq > (Long) c.state.getOrDefault("eqxSeq", -1L)) {
            c.state.put("eqxSeq", seq);
            String line = new String(data, StandardCharsets.UTF_8).replace("\r", "").replace("\n", "");
            sendEqx(c, 5, 0, trans, next(c, "nextSeq"), (line + "\r\n").getBytes(StandardCharsets.UTF_8));
            String out = vrp.run(view(c), line.trim());
            byte[] bytes = ((out.isEmpty() ? "" : out + "\r\n") + vrp.prompt(view(c))).getBytes(StandardCharsets.UTF_8);
            for (int off = 0; off < bytes.length; off += 30000) {
                byte[] part = new byte[Math.min(30000, bytes.length - off)];
                System.arraycopy(bytes, off, part, 0, part.length);
                sendEqx(c, 5, 0, trans, next(c, "nextSeq"), part);
            }
        }
    }

    /**
     * EQX frame of another protocol than the CLI (5); HFTP (6) is spoken by HftpNe only.
     *
     * @param c connection
     * @param type packet type
     * @param trans transaction number
     * @param seq sequence number
     * @param data data
     * @throws IOException when the answer can't be written
     */
    protected void onHftp(Conn c, int type, int trans, long seq, byte[] data) throws IOException {
        sendEqx(c, 6, 2, trans, seq, new byte[0]);
    }

    /**
     * Writes one EQX frame.
     *
     * @param c connection
     * @param protocol EQX protocol, 5 CLI, 6 HFTP
     * @param type packet type
     * @param trans transaction number
     * @param seq sequence number
     * @param data data
     * @throws IOException when writing fails
     */
    protected void sendEqx(Conn c, int protocol, int type, int trans, long seq, byte[] data) throws IOException {
        ByteBuffer frame = ByteBuffer.allocate(22 + data.length).put((byte) 0x80).put((byte) 0x30).putShort((short) 1)
            .put((byte) 0).put((byte) 1).putShort((short) (12 + data.length)).putShort((short) 0);
        frame.put((byte) 1).put((byte) protocol).put((byte) type).put((byte) 0).putShort((short) trans)
            .putShort((short) 0).putInt((int) seq);
        c.send(0, frame.put(data).array());
    }

    /**
     * Next value of a per-connection counter, starting at 1.
     *
     * @param c connection
     * @param key counter name
     * @return value
     */
    protected static long next(Conn c, String key) {
        return ((AtomicLong) c.state.computeIfAbsent(key, k -> new AtomicLong())).incrementAndGet();
    }

    private static String[] view(Conn c) {
        return (String[]) c.state.computeIfAbsent("view", k -> new String[] {"user"});
    }

    private static String decrypt(byte[] p, int off) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(QX_KEY, "DES"), new IvParameterSpec(QX_KEY));
            byte[] plain = cipher.doFinal(p, off, 16);
            int len = 0;
            while (len < plain.length && plain[len] != 0) {
                len++;
            }
            return new String(plain, 0, len, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
