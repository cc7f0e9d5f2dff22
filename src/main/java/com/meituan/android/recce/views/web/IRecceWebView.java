package com.meituan.android.recce.views.web;

import androidx.annotation.Nullable;

/**
 * The web view element of a Recce page: the url it loads, whether it scrolls, and the callbacks
 * that tell the page of a failed or finished load.
 */
public interface IRecceWebView {

    void setUrl(@Nullable String url);

    void setScrollEnabled(boolean scrollEnabled);

    void setOnError(OnErrorCallback callback);

    void setOnLoadEnd(OnLoadEndCallback callback);

    interface OnErrorCallback {
        void onError(String message);
    }

    interface OnLoadEndCallback {
        void onLoadEnd();
    }
}
