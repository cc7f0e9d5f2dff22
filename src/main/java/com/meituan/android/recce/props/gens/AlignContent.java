package com.meituan.android.recce.props.gens;

/**
 * Cases of the "align-content" prop, by the code the page's binary props carry.
 */
public final class AlignContent {

    public static final String[] CASES = {"flex-start", "flex-end", "center", "stretch", "space-between", "space-around"};

    private AlignContent() {
    }

    /**
     * The style name of a code; "unknown(code)" for a code outside the cases.
     */
    public static String caseName(int code) {
        return code >= 0 && code < CASES.length ? CASES[code] : "unknown(" + code + ")";
    }
}
