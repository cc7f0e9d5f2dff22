/*
 * Carries a failure's reply status and optional MSI error code. Every constructor ends up setting
 * code. Only the last constructor sets error, so the others leave it null.
 */
package com.meituan.msi.bean;

import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.IError;

/**
 * A failed API call: code is the reply status (ApiResponse.API_EXCEPTION unless given), error the
 * optional MSI error code.
 */
public class ApiException extends Exception {
    public final int code;
    /**
     * Not final, unlike code, so it can be set after construction.
     */
    public IError error;

    public ApiException(String message) {
        this(ApiResponse.API_EXCEPTION, message);
    }

    /**
     * Same as (code, message), with the arguments in the other order.
     */
    public ApiException(String message, int code) {
        this(code, message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public ApiException(int code, String message, IError error) {
        super(message);
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public IError getError() {
        return error;
    }
}
