/*
 * Holds the shared state of a pouch ad container and fixes its lifecycle. init stores the context
 * and both models and creates the plugin manager around a RenderContext for this container. bind
 * stores the host FrameLayout, and pause, resume and destroy are forwarded to that plugin manager.
 * Subclasses do the rendering in bind and supply the debug strings, and helpers such as
 * DebugTipRunnable and the render state listeners read the public fields directly. init has to run
 * before bind, which reads context, and before the lifecycle calls, which do nothing while the
 * plugin manager is still null.
 */
package com.sankuai.clc.ad.pouch.core.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;

import com.meituan.android.recce.offline.OfflineUtils;
import com.sankuai.clc.ad.pouch.core.PouchEventListener;
import com.sankuai.clc.ad.pouch.core.RenderCallback;
import com.sankuai.clc.ad.pouch.core.model.PouchModel;
import com.sankuai.clc.ad.pouch.core.model.PouchState;
import com.sankuai.clc.ad.pouch.core.model.RenderContext;
import com.sankuai.clc.ad.pouch.core.plugin.PouchPluginManager;
import com.sankuai.clc.ad.pouch.flexbox.model.MTFPouchModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * PouchAdView抽象类
 * 对于容器生命周期的方法做了统一的收敛被定义为final
 * 为子类提供plugin管理器
 */
public abstract class AbsPouchBaseContainer<T extends PouchState> implements PouchAdView<T> {

    public FrameLayout container;

    public Context context;

    public PouchModel pouchModel;

    public MTFPouchModel mtfModel;

    public PouchEventListener eventListener;

    public RenderCallback callback;

    public PouchPluginManager pluginManager;

    /**
     * Before init the plugin manager is null, so pausing or resuming then is a no-op.
     */
    @Override
    public final void onPause() {
        if (pluginManager != null) {
            pluginManager.notifyContainerInvisible();
        }
    }

    @Override
    public final void onResume() {
        if (pluginManager != null) {
            pluginManager.notifyContainerVisible();
        }
    }

    @Override
    public final void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void setEventListener(PouchEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public final void init(Context context, PouchModel pouchModel, MTFPouchModel mtfPouchModel) {
        this.context = context;
        this.pouchModel = pouchModel;
        this.mtfModel = mtfPouchModel;
        this.pluginManager = new PouchPluginManager(
                new RenderContext(this, mtfModel, pouchModel));
    }

    /**
     * Subclasses must call this first so that container is set before they attach views or before
     * the debug tip reads it.
     */
    @Override
    @CallSuper
    public void bind(FrameLayout container, PouchModel pouchModel) {
        this.container = container;
        // 开启调试时在容器上叠加信息提示
        if (OfflineUtils.isPouchAdIconDebug(context)) {
            // Posting defers the tip until the queued message runs, so it is added only after the
            // subclass's bind has returned.
            container.post(new DebugTipRunnable(this));
        }
    }

    @Override
    public void onDestroy() {
        if (pluginManager != null) {
            pluginManager.destroyPlugins();
        }
    }

    /**
     * 获取模版名末尾部分 便于查错
     */
    public abstract String getUrlTail();

    /**
     * 获取渲染方式 便于查错
     */
    public abstract String getCardType();

    @Retention(RetentionPolicy.SOURCE)
    public @interface RenderType {
    }
}
