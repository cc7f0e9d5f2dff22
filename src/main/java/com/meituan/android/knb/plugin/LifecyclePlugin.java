/*
 * Plugin contract adding an init hook that receives a non-null Context, plus a release hook.
 */
package com.meituan.android.knb.plugin;

import android.content.Context;

import androidx.annotation.NonNull;

public interface LifecyclePlugin extends IKnbPlugin {
    void onInit(@NonNull Context context);
    void onRelease();
}
