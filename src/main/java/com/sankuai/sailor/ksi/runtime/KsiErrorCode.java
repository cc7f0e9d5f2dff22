/*
 * Error value for IError: a() returns the code and b() the kind. The two factories fix the kind,
 * so ofKind2(404) has code 404 and kind 2.
 */
package com.sankuai.sailor.ksi.runtime;

import androidx.annotation.IntRange;

import com.meituan.msi.api.IError;

public final class KsiErrorCode implements IError {
    public final int code;
    public final int kind;

    /**
     * The IntRange bound on code is only an annotation; the constructor stores any int as given.
     */
    public KsiErrorCode(int kind, @IntRange(from = -999999999, to = 999999999) int code) {
        this.code = code;
        this.kind = kind;
    }

    public static KsiErrorCode ofKind2(int code) {
        return new KsiErrorCode(2, code);
    }

    public static KsiErrorCode ofKind1(int code) {
        return new KsiErrorCode(1, code);
    }

    @Override
    public final int a() {
        return code;
    }

    @Override
    public final int b() {
        return kind;
    }
}
