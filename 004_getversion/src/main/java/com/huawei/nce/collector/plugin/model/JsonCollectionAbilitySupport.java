/*
 * Parses a three-level JSON map once in the constructor and answers each query by walking it from
 * resource type down to NE type. A missing key at any level gives an empty result instead of an
 * error. The protocol is stored as given and is not read from the JSON.
 */
package com.huawei.nce.collector.plugin.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.nce.collector.plugin.api.CollectionAbilitySupport;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A command plug-in's collection ability read from JSON: resource type -> device model -> NE type ->
 * versions, e.g. {"ne": {"ne40e": {"router": ["V800R021"]}}}.
 */
public class JsonCollectionAbilitySupport implements CollectionAbilitySupport {
    private final Protocol protocol;

    private final Map<String, Map<String, Map<String, List<String>>>> ability;

    public JsonCollectionAbilitySupport(Protocol protocol, InputStream json) throws IOException {
        this.protocol = protocol;
        // Jackson fills the nested map in one pass; malformed JSON or a value of the wrong shape
        // makes the constructor throw IOException.
        this.ability = new ObjectMapper().readValue(json,
            new TypeReference<Map<String, Map<String, Map<String, List<String>>>>>() { });
    }

    @Override
    public Set<String> getSupportedResourceTypes() {
        return ability.keySet();
    }

    @Override
    public Set<String> getSupportedModelNames(String resourceType) {
        return ability.getOrDefault(resourceType, Collections.emptyMap()).keySet();
    }

    @Override
    public Set<String> getSupportedNeTypes(String resourceType, String modelName) {
        return ability.getOrDefault(resourceType, Collections.emptyMap())
            .getOrDefault(modelName, Collections.emptyMap()).keySet();
    }

    @Override
    public Set<String> getSupportedVersions(String resourceType, String modelName, String neType) {
        // Copies the list into a LinkedHashSet, which keeps the JSON order and drops repeats, so
        // ["V1", "V1", "V2"] gives {V1, V2}.
        return new LinkedHashSet<>(ability.getOrDefault(resourceType, Collections.emptyMap())
            .getOrDefault(modelName, Collections.emptyMap()).getOrDefault(neType, Collections.emptyList()));
    }

    @Override
    public Protocol getSupportedCollectProtocol() {
        return protocol;
    }
}
