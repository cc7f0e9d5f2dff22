/*
 * Static helpers for rendering dynamic-layout nodes with Litho. The main path is createBuilder: it
 * maps a node's tag name to a pooled CssComponentBuilder. If no tag matches, it tries a processor
 * and then a custom tag extension registered on the binder's controller, and otherwise falls back
 * to a placeholder. It then stamps the builder with a shared counter index, the node and the host.
 * The other helpers stand alone: parsing vertical alignment, checking an element model for
 * reporting fields, matching Chinese-only or numeric-like text, and starting animated drawables on
 * a ComponentHost.
 */
package com.sankuai.litho;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.facebook.litho.ComponentHost;
import com.facebook.litho.l0;
import com.facebook.litho.widget.VerticalGravity;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.SwiperNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.meituan.android.dynamiclayout.extend.CustomTagExtension;
import com.sankuai.litho.builder.BuilderPool;
import com.sankuai.litho.builder.ComponentBuilder;
import com.sankuai.litho.builder.CssComponentBuilder;
import com.sankuai.litho.drawable.DelegateDrawable;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Litho 相关的工具方法集合。
 */
public final class LithoUtils {

    /** 标记是否已完成一次性初始化（目前无额外初始化逻辑）。 */
    public static boolean initialized;

    /**
     * 创建并绑定 VirtualNodeBase 的 Litho Builder，用于为虚拟节点准备渲染能力。
     *
     * @param node     虚拟节点（DOM/VNode）
     * @param binder   绑定器（持有布局与扩展等上下文）
     * @param listener 节点监听（点击、渲染回调等）
     * @return 构建的 {@link CssComponentBuilder}，无法识别标签时返回占位 Builder
     */
    public static CssComponentBuilder bindAndCreateBuilder(VirtualNodeBase node, LoaderBinder binder, NodeListener listener) {
        // Only a non-null listener is set, so a listener already on the node is kept when null is
        // passed; the same listener still reaches createBuilder for the container builders.
        if (listener != null) node.setListener(listener);
        return createBuilder(node, binder, listener);
    }

