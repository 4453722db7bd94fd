/*
 * Turns pipeline requests into running push pipelines. Each receive port and protocol pair gets
 * one PushPipelineTask with one input runner, and each pipeline id on that task gets a
 * PipelineInstance with its own parser and output runners. dispatch first looks for a started task
 * whose port and protocol match the properties of the request's input plugin. If it finds one, it
 * either merges the request into the instance that has the same pipeline id or adds a new
 * instance. Otherwise it builds, validates and starts a whole new task. Receive switches stored in
 * PipelineStopSwitchCache are applied as instances are created, and other methods switch, trim,
 * stop or restart pipelines by task or by case-insensitive pipeline id.
 */
package com.huawei.nce.collector.agent.pipeline.scheduler;

import com.huawei.nce.collector.agent.pipeline.model.PipelineInstance;
import com.huawei.nce.collector.agent.pipeline.model.PipelineRequestItem;
import com.huawei.nce.collector.agent.pipeline.model.PipelineStopSwitchCache;
import com.huawei.nce.collector.agent.pipeline.model.PushPipelineTask;
import com.huawei.nce.collector.agent.pipeline.scheduler.factory.PipelineInstanceFactory;
import com.huawei.nce.collector.agent.pipeline.scheduler.factory.PipelineRequestCleaner;
import com.huawei.nce.collector.agent.pipeline.scheduler.runner.PushPipelineTaskRunner;
import com.huawei.nce.collector.agent.services.model.CollectRequests;
import com.huawei.nce.collector.agent.services.model.NeInfoExt;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.PipelinePluginType;
import com.huawei.nce.collector.pipeline.model.PluginModel;
import com.huawei.nce.collector.pipeline.statistics.PipelineStatisticsTemplateCache;
import com.huawei.nce.collector.pipeline.statistics.StatisticTemplate;
import com.huawei.nce.collector.pipeline.util.PluginLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 提供对input进行调度，控制
 *
 */
public final class PushInputScheduler implements InputScheduler {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(PushInputScheduler.class);

    /**
     * Single shared scheduler reached through getInstance, so the task registry below covers the
     * whole process.
     */
    private static final PushInputScheduler INSTANCE = new PushInputScheduler();

    /**
     * Size of the fixed input pool. A task runner that keeps its thread holds one of these eight
     * slots, and further submissions wait in the pool's queue until a thread frees up.
     */
    private static final int DEFAULT_POOL_SIZE = 8;

    /**
     * One input runner per task. Its key set is the registry of started tasks that getStartedTask,
     * the pipeline-id lookups, selectListeningPorts and selectAllPipelineInstanceCache walk.
     */
    private final Map<PushPipelineTask, PushPipelineTaskRunner> allPipelineTask2RunnerCache = new HashMap<>();

    private final ExecutorService executorService = Executors.newFixedThreadPool(DEFAULT_POOL_SIZE);

    private PushInputScheduler() {
    }

    public static PushInputScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public void dispatch(PipelineRequestItem pipelineRequestItem) throws PipelineTaskRunException {
        // Null means no started task matches the request's input port and protocol, or the input
        // plugin's properties could not be found.
        PushPipelineTask pipelineTask = getStartedTask(pipelineRequestItem);
        if (pipelineTask != null) {
            // If an instance with the request's pipeline id is already on this task, it is reused:
            // only its collect targets and IP whitelist grow, and no new runners start.
            PipelineInstance createdInstance = checkNeedCreatePipelineInstance(pipelineTask, pipelineRequestItem);
            if (createdInstance != null) {
                PipelineInstanceFactory.addCollectNeInfos(createdInstance, pipelineRequestItem);
                createdInstance.addIpWhiteList(pipelineRequestItem.getNeInfo());
            } else {
                // A new pipeline id on an existing port. The instance is validated before anything
                // is registered, so a rejected request leaves the task unchanged. It is then
                // attached to the task, any stored switch is applied, and parser and output
                // runners start for this instance only, while the task's input runner keeps
                // running.
                PipelineInstance pipelineInstance = PipelineInstanceFactory.createPipelineInstance(pipelineRequestItem);
                checkPipelineInstanceParam(pipelineInstance);
                initStatisticTemplateByInstance(pipelineInstance);
                pipelineInstance.setPushPipelineTask(pipelineTask);
                pipelineTask.getAllPipelineInstance().add(pipelineInstance);
                updatePipelineSwitch(pipelineInstance);
                PipelineParserScheduler.getInstance().addParserRunner(pipelineTask, pipelineInstance);
                PipelinePushOutputScheduler.getInstance().startOutputRunner(pipelineInstance);
            }
        } else {
            // No matching task exists, so a whole task is built with all its instances and
            // validated as a unit. Its parsers and outputs are submitted before its input runner.
            pipelineTask = PipelineInstanceFactory.createPushPipelineTask(pipelineRequestItem);
            checkPipelineTaskParam(pipelineTask);
            initStatisticTemplateByTask(pipelineTask);
            PipelineParserScheduler.getInstance().addParserRunner(pipelineTask);
            PipelinePushOutputScheduler.getInstance().startOutputRunner(pipelineTask);
            // Applies stored receive switches to every new instance before the input runner is
            // created and submitted.
            updateStoredPluginConfigFile(pipelineTask);
            PushPipelineTaskRunner pushPipelineTaskRunner = new PushPipelineTaskRunner(pipelineTask);
            // The task is cached before its runner is submitted, so stop and pipeline-id lookups
            // can find it from the moment the runner may start.
            allPipelineTask2RunnerCache.put(pipelineTask, pushPipelineTaskRunner);
            executorService.execute(pushPipelineTaskRunner);
        }
    }

