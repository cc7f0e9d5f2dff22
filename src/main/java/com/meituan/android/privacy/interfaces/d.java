package com.meituan.android.privacy.interfaces;

import android.app.ActivityManager;

import java.util.List;

/**
 * The app's running processes, under the short name.
 */
public interface d {
    List<ActivityManager.RunningAppProcessInfo> a();
}
