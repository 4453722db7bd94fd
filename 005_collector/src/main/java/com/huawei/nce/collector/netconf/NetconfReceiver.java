/*
 * Supplies the two pieces the pull base class leaves open, the instance id and the collection
 * itself, while the base class parses deliveries, schedules collect and cancels it on deletion.
 * Each run of collect goes through the NEs of its instance one after another: under a fresh key it
 * obtains a session from the shared session utility, sends one get request, hands the reply on and
 * closes the cache for that key. start prepares the NETCONF life cycle before the base class
 * creates its scheduler.
 */
package com.huawei.nce.collector.netconf;

import com.huawei.nce.collector.BasicEvent;
import com.huawei.nce.collector.common.netconf.exception.NetconfException;
import com.huawei.nce.collector.common.netconf.model.NEParamCbb;
import com.huawei.nce.collector.common.netconf.model.NetconfParamCbb;
import com.huawei.nce.collector.common.netconf.service.NetconfAgentLifeCycle;
import com.huawei.nce.collector.common.netconf.service.NetconfReqScheduler;
import com.huawei.nce.collector.common.netconf.util.NetconfSessionUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.constants.exception.TaskRunException;
import com.huawei.nce.collector.input.receiver.AbstractPullReceiver;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.netconf.model.NetconfNeModel;
import com.huawei.nce.collector.netconf.model.NetconfNeResInstance;
import com.huawei.nce.collector.netconf.model.NetconfTaskInstance;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Data receiver of NETCONF collect tasks. Each NETCONF instance the agent delivers (NETCONF_INSTANCE_DELEVER,
 * one NE and one metric group) is collected at once and then every collectInterval (seconds, the task's
 * property): a session of the agent's NETCONF life cycle (a session key of its request scheduler) sends
 * {@code <get/>} to the NE, and the rpc-reply goes to the parser as one event.
 */
public class NetconfReceiver extends AbstractPullReceiver<NetconfTaskInstance> {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NetconfReceiver.class);

    /**
     * Copied into every NetconfParamCbb that neParam builds, as the session timeout.
     */
    private static final int TIMEOUT_SECONDS = 10;

    public NetconfReceiver() {
        super(TaskMessageType.NETCONF_INSTANCE_DELEVER, NetconfTaskInstance.class);
    }

    @Override
    public void start() throws TaskRunException {
        // Runs before super.start, so the life cycle is prepared before the scheduler that runs
        // collect exists.
        NetconfAgentLifeCycle.getInstance().init();
        super.start();
    }

    @Override
    protected String instanceId(NetconfTaskInstance instance) {
        // This id keys the base class's schedule map, so a redelivery with the same id cancels the
        // earlier schedule.
        return instance.getInstanceId();
    }

    @Override
    protected void collect(NetconfTaskInstance instance) {
        // Only the first key in the map's iteration order is used, so every NE's data goes out
        // under that one group; an empty or null map throws here, outside the per-NE try.
        String metricGroupId = instance.getMetricMap().keySet().iterator().next();
        for (NetconfNeResInstance ne : instance.getNetconfNeResInstances()) {
            NetconfNeModel model = ne.getNetconfNeModel();
            // A new key for each NE, so each NE's session is cached under its own key, which
            // finally then closes.
            Long key = NetconfReqScheduler.getIns().genSessionId();
            try {
                // One request per NE per run; NEs are handled in turn on the same scheduler
                // thread, so a slow NE delays the ones after it.
                String reply = NetconfSessionUtil.getIns().getNetconfSession(neParam(ne), key).rpc("<get/>");
                BasicEvent<?> event = new BasicEvent<>();
                event.setSourceIP(model.getIp());
                event.setTimestamp(System.currentTimeMillis());
                event.getExtendDataMap().put("metricGroupId", metricGroupId);
                // These are the same keys that AbstractPushReceiver adds, so parsers see the same
                // names for pulled and pushed data.
                event.getExtendDataMap().put("res_id", model.getId());
                event.setBody(reply.getBytes(StandardCharsets.UTF_8));
                // handOn passes the event to the connector and adds one to packageCount.
                handOn(event);
            } catch (NetconfException | IOException | RuntimeException e) {
                LOGGER.error("netconf collect of ne {} failed: {}", model.getId(), e.toString());
            } finally {
                // Runs after success and failure alike, so no key used in this run keeps a cached
                // session.
                NetconfSessionUtil.getIns().closeCache(key);
            }
        }
    }

    private static NEParamCbb neParam(NetconfNeResInstance ne) {
        NetconfParamCbb netconf = new NetconfParamCbb();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric port, which the
        // RuntimeException branch in collect catches.
        netconf.setProtoPort(Integer.valueOf(ne.getNetConfParam().getPort()));
        netconf.setUserName(ne.getNetConfParam().getUsername());
        netconf.setPsKey(ne.getNetConfParam().getPsKey());
        netconf.setTimeout(TIMEOUT_SECONDS);
        NEParamCbb param = new NEParamCbb();
        // The NE id is used as the session's DN here and as res_id in collect.
        param.setDn(ne.getNetconfNeModel().getId());
        param.setIp(ne.getNetconfNeModel().getIp());
        param.setNetconfParams(netconf);
        return param;
    }
}
