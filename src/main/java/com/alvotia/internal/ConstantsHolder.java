package com.alvotia.internal;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Key and set are resolved once at class load and shared by all instances.
 */
public final class ConstantsHolder {
    public static final String KEY = ((String) LazyStrings.constantsHolderKey.getValue());
    /**
     * Four entries; equal values collapse, leaving a smaller set.
     */
    public static final Set<String> KEY_SET = SetsKt.setOf(new String[]{(String) LazyStrings.constantsHolderSetEntry1.getValue(), (String) LazyStrings.constantsHolderSetEntry2.getValue(), (String) LazyStrings.constantsHolderSetEntry3.getValue(), (String) LazyStrings.constantsHolderSetEntry4.getValue()});
    public final Preferences provider;

    public ConstantsHolder(Preferences preferences) {
        this.provider = preferences;
    }
}
