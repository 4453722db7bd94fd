package com.huawei.nce.collector.snmpconnector.service.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.collector.snmpconnector.service.model.ConnectionArgs;
import com.huawei.nce.collector.snmpconnector.service.model.ConnectionResponse;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * SNMP-connection接口: connections to network elements and the commands sent over them.
 */
@RequestMapping("/rest/uniconnectorsnmpservice/v1/connections")
@ResponseBody
public interface SnmpConnectionServiceDelegate {
    /**
     * Connects to a network element.
     *
     * @param context http context
     * @param connectionArgs network element
     * @return the connection id in result
     * @throws ServiceException service exception
     */
    @PostMapping
    ConnectionResponse createConnection(HttpContext context, @RequestBody ConnectionArgs connectionArgs)
        throws ServiceException;

    /**
     * Closes a connection.
     *
     * @param context http context
     * @param connectionId connection id
     * @return result
     * @throws ServiceException service exception
     */
    @DeleteMapping("/{connectionId}")
    ConnectionResponse deleteConnection(HttpContext context, @PathVariable("connectionId") String connectionId)
        throws ServiceException;

    /**
     * Sends a command over a connection.
     *
     * @param context http context
     * @param commands command text
     * @param connectionId connection id
     * @return the device's answer in result
     * @throws ServiceException service exception
     */
    @PostMapping("/{connectionId}/commands")
    ConnectionResponse sendCmd(HttpContext context, @RequestBody String commands,
        @PathVariable("connectionId") String connectionId) throws ServiceException;
}
