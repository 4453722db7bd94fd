package com.huawei.nce.collector.common.netconf.service;

import com.huawei.nce.collector.common.netconf.entity.NetConfResp;
import com.huawei.nce.collector.common.netconf.entity.NetconfReqParam;
import com.huawei.nce.collector.common.netconf.exception.NetconfException;
import com.huawei.nce.collector.common.netconf.model.NcfOperRstCbb;
import com.huawei.nce.collector.common.netconf.model.NetconfOperResultCbb;
import com.huawei.nce.collector.common.netconf.util.NetconfSessionUtil;

import java.util.List;

/**
 * NETCONF operations: long sessions and edit-config tasks over them.
 */
public final class NetconfServiceImpl {
    private static final NetconfServiceImpl INSTANCE = new NetconfServiceImpl();

    private NetconfServiceImpl() {
    }

    public static NetconfServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Opens a long session: a new session key, kept until it is closed.
     *
     * @return session key
     */
    public long serialOperation() {
        // The key stays cached after this returns; later requests reach the same session by
        // passing it as their request session key.
        Long key = NetconfReqScheduler.getIns().genSessionId();
        NetconfSessionUtil.getIns().cacheKey(key);
        return key;
    }

    /**
     * Runs edit-config for each request over the session of its key.
     *
     * @param params requests
     * @return one {@link NcfOperRstCbb} per request
     * @throws NetconfException the session could not be had
     */
    public NetconfOperResultCbb submitNetconfTask(List<NetconfReqParam> params) throws NetconfException {
        NetconfOperResultCbb result = new NetconfOperResultCbb();
        // An exception ends the loop. Requests before it have already been sent to their devices,
        // and no result is returned for any of them.
        for (NetconfReqParam param : params) {
            NetConfResp resp = NetconfSessionUtil.getIns()
                .getNetconfSession(param.getNeparam(), param.getRequestSessionKey()).editConfig(param);
            // Return code 0 is the only success; any other code records the remote error text.
            result.getParams().add(resp.getReturnCode() == 0 ? new NcfOperRstCbb("success", null)
                : new NcfOperRstCbb("fail", resp.getErrorMessageRemote()));
        }
        return result;
    }
}
