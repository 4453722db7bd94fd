/*
 * Flattens a device-management protobuf message into rows of string key/value pairs for one
 * telemetry sensor path. staticParse first normalizes the path, then checks it against nested
 * container prefixes to decide how deep to read. It emits one row per physical entity, filled by
 * writeToMap0, or a single timestamp-only row when the path stops above the entity list. parse is
 * the instance entry point and forwards to staticParse.
 */
package com.huawei.nce.collector.yang.getter.huawei_devm;

import com.google.protobuf.Message;
import com.huawei.nce.collector.yang.getter.IHuaweiFieldsGetter;
import com.huawei.proto.huawei_devm.HuaweiDevm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HuaweiDevmFieldsGetter implements IHuaweiFieldsGetter {
    public static List<Map<String, String>> staticParse(Message message,
        String sensorPath,
        String timestampName, String timestampValue) {
        // The path is normalized so that prefix checks ignore case, hyphens, underscores and
        // module qualifiers on inner segments. The first colon is parked as a slash while the
        // qualifiers are stripped, then restored. For example,
        // "huawei-devm:devm/huawei-devm:physical-entitys" becomes
        // "huaweidevm:devm/huaweidevm:physicalentitys/", then "huaweidevm/devm/physicalentitys/",
        // and finally "huaweidevm:devm/physicalentitys/".
        String s = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        s = s.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        List<Map<String, String>> rst =
            new ArrayList<Map<String, String>>(100);
        Map<String, String> tags = new HashMap<String, String>();

        // A path outside this module adds no row, so the caller gets an empty list.
        if (s.contains("huaweidevm:devm/")) {
            // The message must be a Devm whenever the path matches. Otherwise the cast throws
            // ClassCastException.
            HuaweiDevm.Devm target = (HuaweiDevm.Devm) message;

            if (s.contains("huaweidevm:devm/physicalentitys/")) {
                HuaweiDevm.Devm.PhysicalEntitys physicalEntitys = target.getPhysicalEntitys();

                if (s.contains("huaweidevm:devm/physicalentitys/physicalentity/")) {
                    List<HuaweiDevm.Devm.PhysicalEntitys.PhysicalEntity> listPhysicalEntity = physicalEntitys.getPhysicalEntityList();

                    for (HuaweiDevm.Devm.PhysicalEntitys.PhysicalEntity tmpPhysicalEntity : listPhysicalEntity) {
                        // Each row starts as its own copy of tags, so rows never share a map. tags
                        // is still empty at this point.
                        Map<String, String> all = new HashMap<String, String>(tags);
                        writeToMap0(all, tmpPhysicalEntity);
                        // The timestamp is written after the entity fields. A timestampName equal
                        // to a field key such as "name" therefore overwrites that field. An empty
                        // entity list yields no rows at all.
                        all.put(timestampName, timestampValue);
                        rst.add(all);
                    }
                } else {
                    // The path ends at the physicalentitys container, so only a timestamp row is
                    // produced.
                    tags.put(timestampName, timestampValue);
                    rst.add(tags);
                }
            } else {
                tags.put(timestampName, timestampValue);
                rst.add(tags);
            }
        }

        return rst;
    }

    /**
     * Copies every listed PhysicalEntity field into the row as text via String.valueOf, using
     * snake_case keys. getClass_ is how protobuf names the accessor for a field called class,
     * because it would otherwise clash with Object.getClass.
     */
    private static void writeToMap0(Map<String, String> all, HuaweiDevm.Devm.PhysicalEntitys.PhysicalEntity target) {
        all.put("class", String.valueOf(target.getClass_()));
        all.put("position", String.valueOf(target.getPosition()));
        all.put("serial_number", String.valueOf(target.getSerialNumber()));
        all.put("index", String.valueOf(target.getIndex()));
        all.put("chassis_index", String.valueOf(target.getChassisIndex()));
        all.put("board_index", String.valueOf(target.getBoardIndex()));
        all.put("name", String.valueOf(target.getName()));
        all.put("entity_description", String.valueOf(target.getEntityDescription()));
        all.put("alias", String.valueOf(target.getAlias()));
        all.put("vendor_type", String.valueOf(target.getVendorType()));
        all.put("contained_index", String.valueOf(target.getContainedIndex()));
        all.put("parent_relative_position", String.valueOf(target.getParentRelativePosition()));
        all.put("hardware_version", String.valueOf(target.getHardwareVersion()));
        all.put("firmware_version", String.valueOf(target.getFirmwareVersion()));
        all.put("software_version", String.valueOf(target.getSoftwareVersion()));
        all.put("module_name", String.valueOf(target.getModuleName()));
        all.put("is_fru", String.valueOf(target.getIsFru()));
        all.put("admin_state", String.valueOf(target.getAdminState()));
        all.put("running_state", String.valueOf(target.getRunningState()));
        all.put("standby_state", String.valueOf(target.getStandbyState()));
        all.put("system_oid", String.valueOf(target.getSystemOid()));
        all.put("ls_name", String.valueOf(target.getLsName()));
    }

    /**
     * The keyPrefix argument is used as the sensor path for staticParse.
     */
    public List<Map<String, String>> parse(Message targetMsg, String keyPrefix,
        String timestampName, String timestampValue) {
        return HuaweiDevmFieldsGetter.staticParse(targetMsg, keyPrefix, timestampName, timestampValue);
    }
}
