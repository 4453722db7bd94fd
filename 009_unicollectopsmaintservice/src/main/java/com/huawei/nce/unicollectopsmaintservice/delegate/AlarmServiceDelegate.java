package com.huawei.nce.unicollectopsmaintservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.unicollectopsmaintservice.model.AlarmInfo;
import com.huawei.nce.unicollectopsmaintservice.model.AlarmListResponse;
import com.huawei.nce.unicollectopsmaintservice.model.OperResult;
import com.huawei.nce.unicollectopsmaintservice.model.Pager;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the alarms: report one (new, or counted up), page through them.
 */
@RequestMapping("/rest/unicollectopsmaintservice/v1/alarms")
@ResponseBody
public interface AlarmServiceDelegate {
    /**
     * The body is required, so Spring refuses a report without one. Paging in the list call is
     * bound by ModelAttribute from query parameters, not from a body.
     */
    @PostMapping
    OperResult reportAlarm(HttpContext context, @RequestBody AlarmInfo alarmInfo) throws ServiceException;

    /**
     * The page is given by the query parameters pageNo (from 1) and pageSize.
     */
    @GetMapping
    AlarmListResponse getAlarmPageList(HttpContext context, @ModelAttribute Pager pager) throws ServiceException;
}
