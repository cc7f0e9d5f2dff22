/*
 * Keeps one ImageDrawableState per runtime key, creating it on the first request and reusing it
 * afterwards. It links retry limits to a controller held only weakly. updateCountDown sets a
 * state's countDown flag from whether the controller's lifecycle state is COUNT_DOWN, and once the
 * controller is collected the flag becomes false, lifting the retry cap. The map is a plain
 * HashMap with no locking.
 */
package com.meituan.android.dynamiclayout.controller.image;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ImageStateCache {
    // Map<runtime key, 图片状态>
    public final HashMap<String, ImageDrawableState> stateMap = new HashMap<>();
    public final WeakReference<DynamicLayoutController> controllerRef;

    public ImageStateCache(DynamicLayoutController controller) {
        controllerRef = new WeakReference<>(controller);
    }

    /**
     * 获取指定 runtime key 的图片状态；若不存在，则创建一个新的。
     */
    public ImageDrawableState getOrCreateState(String runtimeKey) {
        if (runtimeKey == null) return null;
        ImageDrawableState state = stateMap.get(runtimeKey);
        if (state == null) {
            state = new ImageDrawableState();
            stateMap.put(runtimeKey, state);
        }
        return state;
    }

    public void updateCountDown(ImageDrawableState state) {
        if (state != null) {
            DynamicLayoutController controller = controllerRef.get();
            state.countDown = controller != null && TextUtils.equals(controller.getLifecycleState(), "COUNT_DOWN");
        }
    }
}
