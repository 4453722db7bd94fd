/*
 * Stand-in for the maker's resource library: reads properties files.
 */
package com.huawei.baize.resource.properties;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Loads properties through a Reader in the given charset, UTF-8 by default.
 */
public final class PropertiesUtils {
    private PropertiesUtils() {
    }

    /**
     * The properties of a UTF-8 file.
     */
    public static Properties load(Path file) throws IOException {
        return load(file, StandardCharsets.UTF_8);
    }

    public static Properties load(Path file, Charset charset) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file, charset)) {
            properties.load(reader);
        }
        return properties;
    }
}
