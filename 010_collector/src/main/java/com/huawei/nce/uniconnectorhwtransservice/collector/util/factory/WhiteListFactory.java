/*
 * Builds, once at class load, the nested lookup map that WhiteListManager walks to check commands.
 * Each property value in the classpath resource commandWhiteList.properties is split on commas
 * into commands, and the property keys are not used. Each command is split on spaces: words one to
 * three become keys of three nested map levels, and words from the fourth on go into the set under
 * the third word. The key "close" marks the level where a command may end. A missing resource
 * leaves the map empty, so every check except the display and SFTP shortcuts fails.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.util.factory;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 白名单工厂
 *
 */
public final class WhiteListFactory {

    /**
     * These are one-based word positions, and the code subtracts one to index the split array.
     */
    public static final int FIRST_MAP_INDEX = 1;
    public static final int SECOND_MAP_INDEX = 2;
    public static final int THIRD_MAP_INDEX = 3;

    /**
     * Shares its key space with command words. A command ending at the first or second word marks
     * it as a map key, and one ending at the third word marks it as an element of the set.
     */
    public static final String CLOSE_KEY = "close";

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(WhiteListFactory.class);

    private static final String WHITE_LIST_FILE = "commandWhiteList.properties";

    /**
     * Shared by all callers and filled only inside the static block below.
     */
    private static final Map<String, Map<String, Map<String, Set<String>>>> WHITE_LIST_MAP = new HashMap<>();

    static {
        Properties prop = new Properties();
        // getResourceAsStream gives null when the resource is absent; the map then just stays
        // empty and no exception is raised.
        try (InputStream inputStream = WhiteListFactory.class.getClassLoader().getResourceAsStream(WHITE_LIST_FILE)) {
            if (inputStream != null) {
                prop.load(inputStream);
            }
            synchronized (WHITE_LIST_MAP) {
                for (Map.Entry<Object, Object> entry : prop.entrySet()) {
                    String value = (String) entry.getValue();
                    Set<String> commandSet = new HashSet<>();
                    // Entries are not trimmed, so a space after a comma becomes an empty first
                    // word of the next command.
                    boolean result = commandSet.addAll(Arrays.asList(value.split(",")));
                    if (result) {
                        generateWhiteListMap(commandSet);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            LOGGER.error("file {} not exists on sever", WHITE_LIST_FILE);
        } catch (IOException e) {
            LOGGER.error("get command white list failed!");
        }
    }

    private WhiteListFactory() {
    }

    /**
     * For example, "show alarm list detail" gives show → alarm → list → {detail}, and "show alarm"
     * adds close under alarm, so both commands share the upper levels.
     */
    private static void generateWhiteListMap(Set<String> commandSet) {
        for (String command : commandSet) {
            String[] split = command.split(" ");

            // Order matters here: each init step reads the level created by the one before it, so
            // reordering them would reach a missing map.
            initFirstLevelMap(split);
            initSecondLevelMap(split);
            initThirdLevelMap(split);

            // words after the third are stored as allowed arguments of the third-level entry
            if (split.length > WhiteListFactory.THIRD_MAP_INDEX) {
                // Duplicate arguments collapse in the set, and arguments from all entries sharing
                // the first three words merge into it.
                for (int i = WhiteListFactory.THIRD_MAP_INDEX; i < split.length; i++) {
                    WHITE_LIST_MAP.get(split[WhiteListFactory.FIRST_MAP_INDEX - 1])
                            .get(split[WhiteListFactory.SECOND_MAP_INDEX - 1])
                            .get(split[WhiteListFactory.THIRD_MAP_INDEX - 1])
                            .add(split[i]);
                }
            }
        }
    }

    private static void initThirdLevelMap(String[] split) {
        // An existing set is kept, so later entries add to it instead of replacing it.
        if (split.length >= WhiteListFactory.THIRD_MAP_INDEX && !WHITE_LIST_MAP
                .get(split[WhiteListFactory.FIRST_MAP_INDEX - 1])
                .get(split[WhiteListFactory.SECOND_MAP_INDEX - 1])
                .containsKey(split[WhiteListFactory.THIRD_MAP_INDEX - 1])) {
            Set<String> thirdList = new HashSet<>();
            WHITE_LIST_MAP.get(split[WhiteListFactory.FIRST_MAP_INDEX - 1])
                    .get(split[WhiteListFactory.SECOND_MAP_INDEX - 1])
                    .put(split[WhiteListFactory.THIRD_MAP_INDEX - 1], thirdList);
        }
        if (split.length == WhiteListFactory.THIRD_MAP_INDEX) {
            // mark a three-word command as complete
            WHITE_LIST_MAP.get(split[WhiteListFactory.FIRST_MAP_INDEX - 1])
                    .get(split[WhiteListFactory.SECOND_MAP_INDEX - 1])
                    .get(split[WhiteListFactory.THIRD_MAP_INDEX - 1])
                    .add(CLOSE_KEY);
        }
    }

    private static void initSecondLevelMap(String[] split) {
        if (split.length >= WhiteListFactory.SECOND_MAP_INDEX && !WHITE_LIST_MAP
                .get(split[WhiteListFactory.FIRST_MAP_INDEX - 1])
                .containsKey(split[WhiteListFactory.SECOND_MAP_INDEX - 1])) {
            Map<String, Set<String>> thirdMap = new HashMap<>();
            WHITE_LIST_MAP.get(split[WhiteListFactory.FIRST_MAP_INDEX - 1]).put(split[WhiteListFactory.SECOND_MAP_INDEX - 1], thirdMap);
        }
        // A repeated two-word command only replaces the close entry's empty set with another empty
        // set, so duplicates are harmless.
        if (split.length == WhiteListFactory.SECOND_MAP_INDEX) {
            // mark a two-word command as complete
            Set<String> thirdList = new HashSet<>();
            WHITE_LIST_MAP.get(split[WhiteListFactory.FIRST_MAP_INDEX - 1])
                    .get(split[WhiteListFactory.SECOND_MAP_INDEX - 1])
                    .put(CLOSE_KEY, thirdList);
        }
    }

    private static void initFirstLevelMap(String[] split) {
        if (split.length >= WhiteListFactory.FIRST_MAP_INDEX && !WHITE_LIST_MAP
                .containsKey(split[WhiteListFactory.FIRST_MAP_INDEX - 1])) {
            Map<String, Map<String, Set<String>>> secondMap = new HashMap<>();
            WHITE_LIST_MAP.put(split[WhiteListFactory.FIRST_MAP_INDEX - 1], secondMap);
        }
        // Like the second level, a one-word end is recorded as a close key, here holding an empty
        // map.
        if (split.length == WhiteListFactory.FIRST_MAP_INDEX) {
            // mark a one-word command as complete
            Map<String, Set<String>> thirdMap = new HashMap<>();
            WHITE_LIST_MAP.get(split[WhiteListFactory.FIRST_MAP_INDEX - 1]).put(CLOSE_KEY, thirdMap);
        }
    }

    /**
     * Returns the live map itself, so any change made by a caller affects every later check.
     */
    public static Map<String, Map<String, Map<String, Set<String>>>> instanceWhiteListMap() {
        return WHITE_LIST_MAP;
    }
}
