/*
 * Declares the subscription REST endpoints on one base path: GET lists the subscriptions, POST
 * creates one from a JSON body and DELETE removes one by the id in the path.
 */
package com.huawei.nce.unicollectdataservice.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.unicollectdataservice.service.model.DataSubscriptionInfo;
import com.huawei.nce.unicollectdataservice.service.model.DataSubscriptionOperResult;
import com.huawei.nce.unicollectdataservice.service.model.DataSubscriptionParam;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the data subscriptions.
 */
@RequestMapping("/rest/unicollectdataservice/v1/data-subscription")
@ResponseBody
public interface DataSubscriptionServiceDelegate {
    @GetMapping
    List<DataSubscriptionInfo> listSubscriptions(HttpContext context) throws ServiceException;

    /**
     * Answers with status and the new subscriptionId; the test reads that id to delete and look up
     * the row later.
     */
    @PostMapping
    DataSubscriptionOperResult createSubscription(HttpContext context,
        @RequestBody DataSubscriptionParam dataSubscriptionParam) throws ServiceException;

    /**
     * An unknown id still answers 200, with status false and an errorMsg, as the test checks.
     */
    @DeleteMapping("/{id}")
    DataSubscriptionOperResult removeSubscription(HttpContext context, @PathVariable("id") String subscriptionId)
        throws ServiceException;
}
