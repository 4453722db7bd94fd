/*
 * Stand-in for an OptiX transmission network element (gateway NE), which can't be had here. It speaks the
 * OptixSBS frames of the connector's optixsbs package over plain TCP on 127.0.0.1 and answers MML commands
 * from its own state.
 */

package com.huawei.nce.standin.ne;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * OptixSBS/MML network element. Frames: 16-byte header (dest 4, src 4, cmd 2, length 2, reserved 4) and
 * the payload. Commands come as cmd 3 text ":name:args;"; answers go back as cmd 0 text ending in the
 * prompt "#ext-base:user>". A heartbeat (cmd 2) is answered with cmd 2.
 * <p>
 * Login {@code :lognew:"user","password";} (or {@code :login:}). Commands: {@code logout},
 * {@code sys-get-ptsoftver}, {@code mon-get-language-code}, {@code cfg-get-devicetype}, {@code ver},
 * {@code cfg-get-nename}, {@code cfg-set-nename:"name"}, {@code cfg-get-board}, {@code cfg-add-board:slot,type},
 * {@code cfg-del-board:slot}; any other is "Unregistered command".
 */
public class MmlNe implements Closeable {
    private static final Logger LOGGER = LoggerFactory.getLogger(MmlNe.class);

    /** Frames bigger than this payload are split. */
    private static final int MAX_PAYLOAD = 60000;

    /** NE id: extended id in the high 16 bits, basic id in the low ones. */
    protected final long neId;

    protected final String user;

    protected final String password;

    /** Boards by slot. */
    protected final Map<Integer, String> boards = new TreeMap<>();

    protected volatile String neName;

    /** The NE's files by path. */
    protected final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final ServerSocket server;

    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();

    /**
     * Starts listening.
     *
     * @param port port on 127.0.0.1, 0 for any free one
     * @param phyNeId NE id as "ext-base", e.g. "0-5"
     * @param user user name the login accepts
     * @param password its password
     * @throws IOException when the port can't be bound
     */
    public MmlNe(int port, String phyNeId, String user, String password) throws IOException {
        String[] id = phyNeId.split("-");
        this.neId = (Long.parseLong(id[0].trim()) << 16) + Long.parseLong(id[1].trim());
        this.user = user;
        this.password = password;
        this.neName = "NE" + id[1].trim();
        boards.put(1, "SL64");
        boards.put(2, "EG16");
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, getClass().getSimpleName() + "-" + getPort());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /**
     * Adds or replaces a board.
     *
     * @param slot slot
     * @param type board type
     */
    public synchronized void addBoard(int slot, String type) {
        boards.put(slot, type);
    }

    /**
     * Puts a file on the NE.
     *
     * @param path path on the NE
     * @param content content
     */
    public void putFile(String path, byte[] content) {
        files.put(path, content.clone());
    }

