/*
 * Stand-in for a network element reached by telnet, which can't be had here. It speaks telnet text with
 * login prompts and a VRP command prompt on 127.0.0.1, as the connector's telnet package reads it, and
 * answers commands from its own state.
 */

package com.huawei.nce.standin.ne;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Telnet network element. On connect it prints "Username:", then "Password:" (the password is not echoed);
 * a good login ends in the prompt "&lt;sysname&gt;", a bad one in "Error: Wrong username or password." and
 * "Username:" again. Command lines (ended by LF, CR ignored, telnet option negotiation skipped) are echoed,
 * then answered by {@link Vrp} and the prompt.
 */
public class TelnetNe implements Closeable {
    private static final Logger LOGGER = LoggerFactory.getLogger(TelnetNe.class);

    private static final int IAC = 255;

    /** The command line, public for changing its state. */
    public final Vrp vrp;

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final String user;

    private final String password;

    private final ServerSocket server;

    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();

    /**
     * Starts listening.
     *
     * @param port port on 127.0.0.1, 0 for any free one
     * @param sysname system name shown in the prompt
     * @param user user name the login accepts
     * @param password its password
     * @throws IOException when the port can't be bound
     */
    public TelnetNe(int port, String sysname, String user, String password) throws IOException {
        this.user = user;
        this.password = password;
        this.vrp = new Vrp(sysname, files);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "TelnetNe-" + getPort());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /**
     * Puts a file shown by "dir" and "more".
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
                Thread session = new Thread(() -> serve(socket), "telnet-" + socket.getPort());
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                LOGGER.debug("accept ended: {}", e.getMessage());
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            String[] view = {"user"};
            String name = null;
            boolean logged = false;
            write(out, "\r\nLogin authentication\r\n\r\nUsername:");
            for (String line = readLine(in); line != null; line = readLine(in)) {
                if (logged) {
                    write(out, line + "\r\n");
                    String output = vrp.run(view, line.trim());
                    write(out, (output.isEmpty() ? "" : output + "\r\n") + vrp.prompt(view));
                } else if (name == null) {
                    name = line.trim();
                    write(out, name + "\r\nPassword:");
                } else {
                    logged = user.equals(name) && password.equals(line);
                    name = null;
                    write(out, logged ? "\r\n\r\nInfo: The max number of VTY users is 5.\r\n" + vrp.prompt(view)
                        : "\r\nError: Wrong username or password.\r\n\r\nUsername:");
                }
            }
        } catch (IOException e) {
            LOGGER.debug("telnet session ended: {}", e.getMessage());
        } finally {
            sockets.remove(socket);
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read()) {
            // Option negotiation is read and dropped without any WILL/WONT or DO/DONT reply,
            // unlike a telnet server following RFC 854. An IAC IAC pair, which stands for one data
            // byte 255, is dropped as well.
            if (b == IAC) {
                int verb = in.read();
                int x = verb;
                while (verb == 250 && x != 240 && x >= 0) {
                    x = in.read();
                }
                if (verb >= 251 && verb <= 254) {
                    in.read();
                }
            } else if (b == '\n') {
                return line.toString(StandardCharsets.UTF_8.name());
            } else if (b != '\r' && b != 0) {
                line.write(b);
            }
        }
        return null;
    }
}
