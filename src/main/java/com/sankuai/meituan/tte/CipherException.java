/*
 * Checked exception for cipher failures that carries a numeric error code next to the message and
 * an optional cause.
 */
package com.sankuai.meituan.tte;

import androidx.annotation.Nullable;

/**
 * Cipher Exception
 */

public class CipherException extends Exception {

    public final int errorCode;

    /**
     *
     * @param message exception msg
     * @param errorCode error code
     */
    public CipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    @Nullable
    @Override
    public final String getMessage() {
        // The code and a documentation reference are appended to the message; a null message makes
        // the text start with null.
        return super.getMessage() + "; code=" + errorCode + "; 参考文档：https://wiki.example/page/1331071454";
    }

    public CipherException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
