/*
 * Runnable that finishes the activity given at construction through MachUtils, so callers can post
 * it to a Handler, often with a delay.
 */
package com.meituan.passport.oversea.utils;

import android.app.Activity;

import com.meituan.android.uptodate.util.MachUtils;

public final class ActivityUpdateTask implements Runnable {
    public final Activity activity;

    @Override
    public final void run() {
        MachUtils.finishActivity(this.activity);
    }

    public ActivityUpdateTask(Activity activity) {
        this.activity = activity;
    }
}
