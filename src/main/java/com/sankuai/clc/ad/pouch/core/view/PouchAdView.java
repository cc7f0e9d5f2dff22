package com.sankuai.clc.ad.pouch.core.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.clc.ad.pouch.core.PouchEventListener;
import com.sankuai.clc.ad.pouch.core.RenderCallback;
import com.sankuai.clc.ad.pouch.core.model.PouchModel;
import com.sankuai.clc.ad.pouch.core.model.PouchState;
import com.sankuai.clc.ad.pouch.flexbox.model.MTFPouchModel;

import java.util.HashMap;

/**
 * 前端渲染器接口
 * 用于对接不同前端渲染组件
 */
public interface PouchAdView<T extends PouchState> {

    /**
     * 初始化容器
     */
    void init(Context context, PouchModel pouchModel, MTFPouchModel mtfPouchModel);

    /**
     * 添加前端容器到对应容器中
     */
    void bind(FrameLayout container, PouchModel pouchModel);

    /**
     * 设置前端事件回调
     */
    void setEventListener(PouchEventListener eventListener);

    /**
     * 设置渲染结果回调
     */
    void setCallback(RenderCallback callback);

    /**
     * 用于通知暂停渲染
     */
    void onPause();

    /**
     * 用于通知继续渲染
     */
    void onResume();

    /**
     * 在销毁view时调用
     */
    void onDestroy();

    /**
     * 获取当前视图的模版名字
     */
    String getTemplateName();

    /**
     * 前端业务事件回调接口
     */
    interface PouchActionListener {
        /**
         * pouch类型事件
         *
         * @param eventName 事件名字
         * @param extra 数据
         */
        void onEvent(@NonNull String eventName, @Nullable HashMap extra);
    }
}
