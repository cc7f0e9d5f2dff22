/*
 * LinearLayout that hosts a LithoView and holds the inset settings (action name, URL and scroll
 * threshold) read by its InsetActionHandler. setLayoutController stores the controller weakly and
 * must come before attachment, since onAttachedToWindow reads controllerRef without a null check
 * and subscribes the handler to that controller. The handler then decides, from the scroll
 * distances it receives, whether to jump to insetUrl.
 */
package com.sankuai.litho;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.litho.ComponentTree;
import com.facebook.litho.LithoView;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.utils.SafeConvertUtil;

import java.lang.ref.WeakReference;

/**
 * 负责监听滚动事件，当滑动距离超过一定值的时候进行跳转事件
 */
public class InsetLinearLayout extends LinearLayout {
    public static final int NO_OFFSET = 0;

    public final Context context;
    public final LithoView lithoView;

    public WeakReference<DynamicLayoutController> controllerRef;

    public String insetAction = "";
    public String insetUrl = "";
    /**
     * Starts at -1, which the handler treats as disabled until setInsetOffset parses a positive
     * size.
     */
    public int offset = -1;

    public final InsetActionHandler insetActionHandler = new InsetActionHandler(this);

    public InsetLinearLayout(Context context) {
        super(context);

        this.context = context;
        this.lithoView = new LithoView(this.context);
        addView(lithoView);
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The handler is added on each attach, and nothing in this class removes it.
        DynamicLayoutController controller = controllerRef.get();
        if (controller != null) {
            controller.addEventSubscriber(insetActionHandler);
        }
    }

    /**
     * Replaces the LithoView's component tree with one built for the given component in the
     * LithoView's own context.
     */
    public final void bindComponent(com.facebook.litho.i component) {
        final ComponentTree.c builder = ComponentTree.g(lithoView.getComponentContext(), component);
        builder.b();
        lithoView.setComponentTree(builder.a());
    }

    public void setInsetAction(String action) {
        insetAction = action;
    }

    public void setInsetOffset(String offset) {
        DynamicLayoutController controller = controllerRef != null ? controllerRef.get() : null;
        DispatcherHolder dispatcherHolder = controller != null ? controller.getPresenter() : null;
        // Sizes are parsed against the controller's presenter when one is available; unparseable
        // input falls back to NO_OFFSET, which disables the jump.
        this.offset = SafeConvertUtil.parseSizeOrDefault(getContext(), offset, NO_OFFSET, dispatcherHolder);
    }

    public void setInsetUrl(String insetUrl) {
        this.insetUrl = insetUrl;
    }

    public void setLayoutController(DynamicLayoutController controller) {
        this.controllerRef = new WeakReference<>(controller);
    }
}
