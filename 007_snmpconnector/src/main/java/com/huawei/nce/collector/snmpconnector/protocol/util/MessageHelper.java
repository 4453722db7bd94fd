/*
 * Gives callers one process-wide Jackson ObjectMapper so that each caller does not build its own.
 */
package com.huawei.nce.collector.snmpconnector.protocol.util;

import com.fasterxml.jackson.databind.ObjectMapper;

/***********************************************************************
 *** <Description> snmp交互辅助类
 ***********************************************************************/
public final class MessageHelper
{
    /**
     * Created once at class load and returned as is, so a configuration change made through the
     * getter affects every caller.
     */
    private static ObjectMapper messageMapper = new ObjectMapper();

    private MessageHelper()
    {

    }

    public static ObjectMapper getMessageMapper()
    {
        return messageMapper;
    }
}
