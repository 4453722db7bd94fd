package com.huawei.nce.collector.manager.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.manager.service.model.NeOpmSubscriptionStatus;
import com.huawei.nce.collector.manager.service.model.NetworkElementModel;
import com.huawei.nce.collector.manager.service.model.NetworkElementResponse;
import com.huawei.nce.collector.manager.service.model.OpmSubscriptionModel;
import com.huawei.nce.collector.manager.service.model.SuccessRsp;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * MDT interface: network element models and OPM subscriptions.
 */
@RequestMapping("/rest/unicollectmanagerservice/v1/mdt")
@ResponseBody
public interface MDTServiceDelegate {
    /** Queries network element models. */
    @GetMapping("/ne-models")
    NetworkElementResponse queryNeModels(HttpContext context,
        @RequestParam(value = "state", required = false) String state,
        @RequestParam(value = "subscriberId", required = false) String subscriberId,
        @RequestParam(value = "limit", required = false) Integer limit,
        @RequestParam(value = "offset", required = false) Integer offset) throws ServiceException;

    /** Creates network element instances. */
    @PostMapping("/ne-instances")
    SuccessRsp createNeInstances(HttpContext context,
        @RequestParam(value = "subscriberId", required = false) String subscriberId,
        @RequestBody List<NetworkElementModel> neInstances) throws ServiceException;

    /** Queries OPM subscriptions. */
    @GetMapping("/ne/{neUuid}/opm-subscriptions")
    List<OpmSubscriptionModel> queryOpmSubscriptions(HttpContext context, @PathVariable("neUuid") String neUuid,
        @RequestParam(value = "subscriberId", required = false) String subscriberId,
        @RequestParam(value = "subscriptionIds", required = false) String subscriptionIds) throws ServiceException;

    /** Creates OPM subscriptions. */
    @PostMapping("/ne/{neUuid}/opm-subscriptions")
    List<NeOpmSubscriptionStatus> createOpmSubscriptions(HttpContext context, @PathVariable("neUuid") String neUuid,
        @RequestBody OpmSubscriptionModel opmSubscriptionModel) throws ServiceException;

    /** Imports an OCD file. */
    @PostMapping("/ocd-file")
    SuccessRsp importOcdFile(HttpContext context,
        @RequestParam(value = "ocdFilePath", required = false) String ocdFilePath,
        @RequestParam(value = "ocdFileId", required = false) String ocdFileId) throws ServiceException;
}
