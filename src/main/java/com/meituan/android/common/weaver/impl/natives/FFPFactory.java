/*
 * Watches layout inflation without building any views. As a LayoutInflater factory, onCreateView
 * sees every tag, and for ImageView tags that carry both an android:id and an android:src resource
 * it stores the pair in ViewInfoManager under the activity id. It always returns null, so the
 * inflater falls back to creating the view itself. Each call adds to a running count and total
 * time, which logCost prints.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.utils.Logger;

public class FFPFactory implements LayoutInflater.Factory {

    private static final String ANDROID_NAME_SPACE = "http://schemas.android.com/apk/res/android";
    /**
     * Sentinels that getAttributeResourceValue returns when the attribute is absent or is not a
     * resource reference; they only need to differ from real resource ids.
     */
    private static final int IMAGE_VIEW_ATTR_ID_DEFAULT_VALUE = -2024;
    private static final int IMAGE_VIEW_ATTR_SRC_DEFAULT_VALUE = -2023;

    private String activityId;

    /**
     * Call count and total milliseconds spent in onCreateView. Because timing is in whole
     * milliseconds, a fast call adds 0, so calls of 1, 0 and 2 ms give apiCount 3 and apiCost 3.
     */
    private int apiCount;
    private long apiCost;

    public FFPFactory(String activityId) {
        this.activityId = activityId;
    }

    private boolean imageView(@NonNull String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (!name.contains(".")) {
            // 没有 "."，说明这是系统 View
            return "ImageView".equals(name);
        } else {
            // 全限定类名：反射加载后判断是否为 ImageView 子类
            try {
                // If the class fails to load, the failure is logged and the tag counts as not an
                // ImageView.
                Class<?> clz = Class.forName(name);
                return ImageView.class.isAssignableFrom(clz);
            } catch (Throwable t) {
                Logger.getLogger().d(activityId, " catch throwable from image view judge ", t.getMessage());
                return false;
            }
        }
    }
    
    private void parseImageInfo(@NonNull AttributeSet attrs) {
        int idValue = attrs.getAttributeResourceValue(ANDROID_NAME_SPACE, "id", IMAGE_VIEW_ATTR_ID_DEFAULT_VALUE);
        int srcValue = attrs.getAttributeResourceValue(ANDROID_NAME_SPACE, "src", IMAGE_VIEW_ATTR_SRC_DEFAULT_VALUE);
        if (idValue != IMAGE_VIEW_ATTR_ID_DEFAULT_VALUE && srcValue != IMAGE_VIEW_ATTR_SRC_DEFAULT_VALUE) {
            // 有效的 ImageView id 、src
            Logger.getLogger().d(activityId, " ImageView idValue:", idValue, ", srcValue:", srcValue);
            ViewInfoManager.getInstance().putImageInfo(activityId, idValue, srcValue);
        }
    }

    public void logCost() {
        Logger.getLogger().d(activityId, " FFPFactory.onCreateView apiCount:", apiCount, ", apiCost:", apiCost);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        // 拦截 inflate 时的 View 构建，记录 ImageView 信息，不创建 View
        long callTs = System.currentTimeMillis();
        Logger.getLogger().d(activityId, " FFPFactory.onCreateView name:", name, ", context:", context, ", attrs:", attrs);
        if (imageView(name) && attrs != null) {
            parseImageInfo(attrs);
        }
        apiCost += System.currentTimeMillis() - callTs;
        apiCount++;
        return null;
    }
}
