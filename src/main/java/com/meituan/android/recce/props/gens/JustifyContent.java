package com.meituan.android.recce.props.gens;

/**
 * Cases of the "justify-content" prop, by the code the page's binary props carry.
 */
public final class JustifyContent {

    public static final String[] CASES = {"flex-start", "center", "flex-end", "space-between", "space-around", "space-evenly"};

    private JustifyContent() {
    }

    /**
     * The style name of a code; "unknown(code)" for a code outside the cases.
     */
    public static String caseName(int code) {
        return code >= 0 && code < CASES.length ? CASES[code] : "unknown(" + code + ")";
    }
}
