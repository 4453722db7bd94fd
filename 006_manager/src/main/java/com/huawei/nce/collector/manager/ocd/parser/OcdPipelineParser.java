/*
 * Reads an unpacked OCD package: pkg.json supplies the package record, the pipeline names and the
 * plugin file paths, then each listed pipeline YAML is loaded and turned into plugin, NE and OPM
 * entities plus a JSON pipeline definition. parse must be called first; it fills this instance's
 * lists and maps, and the getters then return those same lists. pipelineMap links the pipeline
 * names in pkg.json to the names in the YAML files, and pluginMap links plugin node ids to their
 * file paths, so parsePkg has to run before parseYaml. Paths are joined by plain string
 * concatenation, so the directory argument needs a trailing separator.
 */
package com.huawei.nce.collector.manager.ocd.parser;

import com.huawei.bsp.biz.util.JsonUtil;
import com.huawei.nce.collector.common.util.UuidUtil;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.manager.entity.PipelineInstanceDef;
import com.huawei.nce.collector.manager.entity.PipelineInstanceDef.PipelineUserDef;
import com.huawei.nce.collector.manager.entity.PipelineInstanceDef.PluginInstanceDef;
import com.huawei.nce.collector.manager.entity.PluginTypeEnum;
import com.huawei.nce.collector.manager.entity.SdkTypeEnum;
import com.huawei.nce.collector.manager.ocd.entity.CollectionPipelinePo;
import com.huawei.nce.collector.manager.ocd.entity.OcdEntity;
import com.huawei.nce.collector.manager.ocd.entity.OcdNeEntity;
import com.huawei.nce.collector.manager.ocd.entity.OcdOpmEntity;
import com.huawei.nce.collector.manager.ocd.entity.OcdPipelineEntity;
import com.huawei.nce.collector.manager.ocd.entity.OcdPkgPipelinePo;
import com.huawei.nce.collector.manager.ocd.entity.OcdPkgPo;
import com.huawei.nce.collector.manager.ocd.entity.OcdPluginEntity;
import com.huawei.nce.collector.manager.ocd.entity.PipelineNeModelPo;
import com.huawei.nce.collector.manager.ocd.entity.PipelineNodeEnum;
import com.huawei.nce.collector.manager.ocd.entity.PipelineNodePo;
import com.huawei.nce.collector.manager.ocd.entity.PipelineOpmObjectPo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.yaml.snakeyaml.Yaml;

/**
 * Collection OCD parser
 *
 */
public class OcdPipelineParser {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(OcdPipelineParser.class);
    /**
     * Plugin files of this size or more are rejected: 5 × 1024 × 1024 = 5,242,880 bytes, so a file
     * of exactly 5 MiB already fails.
     */
    private static final long MAX_PLUGIN_SIZE = 5 * 1024 * 1024L;

    /**
     * Filled in by parsePkg; the getters hand out these same instances rather than copies.
     */
    private OcdEntity ocdEntity = new OcdEntity();
    private List<OcdPipelineEntity> ocdPipelines = new ArrayList<>();
    private List<OcdPluginEntity> ocdPlugins = new ArrayList<>();
    private List<OcdOpmEntity> ocdOpms = new ArrayList<>();
    private List<OcdNeEntity> ocdNes = new ArrayList<>();

    /**
     * Checked paths of the pipeline YAML files, in pkg.json order; parseYaml reads the files in
     * this order.
     */
    private final List<String> pipelinePathList = new ArrayList<>();
    /**
     * Maps each plugin id from pkg.json to its checked path; parsePlugin looks nodes up here by
     * node id, and a duplicate id keeps the last path.
     */
    private final Map<String, String> pluginMap = new HashMap<>();
    /**
     * Maps pipeline name to entity; a later pkg.json entry with the same name replaces the earlier
     * one, although both YAML paths are still read.
     */
    private final Map<String, OcdPipelineEntity> pipelineMap = new HashMap<>();

