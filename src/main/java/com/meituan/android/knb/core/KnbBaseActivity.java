/*
 * Wraps onResume behind the remote enableOnResumeCrashFix flag. With the flag on, it skips
 * resuming when the task check fails and catches any throwable from the superclass onResume. On
 * API 28 and below it then marks the super call as made through reflection, so the framework's
 * check after onResume does not throw.
 */
package com.meituan.android.knb.core;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.TaskUtils;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.core.config.KnbCoreConfig;

import java.lang.reflect.Field;

public class KnbBaseActivity extends LifecycleActivity {
    @Override
    public void onResume() {
        final KnbCoreConfig config = KnbRemoteConfigManager.getInstance().getConfig(KnbCoreConfig.class, new KnbCoreConfig());
        if (config.enableOnResumeCrashFix) {
            // A false result returns before super.onResume, so LifecycleActivity dispatches no
            // ON_RESUME on this pass.
            if (!TaskUtils.killProcessIfTaskInvalid(this)) {
                KnbLog.m("knb_core", "KnbBaseActivity", "KnbBaseActivity.onResume异常, task == -1");
                return;
            }
            try {
                super.onResume();
            } catch (Throwable throwable) {
                KnbLog.d("knb_core", "KnbBaseActivity", "onResume: " + Log.getStackTraceString(throwable));
                if (Build.VERSION.SDK_INT <= 28) {
                    try {
                        Field field = Activity.class.getDeclaredField("mCalled");
                        field.setAccessible(true);
                        field.setBoolean(this, true);
                    } catch (Throwable e) {
                        KnbLog.d("knb_core", "KnbBaseActivity", "set mCalled failed: " + Log.getStackTraceString(e));
                    }
                }
            }
        } else {
            super.onResume();
        }
    }
}
