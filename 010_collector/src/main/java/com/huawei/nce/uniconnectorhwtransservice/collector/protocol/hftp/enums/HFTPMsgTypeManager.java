/*
 * Holds the number-to-HFTPMsgType map filled by the enum's constructors; register overwrites an
 * existing number, and getHFTPMsgType returns null for an unregistered one.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.hftp.enums;

import java.util.HashMap;
import java.util.Map;

final class HFTPMsgTypeManager {

    private static Map<Integer, HFTPMsgType> hftpMsgTypeMap = new HashMap<>();

    private HFTPMsgTypeManager() {

    }

    public static void register(int value, HFTPMsgType hftpMsgType) {
        hftpMsgTypeMap.put(value, hftpMsgType);
    }

    public static HFTPMsgType getHFTPMsgType(int value) {
        return hftpMsgTypeMap.get(value);
    }
}
