package com.alvotia.internal;

import java.util.ArrayList;

import kotlin.collections.o;

/**
 * Keys and string lists resolved once from LazyStrings when the class is first loaded, then shared
 * by every instance.
 */
public final class StringConstants {
    public static final String KEY_1;
    public static final String KEY_2;
    public static final String KEY_3;
    public static final String KEY_4;
    public static final String KEY_5;
    public static final String KEY_6;
    public static final String KEY_7;
    public static final String KEY_8;
    public static final String KEY_9;
    public static final String KEY_10;
    public static final String KEY_11;
    public static final String KEY_12;
    public static final ArrayList<String> LIST_1;
    public static final ArrayList<String> LIST_2;
    public static final ArrayList<String> LIST_3;
    public static final ArrayList<String> LIST_4;
    public static final ArrayList<String> LIST_5;
    public static final ArrayList<String> LIST_6;
    public final Preferences provider;

    static {
        // Every value is fetched eagerly here; if any getter throws, class initialisation fails
        // and every later use throws NoClassDefFoundError.
        KEY_1 = (String) LazyStrings.stringConstantsKey1.getValue();
        KEY_2 = (String) LazyStrings.stringConstantsKey2.getValue();
        KEY_3 = (String) LazyStrings.stringConstantsKey3.getValue();
        KEY_4 = (String) LazyStrings.stringConstantsKey4.getValue();
        KEY_5 = (String) LazyStrings.stringConstantsKey5.getValue();
        KEY_6 = (String) LazyStrings.stringConstantsKey6.getValue();
        KEY_7 = (String) LazyStrings.stringConstantsKey7.getValue();
        KEY_8 = (String) LazyStrings.stringConstantsKey8.getValue();
        KEY_9 = (String) LazyStrings.stringConstantsKey9.getValue();
        KEY_10 = (String) LazyStrings.stringConstantsKey10.getValue();
        KEY_11 = (String) LazyStrings.stringConstantsKey11.getValue();
        KEY_12 = (String) LazyStrings.stringConstantsKey12.getValue();
        // List sizes are fixed here: 6, 2, 16, 3, 1 and 7 entries, in the order written,
        // duplicates kept. The fields are final but the ArrayLists are mutable, so a change
        // through one reference is seen by all readers.
        LIST_1 = o.a(new String[]{(String) LazyStrings.stringConstantsList1Entry1.getValue(), (String) LazyStrings.stringConstantsList1Entry2.getValue(), (String) LazyStrings.stringConstantsList1Entry3.getValue(), (String) LazyStrings.stringConstantsList1Entry4.getValue(), (String) LazyStrings.stringConstantsList1Entry5.getValue(), (String) LazyStrings.stringConstantsList1Entry6.getValue()});
        LIST_2 = o.a(new String[]{(String) LazyStrings.stringConstantsList2Entry1.getValue(), (String) LazyStrings.stringConstantsList2Entry2.getValue()});
        LIST_3 = o.a(new String[]{(String) LazyStrings.stringConstantsList3Entry1.getValue(), (String) LazyStrings.stringConstantsList3Entry2.getValue(), (String) LazyStrings.stringConstantsList3Entry3.getValue(), (String) LazyStrings.stringConstantsList3Entry4.getValue(), (String) LazyStrings.stringConstantsList3Entry5.getValue(), (String) LazyStrings.stringConstantsList3Entry6.getValue(), (String) LazyStrings.stringConstantsList3Entry7.getValue(), (String) LazyStrings.stringConstantsList3Entry8.getValue(), (String) LazyStrings.stringConstantsList3Entry9.getValue(), (String) LazyStrings.stringConstantsList3Entry10.getValue(), (String) LazyStrings.stringConstantsList3Entry11.getValue(), (String) LazyStrings.stringConstantsList3Entry12.getValue(), (String) LazyStrings.stringConstantsList3Entry13.getValue(), (String) LazyStrings.stringConstantsList3Entry14.getValue(), (String) LazyStrings.stringConstantsList3Entry15.getValue(), (String) LazyStrings.stringConstantsList3Entry16.getValue()});
        LIST_4 = o.a(new String[]{(String) LazyStrings.stringConstantsList4Entry1.getValue(), (String) LazyStrings.stringConstantsList4Entry2.getValue(), (String) LazyStrings.stringConstantsList4Entry3.getValue()});
        LIST_5 = o.a(new String[]{(String) LazyStrings.stringConstantsList5Entry1.getValue()});
        LIST_6 = o.a(new String[]{(String) LazyStrings.stringConstantsList6Entry1.getValue(), (String) LazyStrings.stringConstantsList6Entry2.getValue(), (String) LazyStrings.stringConstantsList6Entry3.getValue(), (String) LazyStrings.stringConstantsList6Entry4.getValue(), (String) LazyStrings.stringConstantsList6Entry5.getValue(), (String) LazyStrings.stringConstantsList6Entry6.getValue(), (String) LazyStrings.stringConstantsList6Entry7.getValue()});
    }

    /**
     * Only the preferences differ per instance; keys and lists are shared statics.
     */
    public StringConstants(Preferences preferences) {
        this.provider = preferences;
    }
}
