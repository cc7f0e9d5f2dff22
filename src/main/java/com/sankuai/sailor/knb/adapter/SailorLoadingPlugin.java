package com.sankuai.sailor.knb.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.android.knb.plugin.LifecyclePlugin;
import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;

import java.lang.ref.WeakReference;

/**
 * The app's loading dialog for KNB pages: KnbLoadingManager calls onInit to show it and onRelease
 * to take it down.
 */
public final class SailorLoadingPlugin implements LifecyclePlugin {
    public WeakReference<Activity> activityRef;

    @Override
    public String getPluginName() {
        return "sailorLoadingPlugin001";
    }

    @Override
    public void onInit(@NonNull Context context) {
        Activity activity = AppIdentityUtil.getActivity(context);
        if (activity == null) {
            return;
        }
        activityRef = new WeakReference<>(activity);
        LoadingDialogs.showDialog(activity);
    }

    @Override
    public void onRelease() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        activityRef = null;
        if (activity != null) {
            LoadingDialogs.dismissDialog(activity);
        }
    }
}
