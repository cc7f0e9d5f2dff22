/*
 * Holds the global switch for screen scaling and the set of attached Scale views. getScaleFactor
 * returns 1.0 while the switch is off; otherwise it asks ScaleFactorCalculator on every call.
 * isScaleAllowedFor combines the switch with any ScaleAllowable ancestor. Views register on attach
 * and unregister on detach. When the switch changes, setEnabled posts a task built from each
 * registered view to that view.
 */
package com.sankuai.sailor.homepage.utils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewParent;

import androidx.camera.video.internal.audio.r;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 接入方可通过 {@link #setEnabled(boolean)} 动态开启或关闭全局缩放能力。
 */
public final class ScaleManager {

    /** 控制全局缩放能力的开关，false 时所有缩放相关逻辑不生效。默认关闭。 */
    public static volatile boolean enabled;

    /** 使用弱引用集合保存已挂载的视图，以便在开关变化时逐个处理。 */
    public static final Set<View> scaledViews =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<View, Boolean>()));

    /**
     * 动态切换全局缩放能力。
     */
    public static void setEnabled(boolean value) {
        // Setting the same value again returns early, so views are not posted to needlessly.
        if (ScaleManager.enabled == value) {
            return;
        }
        ScaleManager.enabled = value;

        // 对已挂载的视图逐个投递刷新任务，使新的开关状态生效。
        final ArrayList<View> snapshot;
        // Iterating a synchronizedSet requires holding the set's own lock, so a copy is taken
        // under the lock and the posts run outside it.
        synchronized (scaledViews) {
            snapshot = new ArrayList<>(scaledViews);
        }
        for (final View view : snapshot) {
            if (view == null) {
                continue;
            }
            // view.post queues the task on the view's message queue instead of running it here.
            view.post(new r(view, 2));
        }
    }

    /**
     * 查询当前全局缩放能力是否启用。
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /** 注册视图以便在缩放开关切换时得到处理。 */
    public static void registerView(View view) {
        scaledViews.add(view);
    }

    /** 从管理集合中移除视图。 */
    public static void unregisterView(View view) {
        scaledViews.remove(view);
    }

    /**
     * 标记支持缩放的视图，可配合 ScaleTextView/ScaleImageView 使用。
     * 当管理器或父级视图关闭缩放时，View 将保持原尺寸。
     */
    public interface ScaleAllowable {
        boolean isScaleAllowed();
    }

    /** 判断指定视图是否允许按等比例缩放。 */
    public static boolean isScaleAllowedFor(View view) {
        // With the switch off, no view scales, whatever its ancestors allow.
        if (!enabled) {
            return false;
        }

        View current = view;
        while (current != null) {
            // The view itself and every ancestor are checked, and one ScaleAllowable returning
            // false stops scaling for everything below it.
            if (current instanceof ScaleAllowable && !((ScaleAllowable) current).isScaleAllowed()) {
                return false;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }

        return true;
    }

    /**
     * 按照默认缩放系数对给定数值进行缩放。
     */
    public static float scaleByDefaultFactor(float value) {
        // Uses the resources of SecurityHelper.getContext(), so while scaling is disabled the
        // value comes back times 1.0.
        return value * getScaleFactor(SecurityHelper.getContext().getResources());
    }

    /** 获取当前资源对应的缩放系数。 */
    public static float getScaleFactor(Resources resources) {
        if (!enabled) {
            return 1.0f;
        }
        ScaleFactorCalculator.ScaleFactor scaleFactor = ScaleFactorCalculator.computeScaleFactor(resources);
        // Null means the metrics were unusable, so no scaling is applied.
        if (scaleFactor == null) {
            return 1.0f;
        }
        float factor = scaleFactor.getScale();
        return factor;
    }
}
