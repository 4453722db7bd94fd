/*
 * Wraps one lazily created AsyncSBSSocket per host and port. open connects it, getChannel binds a
 * new OptixSBSChannel per NE id to it, and the remove methods unbind NE ids. close disconnects and
 * discards the socket, so the next open builds a fresh one. errorStartTime is only stored here;
 * the channel manager reads it for its retry back-off.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;

import java.io.IOException;
import java.util.Collection;

/*!
* @brief SBS connection
*/
public class SBSConnection {

    private static final int COMMON_CONNECT_MODE = 0x1F;

    private AsyncSBSSocket socket;

    private boolean isOpen;

    /*!
     * @brief 错误的起始时刻
     */
    private long errorStartTime;

    /*!
     * @brief 建立socket连接
     * @param optixSBSParam OptixSBSParam
     * @return cid
     * @throws CommException commException
     * @throws InterruptedException InterruptedException
     * @throws IOException IOException
     */
    public String open(OptixSBSParam optixSBSParam) throws CommException, InterruptedException, IOException {
        int port = optixSBSParam.getPort();
        String host = optixSBSParam.getHost();
        if (host == null || port < 0) {
            throw new CommException(port, host);
        }
        // Same host-plus-port string that the manager uses as its pool key.
        String cid = host + port;
        if (null == this.socket) {
            // SSL is used for any mode other than COMMON_CONNECT_MODE. An existing socket is
            // reused, so a changed mode takes effect only after close.
            boolean useSSL = COMMON_CONNECT_MODE != optixSBSParam.getMode();
            socket = new AsyncSBSSocket(cid, useSSL, optixSBSParam.getScene());
        }
        socket.connect(optixSBSParam);
        // Set only after connect returns; if connect throws, isOpen stays false.
        this.isOpen = true;
        return cid;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    /*!
     * @brief 获取OptixSBSChannel
     * @param neid neid
     * @return OptixSBSChannel
     */
    public OptixSBSChannel getChannel(long neid) {
        if (this.socket == null) {
            return null;
        }

        // Every call builds and binds a new channel; nothing here returns an earlier one for the
        // same neid.
        OptixSBSChannel channel = new OptixSBSChannel(this.socket, neid);
        this.socket.bind(neid, channel);

        return channel;
    }

    public boolean isConnectState() {
        if (this.socket == null) {
            return false;
        }
        // Passes on the socket's isDisconnect result unchanged; false when there is no socket.
        return this.socket.isDisconnect();
    }

    public void removeChannel(long neid) {
        if (null != this.socket) {
            this.socket.unbind(neid);
        }
    }

    public void removeAllNeChannel() {
        if (this.socket != null) {
            Collection<Long> allNe = this.socket.getAllNeId();
            if (allNe != null) {
                for (Long neId : allNe) {
                    this.socket.unbind(neId);
                }
            }
        }
    }

    /*!
     * @brief 断开socket
     */
    public void close() {
        this.isOpen = false;
        if (this.socket != null) {
            this.socket.disconnect();
        }
        this.socket = null;
    }

    public void setErrorStartTime(long time) {
        this.errorStartTime = time;
    }

    public long getErrorStartTime() {
        return this.errorStartTime;
    }

}
