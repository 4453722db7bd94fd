/*
 * Records reported alarms and serves paged alarm listings backed by the alarm table. A report is
 * deduplicated on detail text plus alarm type: a new pair inserts a row, while a known pair has
 * its count and update time bumped. Listing reads one page through the DAO and keeps only rows
 * whose stored type names a known alarm enum. It formats their times as UTC strings and writes the
 * table's total row count into the caller's pager.
 */
package com.huawei.nce.unicollectopsmaintservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.time.DateTimeFormat;
import com.huawei.cloudsop.sys.util.time.DateTimeFormatConfig;
import com.huawei.cloudsop.sys.util.time.FormatException;
import com.huawei.nce.collector.common.alarm.UnicollectAlarmEnum;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectopsmaintservice.dao.AlarmDao;
import com.huawei.nce.unicollectopsmaintservice.datamodel.AlarmPo;
import com.huawei.nce.unicollectopsmaintservice.delegate.AlarmServiceDelegate;
import com.huawei.nce.unicollectopsmaintservice.model.AlarmDetail;
import com.huawei.nce.unicollectopsmaintservice.model.AlarmInfo;
import com.huawei.nce.unicollectopsmaintservice.model.AlarmListResponse;
import com.huawei.nce.unicollectopsmaintservice.model.OperResult;
import com.huawei.nce.unicollectopsmaintservice.model.Pager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Alarm Service
 *
 */
@Component
public class AlarmServiceDelegateImpl implements AlarmServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AlarmServiceDelegateImpl.class);

    @Autowired
    private AlarmDao alarmDao;

    @Override
    public OperResult reportAlarm(HttpContext context, AlarmInfo alarmInfo) throws ServiceException {
        // Starts as a failure, so every early or failed path returns status false with its own
        // message.
        OperResult result = new OperResult();
        result.setStatus(false);

        if (alarmInfo == null) {
            LOGGER.error("alarmInfo is null");
            result.setErrorMsg("alarmInfo is null");
            return result;
        }

        // The lookup key is the exact pair of detail text and alarm type, so two reports that
        // differ only in address or module count as the same alarm.
        AlarmPo existAlarmPo = alarmDao.selectAlarmInfoByAlarmDetailinfoAndAlarmType(alarmInfo.getAlarmDetailInfo(),
            alarmInfo.getAlarmType());

        boolean status;

        if (existAlarmPo == null) {
            AlarmPo alarmPo = new AlarmPo();
            alarmPo.setAffectedModule(alarmInfo.getAffectedModule());
            alarmPo.setAlarmDetailInfo(alarmInfo.getAlarmDetailInfo());
            alarmPo.setAlarmType(alarmInfo.getAlarmType());
            alarmPo.setIpAddress(alarmInfo.getIpAddress());
            alarmPo.setOccurTime(alarmInfo.getOccurTime());
            // A fresh alarm starts with its update time equal to its occurrence time.
            alarmPo.setUpdateTime(alarmInfo.getOccurTime());
            alarmPo.setSourceModule(alarmInfo.getSourceModule());

            status = alarmDao.insertAlarms(alarmPo);
        } else {
            // Repeat report: the stored count goes up by one, e.g. 3 becomes 4, and the update
            // time moves to this report's occurrence time, while the original occurrence time is
            // kept.
            status = alarmDao.updateExistAlarm(existAlarmPo.getAlarmId(), existAlarmPo.getCount() + 1,
                alarmInfo.getOccurTime());
        }
        if (status) {
            result.setStatus(true);
            result.setErrorMsg("report alarm success");
            return result;
        } else {
            result.setErrorMsg("fail to save alarm");
            return result;
        }
    }

    @Override
    public AlarmListResponse getAlarmPageList(HttpContext context, Pager pager) throws ServiceException {
        AlarmListResponse response = new AlarmListResponse();
        // Paging is applied by the mapper from the pager's fields; this method does not check
        // them.
        List<AlarmPo> alarmPos = alarmDao.selectAlarmByPage(pager);

        List<AlarmDetail> alarmDetails = new ArrayList<>(alarmPos.size());
        // Rows with unknown types are dropped, so the returned list may be shorter than the page,
        // e.g. 20 rows with 2 unknown types give 18 details.
        for (AlarmPo alarmPo : alarmPos) {
            AlarmDetail alarmDetail = new AlarmDetail();
            alarmDetail.setAffectedModule(alarmPo.getAffectedModule());
            alarmDetail.setAlarmDetailInfo(alarmPo.getAlarmDetailInfo());
            alarmDetail.setAlarmId(alarmPo.getAlarmId());

            // The alarm type is stored as an enum constant name; severity and display name come
            // from the enum, not from the table.
            Optional<UnicollectAlarmEnum> optional =
                UnicollectAlarmEnum.getAlarmByAlarmEnumName(alarmPo.getAlarmType());
            if (optional.isPresent()) {
                UnicollectAlarmEnum unicollectAlarmEnum = optional.get();
                alarmDetail.setSeverity(unicollectAlarmEnum.getSeverity().name());
                alarmDetail.setAlarmTypeName(unicollectAlarmEnum.getAlarmName());

                alarmDetail.setIpAddress(alarmPo.getIpAddress());
                alarmDetail.setOccurTime(transferTimestamp(alarmPo.getOccurTime()));

                if (alarmPo.getUpdateTime() != null) {
                    alarmDetail.setUpdateTime(transferTimestamp(alarmPo.getUpdateTime()));
                }
                if (alarmPo.getClearTime() != null) {
                    alarmDetail.setUpdateTime(transferTimestamp(alarmPo.getClearTime()));
                }

                alarmDetail.setSourceModule(alarmPo.getSourceModule());
                alarmDetail.setCount(alarmPo.getCount());
                alarmDetail.setCleared(alarmPo.getCleared());

                alarmDetails.add(alarmDetail);
            } else {
                // 若告警名称在枚举中不存在
                LOGGER.error("Get UnicollectAlarmEnum failed");
            }
        }

        // Counts every alarm row, independent of the page and of the enum filter above, and is
        // written back into the same Pager object the caller passed in.
        int total = alarmDao.selectTotalCount();
        pager.setTotal(total);

        response.setAlarmList(alarmDetails);
        response.setPager(pager);
        return response;
    }

    // Formats a timestamp as a UTC date-time string; empty on failure
    private String transferTimestamp(long timeStamp) {
        // A US-locale formatter is built on every call; a FormatException is logged and turned
        // into an empty string, so one bad timestamp does not abort the listing.
        try {
            DateTimeFormatConfig config = new DateTimeFormatConfig.Builder().locale(Locale.US).build();
            DateTimeFormat format = DateTimeFormat.fromCustomConfig(config);
            return format.formatUTC(timeStamp);
        } catch (FormatException formatException) {
            LOGGER.error("Format timestamp error.", formatException);
            return "";
        }
    }
}
