/*
 * Builds a dynamic-layout controller for the held activity from the shared config builder, with
 * the caller's action listeners set as its subscribers. The activity is set at construction and
 * can be dropped with releaseActivity. createController reads the field on each call, so calls
 * made after a release pass null to the config's createController.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.sankuai.sailor.flash.dynamic.DynamicLayoutConfigs;

import java.util.ArrayList;
import java.util.List;

/**
 * DynamicController创建类
 */
public final class DynamicControllerFactory {

    /**
     * Public and mutable; releaseActivity clears it.
     */
    public FragmentActivity activity;

    /**
     * 构造函数
     * 
     * @param activity Activity实例，用于创建DynamicController
     */
    public DynamicControllerFactory(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 释放Activity引用
     */
    public final void releaseActivity() {
        if (activity != null) {
            activity = null;
        }
    }

    @Nullable
    public final DynamicControllerImpl createController(@Nullable List listeners) {
        // Any Exception from copying, building or creating is logged and turned into a null
        // return, so callers must null-check the result.
        try {
            // A null or empty listener list gives an empty subscriber list, so the builder is
            // never handed null.
            ArrayList finalListeners = new ArrayList<>();
            if (listeners != null && !listeners.isEmpty()) {
                finalListeners.addAll(listeners);
            }

            DynamicConfig.Builder builder = DynamicLayoutConfigs.getBuilder();

            builder.setActionSubscribers(finalListeners);
            return builder.build().createController(activity);
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("NotificationBarControllerFactory", e, "failed to create DynamicController");
            return null;
        }
    }
}