    /**
     * Rejects a task that has no input plugin or no instances, then checks each instance's parser
     * and output. The first failure throws. Because this runs before any runner starts or any
     * entry is cached, a rejected task leaves no entry in the task map.
     */
    private void checkPipelineTaskParam(PushPipelineTask pipelineTask) throws PipelineTaskRunException {
        if (pipelineTask.getInput() == null || CollectionUtils.isEmpty(pipelineTask.getAllPipelineInstance())) {
            throw new PipelineTaskRunException("the input plugin is null or all pipeline instances are empty");
        } else {
            for (PipelineInstance pipelineInstance : pipelineTask.getAllPipelineInstance()) {
                checkPipelineInstanceParam(pipelineInstance);
            }
        }
    }

    /**
     * Each instance needs both a parser and an output plugin. The input plugin is checked at task
     * level instead.
     */
    private void checkPipelineInstanceParam(PipelineInstance pipelineInstance) throws PipelineTaskRunException {
        if (pipelineInstance.getParser() == null) {
            throw new PipelineTaskRunException("the parser plugin is null");
        }
        if (pipelineInstance.getOutput() == null) {
            throw new PipelineTaskRunException("the output plugin is null");
        }
    }

    /**
     * 根据流Id获取管道任务
     *
     * @param pipelineId 流id
     * @return PipelineTask
     */
    public PushPipelineTask getPipelineTaskByInstanceId(String pipelineId) {
        // Walks every task and every instance, comparing ids ignoring case, and returns the first
        // task that matches.
        for (Map.Entry<PushPipelineTask, PushPipelineTaskRunner> entry : allPipelineTask2RunnerCache.entrySet()) {
            List<PipelineInstance> allPipelineInstance = entry.getKey().getAllPipelineInstance();
            for (PipelineInstance pipelineInstance : allPipelineInstance) {
                if (StringUtils.equalsIgnoreCase(pipelineId, pipelineInstance.getPipelineId())) {
                    return entry.getKey();
                }
            }
        }
        // When no instance has the id, a new empty task is returned instead of null, so this
        // method never returns null. That object is not in the task map.
        return new PushPipelineTask();
    }

    /**
     * 停止input插件
     *
     * @param pushPipelineTask 停止的pipelineTask对象
     */
    public void stopInputRunner(PushPipelineTask pushPipelineTask) {
        // Stops the runner and then removes the task. After removal, restartPipelineTask can no
        // longer find this task.
        Optional.ofNullable(allPipelineTask2RunnerCache.get(pushPipelineTask))
            .ifPresent(runner -> runner.stop());
        allPipelineTask2RunnerCache.remove(pushPipelineTask);
    }

    /**
     * 恢复开关,开启端口监听
     *
     * @param pushPipelineTask 需要重新开启的PipelineTask对象
     */
    public void restartPipelineTask(PushPipelineTask pushPipelineTask) {
        // Resubmits the same cached runner object to the pool. It does nothing for a task already
        // removed by stopInputRunner, so a restart only works while the task's entry is still
        // cached.
        Optional.ofNullable(allPipelineTask2RunnerCache.get(pushPipelineTask))
            .ifPresent(runner -> executorService.execute(runner));
    }

