package com.huawei.nce.collector.common.ssh.msgfilter;

/**
 * Cleans device output: terminal escape sequences, backspaces and carriage returns.
 */
public class MsgFilter {
    /**
     * Removes ANSI escape sequences, backspace-erased characters and carriage returns.
     *
     * @param msg output
     * @return cleaned output
     */
    public String filterMsg(String msg) {
        if (msg == null) {
            return null;
        }
        // Escape sequences and carriage returns go first, so they are never taken as characters
        // for a backspace to erase.
        String text = msg.replaceAll("\u001b\\[[0-9;?]*[A-Za-z]", "").replace("\r", "");
        // One pass erases only adjacent pairs. Example: "ab\b\bc" becomes "a\bc", then "c".
        while (text.matches("(?s).*[^\b]\b.*")) {
            text = text.replaceAll("[^\b]\b", "");
        }
        // Drops backspaces left at the start with nothing to erase.
        return text.replace("\b", "");
    }
}
