/*
 * Flattens a HuaweiApon telemetry message into string-map rows for one of its five lists: evoa,
 * fiber, osnr, otu or power-shake. The list is picked by the first path match in that order. Fiber
 * and otu rows start with port_id and may add one nested fault-type or short-term result, chosen
 * the same way. appendTimestamp stores the timestamp and adds the row to the result before a
 * writeToMap helper fills it. trans2String renders Decimal64 values as plain decimal strings, and
 * parse only delegates.
 */
package com.huawei.nce.collector.yang.getter.huawei_apon;

import com.google.common.collect.Lists;
import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_apon.HuaweiApon;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class HuaweiAponFieldsGetter implements IHuaweiFieldsGetter
{
    /**
     * analysis_time is written by every writer except the fiber and otu base writers, and port_id
     * by the writer of each of the five list items.
     */
    private static final String KEY_ANALYSIS_TIME = "analysis_time";

    private static final String KEY_PORT_ID = "port_id";

    public static List<Map<String, String>> staticParse(Message msg, String paths, String time_key,
            String time_value)
    {
        // Only dashes and underscores are dropped and case is folded. Later module prefixes are
        // kept and no trailing "/" is added, so "huawei-apon:apon/evoas/evoa" matches the evoa
        // check. By contrast, "huawei-apon:apon/huawei-apon:evoas/evoa" becomes
        // "huaweiapon:apon/huaweiapon:evoas/evoa", which matches none of the list checks.
        String pathLower = paths.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH);
        // Capacity 1 only sizes the backing array; the list grows as rows are added.
        final List<Map<String, String>> resList = new ArrayList<>(1);
        // Never written; every row starts from a fresh copy of it.
        final Map<String, String> emptyMap = new HashMap<>();

        // A path without the module root returns one timestamp-only row via emptyDataList. A
        // matching path casts the message to Apon, which throws ClassCastException for any other
        // type.
        if (pathLower.contains("huaweiapon:apon"))
        {
            HuaweiApon.Apon apon = (HuaweiApon.Apon) msg;
            // Only the first matching list is read; a path naming the root but no list returns an
            // empty list.
            if (pathLower.contains("huaweiapon:apon/evoas/evoa"))
            {
                // appendTimestamp runs first as the inner argument, so each row is already in
                // resList when writeToMap0 fills it through the returned reference.
                apon.getEvoas()
                        .getEvoaList()
                        .forEach(
                                evoa -> writeToMap0(appendTimestamp(resList, new HashMap<>(emptyMap), time_key, time_value), evoa));
            }
            else if (pathLower.contains("huaweiapon:apon/fibers/fiber"))
            {
                apon.getFibers().getFiberList().forEach(fiber -> {
                    // port_id is set before a nested result is chosen; faulttyperesult is checked
                    // before shorttermresult.
                    Map<String, String> fiberMap = new HashMap<>(emptyMap);
                    writeToMap1(fiberMap, fiber);
                    if (pathLower.contains("huaweiapon:apon/fibers/fiber/faulttyperesult"))
                    {
                        // The timestamp is put before the fields, so a time_key equal to a field
                        // key such as analysis_time is replaced by that field's value.
                        writeToMap2(appendTimestamp(resList, fiberMap, time_key, time_value), fiber.getFaultTypeResult());
                    }
                    else if (pathLower.contains("huaweiapon:apon/fibers/fiber/shorttermresult"))
                    {
                        writeToMap3(appendTimestamp(resList, fiberMap, time_key, time_value), fiber.getShortTermResult());
                    }
                    else
                    {
                        // With no nested result named, each fiber row holds only port_id and the
                        // timestamp.
                        appendTimestamp(resList, fiberMap, time_key, time_value);
                    }
                });
            }
            else if (pathLower.contains("huaweiapon:apon/osnrs/osnr"))
            {
                apon.getOsnrs()
                        .getOsnrList()
                        .forEach(
                                osnr -> writeToMap4(appendTimestamp(resList, new HashMap<>(emptyMap), time_key, time_value), osnr));
            }
            else if (pathLower.contains("huaweiapon:apon/otus/otu"))
            {
                apon.getOtus().getOtuList().forEach(otu -> {
                    // Same shape as the fiber branch: port_id first, then at most one nested
                    // result, with faulttyperesult checked first.
                    Map<String, String> otuMap = new HashMap<>(emptyMap);
                    writeToMap5(otuMap, otu);
                    if (pathLower.contains("huaweiapon:apon/otus/otu/faulttyperesult"))
                    {
                        writeToMap6(appendTimestamp(resList, otuMap, time_key, time_value), otu.getFaultTypeResult());
                    }
                    else if (pathLower.contains("huaweiapon:apon/otus/otu/shorttermresult"))
                    {
                        writeToMap7(appendTimestamp(resList, otuMap, time_key, time_value), otu.getShortTermResult());
                    }
                    else
                    {
                        appendTimestamp(resList, otuMap, time_key, time_value);
                    }
                });
            }
            else if (pathLower.contains("huaweiapon:apon/powershakes/powershake"))
            {
                apon.getPowerShakes()
                        .getPowerShakeList()
                        .forEach(
                                powerShake -> writeToMap8(appendTimestamp(resList, new HashMap<>(emptyMap), time_key, time_value),
                                        powerShake));
            }
            return resList;
        }

        return emptyDataList(time_key, time_value);
    }

    /**
     * Builds a mutable list holding one map with only the timestamp entry.
     */
    private static List<Map<String, String>> emptyDataList(String key, String value)
    {
        final Map<String, String> timeMap = new HashMap<>();
        timeMap.put(key, value);

        return Lists.newArrayList(timeMap);
    }

    /**
     * Mutates outputMap and appends it to recordList, then returns the same map. Writes made
     * through the return value therefore appear in the stored row.
     */
    private static Map<String, String> appendTimestamp(List<Map<String, String>> recordList, Map<String, String> outputMap,
            String key, String value)
    {
        outputMap.put(key, value);
        recordList.add(outputMap);

        return outputMap;
    }

    private static void writeToMap0(Map<String, String> map, HuaweiApon.Apon.Evoas.Evoa p)
    {
        map.put(KEY_ANALYSIS_TIME, String.valueOf(p.getAnalysisTime()));
        map.put("evoa_current", trans2String(p.getEvoaCurrent()));
        map.put("evoa_max", trans2String(p.getEvoaMax()));
        map.put("evoa_min", trans2String(p.getEvoaMin()));
        map.put(KEY_PORT_ID, String.valueOf(p.getPortId()));
    }

    private static void writeToMap1(Map<String, String> map, HuaweiApon.Apon.Fibers.Fiber p)
    {
        map.put(KEY_PORT_ID, String.valueOf(p.getPortId()));
    }

    private static void writeToMap2(Map<String, String> map, HuaweiApon.Apon.Fibers.Fiber.FaultTypeResult p)
    {
        map.put(KEY_ANALYSIS_TIME, String.valueOf(p.getAnalysisTime()));
        map.put("fault_type", String.valueOf(p.getFaultType()));
    }

    private static void writeToMap3(Map<String, String> map, HuaweiApon.Apon.Fibers.Fiber.ShortTermResult p)
    {
        map.put(KEY_ANALYSIS_TIME, String.valueOf(p.getAnalysisTime()));
        map.put("eol_value", trans2String(p.getEolValue()));
        map.put("fiber_loss_average", trans2String(p.getFiberLossAverage()));
        map.put("fiber_loss_max", trans2String(p.getFiberLossMax()));
        map.put("fiber_loss_min", trans2String(p.getFiberLossMin()));
        map.put("fiber_loss_variance", trans2String(p.getFiberLossVariance()));
        map.put("healthy_status", String.valueOf(p.getHealthyStatus()));
        map.put("incidence_probability", String.valueOf(p.getIncidenceProbability()));
        map.put("receive_power_average", trans2String(p.getReceivePowerAverage()));
        map.put("receive_power_max", trans2String(p.getReceivePowerMax()));
        map.put("receive_power_min", trans2String(p.getReceivePowerMin()));
        map.put("send_power_average", trans2String(p.getSendPowerAverage()));
        map.put("send_power_max", trans2String(p.getSendPowerMax()));
        map.put("send_power_min", trans2String(p.getSendPowerMin()));
        map.put("warning_level", String.valueOf(p.getWarningLevel()));
        map.put("warning_period", String.valueOf(p.getWarningPeriod()));
    }

    private static void writeToMap4(Map<String, String> map, HuaweiApon.Apon.Osnrs.Osnr p)
    {
        map.put(KEY_ANALYSIS_TIME, String.valueOf(p.getAnalysisTime()));
        map.put("bandwidth", String.valueOf(p.getBandwidth()));
        map.put("central_frequency", String.valueOf(p.getCentralFrequency()));
        map.put("osnr_value", trans2String(p.getOsnrValue()));
        map.put(KEY_PORT_ID, String.valueOf(p.getPortId()));
    }

    private static void writeToMap5(Map<String, String> map, HuaweiApon.Apon.Otus.Otu p)
    {
        map.put(KEY_PORT_ID, String.valueOf(p.getPortId()));
    }

    private static void writeToMap6(Map<String, String> map, HuaweiApon.Apon.Otus.Otu.FaultTypeResult p)
    {
        map.put(KEY_ANALYSIS_TIME, String.valueOf(p.getAnalysisTime()));
        map.put("fault_type", String.valueOf(p.getFaultType()));
    }

    private static void writeToMap7(Map<String, String> map, HuaweiApon.Apon.Otus.Otu.ShortTermResult p)
    {
        map.put(KEY_ANALYSIS_TIME, String.valueOf(p.getAnalysisTime()));
        map.put("healthy_status", String.valueOf(p.getHealthyStatus()));
        map.put("incidence_probability", String.valueOf(p.getIncidenceProbability()));
        map.put("local_send_power_average", trans2String(p.getLocalSendPowerAverage()));
        map.put("local_send_power_max", trans2String(p.getLocalSendPowerMax()));
        map.put("local_send_power_min", trans2String(p.getLocalSendPowerMin()));
        map.put("post_fec_ber_average", trans2String(p.getPostFecBerAverage()));
        map.put("post_fec_ber_max", trans2String(p.getPostFecBerMax()));
        map.put("pre_fec_ber_threshold", trans2String(p.getPreFecBerThreshold()));
        map.put("pre_fec_ber_average", trans2String(p.getPreFecBerAverage()));
        map.put("pre_fec_ber_max", trans2String(p.getPreFecBerMax()));
        map.put("pre_fec_ber_min", trans2String(p.getPreFecBerMin()));
        map.put("pre_fec_ber_variance", trans2String(p.getPreFecBerVariance()));
        map.put("receive_power_average", trans2String(p.getReceivePowerAverage()));
        map.put("receive_power_max", trans2String(p.getReceivePowerMax()));
        map.put("receive_power_min", trans2String(p.getReceivePowerMin()));
        map.put("warning_level", String.valueOf(p.getWarningLevel()));
        map.put("warning_period", String.valueOf(p.getWarningPeriod()));
    }

    private static void writeToMap8(Map<String, String> map, HuaweiApon.Apon.PowerShakes.PowerShake p)
    {
        map.put(KEY_ANALYSIS_TIME, String.valueOf(p.getAnalysisTime()));
        map.put(KEY_PORT_ID, String.valueOf(p.getPortId()));
        map.put("power_direction", String.valueOf(p.getPowerDirection()));
        map.put("shake_max", trans2String(p.getShakeMax()));
        map.put("shake_min", trans2String(p.getShakeMin()));
    }

    @Override
    public List<Map<String, String>> parse(Message msg, String paths, String time_key, String time_value)
    {
        return staticParse(msg, paths, time_key, time_value);
    }

    /**
     * Scales the integer value down by fractionDigits places: value 12345 with 2 digits formats as
     * "12345E-2" and prints "123.45". Value -5 with 3 digits gives "-0.005", and 0 digits gives
     * "12345". fractionDigits must not be negative, since "E--1" is rejected by BigDecimal with
     * NumberFormatException. A null value yields "".
     */
    private static String trans2String(HuaweiApon.Decimal64 value)
    {
        return Optional.ofNullable(value)
                .map(d -> new BigDecimal(String.format(Locale.ENGLISH, "%dE-%d", d.getValue(), d.getFractionDigits())).toPlainString())
                .orElse("");
    }
}
