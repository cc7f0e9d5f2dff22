/*
 * Describes an operation's scope by two flags, storage and user relation. Four shared constants
 * cover every combination, and DEFAULT aliases STORAGE_ONLY. Equality and hash use only the flags,
 * so a newly built instance equals the matching constant and works as a map key. The static
 * helpers return fixed-size lists of the constants that share one flag value.
 */
package com.meituan.android.cipstorage;

import java.util.Arrays;
import java.util.List;

/**
 * Global scope type for all operations.
 */
public final class StorageScope extends a0 {
    /**
     * Neither storage space nor user related
     */
    public static final StorageScope NEITHER = new StorageScope(false, false);

    /**
     * Both storage space and user related
     */
    public static final StorageScope BOTH = new StorageScope(true, true);

    /**
     * Only user related
     */
    public static final StorageScope USER_ONLY = new StorageScope(false, true);

    /**
     * Only in storage space
     */
    public static final StorageScope STORAGE_ONLY = new StorageScope(true, false);

    /**
     * Default is in storage space and not user related
     */
    public static final StorageScope DEFAULT = STORAGE_ONLY;

    public final boolean isStorage;

    public final boolean isUserRelated;

    public StorageScope(boolean isStorage, boolean isUserRelated) {
        this.isStorage = isStorage;
        this.isUserRelated = isUserRelated;
    }

    /**
     * Arrays.asList gives fixed-size lists, so adding or removing throws.
     */
    public static List<StorageScope> nonStorageScopes() {
        return Arrays.asList(NEITHER, USER_ONLY);
    }

    /**
     * All four combinations, in this order.
     */
    public static List<StorageScope> allScopes() {
        return Arrays.asList(BOTH, USER_ONLY, STORAGE_ONLY, NEITHER);
    }

    public static List<StorageScope> nonUserScopes() {
        return Arrays.asList(STORAGE_ONLY, NEITHER);
    }

    public static List<StorageScope> storageScopes() {
        return Arrays.asList(STORAGE_ONLY, BOTH);
    }

    public static List<StorageScope> userScopes() {
        return Arrays.asList(BOTH, USER_ONLY);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StorageScope)) {
            return false;
        }
        final StorageScope scope = (StorageScope) o;
        // Compares flags only, so new StorageScope(true, false) equals STORAGE_ONLY and DEFAULT.
        return this.isStorage == scope.isStorage && this.isUserRelated == scope.isUserRelated;
    }

    @Override
    public int hashCode() {
        // Mixes the flags with 17 and 31, giving NEITHER 16337, USER_ONLY 16338, STORAGE_ONLY
        // 16368 and BOTH 16369, all distinct.
        int hash = 17;
        hash = 31 * hash + (this.isStorage ? 1 : 0);
        hash = 31 * hash + (this.isUserRelated ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "isStorage=" + isStorage +
                ":isUserRelated=" + isUserRelated;
    }
}
