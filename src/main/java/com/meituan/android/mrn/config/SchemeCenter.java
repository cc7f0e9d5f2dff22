package com.meituan.android.mrn.config;

/**
 * MRN's scheme center, one per process; the video SDK asks for it to tell a release build.
 */
public final class SchemeCenter {

    private static final SchemeCenter INSTANCE = new SchemeCenter();

    private SchemeCenter() {
    }

    public static SchemeCenter getInstance() {
        return INSTANCE;
    }
}
