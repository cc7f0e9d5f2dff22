/*
 * Bottom-bar container for the task center banner. bindViewModel registers a
 * TaskBottomBannerObserver, which holds the controller, the callback and this view, on the view
 * model's bannerLiveData. After that the observer drives what the view shows. The view's context
 * must be a LifecycleOwner, since it is cast to one for the subscription.
 */
package com.sankuai.sailor.homepage.k3.bottomorder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.sankuai.sailor.homepage.k3.K3TaskBannerViewModel;

/**
 * 任务中心通知栏（底部条）
 * 
 * 功能：监听 K3TaskBannerViewModel 的 bannerLiveData
 */
public class TaskBottomBannerView extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    public K3TaskBannerViewModel viewModel;

    public TaskBottomBannerView(@NonNull Context context) {
        super(context);
    }

    /**
     * 绑定 ViewModel 并开始监听数据
     *
     * @param viewModel         ViewModel 实例
     * @param dynamicControllerImpl  动态布局控制器
     * @param callback          回调
     */
    public final void bindViewModel(K3TaskBannerViewModel viewModel, DynamicControllerImpl dynamicControllerImpl,
            TaskBannerCallback callback) {
        // A non-null viewModel marks the view as bound, so later calls are ignored even if they
        // pass a different view model.
        if (this.viewModel != null) {
            return;
        }
        this.viewModel = viewModel;

        // The subscription follows the lifecycle of the hosting context. A context that is not a
        // LifecycleOwner throws here.
        viewModel.bannerLiveData.observe((LifecycleOwner) getContext(), new TaskBottomBannerObserver(dynamicControllerImpl, callback, this));
    }

    public TaskBottomBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskBottomBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
