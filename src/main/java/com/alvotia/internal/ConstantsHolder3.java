package com.alvotia.internal;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Three keys and two lists resolved from LazyStrings once at class load and shared by all
 * instances.
 */
public final class ConstantsHolder3 {
    public static final String KEY_1;
    public static final String KEY_2;
    public static final String KEY_3;
    public static final ArrayList<String> LIST_1;
    public static final ArrayList<String> LIST_2;
    public final Preferences provider;

    static {
        KEY_1 = (String) LazyStrings.constantsHolder3Key1.getValue();
        KEY_2 = (String) LazyStrings.constantsHolder3Key2.getValue();
        KEY_3 = (String) LazyStrings.constantsHolder3Key3.getValue();
        // Ten entries in the order written; as with the keys, any getter failure aborts class
        // initialisation.
        LIST_1 = CollectionsKt.arrayListOf(new String[]{(String) LazyStrings.constantsHolder3List1Entry1.getValue(), (String) LazyStrings.constantsHolder3List1Entry2.getValue(), (String) LazyStrings.constantsHolder3List1Entry3.getValue(), (String) LazyStrings.constantsHolder3List1Entry4.getValue(), (String) LazyStrings.constantsHolder3List1Entry5.getValue(), (String) LazyStrings.constantsHolder3List1Entry6.getValue(), (String) LazyStrings.constantsHolder3List1Entry7.getValue(), (String) LazyStrings.constantsHolder3List1Entry8.getValue(), (String) LazyStrings.constantsHolder3List1Entry9.getValue(), (String) LazyStrings.constantsHolder3List1Entry10.getValue()});
        // Seven entries.
        LIST_2 = CollectionsKt.arrayListOf(new String[]{(String) LazyStrings.constantsHolder3List2Entry1.getValue(), (String) LazyStrings.constantsHolder3List2Entry2.getValue(), (String) LazyStrings.constantsHolder3List2Entry3.getValue(), (String) LazyStrings.constantsHolder3List2Entry4.getValue(), (String) LazyStrings.constantsHolder3List2Entry5.getValue(), (String) LazyStrings.constantsHolder3List2Entry6.getValue(), (String) LazyStrings.constantsHolder3List2Entry7.getValue()});
    }

    /**
     * Only the preferences vary per instance.
     */
    public ConstantsHolder3(Preferences preferences) {
        this.provider = preferences;
    }
}