    /**
     * 根据流ID和接收开关改变状态
     *
     * @param pipelineId     流id
     * @param pipelineSwitch 接收开关状态
     */
    public void changePipelineSwitch(String pipelineId, Boolean pipelineSwitch) {
        // An AtomicBoolean is used because the flag is set inside lambdas, which cannot assign a
        // local variable.
        AtomicBoolean isChange = new AtomicBoolean(false);
        allPipelineTask2RunnerCache.entrySet()
            .forEach(pipelineTask -> {
                List<PipelineInstance> pipelineInstances = pipelineTask.getKey().getAllPipelineInstance();
                pipelineInstances.forEach(pipelineInstance -> {
                    // Every instance with a matching id, on every task, gets the switch. The
                    // return only ends the current lambda call, so iteration goes on.
                    if (StringUtils.equalsIgnoreCase(pipelineInstance.getPipelineId(), pipelineId)) {
                        isChange.set(true);
                        pipelineInstance.setReceiverSwitch(pipelineSwitch);
                        return;
                    }
                });
            });

        // A warning is logged when no cached instance had the given id.
        if (!isChange.get()) {
            LOGGER.warn("no pipelineId changed");
        }
    }

    /**
     * 根据流ID，删除需要采集的目标信息/接收的白名单
     *
     * @param pipelineId   流id
     * @param collectRequests 采集任务描述
     */
    public void deletePipelineRequest(String pipelineId, CollectRequests collectRequests) {
        // Every instance with the id, across all tasks, loses the listed targets and whitelist
        // entries. The task and its runners keep running.
        List<NeInfoExt> neInfos = collectRequests.getNeInfos();
        allPipelineTask2RunnerCache.entrySet()
            .forEach(pipelineTask -> {
                List<PipelineInstance> pipelineInstances = pipelineTask.getKey().getAllPipelineInstance();
                pipelineInstances.forEach(pipelineInstance -> {
                    if (StringUtils.equalsIgnoreCase(pipelineInstance.getPipelineId(), pipelineId)) {
                        PipelineRequestCleaner.deleteNeInfoByPipelineId(pipelineInstance, neInfos);
                        PipelineRequestCleaner.deleteWhitelistByPipelineId(pipelineInstance, neInfos);
                    }
                });
            });
    }

    public List<String> selectListeningPorts() {
        // One entry per cached task, in map order. A port can appear twice only when two tasks
        // share it with different protocols.
        List<String> listeningPorts = new ArrayList<>(allPipelineTask2RunnerCache.size());
        allPipelineTask2RunnerCache.forEach((pushPipelineTask, runner) -> listeningPorts.add(pushPipelineTask.getReceivePort()));
        return listeningPorts;
    }

    /**
     * 按缓存中的接收开关状态更新任务下所有实例
     *
     * @param pipelineTask input 管道
     */
    private void updateStoredPluginConfigFile(PushPipelineTask pipelineTask) {
        // Called once per new task, after its parser and output runners have been submitted.
        pipelineTask.getAllPipelineInstance().forEach(pipelineInstance -> updatePipelineSwitch(pipelineInstance));
    }

    /**
     * 更新实例的接收开关，并从缓存中移除
     *
     * @param pipelineInstance 插件实例
     */
    private void updatePipelineSwitch(PipelineInstance pipelineInstance) {
        String pipelineId = pipelineInstance.getPipelineId();
        // A stored switch is used up: it is applied once and then removed, so it affects only the
        // next instance created with that pipeline id. Null leaves the instance's own switch as it
        // is.
        Boolean pipelineStopSwitch = PipelineStopSwitchCache.getInstance().getStopSwitch(pipelineId);
        if (pipelineStopSwitch != null) {
            pipelineInstance.setReceiverSwitch(pipelineStopSwitch);
            PipelineStopSwitchCache.getInstance().removeStopSwitch(pipelineId);
        }
    }

