package com.huawei.nce.collector.input.parser;

import com.huawei.nce.collector.agent.pipeline.engine.asyncsource.DataEventPushingObserver;
import com.huawei.nce.collector.aoto.UniconnectorGrpcDialout.RawDataEvent;
import com.huawei.nce.collector.pipeline.exception.PipelineTaskRunException;
import com.huawei.nce.collector.pipeline.model.CommonDataEvent;
import com.huawei.nce.collector.pipeline.model.DataEvent;
import com.huawei.nce.collector.pipeline.model.PipelinePluginContext;
import com.huawei.nce.collector.plugin.parser.PipelinePluginDynamicGpbParser;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser of UDP and gRPC telemetry collect tasks. Each piece of data that a device pushes is one
 * telemetry message in the form the agent's gRPC data-event receiver takes (RawDataEvent: the
 * sensor path and GPB content of each item); its contents become rows as the built-in telemetry
 * parser makes them, with the message's values and, over them, those the receiver gave as headers.
 */
public class TelemetryParser extends PipelinePluginDynamicGpbParser {
    @Override
    public DataEvent parse(PipelinePluginContext context, DataEvent dataEvent) throws PipelineTaskRunException {
        CommonDataEvent result = new CommonDataEvent();
        List<byte[]> rows = new ArrayList<>();
        // The body is a list of byte arrays, each one encoded RawDataEvent; any other element type
        // fails the cast.
        for (Object data : (List<?>) dataEvent.getBody()) {
            DataEvent telemetry;
            try {
                telemetry = DataEventPushingObserver.parseFrom(RawDataEvent.parseFrom((byte[]) data));
            } catch (InvalidProtocolBufferException e) {
                // One undecodable item fails the whole event, and rows already parsed from earlier
                // items are dropped with it.
                throw new PipelineTaskRunException(
                    "telemetry data from " + dataEvent.getHeaders().get("sourceIP") + " cannot be decoded", e);
            }
            // Headers of the received event overwrite those decoded from the message; null values
            // are skipped so they never erase a decoded one.
            dataEvent.getHeaders().forEach((key, value) -> {
                if (value != null) {
                    telemetry.getHeaders().put(key, value);
                }
            });
            DataEvent parsed = super.parse(context, telemetry);
            // Headers of the last item win; with an empty body no rows are made and headers are
            // never set here.
            result.setHeaders(parsed.getHeaders());
            for (Object row : (List<?>) parsed.getBody()) {
                rows.add((byte[]) row);
            }
        }
        // Rows of all items, in item order, go out as one list.
        result.setPushedRawData(rows);
        return result;
    }
}
