/*
 * Binds a datagram socket in start and receives on one daemon thread until stop closes the socket,
 * which makes receive throw and the loop end.
 */
package com.huawei.cloudsop.nce.pipeline.input.udp;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.spi.input.AbstractPushCollectionInput;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Push input of the UDP configurable plug-ins: listens on the "ip" and "port" of the plug-in's
 * properties and hands each datagram, with its sender's address, to the observers.
 */
public class UDPInput extends AbstractPushCollectionInput {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(UDPInput.class);

    /**
     * At least as large as any UDP payload, so datagrams are not truncated.
     */
    private static final int MAX_DATAGRAM = 65535;

    private DatagramSocket socket;

    @Override
    public void start() throws PipelineTaskRunException {
        String ip = getListenIp();
        int port = getListenPort();
        try {
            socket = new DatagramSocket(new InetSocketAddress(ip, port));
        } catch (IOException e) {
            throw new PipelineTaskRunException("listen on udp " + ip + ":" + port + " failed", e);
        }
        DatagramSocket listening = socket;
        Thread receiver = new Thread(() -> {
            // One packet and buffer serve every datagram, so the payload is copied out by its
            // received length before the next receive overwrites it.
            DatagramPacket packet = new DatagramPacket(new byte[MAX_DATAGRAM], MAX_DATAGRAM);
            while (!listening.isClosed()) {
                try {
                    listening.receive(packet);
                    notifyObservers(packet.getAddress().getHostAddress(), packet.getPort(),
                        Arrays.copyOf(packet.getData(), packet.getLength()), new HashMap<>());
                } catch (IOException e) {
                    // After stop, this logs the socket closing and the loop exits; other receive
                    // errors are logged and receiving continues.
                    LOGGER.info("udp input on port {} ends: {}", port, e.getMessage());
                }
            }
        }, "udp-input-" + port);
        receiver.setDaemon(true);
        receiver.start();
    }

    @Override
    public void stop() {
        if (socket != null) {
            // Closing the socket from another thread is what unblocks the receiver.
            socket.close();
        }
    }
}
