/*
 * Forwards alarm monitoring requests to remote fault services over REST. initJob posts the job
 * definition as JSON to the fault service and parses the reply into a MonitoringJobContext.
 * queryPageByAlarmMonitoringJob reads one page of results for a job id from the fault data service
 * into a PageQueryResult. Both methods rewrap a failed call in a new ServiceException, reject any
 * status outside 200 to 299 before parsing, and pass no options to RestfulUtil. Neither method
 * reads its HttpContext argument.
 */
package com.huawei.nce.unicollectdataservice.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.collector.common.util.RestfulUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectdataservice.common.RESTfulConst;
import com.huawei.nce.unicollectdataservice.datamodel.EnumAlarmQueryParamKey;
import com.huawei.nce.unicollectdataservice.service.delegate.AlarmMonitoringServiceDelegate;
import com.huawei.nce.unicollectdataservice.service.model.MonitoringJobContext;
import com.huawei.nce.unicollectdataservice.service.model.MonitoringJobInitParam;
import com.huawei.nce.unicollectdataservice.service.model.PageQueryResult;

import java.util.Optional;

import org.springframework.stereotype.Component;

/**
 * AlarmMonitoringServiceDelegateImpl
 */
@Component
public class AlarmMonitoringServiceDelegateImpl implements AlarmMonitoringServiceDelegate {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(AlarmMonitoringServiceDelegateImpl.class);

    @Override
    public PageQueryResult queryPageByAlarmMonitoringJob(HttpContext context, String jobId, Integer offset,
            Integer limit, String clientId) throws ServiceException {
        LOGGER.info("Start to get alarm info from FMDataService,jobId is :{}, offset is :{},limit is :{},clientId is :{}"
                , jobId, offset, limit, clientId);
        RestfulParametes restfulParametes = new RestfulParametes();
        // Offset and limit become query parameters only when non-null; 10 and 50 are sent as the
        // strings "10" and "50".
        Optional.ofNullable(offset).ifPresent(u -> restfulParametes.put(EnumAlarmQueryParamKey.OFFSET.getValue(),
                u.toString()));
        Optional.ofNullable(limit).ifPresent(u -> restfulParametes.put(EnumAlarmQueryParamKey.LIMIT.getValue(),
                u.toString()));
        // clientId is put unconditionally, unlike the paging values.
        restfulParametes.put(EnumAlarmQueryParamKey.CLIENT_ID.getValue(), clientId);
        RestfulResponse restfulResponse;
        try {
            // For job id 42 this calls GET /rest/fmdata/v1/alarm-monitoring-jobs/42/result with
            // the parameters above.
            restfulResponse = RestfulUtil.getRawResponse(RESTfulConst.FM_ALARM_QUERY_HEAD + jobId
                            + RESTfulConst.FM_ALARM_QUERY_TAIL, restfulParametes, null,
                    "get");
        } catch (ServiceException e) {
            LOGGER.error("Got Alarm info from FMDataService exception!:{}", e);
            // The original exception is kept as the cause, so callers see one exception type for
            // transport failures.
            throw new ServiceException(e);
        }
        // A non-2xx status is reported as a ServiceException instead of being parsed as
        // PageQueryResult.
        LOGGER.info("Have got Alarm info from FMDataService !!,status is :{}", restfulResponse.getStatus());
        if (restfulResponse.getStatus() < 200 || restfulResponse.getStatus() >= 300) {
            throw new ServiceException(new IllegalStateException(
                    "Alarm page query failed, status is :" + restfulResponse.getStatus()));
        }
        // Fields of PageQueryResult absent from the body stay at their defaults.
        return JSONObject.parseObject(restfulResponse.getResponseContent(), PageQueryResult.class);
    }

    @Override
    public MonitoringJobContext initJob(HttpContext context, MonitoringJobInitParam param)
            throws ServiceException {
        // A null param logs null instead of failing on getQuery.
        LOGGER.info("Start to get Alarm job id from FMDataService, filter is:{}",
                JSONObject.toJSONString(param == null ? null : param.getQuery()));
        // A null param posts an empty raw body rather than JSON null.
        String content = Optional.ofNullable(param).map(JSON::toJSONString).orElse("");
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.setRawData(content);
        RestfulResponse restfulResponse;
        try {
            // Job creation goes to the fault service path, while page queries go to the fault data
            // service path.
            restfulResponse = RestfulUtil.getRawResponse(RESTfulConst.FM_ALARM_JOB_QUERY,
                    restfulParametes, null,
                    "post");
        } catch (ServiceException e) {
            LOGGER.error("Got Alarm job id from FMDataService exception!:{}", e);
            throw new ServiceException(e);
        }
        LOGGER.info("Have got Alarm job id from FMDataService,status is :{}", restfulResponse.getStatus());
        // Same 2xx rule as the page query: for example, 201 passes, while 404 or 500 throws.
        if (restfulResponse.getStatus() < 200 || restfulResponse.getStatus() >= 300) {
            throw new ServiceException(new IllegalStateException(
                    "Alarm job init failed, status is :" + restfulResponse.getStatus()));
        }
        // A 2xx body that does not match MonitoringJobContext yields an object with empty fields,
        // or null if the body is empty.
        return JSONObject.parseObject(restfulResponse.getResponseContent(), MonitoringJobContext.class);
    }
}
