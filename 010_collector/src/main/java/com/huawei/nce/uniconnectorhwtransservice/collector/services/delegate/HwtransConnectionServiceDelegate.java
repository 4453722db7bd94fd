package com.huawei.nce.uniconnectorhwtransservice.collector.services.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.CmdSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionArgs;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionArgsWithProtocol;
import com.huawei.nce.uniconnectorhwtransservice.collector.services.model.ConnectionResponse;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Connection interface: connections to network elements and the commands sent over them.
 */
@RequestMapping("/rest/uniconnectorhwtransservice/v1/connections")
@ResponseBody
public interface HwtransConnectionServiceDelegate {
    /**
     * Connects to a network element whose protocol parameters the connector looks up.
     *
     * @param httpStr http context
     * @param connectionArgs network element
     * @return the connection id in result
     * @throws ServiceException service exception
     */
    @PostMapping
    ConnectionResponse createConnection(HttpContext httpStr, @RequestBody ConnectionArgs connectionArgs)
        throws ServiceException;

    /**
     * Connects to a network element with the protocol parameters given.
     *
     * @param httpStr http context
     * @param connectionArgs network element and protocol parameters
     * @return the connection id in result
     * @throws ServiceException service exception
     */
    @PostMapping("/protocolinfo")
    ConnectionResponse createConnectionWithProtocolInfo(HttpContext httpStr,
        @RequestBody ConnectionArgsWithProtocol connectionArgs) throws ServiceException;

    /**
     * Closes a connection.
     *
     * @param httpStr http context
     * @param connectionId connection id
     * @return result
     * @throws ServiceException service exception
     */
    @DeleteMapping("/{connectionId}")
    ConnectionResponse deleteConnection(HttpContext httpStr, @PathVariable("connectionId") String connectionId)
        throws ServiceException;

    /**
     * Sends a command and waits for the answer.
     *
     * @param httpStr http context
     * @param cmdParam command
     * @param connectionId connection id
     * @return the device's answer in result
     * @throws ServiceException service exception
     */
    @PostMapping("/{connectionId}/commands")
    ConnectionResponse sendCmd(HttpContext httpStr, @RequestBody CmdSendParam cmdParam,
        @PathVariable("connectionId") String connectionId) throws ServiceException;

    /**
     * Queues commands that run asynchronously.
     *
     * @param httpStr http context
     * @param sendParamList commands
     * @param connectionId connection id
     * @return whether they were queued
     * @throws ServiceException service exception
     */
    @PostMapping("/{connectionId}/asynccommands")
    ConnectionResponse asyncSendCmds(HttpContext httpStr, @RequestBody List<CmdSendParam> sendParamList,
        @PathVariable("connectionId") String connectionId) throws ServiceException;
}
