package com.meituan.msi.api;

import com.meituan.msi.bean.ApiException;

/**
 * Error codes of MSI replies. 58997, 58999 and 59995 (no context, no activity, no permission) are
 * system errors (kind 1); every other code is a caller or execution error (kind 2). The factory
 * methods are the names the APIs use for the same rule.
 */
public final class ApiErrors implements IError {
    public static final int KIND_SYSTEM = 1;
    public static final int KIND_API = 2;

    public final int code;
    public final int kind;

    public ApiErrors(int kind, int code) {
        this.kind = kind;
        this.code = code;
    }

    public static ApiErrors of(int code) {
        if (code == 58997 || code == 58999 || code == 59995) {
            return new ApiErrors(KIND_SYSTEM, code);
        }
        return new ApiErrors(KIND_API, code);
    }

    public static ApiErrors f(int code) {
        return of(code);
    }

    public static ApiErrors fromCode(int code) {
        return of(code);
    }

    public static ApiErrors ofCode(int code) {
        return of(code);
    }

    public static ApiErrors errorFeedback(int code) {
        return of(code);
    }

    public static ApiErrors invalidArgument(int code) {
        return of(code);
    }

    public static ApiErrors ofPermissionCode(int code) {
        return of(code);
    }

    /**
     * An error raised inside the runtime itself, always of the system kind.
     */
    public static ApiErrors fromInnerCode(int code) {
        return new ApiErrors(KIND_SYSTEM, code);
    }

    public static ApiErrors from(IError error) {
        if (error == null) {
            return null;
        }
        if (error instanceof ApiErrors) {
            return (ApiErrors) error;
        }
        return new ApiErrors(error.b(), error.a());
    }

    /**
     * The error an ApiException carries, or the fallback when it carries none.
     */
    public static ApiErrors fromException(Exception e, ApiErrors fallback) {
        if (e instanceof ApiException && ((ApiException) e).error != null) {
            return from(((ApiException) e).error);
        }
        return fallback;
    }

    public static ApiErrors fromException(Exception e) {
        return fromException(e, of(57992));
    }

    @Override
    public int a() {
        return code;
    }

    @Override
    public int b() {
        return kind;
    }

    @Override
    public String toString() {
        return "ApiErrors{code=" + code + ", kind=" + kind + "}";
    }
}
