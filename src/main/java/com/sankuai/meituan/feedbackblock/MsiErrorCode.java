/*
 * Wraps an integer error code for the IError interface. a() returns the code passed in, and b()
 * always returns 1.
 */
package com.sankuai.meituan.feedbackblock;

import com.meituan.msi.api.IError;

public final class MsiErrorCode implements IError {
    public final int code;

    public MsiErrorCode(int code) {
        this.code = code;
    }

    @Override
    public final int a() {
        return this.code;
    }

    @Override
    public final int b() {
        return 1;
    }
}
