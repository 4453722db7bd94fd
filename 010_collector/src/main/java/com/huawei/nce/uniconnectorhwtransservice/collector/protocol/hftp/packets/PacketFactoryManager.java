/*
 * Keeps one static map from HFTPMsgType to the parser registered for it, reached through one
 * eagerly created singleton. Registering a type again replaces its factory.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.packets;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums.HFTPMsgType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 该单例类用于管理报文工厂解析
 */
public final class PacketFactoryManager {

    private static Map<HFTPMsgType, IPacketFactory<?>> packetMap = new HashMap<>();

    private static PacketFactoryManager instance = new PacketFactoryManager();

    private PacketFactoryManager() {

    }

    public static PacketFactoryManager getInstance() {
        return instance;
    }

    /**
     * 注册消息类型-解析类映射关系至manager
     *
     * @param hftpMsgType 消息类型
     * @param packetFactory hftp报文
     */
    public void register(HFTPMsgType hftpMsgType, IPacketFactory<?> packetFactory) {
        packetMap.put(hftpMsgType, packetFactory);
    }

    /**
     * 根据消息类型获取相应工厂类
     *
     * @param hftpMsgType 消息类型
     * @return return IHFTPPacket
     */
    public IPacketFactory<?> getPacketFactory(HFTPMsgType hftpMsgType) {
        return packetMap.get(hftpMsgType);
    }

    /**
     * Resolves a raw wire number by scanning the registered types for one whose number matches; if
     * none does, it falls back to the UPLOAD_DATA factory, or null when that type is unregistered.
     * For example, with INIT and UPLOAD_DATA registered, 1 gives the INIT factory and 9 the
     * UPLOAD_DATA one.
     */
    public IPacketFactory<?> getPacketFactory(short msgType) {
        Iterator<Entry<HFTPMsgType, IPacketFactory<?>>> it = packetMap.entrySet().iterator();
        while (it.hasNext()) {
            Entry<HFTPMsgType, IPacketFactory<?>> devEntry = it.next();
            HFTPMsgType key = devEntry.getKey();
            if (key.isEqual(msgType)) {
                return packetMap.get(key);
            }
        }
        return packetMap.get(HFTPMsgType.UPLOAD_DATA);
    }
}
