package com.meituan.android.cipstorage;

/**
 * A failure of the storage, with its code (1: bad argument or state, 4: the task was canceled).
 */
public class CIPRuntimeException extends RuntimeException {
    public final short code;

    public CIPRuntimeException(short code) {
        super("cips error " + code);
        this.code = code;
    }

    public CIPRuntimeException(String message, short code) {
        super(message);
        this.code = code;
    }
}
