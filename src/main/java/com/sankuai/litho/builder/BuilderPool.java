/*
 * Keeps one static pool per builder kind so render code can reuse builders. Each obtain method
 * asks its pool via c() and constructs a new builder when that yields null; some then bind the
 * passed node. Each recycle method hands a non-null builder back with release. Keyed builders made
 * by a VideoWidgetFactory live in pagePools, one pool per tag, created on demand. Every method is
 * static synchronized, so they all share the BuilderPool class lock, and these methods touch the
 * plain HashMap pagePools only under it.
 */
package com.sankuai.litho.builder;

import androidx.annotation.NonNull;

import com.facebook.litho.h0;
import com.facebook.litho.p1;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.sankuai.litho.VideoWidgetFactory;

import java.util.HashMap;

public final class BuilderPool {

    public static final p1<FlexContainerBuilder> flexContainerPool = new p1<>(20, true);
    public static final p1<TextBuilder> textPool = new p1<>(20, true);
    public static final p1<RichTextBuilder> richTextPool = new p1<>(2, true);
    public static final p1<PlaceholderBuilder> placeholderPool = new p1<>(2, true);
    public static final p1<ImageBuilder> imagePool = new p1<>(2, true);
    public static final p1<SimpleComponentBuilder> simpleComponentPool = new p1<>(2, true);
    public static final p1<RecyclerBuilder> recyclerPool = new p1<>(2, true);
    public static final p1<ViewPagerBuilder> viewPagerPool = new p1<>(2, true);
    public static final p1<PagerBuilder> pagerPool = new p1<>(2, true);
    public static final p1<AnimatedChildrenBuilder> animatedChildrenPool = new p1<>(2, true);
    public static final p1<h0> fixSizePool = new p1<>(2, true);
    public static final p1<ViewGroupBuilder> viewGroupPool = new p1<>(2, true);
    public static final p1<NestedComponentBuilder> nestedComponentPool = new p1<>(2, true);
    public static final p1<CountDownExpandBuilder> countDownExpandPool = new p1<>(2, true);
    public static final p1<TextBlockBuilder> textBlockPool = new p1<>(2, true);

    /**
     * Maps a builder key (the tag) to its own pool. cacheComponent adds entries, nothing in this
     * class removes them, and clearPools leaves them alone.
     */
    public static final HashMap<String, p1<KeyedBuilder>> pagePools = new HashMap<>();

    /**
     * The eleven pools listed first are always passed to d(). The rich text, recycler, fixSizePool
     * and text block pools, and the two a_2.e() calls, are reached only when getEnableLeakMemory()
     * is true.
     */
    public synchronized static void clearPools() {
        flexContainerPool.d();
        textPool.d();
        placeholderPool.d();
        imagePool.d();
        simpleComponentPool.d();
        viewPagerPool.d();
        pagerPool.d();
        animatedChildrenPool.d();
        viewGroupPool.d();
        nestedComponentPool.d();
        countDownExpandPool.d();

        if (DynamicLayoutConfig.getEnableLeakMemory()) {
            richTextPool.d();
            recyclerPool.d();
            fixSizePool.d();
            textBlockPool.d();

            for (int i = 0; i < 2; i++) {
                com.facebook.litho.widget.a_2.e();
            }
        }
    }

    /**
     * Null arguments are ignored here and in every other recycle method, so callers need no null
     * check before handing a builder back.
     */
    public synchronized static void recycleTextBlock(TextBlockBuilder builder) {
        if (builder != null) {
            textBlockPool.release(builder);
        }
    }

    public synchronized static void recycleCountDownExpand(CountDownExpandBuilder builder) {
        if (builder != null) {
            countDownExpandPool.release(builder);
        }
    }

    public synchronized static void recycleFixSize(h0 builder) {
        if (builder != null) {
            fixSizePool.release(builder);
        }
    }

    public synchronized static void recycleText(TextBuilder builder) {
        if (builder != null) {
            textPool.release(builder);
        }
    }

