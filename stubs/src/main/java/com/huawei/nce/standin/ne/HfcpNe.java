/*
 * Stand-in for an OptiX network element that hands out files over HFCP and runs one-click collections, which
 * can't be had here. It speaks the HFCP frames of the connector's hfcp package on the OptixSBS link of MmlNe.
 */

package com.huawei.nce.standin.ne;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * HFCP network element (an MmlNe that also uploads its files). HFCP frames start with a 32-byte head
 * ("@SBS", packet type, serial, result, end tag, data length, buffer address, buffer length, body checksum,
 * header checksum, each checksum the plain byte sum). Single upload: start (66, NE path at 0 of a 510-byte body)
 * gets 67 with the file size (result 1 and a reason when there is no such file or a checksum is wrong); each
 * data request (70, address and length) gets 71 with the bytes; end (80) gets 81. Batch upload of the files of
 * a one-click collection: start (102) gets 103, retrieve (82) gets 104 naming the next file (path and name,
 * 255 bytes each) or 83 with 0 once none is left; after each file's 81 comes the next 104, after the last one
 * 106.
 * <p>
 * MML commands besides MmlNe's: {@code errpick-start-pick:"cmd1","cmd2"} runs each MML command and keeps its
 * answer as a file /errpick/N.txt for the batch upload; {@code errpick-get-state} answers "STATE 1" while such
 * files wait, else "STATE 0"; {@code errpick-stop-pick} drops them.
 */
public class HfcpNe extends MmlNe {
    private final Deque<String> picked = new ArrayDeque<>();

    private int pickCount;

    /**
     * Starts listening.
     *
     * @param port port on 127.0.0.1, 0 for any free one
     * @param phyNeId NE id as "ext-base"
     * @param user user name the login accepts
     * @param password its password
     * @throws IOException when the port can't be bound
     */
    public HfcpNe(int port, String phyNeId, String user, String password) throws IOException {
        super(port, phyNeId, user, password);
    }

    @Override
    protected String command(Conn c, String name, List<String> args) {
        synchronized (this) {
            if ("errpick-start-pick".equals(name)) {
                if (args.isEmpty() || !picked.isEmpty()) {
                    return "    failed! " + (args.isEmpty() ? "NSERR_ERRPICK_PARA_ERR" : "NSERR_ERRPICK_STATUS_ERR");
                }
                for (String cmd : args) {
                    String path = "/errpick/" + (++pickCount) + ".txt";
                    putFile(path, (cmd + "\r\n" + mml(c, cmd)).getBytes(StandardCharsets.UTF_8));
                    picked.add(path);
                }
                return "    Pick started, " + args.size() + " commands";
            } else if ("errpick-get-state".equals(name)) {
                return "    STATE  " + (picked.isEmpty() ? 0 : 1);
            } else if ("errpick-stop-pick".equals(name)) {
                picked.clear();
                return "    Pick stopped";
            }
        }
        return super.command(c, name, args);
    }

    @Override
    protected void onHfcp(Conn c, byte[] p) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(p);
        int type = in.getShort(4) & 0xFFFF;
        int serial = in.getShort(6) & 0xFFFF;
        byte[] body = new byte[p.length - 32];
        System.arraycopy(p, 32, body, 0, body.length);
        if (sum(p, 0, 28) != in.getInt(28) || sum(body, 0, body.length) != in.getInt(24)) {
            reply(c, type + 1, serial, 0x8001, "checksum error".getBytes(StandardCharsets.UTF_8));
        } else if (type == 66) {
            String path = text(body, 0);
            byte[] content = files.get(path);
            c.state.put("hfcpFile", path);
            if (content == null) {
                reply(c, 67, 0, 1, ("no such file " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(c, 67, 0, 0, ByteBuffer.allocate(4).putInt(content.length).array());
            }
        } else if (type == 70) {
            byte[] content = files.getOrDefault(c.state.get("hfcpFile"), new byte[0]);
            int addr = Math.min(in.getInt(16), content.length);
            byte[] data = new byte[Math.min(in.getInt(20), content.length - addr)];
            System.arraycopy(content, addr, data, 0, data.length);
            reply(c, 71, serial, 0, data);
        } else if (type == 80) {
            reply(c, 81, 0, 0, new byte[0]);
            if (picked.remove(c.state.get("hfcpFile")) || c.state.remove("batch") != null) {
                batchNext(c);
            }
        } else if (type == 102) {
            reply(c, 103, 0, 0, new byte[0]);
        } else if (type == 82) {
            c.state.put("batch", Boolean.TRUE);
            batchNext(c);
        }
    }

    private void batchNext(Conn c) throws IOException {
        String next = picked.peek();
        if (next == null && c.state.remove("batch") != null) {
            reply(c, 83, 0, 0, new byte[4]);
        } else if (next == null) {
            reply(c, 106, 0, 0, new byte[0]);
        } else {
            byte[] body = new byte[510];
            byte[] path = next.getBytes(StandardCharsets.UTF_8);
            byte[] name = next.substring(next.lastIndexOf('/') + 1).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(path, 0, body, 0, path.length);
            System.arraycopy(name, 0, body, 255, name.length);
            c.state.remove("batch");
            reply(c, 104, 0, 0, body);
        }
    }

    private void reply(Conn c, int type, int serial, int result, byte[] body) throws IOException {
        boolean withCode = type == 67 && result != 0;
        int dataLen = type == 67 || type == 83 ? body.length - 4 : body.length;
        ByteBuffer frame = ByteBuffer.allocate(32 + body.length + (withCode ? 4 : 0));
        frame.put("@SBS".getBytes(StandardCharsets.US_ASCII)).putShort((short) type).putShort((short) serial)
            .putShort((short) result).putShort((short) 0xFF01).putInt(withCode ? body.length : dataLen).putInt(0)
            .putInt(0);
        frame.putInt(sum(body, 0, body.length)).putInt(0);
        frame.putInt(28, sum(frame.array(), 0, 28));
        if (withCode) {
            frame.putInt(result);
        }
        c.send(0, frame.put(body).array());
    }

    private static String text(byte[] body, int off) {
        int end = off;
        while (end < off + 255 && end < body.length && body[end] != 0) {
            end++;
        }
        return new String(body, off, end - off, StandardCharsets.UTF_8);
    }

    private static int sum(byte[] data, int off, int len) {
        int sum = 0;
        for (int i = off; i < off + len; i++) {
            sum += data[i] & 0xFF;
        }
        return sum;
    }
}
