/*
 * Checked exception for JSON parse failures, built empty, from a message or wrapping another
 * exception.
 */
package com.meituan.android.turbo.exceptions;

public class JsonParseException extends Exception {

    public JsonParseException() {
    }

    public JsonParseException(String message) {
        super(message);
    }

    public JsonParseException(Exception e) {
        super(e);
    }

}
