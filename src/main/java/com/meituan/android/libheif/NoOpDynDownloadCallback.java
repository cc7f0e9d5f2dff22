/*
 * Download listener whose success callback does nothing, so the result is ignored.
 */
package com.meituan.android.libheif;

import com.meituan.android.loader.DynDownloadListener;

public final class NoOpDynDownloadCallback implements DynDownloadListener {
    public NoOpDynDownloadCallback() {
    }

    @Override
    public final void onDynDownloadSuccess() {

    }
}
