package com.dianping.dataservice.mapi.utils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mapi layer's one statistics holder, asked for at each step of a request.
 */
public final class MApiStats {

    public static final MApiStats INSTANCE = new MApiStats();

    /**
     * Whether mapi requests are signed before they go out (MApiRequestHelper.intercept). No config
     * in the tree turns signing off, so it stays on.
     */
    private final boolean signEnabled = true;

    /**
     * Request paths that go out unsigned; none until a config names some.
     */
    private final Set<String> signBlacklist = ConcurrentHashMap.newKeySet();

    public static MApiStats getInstance() {
        return INSTANCE;
    }

    public boolean isSignEnabled() {
        return signEnabled;
    }

    public Set<String> getSignBlacklist() {
        return signBlacklist;
    }
}
