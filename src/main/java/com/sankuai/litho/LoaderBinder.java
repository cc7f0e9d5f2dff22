/*
 * Creates a FlexboxImageLoader over the given controller, with the controller's data presenter as
 * delegate, and installs it as the controller's litho hook. The constructor dereferences the
 * controller, so it must be non-null. Getters expose the loader, the controller and the
 * controller's presenter.
 */
package com.sankuai.litho;

import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;

/**
 * 图片加载工具，适配处理litho相关
 */
public final class LoaderBinder {
    public LoaderBinder(DynamicLayoutController controller) {
        this.controller = controller;
        this.loader = new FlexboxImageLoader(controller, controller.getDataPresenter());
        controller.setLithoHook(loader);
    }
    public final FlexboxImageLoader getLoader() {
        return this.loader;
    }
    public final DynamicLayoutController getController() {
        return this.controller;
    }
    public final DispatcherHolder getConfig() {
        DynamicLayoutController controller = this.controller;
        return controller != null ? controller.getPresenter() : null;
    }
    public final FlexboxImageLoader loader;
    public final DynamicLayoutController controller;
}
