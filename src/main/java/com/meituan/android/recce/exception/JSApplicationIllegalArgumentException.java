package com.meituan.android.recce.exception;

/**
 * The page's script passed a value that a view or module does not accept.
 */
public class JSApplicationIllegalArgumentException extends JSApplicationCausedNativeException {

    public JSApplicationIllegalArgumentException(String message) {
        super(message);
    }

    public JSApplicationIllegalArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
