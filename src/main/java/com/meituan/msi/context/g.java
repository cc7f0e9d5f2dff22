package com.meituan.msi.context;

import android.app.Activity;

import com.meituan.msi.api.IError;

/**
 * The reply side of a call as an API method sees it.
 */
public interface g {
    Activity getActivity();

    void onSuccess(Object result);

    void onError(String message, IError error);
}
