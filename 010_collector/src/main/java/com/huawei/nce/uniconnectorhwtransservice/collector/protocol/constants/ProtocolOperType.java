package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.constants;

/**
 * How a protocol is operated.
 */
public enum ProtocolOperType {
    /**
     * The only constant the type offers.
     */
    DEFAULT
}
