package com.meituan.msi.context;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.meituan.msi.bean.RequestOptions;

/**
 * Starts an activity for an API; the listener may be null when the API wants no result.
 */
public interface ActivityStarter {
    void startActivityForResult(Intent intent, RequestOptions options, @Nullable ActivityResultListener listener);
}
