package com.alvotia.internal;

import java.util.ArrayList;

import kotlin.collections.o;

/**
 * Keys and string lists read once from LazyStrings when the class loads and shared by every
 * instance; only the preferences differ per instance.
 */
public final class ConstantsHolder2 {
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
    public static final String KEY_13;
    public static final String KEY_14;
    public static final String KEY_15;
    public static final ArrayList<String> LIST_1;
    public static final ArrayList<String> LIST_2;
    public static final ArrayList<String> LIST_3;
    public static final ArrayList<String> LIST_4;
    public static final ArrayList<String> LIST_5;
    public static final ArrayList<String> LIST_6;
    public final Preferences provider;

    static {
        // All values are fetched eagerly in this static block; if any getter throws, class
        // initialisation fails and every later use throws NoClassDefFoundError.
        KEY_1 = (String) LazyStrings.constantsHolder2Key1.getValue();
        KEY_2 = (String) LazyStrings.constantsHolder2Key2.getValue();
        KEY_3 = (String) LazyStrings.constantsHolder2Key3.getValue();
        KEY_4 = (String) LazyStrings.constantsHolder2Key4.getValue();
        KEY_5 = (String) LazyStrings.constantsHolder2Key5.getValue();
        KEY_6 = (String) LazyStrings.constantsHolder2Key6.getValue();
        KEY_7 = (String) LazyStrings.constantsHolder2Key7.getValue();
        KEY_8 = (String) LazyStrings.constantsHolder2Key8.getValue();
        KEY_9 = (String) LazyStrings.constantsHolder2Key9.getValue();
        KEY_10 = (String) LazyStrings.constantsHolder2Key10.getValue();
        KEY_11 = (String) LazyStrings.constantsHolder2Key11.getValue();
        KEY_12 = (String) LazyStrings.constantsHolder2Key12.getValue();
        // Twenty-five entries, kept in the order written, duplicates included. The fields are
        // final but the ArrayLists are mutable, so contents changed through one reference are seen
        // by every reader.
        LIST_1 = o.a(new String[]{(String) LazyStrings.constantsHolder2List1Entry1.getValue(), (String) LazyStrings.constantsHolder2List1Entry2.getValue(), (String) LazyStrings.constantsHolder2List1Entry3.getValue(), (String) LazyStrings.constantsHolder2List1Entry4.getValue(), (String) LazyStrings.constantsHolder2List1Entry5.getValue(), (String) LazyStrings.constantsHolder2List1Entry6.getValue(), (String) LazyStrings.constantsHolder2List1Entry7.getValue(), (String) LazyStrings.constantsHolder2List1Entry8.getValue(), (String) LazyStrings.constantsHolder2List1Entry9.getValue(), (String) LazyStrings.constantsHolder2List1Entry10.getValue(), (String) LazyStrings.constantsHolder2List1Entry11.getValue(), (String) LazyStrings.constantsHolder2List1Entry12.getValue(), (String) LazyStrings.constantsHolder2List1Entry13.getValue(), (String) LazyStrings.constantsHolder2List1Entry14.getValue(), (String) LazyStrings.constantsHolder2List1Entry15.getValue(), (String) LazyStrings.constantsHolder2List1Entry16.getValue(), (String) LazyStrings.constantsHolder2List1Entry17.getValue(), (String) LazyStrings.constantsHolder2List1Entry18.getValue(), (String) LazyStrings.constantsHolder2List1Entry19.getValue(), (String) LazyStrings.constantsHolder2List1Entry20.getValue(), (String) LazyStrings.constantsHolder2List1Entry21.getValue(), (String) LazyStrings.constantsHolder2List1Entry22.getValue(), (String) LazyStrings.constantsHolder2List1Entry23.getValue(), (String) LazyStrings.constantsHolder2List1Entry24.getValue(), (String) LazyStrings.constantsHolder2List1Entry25.getValue()});
        // Twenty-eight entries.
        LIST_2 = o.a(new String[]{(String) LazyStrings.constantsHolder2List2Entry1.getValue(), (String) LazyStrings.constantsHolder2List2Entry2.getValue(), (String) LazyStrings.constantsHolder2List2Entry3.getValue(), (String) LazyStrings.constantsHolder2List2Entry4.getValue(), (String) LazyStrings.constantsHolder2List2Entry5.getValue(), (String) LazyStrings.constantsHolder2List2Entry6.getValue(), (String) LazyStrings.constantsHolder2List2Entry7.getValue(), (String) LazyStrings.constantsHolder2List2Entry8.getValue(), (String) LazyStrings.constantsHolder2List2Entry9.getValue(), (String) LazyStrings.constantsHolder2List2Entry10.getValue(), (String) LazyStrings.constantsHolder2List2Entry11.getValue(), (String) LazyStrings.constantsHolder2List2Entry12.getValue(), (String) LazyStrings.constantsHolder2List2Entry13.getValue(), (String) LazyStrings.constantsHolder2List2Entry14.getValue(), (String) LazyStrings.constantsHolder2List2Entry15.getValue(), (String) LazyStrings.constantsHolder2List2Entry16.getValue(), (String) LazyStrings.constantsHolder2List2Entry17.getValue(), (String) LazyStrings.constantsHolder2List2Entry18.getValue(), (String) LazyStrings.constantsHolder2List2Entry19.getValue(), (String) LazyStrings.constantsHolder2List2Entry20.getValue(), (String) LazyStrings.constantsHolder2List2Entry21.getValue(), (String) LazyStrings.constantsHolder2List2Entry22.getValue(), (String) LazyStrings.constantsHolder2List2Entry23.getValue(), (String) LazyStrings.constantsHolder2List2Entry24.getValue(), (String) LazyStrings.constantsHolder2List2Entry25.getValue(), (String) LazyStrings.constantsHolder2List2Entry26.getValue(), (String) LazyStrings.constantsHolder2List2Entry27.getValue(), (String) LazyStrings.constantsHolder2List2Entry28.getValue()});
        // Twenty entries.
        LIST_3 = o.a(new String[]{(String) LazyStrings.constantsHolder2List3Entry1.getValue(), (String) LazyStrings.constantsHolder2List3Entry2.getValue(), (String) LazyStrings.constantsHolder2List3Entry3.getValue(), (String) LazyStrings.constantsHolder2List3Entry4.getValue(), (String) LazyStrings.constantsHolder2List3Entry5.getValue(), (String) LazyStrings.constantsHolder2List3Entry6.getValue(), (String) LazyStrings.constantsHolder2List3Entry7.getValue(), (String) LazyStrings.constantsHolder2List3Entry8.getValue(), (String) LazyStrings.constantsHolder2List3Entry9.getValue(), (String) LazyStrings.constantsHolder2List3Entry10.getValue(), (String) LazyStrings.constantsHolder2List3Entry11.getValue(), (String) LazyStrings.constantsHolder2List3Entry12.getValue(), (String) LazyStrings.constantsHolder2List3Entry13.getValue(), (String) LazyStrings.constantsHolder2List3Entry14.getValue(), (String) LazyStrings.constantsHolder2List3Entry15.getValue(), (String) LazyStrings.constantsHolder2List3Entry16.getValue(), (String) LazyStrings.constantsHolder2List3Entry17.getValue(), (String) LazyStrings.constantsHolder2List3Entry18.getValue(), (String) LazyStrings.constantsHolder2List3Entry19.getValue(), (String) LazyStrings.constantsHolder2List3Entry20.getValue()});
        // Seventeen entries.
        LIST_4 = o.a(new String[]{(String) LazyStrings.constantsHolder2List4Entry1.getValue(), (String) LazyStrings.constantsHolder2List4Entry2.getValue(), (String) LazyStrings.constantsHolder2List4Entry3.getValue(), (String) LazyStrings.constantsHolder2List4Entry4.getValue(), (String) LazyStrings.constantsHolder2List4Entry5.getValue(), (String) LazyStrings.constantsHolder2List4Entry6.getValue(), (String) LazyStrings.constantsHolder2List4Entry7.getValue(), (String) LazyStrings.constantsHolder2List4Entry8.getValue(), (String) LazyStrings.constantsHolder2List4Entry9.getValue(), (String) LazyStrings.constantsHolder2List4Entry10.getValue(), (String) LazyStrings.constantsHolder2List4Entry11.getValue(), (String) LazyStrings.constantsHolder2List4Entry12.getValue(), (String) LazyStrings.constantsHolder2List4Entry13.getValue(), (String) LazyStrings.constantsHolder2List4Entry14.getValue(), (String) LazyStrings.constantsHolder2List4Entry15.getValue(), (String) LazyStrings.constantsHolder2List4Entry16.getValue(), (String) LazyStrings.constantsHolder2List4Entry17.getValue()});
        // A single entry.
        LIST_5 = o.a(new String[]{(String) LazyStrings.constantsHolder2List5Entry1.getValue()});
        // Two entries.
        LIST_6 = o.a(new String[]{(String) LazyStrings.constantsHolder2List6Entry1.getValue(), (String) LazyStrings.constantsHolder2List6Entry2.getValue()});
        // KEY_13 to KEY_15 are set after the lists. Order does not matter here since no value
        // reads another, but every final must be assigned before the block ends.
        KEY_13 = (String) LazyStrings.constantsHolder2Key13.getValue();
        KEY_14 = (String) LazyStrings.constantsHolder2Key14.getValue();
        KEY_15 = (String) LazyStrings.constantsHolder2Key15.getValue();
    }

    /**
     * Only the preferences vary per instance; everything else is static.
     */
    public ConstantsHolder2(Preferences preferences) {
        this.provider = preferences;
    }
}