    public synchronized static void recycleFlexContainer(FlexContainerBuilder builder) {
        if (builder != null) {
            flexContainerPool.release(builder);
        }
    }

    public synchronized static void recycleImage(ImageBuilder builder) {
        if (builder != null) {
            imagePool.release(builder);
        }
    }

    public synchronized static void recycleViewGroup(ViewGroupBuilder builder) {
        if (builder != null) {
            viewGroupPool.release(builder);
        }
    }

    public synchronized static void recycleViewPager(ViewPagerBuilder builder) {
        if (builder != null) {
            viewPagerPool.release(builder);
        }
    }

    public synchronized static void recycleRichText(RichTextBuilder builder) {
        if (builder != null) {
            richTextPool.release(builder);
        }
    }

    public synchronized static void recycleRecycler(RecyclerBuilder builder) {
        if (builder != null) {
            recyclerPool.release(builder);
        }
    }

    public synchronized static void recycleSimpleComponent(SimpleComponentBuilder builder) {
        if (builder != null) {
            simpleComponentPool.release(builder);
        }
    }

    public synchronized static void recycleAnimatedChildren(AnimatedChildrenBuilder builder) {
        if (builder != null) {
            animatedChildrenPool.release(builder);
        }
    }

    public synchronized static void recycleNestedComponent(NestedComponentBuilder builder) {
        if (builder != null) {
            nestedComponentPool.release(builder);
        }
    }

    public synchronized static void recyclePager(PagerBuilder builder) {
        if (builder != null) {
            pagerPool.release(builder);
        }
    }

    public synchronized static void recyclePlaceholder(PlaceholderBuilder builder) {
        if (builder != null) {
            placeholderPool.release(builder);
        }
    }

    /**
     * The node goes through setViewNode on reused and new builders alike, so a reused builder's
     * viewNode2 is replaced by the new node.
     */
    @NonNull
    public synchronized static TextBlockBuilder obtainTextBlock(NodeListener viewNode) {
        TextBlockBuilder builder = textBlockPool.c();
        if (builder == null) {
            builder = new TextBlockBuilder();
        }
        builder.setViewNode(viewNode);
        return builder;
    }

    /**
     * Returns the builder without binding a node, as obtainText, obtainImage, obtainRichText,
     * obtainSimpleComponent and obtainPlaceholder also do.
     */
    @NonNull
    public synchronized static CountDownExpandBuilder obtainCountDownExpand() {
        CountDownExpandBuilder builder = countDownExpandPool.c();
        return builder != null ? builder : new CountDownExpandBuilder();
    }

    /**
     * On the first call for a tag, the factory makes a builder, and cacheComponent releases it
     * into a newly created pool, so that pool exists before it is read. The pool is then asked via
     * c(). If that yields null, the factory is called again, and a non-null result gets
     * componentNode through setNode. The return is null only when both c() and the factory yield
     * null.
     */
    public synchronized static KeyedBuilder obtainComponent(String tag, @NonNull VideoWidgetFactory widgetFactory, NodeListener componentNode) {
        if (!pagePools.containsKey(tag)) {
            // setKey runs before cacheComponent because cacheComponent chooses the pool from
            // getKey().
            KeyedBuilder baseDynamicBuilder = widgetFactory.createVideoWidget(tag);
            baseDynamicBuilder.setKey(tag);
            cacheComponent(baseDynamicBuilder);
        }
        KeyedBuilder builder = null;
        p1<KeyedBuilder> pool = pagePools.get(tag);
        if (pool != null) {
            builder = pool.c();
        }
        if (builder == null) {
            builder = widgetFactory.createVideoWidget(tag);
        }
        if (builder != null) {
            builder.setNode(componentNode);
        }
        return builder;
    }

    /**
     * The node is passed to y() on reused and new builders alike.
     */
    @NonNull
    public synchronized static h0 obtainFixSize(NodeListener viewNode) {
        h0 builder = fixSizePool.c();
        if (builder == null) {
            builder = new h0();
        }
        builder.y(viewNode);
        return builder;
    }

