/*
 * Collects the data pulled from one device for one task: identifiers, a pull timestamp, the text
 * charset, the gRPC raw-data encoding and protocol, and the list of per-command results. Every
 * field is set through a setter after construction. Only charset has a non-null default.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.entity;

import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ResponseData {

    /**
     * 任务ID
     */
    private String uuId;

    /**
     * 设备ID
     */
    private String connectionId;

    /**
     * Has no default and remains null until setVendorId is called.
     */
    private String vendorId;


    /**
     * 同步/异步数据更新时间
     */
    private long pullTimestamp;

    /**
     * Defaults to UTF-8. Passing null to setCharset replaces this default with null.
     */
    private Charset charset = StandardCharsets.UTF_8;

    /**
     * Enum types come from the generated UniconnectorGrpcDialout.RawDataEvent message. Both start
     * as null until set.
     */
    private UniconnectorGrpcDialout.RawDataEvent.Encoding encoding;

    private UniconnectorGrpcDialout.RawDataEvent.Protocol protocol;

    /**
     * Stored by reference, so changes to the list after setCommandResults are visible through
     * getCommandResults.
     */
    private List<CommandResult> commandResults;

    public String getUuId() {
        return uuId;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public long getPullTimestamp() {
        return pullTimestamp;
    }

    public Charset getCharset() {
        return charset;
    }

    public UniconnectorGrpcDialout.RawDataEvent.Encoding getEncoding() {
        return encoding;
    }

    public UniconnectorGrpcDialout.RawDataEvent.Protocol getProtocol() {
        return protocol;
    }

    public List<CommandResult> getCommandResults() {
        return commandResults;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setPullTimestamp(long pullTimestamp) {
        this.pullTimestamp = pullTimestamp;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public void setEncoding(UniconnectorGrpcDialout.RawDataEvent.Encoding encoding) {
        this.encoding = encoding;
    }

    public void setProtocol(UniconnectorGrpcDialout.RawDataEvent.Protocol protocol) {
        this.protocol = protocol;
    }

    public void setCommandResults(List<CommandResult> commandResults) {
        this.commandResults = commandResults;
    }
}
