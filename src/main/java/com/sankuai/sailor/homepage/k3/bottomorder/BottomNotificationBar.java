/*
 * Hosts a bottom notification that a dynamic-layout controller renders from
 * K3NotificationViewModel data. The bar starts GONE. bind stores its collaborators once and
 * registers a NotificationObserver on the view model's LiveData. That observer and
 * NotificationSubscriber then write notificationData, visibility and pendingHideTask on this bar.
 * handler posts the auto-hide runnable on the main looper, and cancelPendingHide removes it. reset
 * hides the bar and clears data, then reports the dismissal to the view model and the listener;
 * onDetachedFromWindow only clears the timer and data.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.dianping.video.render.RenderUtils;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.sankuai.sailor.homepage.k3.K3NotificationViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 底部通知条
 * 支持按展示时长自动消失
 */
public class BottomNotificationBar extends FrameLayout {
    
    public static final int DEFAULT_VALUE = 0;
    
    // 依赖组件
    public DynamicControllerImpl dynamicLayout;
    public LifecycleOwner lifecycleOwner;
    public K3NotificationViewModel viewModel;
    /**
     * reset calls this to report a dismissal.
     */
    public RenderUtils dismissListener;
    /**
     * When non-empty, NotificationSubscriber builds a fresh controller with these subscribers
     * instead of using dynamicLayout.
     */
    public List<ActionSubscriber> eventListeners = new ArrayList<>();
    
    /**
     * Set by the first bind. Later binds do nothing.
     */
    public boolean isBound = false;
    
    // 当前通知数据
    public JSONObject notificationData;
    
    // 用于延迟隐藏的计时器
    public final Handler handler;
    /**
     * The auto-hide runnable currently queued on handler, kept so it can be removed. It is null
     * when none is queued.
     */
    public androidx.compose.ui.viewinterop.a_2 pendingHideTask;

    public BottomNotificationBar(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        // Posting and removal must go through this same handler, or removeCallbacks would miss the
        // queued runnable.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 绑定依赖组件
     *
     * @param viewModel       ViewModel
     * @param dynamicLayout   DynamicLayout
     * @param lifecycleOwner  LifecycleOwner
     * @param dismissListener 关闭事件监听器
     * @param eventListeners  事件订阅者列表，可为 null
     */
    public final void bind(K3NotificationViewModel viewModel, DynamicControllerImpl dynamicLayout,
            LifecycleOwner lifecycleOwner, RenderUtils dismissListener, List<ActionSubscriber> eventListeners) {
        // Only the first call registers an observer. Arguments passed to later calls are dropped.
        if (this.isBound) {
            return;
        }
        this.isBound = true;
        this.viewModel = viewModel;
        this.dynamicLayout = dynamicLayout;
        this.lifecycleOwner = lifecycleOwner;
        this.dismissListener = dismissListener;
        
        // 设置事件订阅者，为 null 时使用空列表
        this.eventListeners = eventListeners != null ? eventListeners : new ArrayList<>();
        
        // 订阅通知数据变化
        this.viewModel.notificationLiveData.observe(this.lifecycleOwner, new NotificationObserver(this));
    }

    
    /**
     * 取消延迟隐藏任务
     */
    public final void cancelPendingHide() {
        if (handler != null && pendingHideTask != null) {
            handler.removeCallbacks(pendingHideTask);
            // Clearing the field makes a second call do nothing.
            pendingHideTask = null;
        }
    }
    
    /**
     * 重置状态
     */
    public final void reset() {
        // The timer is cancelled first so it cannot fire after the dismissal has been reported.
        cancelPendingHide();
        setVisibility(GONE);
        notificationData = null;
        if (viewModel != null) {
            viewModel.markAsDismissed();
        }
        if (dismissListener != null) {
            dismissListener.onNotificationDismissed();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unlike reset, detaching does not mark the view model dismissed or call the listener.
        super.onDetachedFromWindow();
        // 清理资源
        cancelPendingHide();
        notificationData = null;
    }

    public BottomNotificationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        handler = new Handler(Looper.getMainLooper());
    }

    public BottomNotificationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        handler = new Handler(Looper.getMainLooper());
    }
}
