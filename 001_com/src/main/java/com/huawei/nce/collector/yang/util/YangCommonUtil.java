package com.huawei.nce.collector.yang.util;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Value and path helpers for YANG telemetry fields.
 */
public final class YangCommonUtil {
    /**
     * Only static helpers, so the private constructor keeps the class from being instantiated.
     */
    private YangCommonUtil() {
    }

    /**
     * Reads a uint32 that protobuf hands to Java as a signed int as its unsigned value.
     */
    public static long parseUint2Long(int value) {
        // A uint32 of 4294967295 arrives as -1 and comes back as 4294967295, where a plain (long)
        // cast would keep -1.
        return Integer.toUnsignedLong(value);
    }

    /**
     * Collects the writeToMap… methods of a getter by the message class each one reads.
     */
    public static Map<Class<?>, Method> writers(Class<?> getter) {
        Map<Class<?>, Method> writers = new HashMap<>();
        for (Method method : getter.getDeclaredMethods()) {
            if (method.getName().startsWith("writeToMap")) {
                method.setAccessible(true);
                // Keyed by the second parameter, so every writer has to take at least two
                // parameters, the row map first and the message second.
                writers.put(method.getParameterTypes()[1], method);
            }
        }
        return writers;
    }

    /**
     * Follows the normalized sensor path from the message root through its containers and lists.
     * Each container or list entry on the way adds the fields of its writeToMap… method to the
     * fields of its parents, and each deepest element reached gives one row with the timestamp. A
     * path outside "module:root/" gives no rows.
     */
    public static List<Map<String, String>> parseByPath(Message message, String module, String sensorPath,
        String timestampKey, String timestampValue, Map<Class<?>, Method> writers) {
        // Drops hyphens and underscores and lower-cases, so "my-mod:top/item-list/item" becomes
        // "mymod:top/itemlist/item/".
        String path = sensorPath.replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
        // The first colon is set aside so that only later "prefix:" parts are stripped:
        // "mymod:top/mymod:items/" ends as "mymod:top/items/".
        path = path.replaceFirst(":", "/").replaceAll("[a-z0-9]+:", "").replaceFirst("/", ":");
        List<Map<String, String>> rows = new ArrayList<>();
        // The module has to come without hyphens or underscores and in lower case, or root never
        // occurs in path.
        String root = module + ":" + message.getDescriptorForType().getName().toLowerCase(Locale.ENGLISH) + "/";
        if (path.contains(root)) {
            walk(message, path, root, new HashMap<>(), rows, new String[] {timestampKey, timestampValue}, writers);
        }
        return rows;
    }

    private static void walk(Message message, String path, String prefix, Map<String, String> parent,
        List<Map<String, String>> rows, String[] timestamp, Map<Class<?>, Method> writers) {
        // Each node fills a copy, so the fields of one list entry never reach its siblings.
        Map<String, String> row = new HashMap<>(parent);
        Method writer = writers.get(message.getClass());
        if (writer != null) {
            try {
                // The receiver is null, so every writer has to be static.
                writer.invoke(null, row, message);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (FieldDescriptor field : message.getDescriptorForType().getFields()) {
            String next = prefix + field.getName().replaceAll("[-_]", "").toLowerCase(Locale.ENGLISH) + "/";
            // Only the first message field on the path is followed, and this node then adds no row
            // itself, so an empty list gives no rows for this branch.
            if (field.getJavaType() == FieldDescriptor.JavaType.MESSAGE && path.contains(next)) {
                Object value = message.getField(field);
                // An unset singular message reads as its default instance, so the walk still
                // passes through it.
                for (Object child : field.isRepeated() ? (List<?>) value : List.of(value)) {
                    walk((Message) child, path, next, row, rows, timestamp, writers);
                }
                return;
            }
        }
        // Put last, so the timestamp wins over a field of the same name.
        row.put(timestamp[0], timestamp[1]);
        rows.add(row);
    }
}