    /**
     * Resolution order is fixed: exact tag match, then a registered processor, then a custom tag
     * extension, then a placeholder. Tags compare case-sensitively and a null tag matches nothing,
     * so "text" falls through to the controller lookups.
     */
    public static CssComponentBuilder createBuilder(VirtualNodeBase node, LoaderBinder host, NodeListener listener) {
        com.facebook.litho.config.a_2.b = true;
        CssComponentBuilder builder = null;

        String tag = node.viewModel.getTagName();
        if ("Text".equals(tag)) {
            builder = BuilderPool.obtainText();
        } else if ("RichText".equals(tag)) {
            builder = BuilderPool.obtainRichText();
        } else if ("Image".equals(tag)) {
            builder = BuilderPool.obtainImage();
        } else if ("View".equals(tag) || "SwiperItem".equals(tag)) {
            // A View or SwiperItem becomes a flex container only when it has at least one child; a
            // null or empty children list gives a placeholder.
            if (node.children != null && node.children.size() > 0) {
                builder = BuilderPool.obtainFlexContainer(listener);
            } else {
                builder = BuilderPool.obtainPlaceholder();
            }
        } else if ("Swiper".equals(tag)) {
            // A SwiperNode picks the pager builder when vertical and the view-pager builder
            // otherwise; a Swiper tag on any other node type is treated as horizontal.
            if (node instanceof SwiperNode) {
                if (((SwiperNode) node).isVertical()) {
                    builder = BuilderPool.obtainPager(listener);
                } else {
                    builder = BuilderPool.obtainViewPager(listener);
                }
            } else {
                builder = BuilderPool.obtainViewPager(listener);
            }
        } else if ("Seekbar".equals(tag)) {
            builder = BuilderPool.obtainSimpleComponent();
        } else if ("SlideView".equals(tag)) {
            builder = BuilderPool.obtainAnimatedChildren(listener);
        } else if ("InsetEndView".equals(tag)) {
            builder = BuilderPool.obtainViewGroup(listener);
        } else if ("ExpCountDown".equals(tag)) {
            builder = BuilderPool.obtainCountDownExpand();
        } else if ("ScrollView".equals(tag)) {
            builder = BuilderPool.obtainRecycler(listener);
        } else if ("CountDown".equals(tag)) {
            builder = BuilderPool.obtainTextBlock(listener);
        } else if ("CountDownInner".equals(tag)) {
            builder = BuilderPool.obtainFlexContainer(listener);
        } else if ("LottieView".equals(tag)) {
            builder = BuilderPool.obtainFixSize(listener);
        }

        // The controller is looked up only when no tag above matched, because && stops at a
        // non-null builder; host is not dereferenced before this point.
        if (builder == null && host.getController().findProcessor(tag) != null) {
            builder = BuilderPool.obtainNestedComponent(listener);
        }

        if (builder == null) {
            CustomTagExtension customTagExtension = host.getController().findExtension(tag);
            if (customTagExtension != null) {
                // Only a VideoWidgetFactory extension gets a builder that receives the tag and the
                // factory; every other extension type goes through a nested-component builder,
                // like processors.
                if (customTagExtension instanceof VideoWidgetFactory) {
                    builder = BuilderPool.obtainComponent(tag, (VideoWidgetFactory) customTagExtension, listener);
                } else {
                    builder = BuilderPool.obtainNestedComponent(listener);
                }
            }
        }

        // Unknown tags never yield null; they end with a placeholder builder.
        if (builder == null) {
            builder = BuilderPool.obtainPlaceholder();
        }

        // The shared counter is incremented atomically per builder, so each call gets a distinct,
        // increasing index even across threads, e.g. two calls after the counter reads 10 get 11
        // and 12.
        builder.setIndex(ComponentBuilder.counter.addAndGet(1));
        builder.setViewNode(node);
        builder.setHost(host);
        return builder;
    }


    /**
     * 为 DynamicView 创建 Builder。
     *
     * @param node     虚拟节点
     * @param binder   绑定器
     * @param callback DynamicView 回调
     * @return CssComponentBuilder
     */
    public static CssComponentBuilder createBuilderForView(VirtualNodeBase node, LoaderBinder binder, DynamicView.DynamicViewCallback callback) {
        // The callback is passed as the node listener but, unlike bindAndCreateBuilder, is not set
        // on the node.
        return createBuilder(node, binder, callback);
    }

    /**
     * 创建点击事件处理器。
     *
     * @param nodeId   与原始点击 View 绑定的节点索引。
     * @param listener 原始点击监听器（可为 null）。
     * @return Litho 的事件处理器实例。
     */
    public static l0 createClickHandler(int nodeId, View.OnClickListener listener) {
        // 传入自定义 DispatcherProvider，自身调度点击实现
        return new l0<>(new ClickDispatcherProvider(listener), nodeId, null);
    }

    /**
     * 将字符串解析为垂直对齐枚举。
     *
     * @param verticalAlign 对齐字符串（'center' | 'bottom'，大小写敏感）。
     * @return 对齐枚举；默认返回 CENTER。
     */
    public static VerticalGravity parseVerticalGravity(String verticalAlign) {
        // The empty check also covers null, which would otherwise throw a NullPointerException in
        // the string switch below.
        if (TextUtils.isEmpty(verticalAlign)) {
            return VerticalGravity.CENTER;
        }
        // Matching is exact and case-sensitive: "bottom" gives BOTTOM, while "Bottom", "top" or
        // any other value gives CENTER.
        switch (verticalAlign) {
            case "center":
                return VerticalGravity.CENTER;
            case "bottom":
                return VerticalGravity.BOTTOM;
            default:
                return VerticalGravity.CENTER;
        }
    }