    /**
     * Parse OCD file. Include pkg.json and pipeline yaml parsing.
     *
     * @param filePath ocd temporary directory
     * @param ocdZipPath OCD zip file path
     * @throws IOException file read error
     */
    public void parse(String filePath, String ocdZipPath) throws IOException {
        LOGGER.info("OCD parser start.");
        parsePkg(filePath, ocdZipPath);
        parseYaml();

        // Pipelines are copied out only after every YAML file is parsed, so each entity already
        // holds its content; HashMap order means the list does not follow pkg.json order, and a
        // second parse call would add the entries again.
        pipelineMap.values().forEach(ocdPipelineEntity -> ocdPipelines.add(ocdPipelineEntity));
    }

    private void parsePkg(String filePath, String ocdZipPath) throws IOException {
        // 1. read pkg content
        String pkgJson = new String(Files.readAllBytes(Paths.get(filePath + "pkg.json")), "UTF-8");
        OcdPkgPo pkgObject = JsonUtil.unMarshal(pkgJson, OcdPkgPo.class);

        // One timestamp shared by the OCD entity and every pipeline entity of this package.
        long timestamp = new Date().getTime();

        // 2. set ocd entity
        ocdEntity.setUuid(pkgObject.getOcdId());
        ocdEntity.setName(pkgObject.getName());
        ocdEntity.setType(pkgObject.getPackageType());
        ocdEntity.setDescription(pkgObject.getDescription());
        ocdEntity.setUpdateTime(timestamp);
        // The whole zip is read into memory and stored Base64-encoded, which takes about four
        // bytes for every three.
        ocdEntity.setContent(Base64.getEncoder().encode(Files.readAllBytes(Paths.get(ocdZipPath))));

        // 3. init pipeline uuid, pipeline name/plugin map
        for (OcdPkgPipelinePo pipelinePo : pkgObject.getPipelines()) {
            OcdPipelineEntity pipelineEntity = new OcdPipelineEntity();
            // Pipeline UUIDs are random, so each import gives new ones; parsePipeline reads this
            // uuid back by pipeline name.
            pipelineEntity.setUuid(UuidUtil.generate());
            pipelineEntity.setName(pipelinePo.getName());
            pipelineEntity.setOcdUuid(pkgObject.getOcdId());
            pipelineEntity.setVendor(pkgObject.getProducer());
            pipelineEntity.setUpdateTime(timestamp);

            pipelineMap.put(pipelinePo.getName(), pipelineEntity);
            pipelinePathList.add(pathInPkg(filePath, pipelinePo.getPath()));
        }
        pkgObject.getPlugins()
                .forEach(pluginPo -> pluginMap.put(pluginPo.getId(), pathInPkg(filePath, pluginPo.getPath())));
    }

    /**
     * Joins the package-relative path onto the directory and normalizes it, so "a/../b" becomes
     * "b"; a path that climbs out, such as "../x", fails startsWith and throws. startsWith
     * compares whole path elements, so "/tmp/ocd2" does not count as inside "/tmp/ocd".
     */
    private static String pathInPkg(String filePath, String path) {
        Path pkgPath = Paths.get(filePath + path).normalize();
        if (!pkgPath.startsWith(Paths.get(filePath).normalize())) {
            throw new IllegalArgumentException("path out of ocd package: " + path);
        }
        return pkgPath.toString();
    }

    private void parseYaml() throws IOException {
        for (String pipelinePath : pipelinePathList) {
            try (InputStream inputStream = Files.newInputStream(Paths.get(pipelinePath))) {
                // SnakeYAML maps each file straight onto CollectionPipelinePo; an I/O error on any
                // file ends the whole parse.
                CollectionPipelinePo collectionPipeline = new Yaml().loadAs(inputStream, CollectionPipelinePo.class);
                parsePipeline(collectionPipeline);
            }
        }
    }

