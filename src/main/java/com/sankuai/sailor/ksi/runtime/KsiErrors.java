package com.sankuai.sailor.ksi.runtime;

/**
 * Error codes of KSI replies: 58997, 58999 and 59995 are system errors (kind 1), every other code
 * is a caller or execution error (kind 2).
 */
public final class KsiErrors {
    private KsiErrors() {
    }

    public static KsiErrorCode getCode(int code) {
        if (code == 58997 || code == 58999 || code == 59995) {
            return KsiErrorCode.ofKind1(code);
        }
        return KsiErrorCode.ofKind2(code);
    }
}
