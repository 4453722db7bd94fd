/*
 * Thin data-access facade for alarm rows. Each method fetches the alarm mapper from the shared
 * DaoHelper singleton for its fixed database and forwards its arguments unchanged, returning the
 * mapper's result as is. No state is kept here, so the helper's mapper manager must be set before
 * any call.
 */
package com.huawei.nce.unicollectopsmaintservice.dao;

import com.huawei.nce.unicollectopsmaintservice.dao.mapper.AlarmMapper;
import com.huawei.nce.unicollectopsmaintservice.datamodel.AlarmPo;
import com.huawei.nce.unicollectopsmaintservice.model.Pager;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * Alarm Dao Class
 *
 */
@Component
public class AlarmDao {

    /**
     * Returns one page of alarms; the paging bounds come entirely from the Pager passed in.
     */
    public List<AlarmPo> selectAlarmByPage(Pager pager) {
        return DaoHelper.getInstance().getMapper(AlarmMapper.class).selectAlarmByPage(pager);
    }

    public boolean insertAlarms(@Param("alarmPo") AlarmPo param) {
        return DaoHelper.getInstance().getMapper(AlarmMapper.class).insertAlarm(param);
    }

    public AlarmPo selectAlarmInfoByAlarmDetailinfoAndAlarmType(@Param("alarmDetailInfo") String detailInfo,
                                                                @Param("alarmType") String alarmType) {
        return DaoHelper.getInstance().getMapper(AlarmMapper.class)
            .selectAlarmInfoByAlarmDetailinfoAndAlarmType(detailInfo, alarmType);
    }

    /**
     * Stores the caller-supplied count and time as given; the increment itself is done by the
     * caller.
     */
    public boolean updateExistAlarm(@Param("alarmId") Integer alarmId, @Param("count") Integer newCount,
                                    @Param("updateTime") long updateTime) {
        return DaoHelper.getInstance().getMapper(AlarmMapper.class).updateExistAlarm(alarmId, newCount, updateTime);
    }

    public int selectTotalCount() {
        return DaoHelper.getInstance().getMapper(AlarmMapper.class).selectTotalCount();
    }
}
