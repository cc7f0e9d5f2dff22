/*
 * Right-side floating task banner that inherits the scroll slide-out and slide-back behaviour from
 * BaseRightFloatingView. It is the type that base class casts to when it posts its end-of-scroll
 * task. bindViewModel registers a TaskRightBannerObserver, which holds this view, the view model,
 * the callback and the controller, on bannerLiveData only once. The hosting context must be a
 * LifecycleOwner.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.sankuai.sailor.homepage.k3.K3TaskBannerViewModel;

/**
 * 任务中心横幅容器（右侧悬浮框）
 * <p>
 * 功能：监听 K3TaskBannerViewModel 的 bannerLiveData
 */
public class TaskRightBannerView extends BaseRightFloatingView {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set on the first bindViewModel. Later calls do nothing.
     */
    public boolean isBound = false;

    public TaskRightBannerView(@NonNull Context context) {
        super(context);
    }

    /**
     * 绑定 ViewModel 并开始监听数据
     *
     * @param viewModel         ViewModel 实例
     * @param dynamicController 动态布局控制器
     * @param callback          回调
     */
    public final void bindViewModel(K3TaskBannerViewModel viewModel, DynamicControllerImpl dynamicController,
            TaskBannerCallback callback) {
        if (isBound) {
            return;
        }
        this.isBound = true;

        // Observing through the context ties updates to its lifecycle. A context that is not a
        // LifecycleOwner makes the cast throw.
        viewModel.bannerLiveData.observe((LifecycleOwner) this.getContext(), new TaskRightBannerObserver(this,viewModel, callback, dynamicController));
    }

    public TaskRightBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskRightBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