    /**
     * 获取已经开启的管道任务
     *
     * @param pipelineRequestItem 管道任务描述对象
     * @return 已经开启的相同管道对象
     */
    private PushPipelineTask getStartedTask(PipelineRequestItem pipelineRequestItem) {
        // Only the first plugin of input type is read. Its configurable properties supply the port
        // and protocol that tasks are matched by.
        List<PluginModel> allPlugins = pipelineRequestItem.getPluginsFollowing();
        String port = "";
        String protocol = "";
        for (PluginModel pluginModel : allPlugins) {
            if (!StringUtils.equalsIgnoreCase(pluginModel.getPluginType(), PipelinePluginType.INPUT.name())) {
                continue;
            }
            Properties properties = PluginLoader.getInstance()
                .getPropertiesConfigurablePlugin(pluginModel.getPluginName());
            // Missing properties end the search with null. dispatch treats this as having no
            // started task and builds a new one.
            if (properties == null) {
                LOGGER.error("not find properties of {}", pluginModel.getPluginName());
                return null;
            }
            port = properties.getProperty("port");
            protocol = properties.getProperty("protocol");
            break;
        }
        for (Map.Entry<PushPipelineTask, PushPipelineTaskRunner> pipelineTaskEntry : allPipelineTask2RunnerCache.entrySet()) {
            PushPipelineTask pipelineTask = pipelineTaskEntry.getKey();
            // Example: a request whose input plugin declares port 6000 and protocol udp matches a
            // cached task with receive port 6000 and protocol UDP, because both comparisons ignore
            // case.
            if (StringUtils.equalsIgnoreCase(port, pipelineTask.getReceivePort()) && StringUtils
                    .equalsIgnoreCase(protocol, pipelineTask.getReceiveProtocol())) {
                return pipelineTask;
            }
        }
        return null;
    }

    /**
     * 根据请求信息判断同一个端口是否需要新建实例
     *
     * @param pipelineTask        流任务对象
     * @param pipelineRequestItem 请求任务对象
     * @return 已经存在的管道插件实例对象
     */
    private PipelineInstance checkNeedCreatePipelineInstance(PushPipelineTask pipelineTask,
                                                             PipelineRequestItem pipelineRequestItem) {
        PipelineInstance createdPipelineInstance = null;
        // The pipeline id is read from the request's extended data, and the cast expects a String
        // value there.
        String pipelineId = (String) pipelineRequestItem.getExtendData().get("pipelineId");
        // Finds the first instance on the task whose id matches, ignoring case. A null result
        // tells dispatch to create a new instance.
        for (PipelineInstance pipelineInstance : pipelineTask.getAllPipelineInstance()) {
            if (StringUtils.equalsIgnoreCase(pipelineId, pipelineInstance.getPipelineId())) {
                createdPipelineInstance = pipelineInstance;
                break;
            }
        }
        return createdPipelineInstance;
    }

    /**
     * 每个实例初始化时要创建对应的流模板缓存对象
     *
     * @param pipelineInstance 管道实例对象
     */
    private void initStatisticTemplateByInstance(PipelineInstance pipelineInstance) {
        // Creates one statistics template per pipeline id, before that instance's runners are
        // started.
        String pipelineId = pipelineInstance.getPipelineId();
        PipelineStatisticsTemplateCache.getInstance().addStatisticTemplate(pipelineId, new StatisticTemplate(pipelineId));
    }

    /**
     * 每个任务部署时要创建对应的流模板缓存对象
     *
     * @param pipelineTask 管道任务描述对象
     */
    private void initStatisticTemplateByTask(PushPipelineTask pipelineTask) {
        pipelineTask.getAllPipelineInstance().forEach(pipelineInstance -> initStatisticTemplateByInstance(pipelineInstance));
    }

    /**
     * Flattens the instances of every task into a map by pipeline id. When two instances share an
     * id, the one visited last replaces the earlier one, and the order in which tasks are visited
     * follows the HashMap.
     */
    public Map<String, PipelineInstance> selectAllPipelineInstanceCache() {
        Map<String, PipelineInstance> pipelineInstanceCacheMap = new HashMap<>();
        for (PushPipelineTask pushPipelineTask : allPipelineTask2RunnerCache.keySet()) {
            pushPipelineTask.getAllPipelineInstance().forEach(pipelineInstance -> {
                pipelineInstanceCacheMap.put(pipelineInstance.getPipelineId(), pipelineInstance);
            });
        }
        return pipelineInstanceCacheMap;
    }
}
