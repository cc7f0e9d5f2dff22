/*
 * Abstract ViewModel that each launch bundle extends. The manager obtains it by its registered
 * class, passes parsed data through onDataReady, asks it for controller action subscribers,
 * forwards events and data observers, and signals render start and teardown. dispatchEvent does
 * nothing unless overridden.
 */
package com.sankuai.sailor.promotion.launch.sdk;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.sankuai.sailor.promotion.launch.sdk.bean.LaunchBaseData;
import com.sankuai.sailor.promotion.launch.sdk.inteface.DataChangeListener;

import java.util.ArrayList;
import java.util.Map;

public abstract class LaunchBaseViewModel extends ViewModel {

    // 数据解析完成调用
    public abstract void onDataReady(final LaunchBaseData data);

    // 构造对应里卡片里的控制器
    public abstract ArrayList buildControllerItems(final Context context);

    // 监听原生层数据变化
    public abstract void observeData(final LifecycleOwner lifecycleOwner, final DataChangeListener observer);

    // 事件分发
    public void dispatchEvent(final String type, final Map<String, Object> event) {
    }

    // 视图开始渲染时回调
    public abstract void onViewRendered();

    public abstract void onDestroy();
}
