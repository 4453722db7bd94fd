/*
 * Base for parsers, one per message type. A subclass names its type, and register adds it to the
 * PacketFactoryManager singleton, which must happen before lookups for that type can succeed.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPMsgType;

/**
 * 消息工厂类，用于解析报文，获取TEHFTPPacket头之后的多个TLV
 */
public abstract class AbstractPacketFactory implements IPacketFactory<AbstractHFTPPacket> {

    /**
     * @return return HFTPMsgType
     */
    public abstract HFTPMsgType getHFTPMsgType();

    /**
     * 将消息类型和对应工厂注册进工厂监管类
     */
    public void register() {
        PacketFactoryManager.getInstance().register(getHFTPMsgType(), this);
    }
}
