package com.meituan.android.neohybrid.protocol.view;

import android.content.Context;

/**
 * A page's loading indicator, found through the service loader by loading type.
 */
public interface LoadingDialog {

    void create(Context context);

    void show(String text);

    void dismiss();

    boolean isShowing();
}
