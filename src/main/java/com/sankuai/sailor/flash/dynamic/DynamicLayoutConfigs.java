/*
 * Builds the shared dynamic-layout configuration once and hands out copies. The static block
 * preloads the flash drawable holder and sets the global typeface when the class is first loaded,
 * before any builder exists. getBuilder creates and configures a builder on its first call, caches
 * it, and on every call returns clone() rather than the cached instance. Each setter wires one
 * callback or option, such as the event reporter, the handler list, the image loader and the
 * hit-slop switch.
 */
package com.sankuai.sailor.flash.dynamic;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicLayoutGlobals;
import com.meituan.android.dynamiclayout.api.options.IntPair;
import com.meituan.android.dynamiclayout.api.options.ThreadStrategy;
import com.meituan.android.dynamiclayout.adapters.LayoutLoaderAdapter;
import com.meituan.android.dynamiclayout.utils.ClipboardHandler;
import com.meituan.android.dynamiclayout.widget.common.VideoWidgetProvider;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.sdk.pike.service.PikeServiceProvider;
import com.sankuai.sailor.flash.dynamic.custom.HandlerRegistry;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;

public final class DynamicLayoutConfigs {

    /**
     * Null until the first getBuilder call; being static, it is shared by all callers.
     */
    public static DynamicConfig.Builder cachedBuilder;

    static{
        FlashDrawableHolder.getInstance().preload(); // flash动画图片资源预加载
        // 设置 flash 字体
        DynamicLayoutGlobals.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
    }

    public static DynamicConfig.Builder getBuilder() {
        if (cachedBuilder == null) {
            DynamicConfig.Builder builder = DynamicConfig.Builder.create(SecurityHelper.getContext());
            builder.setTextHelper(new com.google.mlkit.vision.text.internal.l());  // 设置 SO 加载代理
            builder.setVideoWidgetProvider(new VideoWidgetProvider()); // 设置 视频播放器回调
            builder.setClipboardHandler(new ClipboardHandler()); // 剪贴板复制需要实现的调用
            builder.setPikeService(new PikeServiceProvider());  // 设置 pikeService 回调
            // The reporter is created once here, together with the builder that is cached.
            builder.setReporter(new DynamicEventReporter());  // 设置 IDynamicReporter 回调
            builder.setExposure(new IntPair(c1.e(SecurityHelper.getContext()), c1.d(SecurityHelper.getContext())));  // 设置动态布局默认配置
            builder.setThreadStrategy(ThreadStrategy.MAIN_THREAD);  // 设置单列组解析线程配置
            builder.setActionSubscribers(HandlerRegistry.getInstance().getHandlers());  // 设置Handler列表
            builder.setPathImageLoader(new FlashPathImageLoader(SecurityHelper.getContext()));  // 设置 PathImageLoadHandler 回调

            // 自定义数据构建和网络工厂
            builder.setSignerFactory(new com.facebook.share.internal.c());

            builder.setTextRecognizer(new com.google.mlkit.vision.text.internal.e());
            // 自定义 drawable holder
            builder.setFlashHolder(FlashDrawableHolder.getInstance());

            // 设置扩大按钮点击范围开关
            builder.setEnableHitSlop(com.sankuai.sailor.homepage.k3.config.DynamicConfig.isEnableHitSlop());

            // 设置Layout框架加载器适配器
            builder.setLoaderAdapter(new LayoutLoaderAdapter());
            cachedBuilder = builder;
        }

        // Each caller gets its own clone, so setters one caller applies are not made on the cached
        // builder object.
        return cachedBuilder.clone();
    }
}
