/*
 * Serves listing, creating and removing data subscriptions. Each operation first works on the
 * database through DataSubscriptionDao. Create and remove then, only on success, hand the id to
 * SubscriptionDispatcher, which queues the agent work and returns at once, so the result a caller
 * gets reflects only the database step. Removal changes the status to STOPPED rather than deleting
 * the row.
 */
package com.huawei.nce.unicollectdataservice.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.unicollectdataservice.dao.DataSubscriptionDao;
import com.huawei.nce.unicollectdataservice.dispatcher.SubscriptionDispatcher;
import com.huawei.nce.unicollectdataservice.entity.po.DataSubscriptionPO;
import com.huawei.nce.unicollectdataservice.service.delegate.DataSubscriptionServiceDelegate;
import com.huawei.nce.unicollectdataservice.service.model.DataSubscriptionInfo;
import com.huawei.nce.unicollectdataservice.service.model.DataSubscriptionOperResult;
import com.huawei.nce.unicollectdataservice.service.model.DataSubscriptionParam;
import com.huawei.nce.unicollectdataservice.util.AssembleUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * DataService provides historical performance data and data subscription capabilities.
 */
@Component
public class DataSubscriptionServiceDelegateImpl implements DataSubscriptionServiceDelegate {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(DataSubscriptionServiceDelegateImpl.class);

    @Autowired
    DataSubscriptionDao dataSubscriptionDao;

    @Autowired
    SubscriptionDispatcher subscriptionDispatcher;

    @Override
    public List<DataSubscriptionInfo> listSubscriptions(HttpContext context) throws ServiceException {
        LOGGER.mEnter("dataservice start to query subscription");
        List<DataSubscriptionPO> dataSubscriptionPOS = dataSubscriptionDao.getSubscription();
        // No rows yields null, not an empty list, and the end log line is skipped.
        if (CollectionUtils.isEmpty(dataSubscriptionPOS)) {
            return null;
        }
        LOGGER.mEnter("dataservice end to query subscription");
        return AssembleUtil.assembleSubscriptionInfo(dataSubscriptionPOS);
    }

    @Override
    public DataSubscriptionOperResult createSubscription(HttpContext context, DataSubscriptionParam dataSubscriptionParam)
        throws ServiceException {
        LOGGER.mEnter("dataservice start to create subscription");
        // The same param object is later handed to the dispatcher, which sets the new id on it.
        DataSubscriptionPO dataSubscriptionPO = AssembleUtil.assembleSubscriptionPO(dataSubscriptionParam);
        int result = dataSubscriptionDao.insertDataSubscription(dataSubscriptionPO);
        DataSubscriptionOperResult result1 = new DataSubscriptionOperResult();
        // Zero inserted rows returns a failure result with no id, and nothing is dispatched.
        if (result == 0) {
            result1.setStatus(false);
            result1.setErrorMsg("failed to save the subscription");
            return result1;
        }
        // The id returned to the caller and dispatched is whatever uuid the PO holds after the
        // insert.
        String uuid = dataSubscriptionPO.getUuid();
        result1.setStatus(true);
        result1.setSubscriptionId(uuid);
        // Returns before agents are contacted; later dispatch failures are only logged by the
        // dispatcher and never reach this result.
        subscriptionDispatcher.executeAddSubscription(dataSubscriptionParam, uuid);
        LOGGER.mExit("dataservice end to create subscription");
        return result1;
    }

    @Override
    public DataSubscriptionOperResult removeSubscription(HttpContext context, String subscriptionId)
        throws ServiceException {
        LOGGER.mEnter("dataservice start to remove subscription");
        // Counts rows whose status was set to STOPPED; 0 is reported as an unknown id.
        int removeResult = dataSubscriptionDao.deleteDataSubscription(subscriptionId);
        DataSubscriptionOperResult result = new DataSubscriptionOperResult();
        if (removeResult == 0) {
            result.setStatus(false);
            result.setErrorMsg("the subscriptionId is not existed");
            return result;
        }
        result.setStatus(true);
        result.setSubscriptionId(subscriptionId);
        // The dispatcher writes STOPPED again and then sends DELETE to each online agent.
        subscriptionDispatcher.executeDeleteSubscription(subscriptionId);
        LOGGER.mEnter("dataservice end to remove subscription");
        return result;
    }

}
