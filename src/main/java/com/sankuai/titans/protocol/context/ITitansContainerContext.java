package com.sankuai.titans.protocol.context;

import android.app.Activity;

import com.sankuai.titans.protocol.webcompat.IWebView;

/**
 * One web container: its activity, its web view and its loading view.
 */
public interface ITitansContainerContext {
    Activity getActivity();

    IWebView getWebView();

    void dismissLoading();
}
