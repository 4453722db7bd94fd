package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs.utils;

import java.util.Optional;

/**
 * 通信参数
 */
public class CommInfo {
    /**
     * Tcp  ip及port
     */
    public static final int COMM_TCP_TYPE = 0;
    /**
     * TP4
     */
    public static final int COMM_TP4_TYPE = 1;
    /**
     * Serial
     */
    public static final int COMM_SERIAL_TYPE = 2;
    /**
     * UDP
     */
    public static final int COMM_UDP_TYPE = 3;
    /**
     * SSLTcp  ip及port
     */
    public static final int COMM_SSLTCP_TYPE = 4;
    /**
     * 采集帧中格式判断时用到，表示未知类型
     */
    public static final int FRAME_TYPE_ALL = 0;
    /**
     * 采集帧中格式判断时用到，表示MML命令格式
     */
    public static final int FRAME_TYPE_MML = 1;
    /**
     * 采集帧中格式判断时用到，表示HFCP格式帧头
     */
    public static final int FRAME_TYPE_HFCP = 2;
    /**
     * HFCP命令帧头
     */
    public static final String HFCP_FRAME_HEAD = "@SBS";
    /**
     * Seed and multiplier for hashCode.
     */
    private static final int DEFAULT_HASH_VALUE = 17;
    private static final int HASH_SEED = 37;

    /**
     * 通信的类型
     */
    private int commType = 0;
    // 紫蝶TID、网元IP （设备标识）
    private String address;
    private int port = -1;
    // 采集子任务参数
    private String[][] params;

    /**
     * 通信信息构造方法
     * @param cType 通信类型
     * @param addr 通信地址
     */
    public CommInfo(int cType, String addr) {
        this(cType, addr, -1);
    }

    /**
     * 通信信息构造方法
     * @param cType 通信类型
     * @param addr 通信地址
     * @param portNum 通信端口
     */
    public CommInfo(int cType, String addr, int portNum) {
        this.commType = cType;
        this.address = Optional.ofNullable(addr).orElse("");
        this.port = portNum;
    }

    /**
     * 通信信息构造方法
     * @param cType 通信类型
     * @param addr 通信地址
     * @param portNum 通信端口
     * @param paramMap 通信参数
     */
    public CommInfo(int cType, String addr, int portNum, String[][] paramMap) {
        this.commType = cType;
        this.address = Optional.ofNullable(addr).orElse("");
        this.port = portNum;
        // The clone is shallow: the inner String arrays are still shared with the caller. A null
        // paramMap throws NullPointerException.
        this.params = paramMap.clone();
    }

    /**
     * 通信信息拷贝构造方法
     * @param other 通信实例
     */
    CommInfo(CommInfo other) {
        this.commType = other.commType;
        this.address = other.address;
        this.port = other.port;
    }

    /**
     * 设置任务参数
     *
     * @param params 任务参数
     */
    public void setParams(String[][] params) {
        // A null argument throws NullPointerException. The copy is shallow, as in the constructor.
        this.params = params.clone();
    }

    /**
     * 获取任务参数
     *
     * @return 任务参数
     */
    public String[][] getParams() {
        return this.params == null ? null : this.params.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CommInfo)) {
            return false;
        }

        CommInfo commObj = (CommInfo)obj;
        if (commType != commObj.commType) {
            return false;
        }

        // For serial links the port is ignored, so two serial entries with the same address are
        // equal whatever their ports.
        switch (commType) {
            case COMM_SERIAL_TYPE:
                return address.equals(commObj.address);
            default:
                return address.equals(commObj.address) && port == commObj.port;
        }
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: port is mixed in only for non-serial types. Example: serial
        // type 2 with address "a" gives 37*17+2 = 631, then 37*631+97 = 23444.
        int result = DEFAULT_HASH_VALUE;
        result = HASH_SEED * result + commType;
        result = HASH_SEED * result + address.hashCode();
        if (commType != COMM_SERIAL_TYPE) {
            result = HASH_SEED * result + port;
        }
        return result;
    }

    /**
     * 获取通信类型
     *
     * @return 通信类型
     */
    public int getCommType() {
        return commType;
    }

    /**
     * 设置通信类型
     *
     * @param commType 通信类型
     */
    public void setCommType(int commType) {
        this.commType = commType;
    }

    /**
     * 获取设备标签或地址
     *
     * @return 设备标签或地址
     */
    public String getAddress() {
        return address;
    }

    /**
     * 设置设备标签或地址
     *
     * @param nativeAddress 设备标签或地址
     */
    public void setAddress(String nativeAddress) {
        // address must stay non-null, because equals and hashCode call methods on it.
        this.address = nativeAddress;
    }

    /**
     * 获取通信端口
     *
     * @return 通信端口
     */
    public int getPort() {
        return port;
    }

    /**
     * 设置通信端口
     *
     * @param port 通信端口
     */
    public void setPort(int port) {
        this.port = port;
    }

}
