package com.huawei.nce.collector.snmp.business;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Pings NEs (ICMP echo, or TCP echo where the process may not send ICMP) in parallel.
 */
public final class IcmpPingBusiness {
    private static final int TIMEOUT_MS = 3000;

    private static final IcmpPingBusiness INSTANCE = new IcmpPingBusiness();

    /**
     * At most 8 pings run at once. Daemon threads do not keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(8, runnable -> {
        Thread thread = new Thread(runnable, "IcmpPing");
        thread.setDaemon(true);
        return thread;
    });

    private IcmpPingBusiness() {
    }

    public static IcmpPingBusiness getInstance() {
        return INSTANCE;
    }

    /**
     * Pings the NEs.
     *
     * @param pingParams NE dn to ip
     * @return NE dn to "true" when it answers, else "false"
     * @throws ExecutionException when a ping cannot be run
     */
    public Map<String, String> ping(Map<String, String> pingParams) throws ExecutionException {
        Map<String, Future<Boolean>> futures = new LinkedHashMap<>();
        // All pings are submitted before any wait, so they overlap. For example, 20 silent NEs
        // take about 3 rounds of 3 s, roughly 9 s.
        pingParams.forEach((dn, ip) -> futures.put(dn,
            executor.submit(() -> reachable(ip))));
        Map<String, String> results = new HashMap<>();
        for (Map.Entry<String, Future<Boolean>> entry : futures.entrySet()) {
            try {
                // A ping that throws, such as an unknown host, ends the whole call as
                // ExecutionException.
                results.put(entry.getKey(), String.valueOf(entry.getValue().get()));
            } catch (InterruptedException e) {
                // Restores the interrupt flag before giving up.
                Thread.currentThread().interrupt();
                throw new ExecutionException(e);
            }
        }
        return results;
    }

    private static boolean reachable(String ip) throws IOException {
        return InetAddress.getByName(ip).isReachable(TIMEOUT_MS);
    }
}
