/*
 * Launcher of the stand-ins for network elements that can't be had here, for runs by hand.
 */

package com.huawei.nce.standin.ne;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts one stand-in NE per protocol on 127.0.0.1 and prints their ports. System properties:
 * ne.user / ne.password (default admin / Admin@123), ne.id ("ext-base", default 0-5) and the ports
 * ne.telnet.port, ne.mml.port, ne.eqx.port, ne.hfcp.port, ne.hftp.port, ne.netconf.port (default 0: any free one),
 * ne.netconf.hostkey (file keeping the SSH host key across runs), ne.sftp.root (folder the NETCONF NE serves over
 * SFTP), ne.netconf.running (file of the NETCONF NE's starting running datastore, its children as XML).
 */
public final class NeStandins {
    private NeStandins() {
    }

    /**
     * Starts the stand-ins and keeps running.
     *
     * @param args unused
     * @throws Exception when one can't start
     */
    public static void main(String[] args) throws Exception {
        String user = System.getProperty("ne.user", "admin");
        String pwd = System.getProperty("ne.password", "Admin@123");
        String id = System.getProperty("ne.id", "0-5");
        System.out.println("telnet  " + new TelnetNe(Integer.getInteger("ne.telnet.port", 0), "NE5", user, pwd)
            .getPort());
        System.out.println("mml     " + new MmlNe(Integer.getInteger("ne.mml.port", 0), id, user, pwd).getPort());
        System.out.println("eqx     " + new EqxNe(Integer.getInteger("ne.eqx.port", 0), id, user, pwd).getPort());
        System.out.println("hfcp    " + new HfcpNe(Integer.getInteger("ne.hfcp.port", 0), id, user, pwd).getPort());
        System.out.println("hftp    " + new HftpNe(Integer.getInteger("ne.hftp.port", 0), id, user, pwd).getPort());
        String hostKey = System.getProperty("ne.netconf.hostkey");
        NetconfNe netconf = new NetconfNe(Integer.getInteger("ne.netconf.port", 0), user, pwd,
            hostKey == null ? null : Paths.get(hostKey));
        if (System.getProperty("ne.sftp.root") != null) {
            netconf.serveFiles(Paths.get(System.getProperty("ne.sftp.root")));
        }
        if (System.getProperty("ne.netconf.running") != null) {
            netconf.loadRunning(Files.readString(Paths.get(System.getProperty("ne.netconf.running"))));
        }
        System.out.println("netconf " + netconf.getPort());
        Thread.currentThread().join();
    }
}
