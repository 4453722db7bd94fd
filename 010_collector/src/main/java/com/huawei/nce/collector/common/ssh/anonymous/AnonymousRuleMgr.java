package com.huawei.nce.collector.common.ssh.anonymous;

import java.util.regex.Pattern;

/**
 * Hides secrets in device output: the word after password, cipher, secret or key keywords.
 */
public final class AnonymousRuleMgr {
    private static final AnonymousRuleMgr INSTANCE = new AnonymousRuleMgr();

    /**
     * \b stops a keyword from matching inside a longer word. A keyword with no whitespace and
     * token after it does not match.
     */
    private static final Pattern SECRET = Pattern.compile(
        "(?i)\\b(password|cipher|irreversible-cipher|simple|secret|key|community)(\\s+)(\\S+)");

    private AnonymousRuleMgr() {
    }

    public static AnonymousRuleMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Anonymises the output of a command.
     *
     * @param cmd command
     * @param vendor vendor of the device
     * @param msg output
     * @return output with secrets replaced by ******
     */
    public String anonymousMsg(String cmd, String vendor, String msg) {
        // Keeps the keyword and its whitespace and masks only the next token. Example: "community
        // public" becomes "community ******".
        return msg == null ? null : SECRET.matcher(msg).replaceAll("$1$2******");
    }
}
