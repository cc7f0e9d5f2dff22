package com.meituan.android.recce.props.gens;

/**
 * Cases of the "over-scroll-mode" prop, by the code the page's binary props carry.
 */
public final class OverScrollMode {

    public static final String[] CASES = {"auto", "always", "never"};

    private OverScrollMode() {
    }

    /**
     * The style name of a code; "unknown(code)" for a code outside the cases.
     */
    public static String caseName(int code) {
        return code >= 0 && code < CASES.length ? CASES[code] : "unknown(" + code + ")";
    }
}
