/*
 * Immutable value pairing an error code with its description, both fixed in the constructor and
 * read back unchanged.
 */
package com.sankuai.titans.protocol.utils;

/**
 * Why a resource of a page did not load.
 */
public class WebResourceError {
    private final int errorCode;
    private final CharSequence description;

    public WebResourceError(int errorCode, CharSequence description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public CharSequence getDescription() {
        return description;
    }
}
