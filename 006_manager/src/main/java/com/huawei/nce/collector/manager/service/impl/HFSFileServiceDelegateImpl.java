/*
 * Deletes, or checks for, a file at a relative path on the local storage of online UNI_COLLECTOR
 * agents, by sending one REST request per agent through HttpClientUtil. Both public methods first
 * reject a path with a ".." segment. They then load the online agents from AgentPOMapper and walk
 * them in the order the query returns. Delete stops at the first agent that gives no reply or
 * reports failure, so later agents get no request. Query stops at the first agent that reports
 * EXIST.
 */
package com.huawei.nce.collector.manager.service.impl;

import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.common.model.EnumAgentType;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.po.AgentPO;
import com.huawei.nce.collector.manager.persistence.dao.mapper.AgentPOMapper;
import com.huawei.nce.collector.manager.restclient.HFSFileServiceRequest;
import com.huawei.nce.collector.manager.restclient.HttpClientUtil;
import com.huawei.nce.collector.manager.service.delegate.HFSFileServiceDelegate;
import com.huawei.nce.collector.manager.service.model.HFSLocalFileQueryResult;
import com.huawei.nce.collector.manager.service.model.OperResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HFSFileServiceDelegateImpl implements HFSFileServiceDelegate {
    private static final Logger LOGGER = UniCollectLogFactory.getLog(HFSFileServiceDelegateImpl.class);

    private static final String NO_ONLINE_AGENT = "no online agent";
    private static final String INVALID_FILE_PATH = "invalid file relative path";
    /**
     * The %s slot takes the path after encodeQueryValue has URL-encoded it, and String.format
     * fills it under Locale.ENGLISH.
     */
    private static final String AGENT_DELETE_HFS_LOCAL_FILE_URL = "/rest/unicollectagentservice/v1/hfs-local-file?fileRelativePath=%s";
    private static final String AGENT_QUERY_HFS_LOCAL_FILE_URL = "/rest/unicollectagentservice/v1/hfs-local-file/status?fileRelativePath=%s";

    @Autowired
    private AgentPOMapper agentPOMapper;
    
    /**
     * Status is true only when every online agent confirmed the delete. For example, with agents
     * A, B and C where B fails: A has already deleted, C is never contacted, and B's error message
     * is returned.
     */
    @Override
    public OperResult deleteHFSLocalFile(HttpContext context, String fileRelativePath) throws ServiceException {
        OperResult res = new OperResult();
        if (!isRelativeWithinBase(fileRelativePath)) {
            LOGGER.error("delete hfs local file failed for invalid file relative path");
            res.setStatus(false);
            res.setErrorMsg(INVALID_FILE_PATH);
            return res;
        }

        List<AgentPO> onlineUniAgents = agentPOMapper.selectByStatusAndType(Sets.newHashSet("ONLINE"),
                EnumAgentType.UNI_COLLECTOR.getName());
        if (CollectionUtils.isEmpty(onlineUniAgents)) {
            LOGGER.error("delete hfs local file failed for no online agent");
            res.setStatus(false);
            res.setErrorMsg(NO_ONLINE_AGENT);
            return res;
        }
        for (AgentPO agent : onlineUniAgents) {
            HFSFileServiceRequest request = new HFSFileServiceRequest(agent.getUuid(),
                    "delete",
                    String.format(Locale.ENGLISH, AGENT_DELETE_HFS_LOCAL_FILE_URL, encodeQueryValue(fileRelativePath)));
            OperResult deleteResponse = HttpClientUtil.getInstance().sendHttpRequest(request, OperResult.class);
            // A null reply from sendHttpRequest ends the loop at once with status false and no
            // error message set.
            if (deleteResponse == null) {
                LOGGER.error("agent no response");
                res.setStatus(false);
                return res;
            }
            if (!deleteResponse.getStatus()) {
                LOGGER.error("delete hfs file:{} to agent:{} failed", fileRelativePath, agent.getUuid());
                res.setStatus(false);
                res.setErrorMsg(deleteResponse.getErrorMsg());
                return res;
            }
        }

        // This is reached only after every agent in the list replied with a true status.
        res.setStatus(true);
        res.setErrorMsg("delete request submit success");

        return res;
    }


    /**
     * Status true means the check finished, and localFileStatus carries the answer. For example,
     * if agent A answers NOT_EXIST and agent B answers EXIST, the result is EXIST after asking B.
     * If A gives no reply, the result is false and B is never asked.
     */
    @Override
    public HFSLocalFileQueryResult queryLocalFileStatus(HttpContext context, String fileRelativePath) throws ServiceException {
        HFSLocalFileQueryResult res = new HFSLocalFileQueryResult();
        if (!isRelativeWithinBase(fileRelativePath)) {
            LOGGER.error("query hfs local file failed for invalid file relative path");
            res.setStatus(false);
            res.setErrorMsg(INVALID_FILE_PATH);
            return res;
        }

        List<AgentPO> onlineUniAgents = agentPOMapper.selectByStatusAndType(Sets.newHashSet("ONLINE"),
                EnumAgentType.UNI_COLLECTOR.getName());
        if (CollectionUtils.isEmpty(onlineUniAgents)) {
            LOGGER.error("query hfs local file failed for no online agent");
            res.setStatus(false);
            res.setErrorMsg(NO_ONLINE_AGENT);
            return res;
        }

        for (AgentPO agent : onlineUniAgents) {
            HFSFileServiceRequest request = new HFSFileServiceRequest(agent.getUuid(),
                    "get",
                    String.format(Locale.ENGLISH, AGENT_QUERY_HFS_LOCAL_FILE_URL, encodeQueryValue(fileRelativePath)));
            HFSLocalFileQueryResult queryResponse = HttpClientUtil.getInstance().sendHttpRequest(request, HFSLocalFileQueryResult.class);
            if (queryResponse == null) {
                LOGGER.error("agent no response");
                res.setStatus(false);

                return res;
            }
            if (HFSLocalFileQueryResult.LocalFileStatusEnum.EXIST.equals(queryResponse.getLocalFileStatus())) {
                res.setStatus(true);
                res.setLocalFileStatus(HFSLocalFileQueryResult.LocalFileStatusEnum.EXIST);

                return res;
            }
        }

        // NOT_EXIST is returned only when every agent replied and none reported EXIST.
        res.setStatus(true);
        res.setLocalFileStatus(HFSLocalFileQueryResult.LocalFileStatusEnum.NOT_EXIST);

        return res;
    }

    /**
     * Backslashes become slashes before splitting, so "a\..\b" yields the segments a, .., b and is
     * rejected. "a/..b" passes, because its segment "..b" is not exactly "..". A null path returns
     * true.
     */
    private static boolean isRelativeWithinBase(String path) {
        if (path == null) {
            return true;
        }
        for (String segment : path.replace('\\', '/').split("/")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    /**
     * URLEncoder uses form encoding, so a space becomes "+" and "/" becomes "%2F". UTF-8 is a
     * standard charset, so the checked exception is wrapped as unchecked. String.valueOf turns
     * null into the text "null".
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
