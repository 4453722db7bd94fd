package com.huawei.cloudsop.singlelvsservice.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.singlelvsservice.model.AlarmType;

/**
 * 上报 -- 用于上报告警和告警订阅信息。
 *
 */
public interface IAlarm {
    /**
     * 向HelpInfo服务上报告警订阅静态信息。
     *
     * @param info 需要上报的JSON字符串格式的静态告警信息
     * @throws ServiceException 异常信息
     */
    void reportAlarmStaticInfo(String info) throws ServiceException;

    /**
     * 向HelpInfo服务上报告警订阅信息。
     *
     * @param info 需要上报的JSON字符串格式的告警信息
     * @throws ServiceException 异常信息
     */
    void reportAlarmHelpInfo(String info) throws ServiceException;

    /**
     * 告警上报。
     *
     * @param alarmType 需要上报的告警类型
     */
    void reportAlarmInfo(AlarmType alarmType);

    /**
     * 告警清除。
     *
     * @param alarmType 需要清除的告警类型
     */
    void clearAlarmInfo(AlarmType alarmType);

}
