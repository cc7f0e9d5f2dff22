/*
 * Presents a platform WebResourceError as an MTWebResourceError. Both getters forward to the
 * wrapped error and are marked API 23, the level the platform accessors require.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.webkit.WebResourceError;

import androidx.annotation.RequiresApi;

import com.meituan.mtwebkit.MTWebResourceError;

public final class WebResourceErrorWrapper extends MTWebResourceError {

    public final WebResourceError error;

    public WebResourceErrorWrapper(WebResourceError error) {
        super();
        this.error = error;
    }

    @Override
    @RequiresApi(api = 23)
    public final CharSequence getDescription() {
        return this.error.getDescription();
    }

    @Override
    @RequiresApi(api = 23)
    public final int getErrorCode() {
        return this.error.getErrorCode();
    }
}
