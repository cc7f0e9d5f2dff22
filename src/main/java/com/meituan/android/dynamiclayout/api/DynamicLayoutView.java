/*
 * Host FrameLayout for a rendered dynamic layout, bound to one DynamicContext at a time through
 * setStateData. Size changes flow from onSizeChanged into onLayoutSizeReady, which filters invalid
 * or repeated sizes against lastWidth and lastHeight. When the context enables it,
 * dispatchTouchEvent uses findTouchTargets to collect children whose hit rectangles, enlarged by
 * per-node padding, contain the touch, and offers the event to them before normal dispatch.
 * onMeasure catches measuring failures, falls back to the sizes the parent gave and reports the
 * error.
 */
package com.meituan.android.dynamiclayout.api;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.NodeSnapshot;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.utils.log.ErrorReporter;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.sankuai.android.dynamiclayout.R;

import java.util.ArrayList;

public class DynamicLayoutView extends FrameLayout {

    /**
     * Last accepted size; -1 means none yet, so any positive first size passes the duplicate
     * check.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;

    public DynamicContext stateData;

    public DynamicLayoutView(@NonNull Context context) {
        super(context);
    }

    public DynamicLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStateData(DynamicContext stateData) {
        boolean isNewContext = this.stateData != stateData;
        // 对老Holder复用时，进行一次资源清空工作
        if (this.stateData != null) {
            // The previous context is reset even when the same context is passed again, so
            // rebinding a holder to its own context still clears it.
            this.stateData.reset();
        }
        // Only a different context clears the remembered size; rebinding the same one keeps it, so
        // an unchanged size is still skipped afterwards.
        if (isNewContext) {
            lastWidth = -1;
            lastHeight = -1;
        }
        this.stateData = stateData;
        if (this.stateData != null) {
            this.stateData.view = this;
        }
    }

    public final void clearHostContainer() {
        if (stateData != null && stateData.controller != null) {
            DynamicLayoutController controller = stateData.controller;
            controller.getComponentFactory().clearContainer(this);
        }
    }

    /**
     * 布局大小确定，可以进行渲染
     *
     * @param w           当前宽度
     * @param h           当前高度
     * @param isCheckSize 检查size正确性
     */
    public final void onLayoutSizeReady(int w, int h, boolean isCheckSize) {
        // With isCheckSize, a zero or negative dimension is ignored, e.g. 0x300 from onSizeChanged
        // is dropped; without it such sizes go on to the duplicate check.
        if (stateData == null || (isCheckSize && (w <= 0 || h <= 0))) {
            Logger2.logInfo("LAYOUT_SIZE_READY->HostView", "", w, h);
            return;
        } else {
            // A size equal to the last accepted one is ignored, e.g. a second 720x300 after
            // 720x300.
            if (w == lastWidth && h == lastHeight) {
                Logger2.logInfo("LAYOUT_SIZE_READY->HostView", "");
                return;
            }
        }
        Logger2.logInfo("LAYOUT_SIZE_READY->HostView", "", w, h);
        // The size is remembered only after isVisible accepts it, so a rejected size is evaluated
        // again when it is reported again.
        if (!stateData.isVisible(w, h)) {
            return;
        }
        lastWidth = w;
        lastHeight = h;
    }

    /**
     * 记录触摸点是否命中扩展后的点击区域
     */
    public final class TouchHitHolder {
        // 命中
        public boolean hit = false;
    }

