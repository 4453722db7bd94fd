/*
 * Binds a server socket in start, then a daemon acceptor thread starts one daemon reader thread
 * per accepted connection. Open connections are tracked in a concurrent set shared by the
 * acceptor, the readers and stop. This lets stop close the listener and every live connection,
 * which ends the accept and read loops through IOExceptions.
 */
package com.huawei.cloudsop.nce.pipeline.input.tcp;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPushCollectionInput;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Push input of the TCP configurable plug-ins: listens on the "ip" and "port" of the plug-in's
 * properties, reads each connection on a thread of its own and hands each chunk read, with its
 * sender's address, to the observers.
 */
public class TCPInput extends AbstractPushCollectionInput {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(TCPInput.class);

    /**
     * Size of the read buffer, so one notification carries at most 65,535 bytes.
     */
    private static final int BUFFER_SIZE = 65535;

    private ServerSocket serverSocket;

    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();

    @Override
    public void start() throws PipelineTaskRunException {
        String ip = getListenIp();
        int port = getListenPort();
        try {
            serverSocket = new ServerSocket();
            serverSocket.bind(new InetSocketAddress(ip, port));
        } catch (IOException e) {
            throw new PipelineTaskRunException("listen on tcp " + ip + ":" + port + " failed", e);
        }
        // Copied into a local so the acceptor keeps watching the socket it was started with, even
        // if the field changes.
        ServerSocket listening = serverSocket;
        Thread acceptor = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket connection = listening.accept();
                    connections.add(connection);
                    // Rechecks after adding the connection, since stop may have closed the
                    // listener and swept the set between accept and add.
                    if (listening.isClosed()) {
                        connection.close();
                    }
                    Thread reader = new Thread(() -> read(connection), "tcp-input-" + port + "-"
                        + connection.getPort());
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    // When stop closes the listener, accept throws here and the loop test then
                    // ends the thread; other accept failures are logged and the loop accepts
                    // again.
                    LOGGER.info("tcp input on port {} ends: {}", port, e.getMessage());
                }
            }
        }, "tcp-input-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void read(Socket connection) {
        String ip = connection.getInetAddress().getHostAddress();
        byte[] buffer = new byte[BUFFER_SIZE];
        try (Socket socket = connection; InputStream in = socket.getInputStream()) {
            int length;
            while ((length = in.read(buffer)) != -1) {
                // A read returns whatever bytes have arrived, so message boundaries are not kept:
                // one sent block can arrive as several notifications, or several blocks as one.
                // Only the filled part of the reused buffer is copied.
                notifyObservers(ip, socket.getPort(), Arrays.copyOf(buffer, length), new HashMap<>());
            }
        } catch (IOException e) {
            LOGGER.info("tcp connection from {} ends: {}", ip, e.getMessage());
        } finally {
            connections.remove(connection);
        }
    }

    @Override
    public void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                LOGGER.error("close tcp input failed", e);
            }
        }
        for (Socket connection : connections) {
            try {
                connection.close();
            } catch (IOException e) {
                LOGGER.error("close tcp connection failed", e);
            }
        }
    }
}
