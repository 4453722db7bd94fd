/*
 * Sends network element resource data to the task side as NE_RESOURCE task messages, one message
 * per PersistNesInfo, each serialized to JSON bytes with the shared message mapper. A static map
 * keyed by task id can hold pending entries. startNotifyNeResInstanceByTaskID sends every entry
 * held for one task and then drops them. No method here adds to the map.
 */
package com.huawei.nce.collector.agent.service.neresource;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.nce.collector.agent.taskmonitor.AgentToTaskMessageReporter;
import com.huawei.nce.collector.common.model.neresource.PersistNesInfo;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.model.taskmonitor.TaskMessage;
import com.huawei.nce.collector.model.taskmonitor.TaskMessageType;
import com.huawei.nce.collector.utils.TaskMessageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Agent 设备实例生命周期处理类<br/>
 */
public final class NeResIdMapMgr {

  private static final Logger LOGGER = UniCollectLogFactory.getLogger(NeResIdMapMgr.class);

  private static final NeResIdMapMgr INSTANCE = new NeResIdMapMgr();

  /**
   * Read and changed only inside the synchronized startNotifyNeResInstanceByTaskID;
   * notifyNeResInstance does not touch it.
   */
  private static Map<String, List<PersistNesInfo>> nessInfoMap = new HashMap<>();

  private NeResIdMapMgr() {

  }

  /**
   * get单例<br/>
   *
   * @return 单例<br/>
   */
  public static NeResIdMapMgr getInstance() {
    return INSTANCE;
  }

  /**
   * start设备操作<br/>
   *
   * @param taskID 任务ID<br/>
   */
  public synchronized void startNotifyNeResInstanceByTaskID(String taskID) {
    List<PersistNesInfo> taskParamList = nessInfoMap.get(taskID);
    // With no entry or an empty list there is nothing to send; an empty list is left in the map
    // under its key.
    if (null == taskParamList || taskParamList.isEmpty()) {
      return;
    }

    for (PersistNesInfo persistNesInfo : taskParamList) {
      notifyNeResInstance(taskID, persistNesInfo);
    }

    // Clearing and removing after the loop means a second call for the same task id sends nothing.
    taskParamList.clear();
    nessInfoMap.remove(taskID);
  }

  /**
   * 向业务处理模块反馈收集到的数据<br/>
   *
   * @param taskID       任务实例ID
   * @param persistNesInfo 资源实例数据
   */
  public void notifyNeResInstance(String taskID, PersistNesInfo persistNesInfo) {
    TaskMessage taskMessage = new TaskMessage();
    taskMessage.setTaskId(taskID);
    taskMessage.setMessageType(TaskMessageType.NE_RESOURCE);
    try {
      taskMessage
          .setContent(TaskMessageHelper.getMessageMapper().writeValueAsBytes(persistNesInfo));
    } catch (JsonProcessingException e) {
      LOGGER.error("Transfer task notice error", e);

    }
    AgentToTaskMessageReporter.getInstance().sendMessageToTask(taskMessage);
  }
}
