package com.meituan.android.recce.props.gens;

/**
 * Cases of the "align-self" prop, by the code the page's binary props carry.
 */
public final class AlignSelf {

    public static final String[] CASES = {"auto", "flex-start", "center", "flex-end", "stretch", "baseline"};

    private AlignSelf() {
    }

    /**
     * The style name of a code; "unknown(code)" for a code outside the cases.
     */
    public static String caseName(int code) {
        return code >= 0 && code < CASES.length ? CASES[code] : "unknown(" + code + ")";
    }
}
