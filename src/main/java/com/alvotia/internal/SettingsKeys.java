/*
 * Resolves settings-key strings from LazyStrings once, at class initialisation: two individual
 * keys and a fourteen-entry list kept in a fixed order. Instances only hold a SettingsReader.
 */
package com.alvotia.internal;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class SettingsKeys {
    public static final String firstKey;
    public static final String secondKey;
    /**
     * A mutable ArrayList shared through a static reference, so any change by one caller is seen
     * by all. It holds listedKey1 through listedKey14 in that order.
     */
    public static final ArrayList<String> allKeys;

    static {

        // These getValue calls run during class initialisation. A failure in any of them surfaces
        // as ExceptionInInitializerError and leaves the class unusable.
        firstKey = (String) LazyStrings.firstSettingKey.getValue();

        secondKey = (String) LazyStrings.secondSettingKey.getValue();

        allKeys =
                CollectionsKt.arrayListOf(
                        new String[] {
                            (String) LazyStrings.listedKey1.getValue(),
                            (String) LazyStrings.listedKey2.getValue(),
                            (String) LazyStrings.listedKey3.getValue(),
                            (String) LazyStrings.listedKey4.getValue(),
                            (String) LazyStrings.listedKey5.getValue(),
                            (String) LazyStrings.listedKey6.getValue(),
                            (String) LazyStrings.listedKey7.getValue(),
                            (String) LazyStrings.listedKey8.getValue(),
                            (String) LazyStrings.listedKey9.getValue(),
                            (String) LazyStrings.listedKey10.getValue(),
                            (String) LazyStrings.listedKey11.getValue(),
                            (String) LazyStrings.listedKey12.getValue(),
                            (String) LazyStrings.listedKey13.getValue(),
                            (String) LazyStrings.listedKey14.getValue()
                        });
    }

    public final SettingsReader settings;

    public SettingsKeys(SettingsReader settings) {
        this.settings = settings;
    }
}
