package com.meituan.msi.context;

import android.content.Intent;

/**
 * Gets the result of an activity that an API started, or why it could not be started.
 */
public interface ActivityResultListener {
    void onResult(int resultCode, Intent data);

    void onFail(String reason);
}
