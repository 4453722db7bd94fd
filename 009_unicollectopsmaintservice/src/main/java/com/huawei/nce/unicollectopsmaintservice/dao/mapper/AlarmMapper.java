package com.huawei.nce.unicollectopsmaintservice.dao.mapper;

import com.huawei.nce.unicollectopsmaintservice.datamodel.AlarmPo;
import com.huawei.nce.unicollectopsmaintservice.model.Pager;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Alarm Mapper
 *
 */
public interface AlarmMapper extends BaseMappser {
    /**
     * select alarm information
     *
     * @return list
     */
    List<AlarmPo> selectAlarmByPage(Pager pager);

    /**
     * insert alarm
     *
     * @param param AlarmPo
     * @return if success or fail
     */
    boolean insertAlarm(@Param("alarmPo") AlarmPo param);

    /**
     * select alarm by detailInfo and alarmType
     *
     * @param detailInfo detailInfo
     * @param alarmType alarmType
     * @return AlarmPo
     */
    AlarmPo selectAlarmInfoByAlarmDetailinfoAndAlarmType(@Param("alarmDetailInfo") String detailInfo,
                                                         @Param("alarmType") String alarmType);

    /**
     * updateExistAlarm
     *
     * @param alarmId alarmId
     * @param newCount new count
     * @return updateStatus
     */
    boolean updateExistAlarm(@Param("alarmId") Integer alarmId, @Param("count") Integer newCount,
                             @Param("updateTime") long updateTime);

    /**
     * select alarm total count
     *
     * @return Integer
     */
    int selectTotalCount();
}
