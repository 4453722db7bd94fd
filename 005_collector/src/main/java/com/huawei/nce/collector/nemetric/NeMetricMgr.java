/*
 * A singleton whose constructor, run during class initialization, fills two lookup maps; nothing
 * writes to them after that, and the getters only read them. Model files are parsed as
 * NeMetricGroup and kept under their id. Adapt files are parsed into the private JAXB classes
 * below, and one mapping group is kept per groupId. A missing folder, an unreadable file, or a
 * file without an id is logged or skipped, so loading goes on with whatever files could be read.
 */
package com.huawei.nce.collector.nemetric;

import com.huawei.nce.collector.common.model.nemetric.MetricMappingGroup;
import com.huawei.nce.collector.common.model.nemetric.NeMetricGroup;
import com.huawei.nce.collector.common.util.EnvsUtil;
import com.huawei.nce.collector.common.util.XmlUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.io.FileUtils;

/**
 * The metric groups of the NEs, read once from &lt;app root&gt;/conf/ne_metric: the groups from
 * model/**.xml (root metricGroup), their resource mappings from adapt/**.xml (root metricAdapt, the
 * first mapping group of a group id). Group ids are kept in lower case.
 */
public final class NeMetricMgr {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(NeMetricMgr.class);

    /**
     * Resolved once from the service app root; it ends with a separator, so a folder name can be
     * appended directly.
     */
    private static final String NE_METRIC_PATH = EnvsUtil.getInstance().getServiceAppRoot() + File.separator + "conf"
        + File.separator + "ne_metric" + File.separator;

    /**
     * Eager: the first use of the class reads every file, on the calling thread.
     */
    private static final NeMetricMgr INSTANCE = new NeMetricMgr();

    /**
     * Concurrent, although both maps are filled only in the constructor.
     */
    private final Map<String, NeMetricGroup> groups = new ConcurrentHashMap<>();

    private final Map<String, MetricMappingGroup> mappingGroups = new ConcurrentHashMap<>();

    private NeMetricMgr() {
        for (File file : listXml("model")) {
            NeMetricGroup group = read(NeMetricGroup.class, file);
            if (group != null && group.getId() != null) {
                // putIfAbsent keeps the first file listed for an id, so for two files with ids Cpu
                // and CPU the one FileUtils returned first wins; this code does not sort the
                // listing.
                groups.putIfAbsent(group.getId().toLowerCase(Locale.ENGLISH), group);
            }
        }
        for (File file : listXml("adapt")) {
            MetricAdapt adapt = read(MetricAdapt.class, file);
            // Adapt files without a groupId attribute contribute nothing.
            if (adapt == null || adapt.groupId == null) {
                continue;
            }
            // Walks vendors, then each vendor's versions, then their mapping groups, in list
            // order, and keeps the first one found; an adapt file with none adds nothing, and a
            // later file for the same id cannot replace an earlier one.
            adapt.vendors.stream().flatMap(vendor -> vendor.versions.stream())
                .flatMap(version -> version.mappingGroups.stream()).findFirst()
                .ifPresent(group -> mappingGroups.putIfAbsent(adapt.groupId.toLowerCase(Locale.ENGLISH), group));
        }
    }

    public static NeMetricMgr getInstance() {
        return INSTANCE;
    }

    public NeMetricGroup getMetricGroup(String groupId) {
        // A null id gives null instead of throwing; Locale.ENGLISH keeps the lower-casing
        // independent of the default locale, so Cpu and CPU both look up cpu.
        return groupId == null ? null : groups.get(groupId.toLowerCase(Locale.ENGLISH));
    }

    public MetricMappingGroup getMetricMappingGroup(String groupId) {
        return groupId == null ? null : mappingGroups.get(groupId.toLowerCase(Locale.ENGLISH));
    }

    private static Collection<File> listXml(String dir) {
        File root = new File(NE_METRIC_PATH + dir);
        // A missing folder gives an empty list, so the manager still loads, with that map left
        // empty.
        if (!root.isDirectory()) {
            LOGGER.error("ne metric folder {} does not exist", root.getPath());
            return new ArrayList<>();
        }
        // true makes the search recursive into subfolders; only the xml extension matches.
        return FileUtils.listFiles(root, new String[] {"xml"}, true);
    }

    private static <T> T read(Class<T> type, File file) {
        try {
            // Only IOException is caught, and it becomes null, which both loops in the constructor
            // skip.
            return XmlUtil.readXml(type, file.getCanonicalPath());
        } catch (IOException e) {
            LOGGER.error("ne metric file {} cannot be read: {}", file.getName(), e.getMessage());
            return null;
        }
    }

    /** Root of an adapt file. */
    @XmlRootElement(name = "metricAdapt")
    @XmlAccessorType(XmlAccessType.FIELD)
    private static class MetricAdapt {
        @XmlAttribute
        private String groupId;

        /**
         * Starts as an empty list, so a file with no vendor element streams as empty rather than
         * null; versions and mappingGroups below follow the same rule.
         */
        @XmlElement(name = "vendor")
        private List<Vendor> vendors = new ArrayList<>();
    }

    /** Vendor of an adapt file. */
    @XmlAccessorType(XmlAccessType.FIELD)
    private static class Vendor {
        @XmlElement(name = "version")
        private List<Version> versions = new ArrayList<>();
    }

    /** NE versions of a vendor. */
    @XmlAccessorType(XmlAccessType.FIELD)
    private static class Version {
        @XmlElement(name = "mappingGroup")
        private List<MetricMappingGroup> mappingGroups = new ArrayList<>();
    }
}
