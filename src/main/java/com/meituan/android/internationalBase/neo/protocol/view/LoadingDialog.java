/*
 * Loading dialog contract: create from a context, set a message, query whether it is showing,
 * dismiss.
 */
package com.meituan.android.internationalBase.neo.protocol.view;

import android.content.Context;

public interface LoadingDialog {
    void create(Context context);

    boolean isShowing();

    void setMessage(String message);

    void dismiss();
}
