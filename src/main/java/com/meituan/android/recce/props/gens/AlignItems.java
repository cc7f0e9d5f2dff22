package com.meituan.android.recce.props.gens;

/**
 * Cases of the "align-items" prop, by the code the page's binary props carry.
 */
public final class AlignItems {

    public static final String[] CASES = {"auto", "flex-start", "center", "flex-end", "stretch", "baseline"};

    private AlignItems() {
    }

    /**
     * The style name of a code; "unknown(code)" for a code outside the cases.
     */
    public static String caseName(int code) {
        return code >= 0 && code < CASES.length ? CASES[code] : "unknown(" + code + ")";
    }
}
