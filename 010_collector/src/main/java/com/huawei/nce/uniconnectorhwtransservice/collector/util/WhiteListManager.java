/*
 * Decides whether a command string may be sent by walking it word by word through the nested
 * whitelist map built by WhiteListFactory. The first three words each select one map level. A "{}"
 * entry stands in for any word at that level, and the "close" marker means a command may end
 * there. Words from the fourth on must all appear in the set reached through the third word.
 * verifyCommand is the only public entry; each check method passes the word array and the next map
 * level down to the one after it. Commands starting with "display", and any SFTP transfer, skip
 * the walk.
 */
package com.huawei.nce.uniconnectorhwtransservice.collector.util;

import com.huawei.nce.collector.common.model.EnumProtocol;
import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.uniconnectorhwtransservice.collector.entity.CommandSendParam;
import com.huawei.nce.uniconnectorhwtransservice.collector.util.factory.WhiteListFactory;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

/**
 * 白名单校验
 *
 */
public final class WhiteListManager {

    private static final Logger LOGGER = UniCollectLogFactory.getLogger(WhiteListManager.class);

    private static final String DISPLAY_KEY = "display";

    private static final String REPLACE_KEY = "{}";

    private static final int COMMAND_LENGTH_1 = 1;
    private static final int COMMAND_LENGTH_2 = 2;
    private static final int COMMAND_LENGTH_3 = 3;

    private WhiteListManager() {
    }

    /**
     * 校验执行命令是否在白名单中
     *
     * @param cmdParam 命令参数实体
     * @return true 白名单；false 非白名单
     */
    public static boolean verifyCommand(CommandSendParam cmdParam) {
        // A null parameter or null command is refused rather than treated as allowed.
        if (cmdParam == null || cmdParam.getCommand() == null) {
            LOGGER.error("command param is empty!");
            return false;
        }
        // This is a prefix test, so any command text beginning with "display" passes no matter
        // what follows.
        if (cmdParam.getCommand().startsWith(DISPLAY_KEY)
                || cmdParam.getProtocolType() == EnumProtocol.SFTP) {
            return true;
        }

        return checkSendCommand(cmdParam.getCommand(), WhiteListFactory.instanceWhiteListMap());
    }

    /**
     * With the whitelist entry "reset alarm" the map holds reset → alarm → close, so "reset alarm"
     * finds reset here and is accepted by the close marker in checkSecondMap.
     */
    private static boolean checkSendCommand
            (String sendCommand, Map<String, Map<String, Map<String, Set<String>>>> firstMap) {
        // Words are split on single spaces, so repeated spaces produce empty words that must match
        // like any other word.
        String[] split = sendCommand.split(" ");
        Map<String, Map<String, Set<String>>> secondMap = firstMap.get(split[0]);
        // An unknown first word, or one with an empty entry, falls back to the "{}" wildcard
        // branch if one exists.
        if (MapUtils.isEmpty(secondMap)) {
            secondMap = firstMap.get(REPLACE_KEY);
        }
        // a one-word command is allowed when it is whitelisted as a whole
        if (split.length == COMMAND_LENGTH_1 && secondMap != null
                && secondMap.containsKey(WhiteListFactory.CLOSE_KEY)) {
            return true;
        }

        return checkSecondMap(split, secondMap);
    }

    private static boolean checkSecondMap(String[] split, Map<String, Map<String, Set<String>>> secondMap) {

        // One-word commands not accepted above end here, as do commands whose first word matched
        // nothing.
        if (MapUtils.isEmpty(secondMap) || split.length < COMMAND_LENGTH_2) {
            return false;
        }

        boolean containsReplaceKey = secondMap.containsKey(REPLACE_KEY);
        // The second word must match exactly, or this level must hold a "{}" wildcard.
        if (!secondMap.containsKey(split[WhiteListFactory.SECOND_MAP_INDEX - 1])
                && !containsReplaceKey) {
            return false;
        }

        // This is null when only the wildcard matched; the fallback below then takes the wildcard
        // branch.
        Map<String, Set<String>> thirdMap =
                secondMap.get(split[WhiteListFactory.SECOND_MAP_INDEX - 1]);

        // a two-word command is allowed when it is whitelisted as a whole
        if (split.length == COMMAND_LENGTH_2 && mapContainsCloseKey(secondMap, thirdMap, containsReplaceKey)) {
            return true;
        }

        // The exact branch is preferred; the wildcard branch is used only when the exact one is
        // absent or empty.
        if (MapUtils.isEmpty(thirdMap) && containsReplaceKey) {
            thirdMap = secondMap.get(REPLACE_KEY);
        }
        return checkThirdMap(split, thirdMap);
    }

    private static boolean mapContainsCloseKey(Map<String, Map<String, Set<String>>> secondMap,
                                               Map<String, Set<String>> thirdMap,
                                               boolean containsReplaceKey) {
        return (containsReplaceKey && secondMap.get(REPLACE_KEY).containsKey(WhiteListFactory.CLOSE_KEY))
                || (thirdMap != null && thirdMap.containsKey(WhiteListFactory.CLOSE_KEY));
    }

    private static boolean checkThirdMap(String[] split, Map<String, Set<String>> thirdMap) {

        if (MapUtils.isEmpty(thirdMap) || split.length < COMMAND_LENGTH_3) {
            return false;
        }

        boolean containsReplaceKey = thirdMap.containsKey(REPLACE_KEY);
        if (!thirdMap.containsKey(split[WhiteListFactory.THIRD_MAP_INDEX - 1])
                && !containsReplaceKey) {
            return false;
        }

        // Null when only the "{}" wildcard covers the third word.
        Set<String> checkList = thirdMap.get(split[WhiteListFactory.THIRD_MAP_INDEX - 1]);
        // a three-word command is allowed when it is whitelisted as a whole
        if (split.length == COMMAND_LENGTH_3) {
            // Three-word commands stop here and are accepted only if the exact set or the wildcard
            // set carries close.
            return listContainsCloseKey(containsReplaceKey, checkList, thirdMap);
        }

        if (CollectionUtils.isEmpty(checkList)) {
            // With no exact set, the wildcard set supplies the allowed arguments; an empty set
            // then rejects any fourth word.
            checkList = CollectionUtils.isEmpty(thirdMap.get(REPLACE_KEY))
                    ? new HashSet<>() : thirdMap.get(REPLACE_KEY);
        }
        return checkThirdList(checkList, split);
    }

    private static boolean listContainsCloseKey(boolean containsReplaceKey, Set<String> checkList,
                                                Map<String, Set<String>> thirdMap) {
        return (checkList != null && checkList.contains(WhiteListFactory.CLOSE_KEY))
                || (containsReplaceKey && thirdMap.get(REPLACE_KEY).contains(WhiteListFactory.CLOSE_KEY));
    }

    /**
     * Arguments from every whitelist entry sharing the same first three words end up in one set.
     * For example, entries "a b c x" and "a b c y" also admit "a b c y x". A "{}" in the set
     * admits any arguments.
     */
    private static boolean checkThirdList(Set<String> checkList, String[] split) {

        if (checkList.contains(REPLACE_KEY)) {
            return true;
        }

        // Only membership of each word from the fourth on is checked, not the order or repeats of
        // those words.
        for (int i = WhiteListFactory.THIRD_MAP_INDEX; i < split.length; i++) {
            if (!checkList.contains(split[i])) {
                return false;
            }
        }
        return true;
    }
}
