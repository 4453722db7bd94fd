/*
 * Frame that records a failed gateway connection: it holds the gateway address, the gateway NE id
 * and a detail text, and is built with command 0.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import java.net.SocketAddress;

/*!
* @brief sbs connect fail frame
*/
public class SBSConnectFailFrame extends SBSFrame {
    private final SocketAddress gateWayAddress;

    private final long gateWayNeid;

    private final String detail;

    public SBSConnectFailFrame(SocketAddress gateWayAddress, long gateWayNeid, String detail) {
        this.gateWayAddress = gateWayAddress;
        this.gateWayNeid = gateWayNeid;
        this.detail = detail;
        setCmd(0);
    }

    @Override
    public String toString() {
        // The three values are joined with no separators.
        return String.valueOf(gateWayAddress) + gateWayNeid + detail;
    }
}
