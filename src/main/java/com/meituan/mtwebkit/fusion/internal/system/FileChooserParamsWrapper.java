package com.meituan.mtwebkit.fusion.internal.system;

import android.webkit.WebChromeClient;

/**
 * Holds the platform's file chooser parameters of an onShowFileChooser call.
 */
public final class FileChooserParamsWrapper {

    public final WebChromeClient.FileChooserParams params;

    public FileChooserParamsWrapper(WebChromeClient.FileChooserParams fileChooserParams) {
        this.params = fileChooserParams;
    }
}
