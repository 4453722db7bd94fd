package com.huawei.nce.uniconnectorhwtransservice.collector.protocol.constants;

import java.util.regex.Pattern;

/**
 * Patterns matched in MML answers.
 */
public final class PatternConsts {
    /**
     * A failed login answer: its NSERR_ reason key in group 1.
     */
    public static final Pattern FAILED_NSERR = Pattern.compile("(NSERR_\\w+)");

    private PatternConsts() {
    }
}
