/*
 * Declares six endpoints that read stored packets, keyed by data set and device IP and, for
 * received packets, also by xpath. Each returns a JSON string it has already built rather than a
 * bound model. Every query parameter is optional and reaches the method as null when absent. The
 * day and plain variants answer arrays, while the cur variants answer a single object, as the test
 * reads them.
 */
package com.huawei.nce.unicollectopsmaintservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.nce.unicollectopsmaintservice.model.RecvDataParam;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST interface of the packet data monitor: the stored packets, as JSON.
 */
@RequestMapping(value = "/rest/unicollectopsmaintservice/v1/packet-monitor",
    produces = MediaType.APPLICATION_JSON_VALUE)
@ResponseBody
public interface PacketDataMonitorDelegate {
    /**
     * Answers an array of the device's reported packets, each carrying its payload as dataJson.
     */
    @GetMapping("/xpath-day-send-data")
    String getXpathDaySendData(HttpContext context, @RequestParam(required = false) String dataSetId,
        @RequestParam(required = false) String deviceIp) throws ServiceException;

    /**
     * Like the day send query, but narrowed to one xpath of the received packets; the query
     * parameter is spelled xPath.
     */
    @GetMapping("/xpath-day-recv-data")
    String getXpathDayRecvData(HttpContext context, @RequestParam(required = false) String dataSetId,
        @RequestParam(required = false) String deviceIp, @RequestParam(required = false) String xPath)
        throws ServiceException;

    /**
     * Answers one object, the latest reported packet in the test's trace.
     */
    @GetMapping("/xpath-cur-send-data")
    String getXpathCurSendData(HttpContext context, @RequestParam(required = false) String dataSetId,
        @RequestParam(required = false) String deviceIp) throws ServiceException;

    @GetMapping("/xpath-cur-recv-data")
    String getXpathCurRecvData(HttpContext context, @RequestParam(required = false) String dataSetId,
        @RequestParam(required = false) String deviceIp, @RequestParam(required = false) String xPath)
        throws ServiceException;

    /**
     * Answers an array whose entries carry a num count.
     */
    @GetMapping("/send-data")
    String getSendData(HttpContext context, @RequestParam(required = false) String dataSetId,
        @RequestParam(required = false) String deviceIp) throws ServiceException;

    /**
     * Takes the data set, the device and a list of xpaths as a JSON body. In the test, asking for
     * /a/b and /none yields one entry: the latest packet of /a/b.
     */
    @PostMapping("/recv-data")
    String getRecvData(HttpContext context, @RequestBody RecvDataParam recvDataParam) throws ServiceException;
}