    @NonNull
    public synchronized static TextBuilder obtainText() {
        TextBuilder builder = textPool.c();
        return builder != null ? builder : new TextBuilder();
    }

    /**
     * Flex container, view pager and view group builders receive the node through setNode.
     */
    @NonNull
    public synchronized static FlexContainerBuilder obtainFlexContainer(NodeListener viewNode) {
        FlexContainerBuilder builder = flexContainerPool.c();
        if (builder == null) {
            builder = new FlexContainerBuilder();
        }
        builder.setNode(viewNode);
        return builder;
    }

    @NonNull
    public synchronized static ImageBuilder obtainImage() {
        ImageBuilder builder = imagePool.c();
        return builder != null ? builder : new ImageBuilder();
    }

    @NonNull
    public synchronized static ViewPagerBuilder obtainViewPager(NodeListener viewNode) {
        ViewPagerBuilder builder = viewPagerPool.c();
        if (builder == null) {
            builder = new ViewPagerBuilder();
        }
        builder.setNode(viewNode);
        return builder;
    }

    @NonNull
    public synchronized static ViewGroupBuilder obtainViewGroup(NodeListener viewNode) {
        ViewGroupBuilder builder = viewGroupPool.c();
        if (builder == null) {
            builder = new ViewGroupBuilder();
        }
        builder.setNode(viewNode);
        return builder;
    }

    public synchronized static RichTextBuilder obtainRichText() {
        RichTextBuilder builder = richTextPool.c();
        return builder != null ? builder : new RichTextBuilder();
    }

    /**
     * Recycler, animated children, nested component and pager builders bind the node through
     * setNodeBuilder rather than setNode.
     */
    @NonNull
    public synchronized static RecyclerBuilder obtainRecycler(NodeListener viewNode) {
        RecyclerBuilder builder = recyclerPool.c();
        if (builder == null) {
            builder = new RecyclerBuilder();
        }
        builder.setNodeBuilder(viewNode);
        return builder;
    }

    @NonNull
    public synchronized static SimpleComponentBuilder obtainSimpleComponent() {
        SimpleComponentBuilder builder = simpleComponentPool.c();
        return builder != null ? builder : new SimpleComponentBuilder();
    }

    @NonNull
    public synchronized static AnimatedChildrenBuilder obtainAnimatedChildren(NodeListener viewNode) {
        AnimatedChildrenBuilder builder = animatedChildrenPool.c();
        if (builder == null) {
            builder = new AnimatedChildrenBuilder();
        }
        builder.setNodeBuilder(viewNode);
        return builder;
    }

    @NonNull
    public synchronized static NestedComponentBuilder obtainNestedComponent(NodeListener viewNode) {
        NestedComponentBuilder builder = nestedComponentPool.c();
        if (builder == null) {
            builder = new NestedComponentBuilder();
        }
        builder.setNodeBuilder(viewNode);
        return builder;
    }

    @NonNull
    public synchronized static PagerBuilder obtainPager(NodeListener viewNode) {
        PagerBuilder builder = pagerPool.c();
        if (builder == null) {
            builder = new PagerBuilder();
        }
        builder.setNodeBuilder(viewNode);
        return builder;
    }

    @NonNull
    public synchronized static PlaceholderBuilder obtainPlaceholder() {
        PlaceholderBuilder builder = placeholderPool.c();
        return builder != null ? builder : new PlaceholderBuilder();
    }

    /**
     * Files the builder under its own key, creating that key's pool first when absent, and ignores
     * a null builder. obtainComponent uses it to seed a tag's pool, and callers can use it to
     * return a keyed builder after use.
     */
    public synchronized static void cacheComponent(KeyedBuilder baseDynamicBuilder) {
        if (baseDynamicBuilder != null) {
            String tag = baseDynamicBuilder.getKey();
            if (!pagePools.containsKey(tag)) {
                pagePools.put(tag, new p1<KeyedBuilder>(2, true));
            }
            p1<KeyedBuilder> pool = pagePools.get(tag);
            pool.release(baseDynamicBuilder);
        }
    }
}
