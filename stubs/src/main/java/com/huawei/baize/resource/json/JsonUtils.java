/*
 * Stand-in for the maker's resource library: reads and writes JSON files, handed on to Jackson.
 */
package com.huawei.baize.resource.json;

import com.huawei.baize.resource.exception.BaizeResourceException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class JsonUtils {
    private static final ObjectMapper MAPPER =
        new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    /**
     * The object read from the file; BaizeResourceException when the path is no regular file.
     */
    public static <T> T loadObject(Path file, Class<T> type) throws BaizeResourceException, IOException {
        if (!Files.isRegularFile(file)) {
            throw new BaizeResourceException("not a file: " + file);
        }
        return MAPPER.readValue(file.toFile(), type);
    }

    /**
     * Writes the object to the file as JSON; BaizeResourceException when the path is a folder.
     */
    public static void write(Path file, Object object) throws BaizeResourceException, IOException {
        if (Files.isDirectory(file)) {
            throw new BaizeResourceException("a folder, not a file: " + file);
        }
        MAPPER.writerWithDefaultPrettyPrinter().writeValue(file.toFile(), object);
    }
}
