/*
 * Contract for a page kernel built on a RecceRootView. The kernel is attached to a
 * NeoFrameworkContext and configured with a d value, then loads URLs. It receives activity
 * results, permission results and back presses, exposes its view and user agent, runs executeRust
 * calls and is released in onDestroy.
 */
package com.sankuai.globalpay.service.container.neo.protocol.kernel;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.jayway.jsonpath.internal.d;
import com.meituan.android.recce.views.RecceRootView;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;

public interface WebCompat {
    void attach(@NonNull NeoFrameworkContext neoFrameworkContext);

    RecceRootView getView();

    void setConfiguration(d config);

    void loadUrl(String url);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onDestroy();

    String getUserAgent();

    void onBackPressed();

    RecceRootView getRecceRootView();

    String executeRust(String functionName, Object[] args);
}
