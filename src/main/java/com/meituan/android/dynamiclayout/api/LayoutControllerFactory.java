/*
 * Builds a new DynamicLayoutController from a DynamicConfig in one pass: builder options first,
 * then setters on the built controller, then page controller binding, action subscribers,
 * typefaces, renderer, animations, view engine, visible bounds and exposure entries. The action
 * subscribers, animations, visible-bounds pair and exposure map are each null-checked and skipped
 * when absent. Each call creates its own DispatcherHolder and view engine instance.
 */
package com.meituan.android.dynamiclayout.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.animation.Animation;

import com.meituan.android.dynamiclayout.api.options.DefaultOptions;
import com.meituan.android.dynamiclayout.api.options.ExposureStrategyType;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.PageController;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.presenter.ViewEngine2;
import com.meituan.android.dynamiclayout.controller.presenter.ViewEngineLoader;
import com.sankuai.litho.LithoViewEngine;

import java.util.HashMap;
import java.util.Map;

public final class LayoutControllerFactory {

    /**
     * 根据配置创建动态布局控制器.
     *
     * @param context host context.
     * @param config  config for controller.
     * @return layout controller.
     */
    public static DynamicLayoutController buildController(final Context context, final DynamicConfig config) {
        final DynamicLayoutController.Builder builder = new DynamicLayoutController.Builder(context);
        builder.setHttpClient(config.httpRequester);
        builder.setPikeService(config.pikeService);
        builder.setDataPresenter(config.imageLoader);
        builder.setReporter(config.reporter);
        builder.setNetworkUtil(config.appUtils);
        builder.setExtensions(config.textRecognizer);
        builder.setFlashConfig(config.flashHolder);
        builder.setAdapter(config.loaderAdapter);
        // Options set on the builder take effect through build(); everything after this line is
        // applied to the built controller.
        DynamicLayoutController layoutController = builder.build();
        layoutController.setExtensionRegistry(config.textHelper);
        layoutController.setExtensionSource(config.videoWidgetProvider);
        layoutController.setMemoryStrategy(config.memoryStrategy);
        // 条件恒为false，始终按上下文获取PageController.
        if (!TextUtils.isEmpty(null)) {
            PageController pageController = PageController.getCurrent();
            if (pageController == null) {
                pageController = PageController.bindContext(context);
            }
            layoutController.bindPageController(pageController);
        } else {
            // In practice the page controller always comes from getOrCreate for the host context.
            layoutController.bindPageController(PageController.getOrCreate(context));
        }

        if (config.actionSubscribers != null) {
            // Subscribers are registered through handleEvent in the iteration order of the
            // collection.
            for (ActionSubscriber subscriber : config.actionSubscribers) {
                layoutController.handleEvent(subscriber);
            }
        }

        // A new HashMap copy is passed, so the controller receives a map separate from
        // config.typefaces.
        layoutController.addTypefaces(new HashMap<>(config.typefaces));
        layoutController.setTypefaceLoader(config.signerFactory);

        DispatcherHolder dispatcherHolder = new DispatcherHolder(config.dimensionConverter);
        layoutController.setRenderer(dispatcherHolder);

        if (config.animations != null) {
            for (Map.Entry<String, Pair<Animation, Animation>> item : config.animations.entrySet()) {
                // For each key, the pair's first and second animations become the second and third
                // arguments.
                layoutController.setAnimations(item.getKey(), item.getValue().first, item.getValue().second);
            }
        }

        ViewEngine2 componentFactory;
        // 序号为0的引擎使用默认实现，其余尝试Litho引擎.
        if (config.viewEngine.ordinal() != 0) {
            ViewEngine2 engine;
            try {
                // Any Exception from creating or casting the Litho engine falls back to the
                // default engine from ViewEngineLoader.
                engine = (ViewEngine2) LithoViewEngine.class.newInstance();
            } catch (Exception e) {
                engine = ViewEngineLoader.createEngine();
            }
            componentFactory = engine;
        } else {
            componentFactory = ViewEngineLoader.createEngine();
        }
        layoutController.setComponentFactory(componentFactory);
        if (config.intPair != null) {
            // The pair's first and second values become the second and fourth bounds, with the
            // other two fixed at 0; a pair (100, 800) gives (0, 100, 0, 800).
            layoutController.setVisibleBounds(0, config.intPair.getFirst(), 0, config.intPair.getSecond());
        }

        if (config.exposureStrategies != null) {
            for (Map.Entry<ExposureStrategyType, DefaultOptions> item : config.exposureStrategies.entrySet()) {
                // Only each key's getValue() is passed, with fixed arguments 0, 0 and null; the
                // entry's DefaultOptions value is not read.
                layoutController.setExposure(item.getKey().getValue(), 0, 0, null);
            }
        }
        return layoutController;
    }
}
