package com.huawei.nce.collector.common.ssh.anonymous;

import java.util.Locale;

/**
 * Commands whose output holds secrets (configuration listings) and is anonymised before it is kept.
 */
public final class AnonymousCmdMgr {
    private static final AnonymousCmdMgr INSTANCE = new AnonymousCmdMgr();

    private AnonymousCmdMgr() {
    }

    public static AnonymousCmdMgr getInstance() {
        return INSTANCE;
    }

    public boolean isAnonymous(String cmd) {
        // A case-insensitive substring test, so any command naming configuration counts. Null is
        // never anonymous.
        return cmd != null && cmd.toLowerCase(Locale.ENGLISH).contains("configuration");
    }
}
