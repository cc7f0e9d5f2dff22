/*
 * Single callback that DynLoader.toggleDownload invokes to report success.
 */
package com.meituan.android.loader;

public interface DynDownloadListener {
    void onDynDownloadSuccess();
}
