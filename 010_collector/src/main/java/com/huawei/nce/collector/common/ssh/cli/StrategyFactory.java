/*
 * Builds matchers for CLI device output from a static table of pattern and code pairs, keyed by
 * strategy name. createStrategy looks up a name once and returns a lambda. The lambda tries the
 * pairs in table order and reports the first pattern found anywhere in the output, or no match
 * with code -1.
 */
package com.huawei.nce.collector.common.ssh.cli;

import com.huawei.nce.uniconnectorhwtransservice.collector.protocol.exception.ECommErrorCode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * CLI prompt strategies by name. Each rule is a pattern searched in the output and the code it
 * gives (codes as in ECommErrorCode: 3 user name asked, 4 password asked, 8 logged in, 10/28/29
 * answer y/yes/YES, 12 page on with a space, 15 too many users).
 */
public class StrategyFactory {
    /**
     * With MULTILINE, $ matches at the end of every line, so a prompt ending any line counts, and
     * "Password:" and "PASSWORD:" match alike.
     */
    private static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.MULTILINE;

    /**
     * Each array alternates a pattern string and its code, so within one strategy an earlier pair
     * takes priority.
     */
    private static final Map<String, Object[]> RULES = new LinkedHashMap<>();

    static {
        RULES.put("more", new Object[] {"-+ ?more ?-+|--more--|press any key to continue", 12});
        // Order matters here: for output "too many users\n<R1>" the too-many-users pair is found
        // before the prompt pair, so that code wins.
        RULES.put("login-helloMsg", new Object[] {"(user ?name|login) ?: *$", ECommErrorCode.DATADEVICE_CONFIG_USERNAME,
            "password ?: *$", ECommErrorCode.DEVICE_CONFIG_PASSWORD,
            "too many users|all user interfaces are used", ECommErrorCode.TOO_MANY_USERS,
            "\\[y/n\\] ?:? *$|\\(y/n\\) ?:? *$", ECommErrorCode.NEED_SEND_Y,
            "\\[yes/no\\] ?:? *$|\\(yes/no\\) ?:? *$", ECommErrorCode.NEED_SEND_YES,
            "[<\\[][^\\r\\n]*[>\\]] *$|^[^\\r\\n]*[>#$] *$", ECommErrorCode.DATADEVICE_CONNECT_SUCCEED});
        RULES.put("retry-login", new Object[] {"press (enter|return) to|please retry", 0});
        RULES.put("changepass", new Object[] {"change (the|your)? ?password|password (has )?expired", 0});
        RULES.put("needchangepass", new Object[] {"password (has )?expired|must change (the|your)? ?password", 0});
        RULES.put("user-logined", new Object[] {"(has|have|already) (been )?logged in|user has logined",
            ECommErrorCode.USER_HAS_LOGINED});
        RULES.put("login-overdue", new Object[] {"(account|user)[^\\r\\n]*expired", 0});
        RULES.put("user-locked", new Object[] {"locked", 0});
        RULES.put("authentication-failed", new Object[] {"authentication fail", ECommErrorCode.FAILED2SSHAUTHENTICATE});
        RULES.put("all-interfaces-used", new Object[] {"all user interfaces are used|too many users",
            ECommErrorCode.TOO_MANY_USERS});
        RULES.put("username", new Object[] {"(user ?name|login) ?: *$", ECommErrorCode.DATADEVICE_CONFIG_USERNAME});
        RULES.put("password", new Object[] {"password ?: *$", ECommErrorCode.DEVICE_CONFIG_PASSWORD});
        RULES.put("login-failed", new Object[] {"login (failed|incorrect)|error: ?(wrong|invalid)",
            ECommErrorCode.FAILED2LOGIN});
        // Accepts an optional trailing colon, question mark or BEL, so "[Y/N]:" and "(yes/no)?"
        // both give NEED_SEND_Y.
        RULES.put("yesorno", new Object[] {"[<\\[(]*(yes/no|y/n)[>\\])] *[:?]? *(\\x07)?$",
            ECommErrorCode.NEED_SEND_Y});
    }

    /**
     * The strategy of a name; an unknown name matches nothing.
     *
     * @param name strategy name
     * @return strategy
     */
    public IRegStrategy createStrategy(String name) {
        // An unknown name yields an empty array, so the loop never runs and the result is
        // unmatched with -1; a null msg gives the same.
        Object[] rules = RULES.getOrDefault(name, new Object[0]);
        return msg -> {
            for (int i = 0; msg != null && i < rules.length; i += 2) {
                if (Pattern.compile((String) rules[i], FLAGS).matcher(msg).find()) {
                    // Codes must be stored as Integer objects, since they are cast back here.
                    int code = (Integer) rules[i + 1];
                    return result(true, code);
                }
            }
            return result(false, -1);
        };
    }

    private static IMatchResult result(boolean matched, int code) {
        return new IMatchResult() {
            @Override
            public boolean isMatched() {
                return matched;
            }

            @Override
            public int getResultCode() {
                return code;
            }
        };
    }
}
