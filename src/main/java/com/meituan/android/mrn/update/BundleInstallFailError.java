/*
 * Checked exception for a failed bundle install that carries a numeric error code. Its message
 * reads "errorCode = 3, type = " followed by the WHOLE install type, for a code of 3.
 */
package com.meituan.android.mrn.update;

public class BundleInstallFailError extends Exception {
    public final int errorCode;

    public BundleInstallFailError(int errorCode) {
        super("errorCode = " + errorCode + ", type = " + BundleInstallType.WHOLE);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