    /**
     * 一次性初始化：仅置位初始化标记。
     */
    public static void initOnce() {
        // 标记本次初始化已执行，防止重复进入
        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * 判断节点是否已经设置了信息收集相关字段。
     *
     * @param viewModel 元素元信息模型
     * @return true 表示任一上报相关字段不为空。
     */
    public static boolean hasContent(ElementModel viewModel) {
        if (null == viewModel) {
            return false;
        }
        String format = DynamicLayoutConfig.smartFormat;

        // Each getter is only null-checked and the chain stops at the first non-null one, so a
        // field holding an empty string or empty object still counts as content.
        return viewModel.getSeeBaReport() != null
                || viewModel.getSeeAdReport() != null
                || viewModel.getSeeMge2Report() != null
                || viewModel.getSeeMge4Report() != null
                || viewModel.getSeeMgeReport() != null
                || viewModel.getLoadMge2Report() != null
                || viewModel.getLoadMge4Report() != null
                || viewModel.getLoadMgeReport() != null
                || viewModel.getLoadAdReport() != null
                || viewModel.getSeeTagReport() != null
                || viewModel.getLoadTagReport() != null
                || viewModel.getLoadCustomTrace() != null
                || viewModel.getSeeCustomTrace() != null
                || viewModel.getSeeExposureReport() != null
                || viewModel.getSeeScreenExposureReport() != null
                || viewModel.getModuleView() != null
                || viewModel.getModuleAdView() != null
                || viewModel.getModuleClick() != null
                || viewModel.getModuleAdClick() != null
                || viewModel.getModuleClickTag() != null
                || viewModel.getModuleCustomClick() != null
                || viewModel.getModuleCustomView() != null
                || viewModel.getModuleCustomClickTag() != null;
    }

    /**
     * 简单的中文字符串匹配：仅判断字符串是否完全由 CJK 统一表意文字组成。
     *
     * @param value 目标文本
     * @return true 表示全部为中文字符（不含中文标点 / 其他脚本）。
     */
    public static boolean isChineseText(CharSequence value) {
        // 正则 [\u4e00-\u9fa5]+：仅基本区间 U+4E00~U+9FA5
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher isChinese = pattern.matcher(value);
        // matches() needs the whole input to fit and + needs at least one character, so "中文" gives
        // true while "" and "中文A" give false.
        return isChinese.matches();

    }

    /**
     * 简单的数字文本判断（允许负号、数字、小数点与 ￥ 符号）。
     *
     * @param value 文本内容
     * @return true 表示全部为数字模式。
     */
    public static boolean isNumericText(CharSequence value) {
        // Because '.' and '￥' sit inside the first character class, "-12.5", "￥9.9", "1..2" or a
        // lone "." all match, while a leading "+", spaces, commas or an empty string do not.
        String REG_MATCH = "-?[0-9￥.]+(\\.[0-9￥.]+)?"; // 数字表达式（包含负号与货币符号）
        Pattern pattern = Pattern.compile(REG_MATCH);
        Matcher isNum = pattern.matcher(value);
        return isNum.matches();
    }

    /**
     * 启动 ComponentHost 上可启动的 Drawable。
     * 这里对包装类 Drawable 先取出其当前 Drawable 再判断。
     *
     * @param v 目标 ComponentHost。
     */
    public static void startDrawableAnimations(ComponentHost v) {
        // A null host or a null drawable list ends the call with no effect.
        if (null == v) {
            return;
        }
        List<Drawable> drawables = v.getDrawables();
        if (null == drawables) {
            return;
        }
        for (Drawable drawable : drawables) {
            // getCurrent() resolves state-based drawables to the one now shown; a DelegateDrawable
            // is then unwrapped one level only, so a wrapper nested in another is not reached.
            Drawable drawable2 = drawable.getCurrent();
            if (drawable2 instanceof DelegateDrawable) {
                drawable2 = ((DelegateDrawable) drawable2).getCurrentDrawable();
            }
            // Only drawables of this exact class are started; every other type is left untouched.
            if (drawable2 instanceof com.squareup.picasso.s) {
                ((com.squareup.picasso.s) drawable2).start();
            }
        }
    }


}