    /**
     * 递归查找扩展点击区域包含触摸点的子视图
     */
    public final ArrayList<View> findTouchTargets(View container, MotionEvent event, TouchHitHolder touchHitHolder) {
        // Matches are returned in pre-order: a child is added before its own descendants.
        ArrayList<View> result = new ArrayList<>();

        if (container instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) container;
            DispatcherHolder presenterContext = null;
            if (stateData != null && stateData.controller != null) {
                presenterContext = stateData.controller.getPresenter();
            }
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View child = parentView.getChildAt(i);
                int paddingLeft = 0, paddingRight = 0, paddingTop = 0, paddingBottom = 0;

                // Padding comes from a NodeSnapshot tag when present, otherwise from a
                // StyledViewNode tag's hit-slop values; with neither, all four stay 0.
                if (child.getTag(R.id.dynamic_layout_trace_data) != null) {
                    NodeSnapshot vectorData = (NodeSnapshot) child.getTag(R.id.dynamic_layout_trace_data);
                    paddingLeft = ValueConvertUtil.parseSize(getContext(), vectorData.styleWidth, 0, presenterContext);
                    paddingRight = ValueConvertUtil.parseSize(getContext(), vectorData.styleHeight, 0, presenterContext);
                    paddingTop = ValueConvertUtil.parseSize(getContext(), vectorData.styleGravity, 0, presenterContext);
                    paddingBottom = ValueConvertUtil.parseSize(getContext(), vectorData.nodeId, 0, presenterContext);
                } else if (child.getTag(R.id.dynamic_layout_tag_data) instanceof StyledViewNode) {
                    StyledViewNode node = (StyledViewNode) child.getTag(R.id.dynamic_layout_tag_data);
                    paddingLeft = ValueConvertUtil.parseSize(getContext(), node.resolveHitSlopLeft(), 0, presenterContext);
                    paddingRight = ValueConvertUtil.parseSize(getContext(), node.resolveHitSlopRight(), 0, presenterContext);
                    paddingTop = ValueConvertUtil.parseSize(getContext(), node.resolveHitSlopTop(), 0, presenterContext);
                    paddingBottom = ValueConvertUtil.parseSize(getContext(), node.resolveHitSlopBottom(), 0, presenterContext);
                }

                Rect rect = new Rect();
                // 子视图的点击测试区域，相对于父视图
                child.getHitRect(rect);
                // Children with no padding are neither tested nor added, even if the touch lies
                // inside their normal bounds. e.g. a child at (10,10) sized 100x40 has hit rect
                // (10,10)-(110,50); 20 on each side makes it (-10,-10)-(130,70).
                if (!(paddingLeft == 0 && paddingTop == 0 && paddingRight == 0 && paddingBottom == 0)) {
                    rect.left -= paddingLeft;
                    rect.top -= paddingTop;
                    rect.right += paddingRight;
                    rect.bottom += paddingBottom;
                    if (rect.contains((int) event.getX(), (int) event.getY())) {
                        touchHitHolder.hit = true;
                        result.add(child);
                    }
                }
                // Descendants are searched whether or not this child matched, and their matches
                // share the same hit holder.
                if (child instanceof ViewGroup) {                // 子View也是容器，递归查找
                    ArrayList<View> childrenTargets = findTouchTargets(child, event, touchHitHolder);
                    result.addAll(childrenTargets);      // 合并子容器点击列表
                }
            }
        }
        return result;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (stateData != null && stateData.touchEnabled) { // 是否开启点击外扩
            // MOVE, CANCEL and other actions always take the normal path.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) { // 仅处理DOWN和UP事件
                TouchHitHolder touchHitHolder = new TouchHitHolder();
                ArrayList<View> clickableTargets = findTouchTargets(this, event, touchHitHolder);// 点击列表
                if (touchHitHolder.hit) { // 如果确实有可命中的，就不走父
                    // If no candidate consumes the event, control falls through to
                    // super.dispatchTouchEvent.
                    for (int i = clickableTargets.size() - 1; i >= 0; i--) {
                        View target = clickableTargets.get(i);
                        if (target.dispatchTouchEvent(event)) { // 遍历点击列表（从最深子视图到父视图），逐个调用dispatchTouchEvent
                            return true;
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // 测量异常时兜底使用父布局给出的尺寸
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
            Logger2.logException("DynamicLayoutView", e);
            // Null template fields from the context are passed on as null; "unknown" is used only
            // when no context is bound.
            String templateName = "unknown", templateUrl = "unknown";
            if (stateData != null) {
                templateName = stateData.templateName;
                templateUrl = stateData.templateUrl;
            }
            ErrorReporter.reportError(
                    "DynamicLayoutView",
                    "onMeasure throws Error",
                    e,
                    "onMeasure throws Error templateName=%s templateUrl=%s",
                    templateName, templateUrl);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger2.logInfo("LAYOUT_SIZE_READY->HostView", "onSizeChanged，w=%s,h=%s", w, h);
        // isCheckSize is true here, so a collapse to 0 in either dimension is ignored and the
        // previous size stays remembered.
        onLayoutSizeReady(w, h, true);
    }
}
