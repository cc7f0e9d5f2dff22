/*
 * Exception for an invalid operation on a view, optionally keeping the view and a cause; with the
 * message-only constructor getView returns null.
 */
package com.meituan.android.recce.exception;

import android.view.View;

import androidx.annotation.Nullable;

public class IllegalViewOperationException extends JSApplicationCausedNativeException {

    @Nullable
    private View mView;

    public IllegalViewOperationException(String message) {
        super(message);
    }

    @Nullable
    public View getView() {
        return mView;
    }


    public IllegalViewOperationException(String message, @Nullable View view, Throwable cause) {
        super(message, cause);
        mView = view;
    }
}
