/*
 * Lookup table of JVM memory options for a Flume process, keyed by collection type and deployment
 * scale. An eagerly created singleton fills a Guava HashBasedTable once in its constructor, and
 * get reads one ItemValue per (Type, Scale) pair. Scale.strValueToEnum turns a scale label into
 * the key for that lookup. Each ItemValue holds six sizes in JVM size notation: initial and
 * maximum heap, initial and reserved code cache, and initial and maximum metaspace.
 */
package com.huawei.nce.collector.agent.task;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

public final class FlumeMemParam {

    /**
     * Sizes are kept as JVM size strings with an "m" suffix rather than numbers, so they can be
     * placed directly after option prefixes.
     */
    private static final String M_32M = "32m";

    private static final String M_64M = "64m";

    private static final String M_128M = "128m";

    private static final String M_256M = "256m";

    private static final String M_512M = "512m";

    private static final String M_1024M = "1024m";

    private static final String M_4096M = "4096m";

    private static final String M_8192M = "8192m";

    private static final FlumeMemParam INSTANCE = new FlumeMemParam();

    /**
     * Written only by init during construction and read afterwards, so lookups never see a partly
     * filled table.
     */
    private Table<Type, Scale, ItemValue> values = HashBasedTable.create();

    private FlumeMemParam() {
        init();
    }

    public static FlumeMemParam getInstance() {
        return INSTANCE;
    }

    private void init() {
        // Arguments follow the ItemValue order: xms, xmx, initial code cache, reserved code cache,
        // metaspace, max metaspace. For example, KPI at S1000 gives a 32m initial heap, 4096m max
        // heap, 64m/128m code cache and 32m/256m metaspace. Within each type only the max heap
        // grows with scale; S3000 and S6000 are identical, and KPI has the larger code cache and
        // max metaspace.
        values.put(Type.SYSLOG, Scale.S500,
                new ItemValue(M_32M, M_128M, M_32M, M_64M, M_32M, M_128M));
        values.put(Type.SYSLOG, Scale.S1000,
                new ItemValue(M_32M, M_256M, M_32M, M_64M, M_32M, M_128M));
        values.put(Type.SYSLOG, Scale.S3000,
                new ItemValue(M_32M, M_8192M, M_32M, M_64M, M_32M, M_128M));
        values.put(Type.SYSLOG, Scale.S6000,
                new ItemValue(M_32M, M_8192M, M_32M, M_64M, M_32M, M_128M));
        values.put(Type.KPI, Scale.S500,
                new ItemValue(M_32M, M_1024M, M_64M, M_128M, M_32M, M_256M));
        values.put(Type.KPI, Scale.S1000,
                new ItemValue(M_32M, M_4096M, M_64M, M_128M, M_32M, M_256M));
        values.put(Type.KPI, Scale.S3000,
                new ItemValue(M_32M, M_8192M, M_64M, M_128M, M_32M, M_256M));
        values.put(Type.KPI, Scale.S6000,
                new ItemValue(M_32M, M_8192M, M_64M, M_128M, M_32M, M_256M));
        values.put(Type.TELEMETRY, Scale.S500,
                new ItemValue(M_32M, M_256M, M_32M, M_64M, M_32M, M_128M));
        values.put(Type.TELEMETRY, Scale.S1000,
                new ItemValue(M_32M, M_512M, M_32M, M_64M, M_32M, M_128M));
        values.put(Type.TELEMETRY, Scale.S3000,
                new ItemValue(M_32M, M_8192M, M_32M, M_64M, M_32M, M_128M));
        values.put(Type.TELEMETRY, Scale.S6000,
                new ItemValue(M_32M, M_8192M, M_32M, M_64M, M_32M, M_128M));
        values.put(Type.NETSTREAM, Scale.S500,
                new ItemValue(M_32M, M_256M, M_32M, M_64M, M_32M, M_128M));
        values.put(Type.NETSTREAM, Scale.S1000,
                new ItemValue(M_32M, M_512M, M_32M, M_64M, M_32M, M_128M));
        values.put(Type.NETSTREAM, Scale.S3000,
                new ItemValue(M_32M, M_8192M, M_32M, M_64M, M_32M, M_128M));
        values.put(Type.NETSTREAM, Scale.S6000,
                new ItemValue(M_32M, M_8192M, M_32M, M_64M, M_32M, M_128M));
    }

    /**
     * Returns null for Scale.S2000, which has no rows, and for null keys. The returned ItemValue
     * is the shared table entry, so calling its setters changes the settings for every later
     * caller.
     */
    public ItemValue get(Type type, Scale scale) {
        return values.get(type, scale);
    }

    public enum Type {
        SYSLOG,
        KPI,
        NETSTREAM,
        TELEMETRY
    }

    /**
     * Each scale carries a case-insensitive label used for parsing: "500", "1K", "2K", "3K", "6K".
     */
    public enum Scale {
        S500("500"),
        S1000("1K"),
        S2000("2K"),
        S3000("3K"),
        S6000("6K");

        Scale(String value) {
            this.value = value;
        }

        private String value;

        /**
         * Scans all five constants, so "1k" yields S1000; an unknown label or null yields null,
         * since equalsIgnoreCase(null) is false.
         */
        public static Scale strValueToEnum(String value) {
            Scale[] all = Scale.values();
            for (Scale one : all) {
                if (one.getValue().equalsIgnoreCase(value)) {
                    return one;
                }
            }
            return null;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Mutable holder for one row of sizes; the constructor fills all six fields, and the setters
     * allow later overrides.
     */
    public static class ItemValue {
        private String xms;

        private String xmx;

        private String initialCodeCacheSize;

        private String reservedCodeCacheSize;

        private String metaspaceSize;

        private String maxMetaspaceSize;

        public String getXms() {
            return xms;
        }

        public String getXmx() {
            return xmx;
        }

        public String getInitialCodeCacheSize() {
            return initialCodeCacheSize;
        }

        public String getReservedCodeCacheSize() {
            return reservedCodeCacheSize;
        }

        public String getMetaspaceSize() {
            return metaspaceSize;
        }

        public String getMaxMetaspaceSize() {
            return maxMetaspaceSize;
        }

        public void setXms(String xms) {
            this.xms = xms;
        }

        public void setXmx(String xmx) {
            this.xmx = xmx;
        }

        public void setInitialCodeCacheSize(String initialCodeCacheSize) {
            this.initialCodeCacheSize = initialCodeCacheSize;
        }

        public void setReservedCodeCacheSize(String reservedCodeCacheSize) {
            this.reservedCodeCacheSize = reservedCodeCacheSize;
        }

        public void setMetaspaceSize(String metaspaceSize) {
            this.metaspaceSize = metaspaceSize;
        }

        public void setMaxMetaspaceSize(String maxMetaspaceSize) {
            this.maxMetaspaceSize = maxMetaspaceSize;
        }

        /**
         * All six parameters are Strings, so swapping two arguments compiles and silently swaps
         * the settings.
         */
        public ItemValue(String xms, String xmx, String initialCodeCacheSize, String reservedCodeCacheSize,
                         String metaspaceSize, String maxMetaspaceSize) {
            this.xms = xms;
            this.xmx = xmx;
            this.initialCodeCacheSize = initialCodeCacheSize;
            this.reservedCodeCacheSize = reservedCodeCacheSize;
            this.metaspaceSize = metaspaceSize;
            this.maxMetaspaceSize = maxMetaspaceSize;
        }
    }
}