    /**
     * Stops listening and drops the open connections.
     *
     * @throws IOException when closing fails
     */
    @Override
    public void close() throws IOException {
        server.close();
        for (Socket open : sockets) {
            open.close();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                sockets.add(socket);
                Thread reader = new Thread(() -> serve(new Conn(socket)), "ne-conn-" + socket.getPort());
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                LOGGER.debug("accept ended: {}", e.getMessage());
            }
        }
    }

    private void serve(Conn c) {
        try (Socket socket = c.socket; DataInputStream in = new DataInputStream(socket.getInputStream())) {
            byte[] head = new byte[16];
            while (true) {
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head);
                long dest = h.getInt(0) & 0xFFFFFFFFL;
                int cmd = h.getShort(8) & 0xFFFF;
                byte[] payload = new byte[h.getShort(10) & 0xFFFF];
                in.readFully(payload);
                onFrame(c, cmd, dest, payload);
            }
        } catch (IOException e) {
            LOGGER.debug("connection ended: {}", e.getMessage());
        } finally {
            sockets.remove(c.socket);
        }
    }

    /**
     * Handles one frame. Only frames addressed to this NE are answered, heartbeats aside.
     *
     * @param c connection
     * @param cmd frame command
     * @param dest destination NE id
     * @param p payload
     * @throws IOException when the answer can't be written
     */
    protected void onFrame(Conn c, int cmd, long dest, byte[] p) throws IOException {
        if (cmd == 2) {
            c.send(2, new byte[0]);
        } else if (dest != neId) {
            LOGGER.info("frame for unknown NE {}", dest);
        } else if (p.length >= 22 && (p[0] & 0xFF) == 0x80 && p[1] == 0x30) {
            onEqx(c, p);
        } else if (p.length >= 32 && "@SBS".equals(new String(p, 0, 4, StandardCharsets.US_ASCII))) {
            onHfcp(c, p);
        } else if (p.length > 26 && (p[0] & 0xFF) == 0xFF) {
            onQx(c, p);
        } else {
            c.sendText(mml(c, new String(p, StandardCharsets.UTF_8).trim()) + "\r\n\r\n" + prompt(c));
        }
    }

    /**
     * EQX frame (0x80 0x30 after the header); not spoken by a plain MML NE.
     *
     * @param c connection
     * @param p payload
     * @throws IOException when the answer can't be written
     */
    protected void onEqx(Conn c, byte[] p) throws IOException {
        LOGGER.info("EQX frame ignored");
    }

    /**
     * HFCP frame ("@SBS" head); not spoken by a plain MML NE.
     *
     * @param c connection
     * @param p payload
     * @throws IOException when the answer can't be written
     */
    protected void onHfcp(Conn c, byte[] p) throws IOException {
        LOGGER.info("HFCP frame ignored");
    }

    /**
     * QX frame (0xFF first); not spoken by a plain MML NE.
     *
     * @param c connection
     * @param p payload
     * @throws IOException when the answer can't be written
     */
    protected void onQx(Conn c, byte[] p) throws IOException {
        LOGGER.info("QX frame ignored");
    }

    /**
     * The prompt ending each MML answer.
     *
     * @param c connection
     * @return prompt
     */
    protected String prompt(Conn c) {
        return "#" + (neId >> 16) + "-" + (neId & 0xFFFF) + ":" + (c.user == null ? "" : c.user) + ">";
    }

    /**
     * Runs one MML command line.
     *
     * @param c connection
     * @param line ":name:args;" as sent
     * @return answer text without the prompt
     */
    protected String mml(Conn c, String line) {
        String text = line.startsWith(":") ? line.substring(1) : line;
        text = text.endsWith(";") ? text.substring(0, text.length() - 1) : text;
        int colon = text.indexOf(':');
        String name = (colon < 0 ? text : text.substring(0, colon)).trim().toLowerCase();
        List<String> args = new ArrayList<>();
        for (String arg : colon < 0 ? new String[0] : text.substring(colon + 1).split(",")) {
            args.add(arg.trim().replace("\"", ""));
        }
        if ("lognew".equals(name) || "login".equals(name)) {
            if (args.size() == 2 && user.equals(args.get(0)) && password.equals(args.get(1))) {
                c.user = user;
                return "    Login succeeded, user " + user;
            }
            return "login failed! NSERR_SM_INVALID_ACCOUNTS";
        }
        if (c.user == null) {
            return "Not login!";
        }
        return command(c, name, args);
    }

    /**
     * A command of a logged-in user.
     *
     * @param c connection
     * @param name command name in lower case
     * @param args arguments without quotes
     * @return answer text
     */
    protected String command(Conn c, String name, List<String> args) {
        synchronized (this) {
            switch (name) {
                case "logout":
                    c.user = null;
                    return "    Logout succeeded";
                case "sys-get-ptsoftver":
                    return "    NAME        VERSION   NUM\r\n    platsoft    050005    1";
                case "mon-get-language-code":
                    return "    LANGUAGE-CODE  : UTF-8";
                case "cfg-get-devicetype":
                    return "    DEVICE-TYPE  : OSN-STANDIN";
                case "ver":
                    return "    NESOFT(D)    5.51.05.10    1";
                case "cfg-get-nename":
                    return "    NE-NAME  : " + neName;
                case "cfg-set-nename":
                    if (args.size() != 1 || args.get(0).isEmpty()) {
                        return "    failed! NSERR_PARA_ERR";
                    }
                    neName = args.get(0);
                    return "    NE-NAME  : " + neName;
                case "cfg-get-board":
                    StringBuilder table = new StringBuilder("    SLOT    TYPE");
                    boards.forEach((slot, type) -> table.append("\r\n    ").append(slot).append("    ").append(type));
                    return table.append("\r\n    Total records: ").append(boards.size()).toString();
                case "cfg-add-board":
                case "cfg-del-board":
                    return board(name, args);
                default:
                    return "    Unregistered command";
            }
        }
    }

    private String board(String name, List<String> args) {
        int slot;
        try {
            slot = Integer.parseInt(args.get(0));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return "    failed! NSERR_PARA_ERR";
        }
        if ("cfg-del-board".equals(name)) {
            return boards.remove(slot) == null ? "    failed! NSERR_CFG_BOARD_NOT_EXIST" : "    Board " + slot
                + " deleted";
        }
        if (args.size() != 2 || boards.containsKey(slot)) {
            return "    failed! NSERR_CFG_SLOT_USED";
        }
        boards.put(slot, args.get(1));
        return "    Board " + slot + " added";
    }

    /**
     * One client connection and what the NE keeps about it.
     */
    protected final class Conn {
        /** Logged-in MML user, null before login. */
        protected volatile String user;

        /** QX login done. */
        protected volatile boolean qx;

        /** Per-protocol state of the subclasses. */
        protected final Map<String, Object> state = new ConcurrentHashMap<>();

        private final Socket socket;

        private final OutputStream out;

        private Conn(Socket socket) {
            this.socket = socket;
            OutputStream stream = null;
            try {
                stream = socket.getOutputStream();
            } catch (IOException e) {
                LOGGER.error("no output stream: {}", e.getMessage());
            }
            this.out = stream;
        }

        /**
         * Writes one frame from this NE.
         *
         * @param cmd frame command
         * @param payload payload
         * @throws IOException when writing fails
         */
        protected synchronized void send(int cmd, byte[] payload) throws IOException {
            ByteBuffer frame = ByteBuffer.allocate(16 + payload.length);
            frame.putInt(0).putInt((int) neId).putShort((short) cmd).putShort((short) payload.length).putInt(0);
            out.write(frame.put(payload).array());
            out.flush();
        }

        /**
         * Writes text as cmd 0 frames.
         *
         * @param text text
         * @throws IOException when writing fails
         */
        protected void sendText(String text) throws IOException {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            for (int off = 0; off < bytes.length; off += MAX_PAYLOAD) {
                byte[] part = new byte[Math.min(MAX_PAYLOAD, bytes.length - off)];
                System.arraycopy(bytes, off, part, 0, part.length);
                send(0, part);
            }
        }
    }
}
