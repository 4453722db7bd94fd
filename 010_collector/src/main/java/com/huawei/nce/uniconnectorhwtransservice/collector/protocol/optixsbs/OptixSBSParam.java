/*
 * Connection settings for the Optix SBS protocol. init copies the gateway host, host list, mode,
 * scene, NE ID, port and callback from IConnectProperties, and verify checks the host and port
 * before use. A port string that does not parse is stored as -1, so verify rejects it.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.nce.collector.common.connector.model.EnumCommuParamScene;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.ICallback;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IConnectProperties;
import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.inf.IProtocolParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Optix SBS protocol parameter.
 */
public class OptixSBSParam implements IProtocolParam {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(OptixSBSParam.class);
    private static final int DEF_LENGTH = 4;
    private static final int MAX_NUM = 255;
    private static final int MAX_PORT = 65535;
    private String host;
    /**
     * Starts as an empty list and is replaced by whatever init receives. verify accepts a null or
     * empty host only when this list has entries.
     */
    private List<String> hosts = new ArrayList<String>();
    private int port;
    private int ne;
    private int mode;
    private EnumCommuParamScene scene;
    private ICallback callback;

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "[Param: host=%s, port=%d, ne=%d]", host, port,
            ne);
    }

    @Override
    public void init(IConnectProperties connectProperties) {
        host = connectProperties.getGatewayIp();
        hosts = connectProperties.getHosts();
        mode = connectProperties.getMode();
        scene = connectProperties.getScene();
        ne = connectProperties.getNEID();
        try {
            port = Integer.parseInt(connectProperties.getPort());
        } catch (NumberFormatException ex) {
            LOGGER.error("Failed to transform string to int");
            // -1 lies outside 0..65535, so verify fails for a port that does not parse.
            port = -1;
        }
        callback = connectProperties.getCallback();
    }

    public boolean verify() {
        String thisHost = getHost();
        List<String> thisHosts = getHosts();
        // Rejected only when there is neither a non-empty host nor any entry in hosts.
        if ((thisHost == null || thisHost.isEmpty()) && CollectionUtil.isEmpty(thisHosts)) {
            return false;
        }
        if (thisHost != null) {
            // Leading or trailing dots are rejected first, because split drops trailing empty
            // parts. For example, "1.2.3.4." would otherwise split into four valid parts.
            if (thisHost.startsWith(".") || thisHost.endsWith(".")) {
                return false;
            }
            String[] hostArray = thisHost.split("\\.");
            if (hostArray.length == 1 || hostArray.length == DEF_LENGTH) {
                if (hostArray.length == DEF_LENGTH) {
                    for (String item : hostArray) {
                        try {
                            int num = Integer.parseInt(item);
                            if (num < 0 || num > MAX_NUM) {
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            LOGGER.error("Failed to transform string to int");
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }
        }
        // Ports 0 through 65535 are accepted, whatever the host check found as long as it did not
        // fail.
        return !(port < 0 || port > MAX_PORT);
    }

    public String getHost() {
        return host;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public int getPort() {
        return port;
    }

    public int getNe() {
        return ne;
    }

    public int getMode() {
        return mode;
    }

    public EnumCommuParamScene getScene() {
        return scene;
    }

    public ICallback getCallback() {
        return callback;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setNe(int ne) {
        this.ne = ne;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setScene(EnumCommuParamScene scene) {
        this.scene = scene;
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }
}
