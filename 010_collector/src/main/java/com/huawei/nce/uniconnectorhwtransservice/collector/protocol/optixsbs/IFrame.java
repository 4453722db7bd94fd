/*
 * Common contract for the frames kept in a channel's receive queue and written to the socket;
 * SBSEQXFrame is one implementation. OptixSBSChannel relies on getDataString to tell "@SBS" data
 * from other data, on isEventFrameFlag for filtering, and on getSrc, getDest, getCmd and
 * getReserved to build EQX replies.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.optixsbs;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.CommException;

import java.nio.charset.Charset;

public interface IFrame {
    int getMinLen();

    long getSrc();

    void setSrc(long src);

    long getDest();

    void setDest(long dest);

    int getLen();

    int getCmd();

    void setCmd(int cmd);

    long getReserved();

    StringBuilder getDataString();

    StringBuilder getDataStringWithCharset(Charset csName);

    byte[] getDataBytes();

    void setData(String data);

    void setData(String data, char[] oriHostKey) throws CommException;

    void setData(byte[] data);

    byte[] getBytes();

    void assembleHeadByte(byte[] privateData, int i);

    String toString();

    void setCharset(Charset csBig5);

    Charset getCharset();

    boolean isEventFrameFlag();

    void setEventFrameFlag(boolean eventFrameFlag);

    void clearDataBytes();
}
