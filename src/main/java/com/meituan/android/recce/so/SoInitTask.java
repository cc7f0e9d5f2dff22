/*
 * Runnable that loads the remote so config for its context; RecceSoPlugin runs it either on an
 * executor or inline.
 */
package com.meituan.android.recce.so;

import android.content.Context;

public final class SoInitTask implements Runnable {
    public final Context context;


    public SoInitTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        RecceSoConfigManager.getInstance().loadHornConfig(context);
    }
}
