// Stands in for Play Core's ReviewException: a failed review request and its error code.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ReviewException extends ApiException {
    /** The Play Store app is not installed. */
    public static final int PLAY_STORE_NOT_FOUND = -1;

    private final int errorCode;

    public ReviewException(int errorCode) {
        super(new Status(errorCode, "Review Error(" + errorCode + ")"));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The error code, under the short name the minified callers use. */
    public int a() {
        return errorCode;
    }
}