    private void parsePipeline(CollectionPipelinePo collectionPipeline) throws IOException {
        // 1. init pipeline entity
        String pipelineUuid = pipelineMap.get(collectionPipeline.getName()).getUuid();
        PipelineInstanceDef pipelineInstanceDef = createPipelienInstance(collectionPipeline.getName(), pipelineUuid);
        List<PluginInstanceDef> plugins = new ArrayList<>();
        // Nested as object type, then metric group, then NE type, then that NE type's versions.
        Map<String, Map<String, Map<String, List<String>>>> pipelineSupport = new HashMap<>();
        Map<String, List<String>> neMap = new HashMap<>();
        long crtImportTime = System.currentTimeMillis();

        // 2. set pipeline entity plugins and pipeline support
        String appName = "";
        // Counts plugin nodes only, so nodes APP, PLUGIN, NETELEMENT, PLUGIN give the two plugins
        // sequence numbers 0 and 1.
        int pluginSeq = 0;
        for (PipelineNodePo node : collectionPipeline.getNodes()) {
            if (PipelineNodeEnum.APP.name().equalsIgnoreCase(node.getType())) {
                appName = node.getId();
                // Only the first subscription of an APP node is read; an empty subscription list
                // throws.
                parseOpm(node.getSubscriptions().get(0).getOpmObjects(), pipelineUuid, pipelineSupport);
            } else if (PipelineNodeEnum.NETELEMENT.name().equalsIgnoreCase(node.getType())) {
                parseNe(node.getNeModels(), pipelineUuid, neMap);
            } else if (PipelineNodeEnum.PLUGIN.name().equalsIgnoreCase(node.getType())) {
                parsePlugin(node, pipelineUuid, crtImportTime, plugins, pluginSeq);
                pluginSeq++;
            } else {
                LOGGER.debug("Invalid node type {}", node.getType());
            }
        }

        // Runs after all nodes are seen so every metric group gets the full NE map whatever the
        // node order; groups cpu and mem with NE map {R1: [v1]} both end up holding {R1: [v1]},
        // sharing the same list objects.
        for (Map<String, Map<String, List<String>>> metricGroupMap : pipelineSupport.values()) {
            for (Map<String, List<String>> neTypeMap : metricGroupMap.values()) {
                neMap.forEach((neType, neVersions) -> {
                    neTypeMap.put(neType, neVersions);
                });
            }
        }
        pipelineInstanceDef.setAppName(appName);
        pipelineInstanceDef.setPlugins(plugins);
        pipelineInstanceDef.setPipelineSupport(pipelineSupport);

        // 3. update pipeline entity content
        Optional.ofNullable(pipelineMap.get(collectionPipeline.getName())).ifPresent(pipelineEntity -> {
            try {
                pipelineEntity.setUuid(pipelineUuid);
                pipelineEntity.setAppName(pipelineInstanceDef.getAppName());
                pipelineEntity.setContent(JsonUtil.marshal(pipelineInstanceDef));
            } catch (IOException e) {
                LOGGER.error("Set pipeline content failed. Pipeline name: {}", pipelineEntity.getName());
            }
        });
    }

    private PipelineInstanceDef createPipelienInstance(String pipelineName, String pipelineUuid) {
        PipelineInstanceDef pipelineInstanceDef = new PipelineInstanceDef();
        pipelineInstanceDef.setName(pipelineName);
        pipelineInstanceDef.setUpdateTime(new Date().getTime());
        pipelineInstanceDef.setUuid(pipelineUuid);
        pipelineInstanceDef.setUser4Upload("--");
        PipelineUserDef pipelineUser = new PipelineUserDef();
        pipelineUser.setName("unic");
        pipelineInstanceDef.setPipelineUser(Collections.singletonList(pipelineUser));
        return pipelineInstanceDef;
    }

