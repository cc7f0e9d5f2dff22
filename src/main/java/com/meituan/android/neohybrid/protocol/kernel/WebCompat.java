/*
 * Defines a compatibility layer that takes a NeoContext and a NeoKernel, receives forwarded
 * Activity results, permission results, lifecycle and foreground or background events, and exposes
 * a RecceRootView through two getters.
 */
package com.meituan.android.neohybrid.protocol.kernel;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.framework.kernel.NeoKernel;
import com.meituan.android.recce.views.base.root.RecceRootView;

public interface WebCompat {

    String getCompatName();

    void init(@NonNull NeoContext neoContext);

    void setKernel(NeoKernel neoKernel);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onStart();

    void onStop();

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();

    void onBackground();

    void onForeground();

    RecceRootView getView();

    RecceRootView getRecceRootView();
}
