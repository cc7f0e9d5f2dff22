/*
 * Contract for a page kernel that attaches to a BridgeContext, creates and returns a
 * RecceRootView, evaluates scripts with arguments, reloads and resets. It also takes a
 * KernelCallback and reports a user agent. Activity results, permission results, resume, pause,
 * destroy and foreground/background changes are forwarded to it through the callback methods.
 */
package com.meituan.android.internationalBase.neo.protocol.kernel;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.kernel.KernelCallback;
import com.meituan.android.recce.views.base.root.RecceRootView;

public interface WebCompat {

    void attach(@NonNull BridgeContext context);

    String evaluateScript(String script, Object[] args);

    void reload();

    void reset();

    void setKernelCallback(KernelCallback callback);

    RecceRootView createRootView();

    void initView();

    RecceRootView getView();

    String getUserAgent();

    void onRequestPermissionsResult(int requestCode,
                                    @NonNull String[] permissions,
                                    @NonNull int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onDestroy();

    void onForeground();

    void onBackground();

}
