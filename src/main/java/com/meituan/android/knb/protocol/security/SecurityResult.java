/*
 * Immutable outcome of a URL security check: whether access is allowed, plus a KnbError. The
 * getters return the same final fields.
 */
package com.meituan.android.knb.protocol.security;

import com.meituan.android.knb.protocol.KnbError;

public final class SecurityResult {
    public final boolean allowed;

    public final KnbError error;

    public SecurityResult(boolean allowed, KnbError error) {
        this.allowed = allowed;
        this.error = error;
    }

    public KnbError getError() {
        return error;
    }

    public boolean getAllowed() {
        return allowed;
    }
}
