package com.meituan.android.recce.props.gens;

/**
 * Cases of the "backface-visibility" prop, by the code the page's binary props carry.
 */
public final class BackfaceVisibility {

    public static final String[] CASES = {"visible", "hidden"};

    private BackfaceVisibility() {
    }

    /**
     * The style name of a code; "unknown(code)" for a code outside the cases.
     */
    public static String caseName(int code) {
        return code >= 0 && code < CASES.length ? CASES[code] : "unknown(" + code + ")";
    }
}