    private void parsePlugin(PipelineNodePo node, String pipelineUuid, long importTime, List<PluginInstanceDef> plugins,
            int pluginSeq) throws IOException {
        OcdPluginEntity pluginEntity = new OcdPluginEntity();
        pluginEntity.setName(node.getName());
        // The node name doubles as the uuid, so two plugin nodes with the same name get equal
        // uuids.
        pluginEntity.setUuid(node.getName());
        // valueOf throws IllegalArgumentException unless subType is exactly an enum constant name;
        // sdkType is checked the same way further down.
        pluginEntity.setType(PluginTypeEnum.valueOf(node.getSubType()));
        pluginEntity.setSdkType(node.getSdkType());
        // An id missing from pkg.json makes pluginMap.get return null, and Paths.get then throws
        // NullPointerException; the file is read fully before its size is checked.
        byte[] content = Files.readAllBytes(Paths.get(pluginMap.get(node.getId())));
        if (content.length >= MAX_PLUGIN_SIZE) {
            LOGGER.error("plugin:{} size:{} exceed", node.getName(), content.length);
            throw new IllegalArgumentException("plugin size exceed");
        }
        pluginEntity.setContent(content);
        // Takes the text after the last dot, so "plugins/a.jar" gives "jar"; a path without a dot
        // yields the whole path, since lastIndexOf returns -1.
        pluginEntity.setContentType(
                pluginMap.get(node.getId()).substring(pluginMap.get(node.getId()).lastIndexOf(".") + 1));
        pluginEntity.setPipelineUuid(pipelineUuid);
        pluginEntity.setUpdateTime(importTime);
        pluginEntity.setPluginSeq(pluginSeq);
        // Added before the PluginInstanceDef below, so the entity stays listed even if the sdkType
        // lookup then throws.
        ocdPlugins.add(pluginEntity);

        PluginInstanceDef plugin = new PluginInstanceDef();
        plugin.setUuid(node.getName());
        plugin.setName(node.getName());
        plugin.setType(node.getSubType());
        plugin.setSdkType(SdkTypeEnum.valueOf(node.getSdkType()));
        plugins.add(plugin);
    }

    private void parseNe(List<PipelineNeModelPo> neModels, String pipelineUuid, Map<String, List<String>> neMap) {
        neModels.forEach(neModel -> {
            // Each NE model gives one entity per version, and the same ids are collected for the
            // pipeline support map.
            List<String> versionLilst = new ArrayList<>();
            neModel.getVersions().forEach(version -> {
                OcdNeEntity neEntity = new OcdNeEntity();
                neEntity.setUuid(UuidUtil.generate());
                neEntity.setNeType(neModel.getNeType());
                neEntity.setVersion(version.getId());
                neEntity.setPipelineUuid(pipelineUuid);
                ocdNes.add(neEntity);
                versionLilst.add(version.getId());
            });
            // A repeated NE type replaces the earlier version list here, while its earlier
            // entities stay in ocdNes.
            neMap.put(neModel.getNeType(), versionLilst);
        });
    }

    private void parseOpm(List<PipelineOpmObjectPo> opmObjects, String pipelineUuid,
            Map<String, Map<String, Map<String, List<String>>>> pipelineSupport) {
        opmObjects.forEach(opmObject -> {
            opmObject.getOpmMetricGroups().forEach(metricGroup -> {
                OcdOpmEntity opmEntity = new OcdOpmEntity();
                opmEntity.setUuid(UuidUtil.generate());
                opmEntity.setObjectType(opmObject.getId());
                opmEntity.setMetricGroupName(metricGroup.getId());
                opmEntity.setPipelineUuid(pipelineUuid);
                ocdOpms.add(opmEntity);
                // A repeated object id reuses its inner map; a repeated metric group id is reset
                // to a fresh empty map, yet both occurrences still add an entity.
                pipelineSupport.computeIfAbsent(opmObject.getId(), metricGroupMap -> new HashMap<>())
                        .put(metricGroup.getId(), new HashMap<>());
            });
        });
    }

    /**
     * Get parsed OCD entity.
     *
     * @return ocd entity
     */
    public OcdEntity getOcdEntity() {
        // Holds only default values until parse has run.
        return ocdEntity;
    }

    /**
     * Get parsed OCD pipeline list.
     *
     * @return pipeline list
     */
    public List<OcdPipelineEntity> getOcdPipelines() {
        return ocdPipelines;
    }

    /**
     * Get parsed OCD plugin list.
     *
     * @return plugin list
     */
    public List<OcdPluginEntity> getOcdPlugins() {
        return ocdPlugins;
    }

    /**
     * Get parsed OCD OPM metric group list.
     *
     * @return OPM list
     */
    public List<OcdOpmEntity> getOcdOpms() {
        return ocdOpms;
    }

    /**
     * Get parsed OCD NE model list.
     *
     * @return NE list
     */
    public List<OcdNeEntity> getOcdNes() {
        return ocdNes;
    }
}
