/*
 * Keeps one process-wide pool of SBSConnection objects and hands out per-NE OptixSBSChannel
 * objects on them. getChannel opens a pooled connection lazily and, after a failed open, refuses
 * new attempts on that connection for about one second. removeChannel unbinds NE channels, and
 * subscriborChanged evicts and closes a connection once its subscriber count reaches zero.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/*!
* @brief sbs channel manager
*/
public final class SBSChannelManager implements SubscriborChangedListener {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(SBSChannelManager.class);

    /**
     * Back-off window in milliseconds during which a connection whose open just failed is refused
     * without a new attempt.
     */
    private static final int TIME_OUT = 1 * 1000;

    private static SBSChannelManager sbsPool = new SBSChannelManager();

    private final ConcurrentHashMap<String, SBSConnection> pool;

    /**
     * Connections whose last open failed; a connection is added again on each failure, so it can
     * appear more than once.
     */
    private final List<SBSConnection> errorConnections;

    private SBSChannelManager() {
        this.pool = new ConcurrentHashMap<String, SBSConnection>();
        this.errorConnections = Collections.synchronizedList(new ArrayList<SBSConnection>());
    }

    public static SBSChannelManager getInstance() {
        return sbsPool;
    }

    private SBSConnection getConnectionFromPool(String host, int port) {
        String conId = host + port;
        return pool.get(conId);
    }

    /**
     * @brief 获取当前ne的通道
     * @param optixSBSParam 连接参数
     * @return 当前ne的通道
     * @throws CommException comm exception
     * @throws InterruptedException Interrupted  exception
     * @throws IOException io exception
     * 连接失败后1秒内再次获取同一连接直接失败
     */
    public OptixSBSChannel getChannel(OptixSBSParam optixSBSParam) throws CommException, InterruptedException,
            IOException {
        String host = optixSBSParam.getHost();
        int port = optixSBSParam.getPort();
        int neId = optixSBSParam.getNe();
        String id = host + port;

        // computeIfAbsent keeps concurrent callers for one host and port on a single connection
        // object, which starts closed with errorStartTime 0.
        SBSConnection connection = pool.computeIfAbsent(id, k -> new SBSConnection());
        if (connection.isOpen()) {
            return connection.getChannel(neId);
        }

        try {
            // An errorStartTime of 0 makes the elapsed time huge, so the list is cleared; clear()
            // drops every connection's entry, not just this one. Example: failure at 1000 ms and
            // retry at 1500 ms give 500, not over 1000, so the call is refused.
            long endTime = System.currentTimeMillis();
            long time = endTime - connection.getErrorStartTime();
            if (time > TIME_OUT) {
                this.errorConnections.clear();
                connection.setErrorStartTime(0L);
            }

            if (this.errorConnections.contains(connection)) {
                // Caught just below, so a refused call is recorded again and the one-second window
                // restarts from now.
                throw new CommException(ECommErrorCode.FAILED_TO_CONNECT, "FAILED_TO_CONNECT");
            }

            connection.open(optixSBSParam);
        } catch (CommException | IOException e) {
            LOGGER.error("mml connect failure", e);
            recordErrorConnection(connection);
            throw e;
        }
        return connection.getChannel(neId);
    }

    private void recordErrorConnection(SBSConnection connection) {
        this.errorConnections.add(connection);
        connection.setErrorStartTime(System.currentTimeMillis());
    }

    /**
     * @brief remove channel
     * @param host host
     * @param port port
     * @param neid neid
     */
    public void removeChannel(String host, int port, long neid) {
        SBSConnection connection = this.getConnectionFromPool(host, port);
        //无效的就不处理
        if (null == connection) {
            return;
        }
        removeAllChannel(connection, neid);
    }

    // 移除NE的通道，视连接状态移除全部或单个
    private void removeAllChannel(SBSConnection connection, long neid) {
        try {
            // When the socket reports isDisconnect, every bound NE is unbound; otherwise only the
            // given neid. Errors are logged and swallowed.
            if (connection.isConnectState()) {
                connection.removeAllNeChannel();
            } else {
                connection.removeChannel(neid);
            }
        } catch (Exception e) {
            LOGGER.error("removeAllNeChannel exception", e);
        }
    }

    @Override
    public void subscriborChanged(SubscriborChangedEvent event) {
        // Only a drop to zero subscribers matters; the operation type is ignored.
        if (event.getSubscriborSize() == 0) {
            SBSConnection connection = this.pool.remove(event.getCid());
            if (connection == null) {
                LOGGER.error("Unexpert Event: connection can't find");
            } else {
                connection.close();
            }
        }
    }
}
