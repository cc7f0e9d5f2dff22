/*
 * Abstract base for components that bind a render node's attributes, styles and layout to an
 * Android host view. onBind(node, changed) stores the node. An unchanged bind only reruns data
 * binding: a parent clip request when there is a box shadow, then the subclass onBind(). A changed
 * bind first copies layout results into MachLayoutParams, then binds data, then calls
 * onViewCreated, which applies accessibility attributes, starts the animator and transition, and
 * registers hit-slop with the parent component. The host view must already be set through setView
 * or runOnUiThread, and setMach must already have been called, before a changed bind does layout
 * work.
 */
package com.sankuai.waimai.mach.component.base;

import android.content.Context;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNodeJNI;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.animator.MachAnimator;
import com.sankuai.waimai.mach.animator.MachTransition;
import com.sankuai.waimai.mach.component.AbstractViewGroupComponent;
import com.sankuai.waimai.mach.expose.NodeExposeEvents;
import com.sankuai.waimai.mach.lifecycle.ComponentLifecycle2;
import com.sankuai.waimai.mach.manager.cache.MachBundle;
import com.sankuai.waimai.mach.manager.monitor.MonitorManager;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.utils.DeviceUtil2;
import com.sankuai.waimai.mach.widget.MachLayoutParams;
import com.sankuai.waimai.machpro.view.HitSlopTouchDelegate;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public abstract class BaseMachComponent<V extends View> extends ComponentLifecycle2 {

    /**
     * Attribute key whose value is a space-separated list of one to four sizes, read by
     * updateAttributes.
     */
    private static final String HIT_SLOP = "hit-slop";

    private RenderNode<V> mRenderNode;
    private V mHostView;

    private Mach mMach;

    private MachTransition mMachTransition;
    private MachAnimator mMachAnimator;

    /**
     * Created lazily by addHitSlop and kept for the component's lifetime, so all children of this
     * view group share one delegate.
     */
    private HitSlopTouchDelegate mTouchDetegate;

    public abstract V getHostView(final Context context);

    public abstract void onBind();

    public void onLayoutFinished() {
        // 空实现，子类可在布局结束后处理自身逻辑
    }

    /**
     * Recreates the animator only when there is none yet or it targets a different view, so an
     * animator taken over through reuseAnimator keeps running on the same view. A transition on
     * the same view is rebound with the new style rather than recreated. Any exception is reported
     * to MonitorManager with the bundle's template id and API data, or with "unknown" and an empty
     * map when no bundle is reachable.
     */
    private void bindAnimation(final View view) {
        try {
            if (view == null || null == mRenderNode) {
                return;
            }

            if (null == mMachAnimator || !view.equals(mMachAnimator.getTargetView())) {
                mMachAnimator = MachAnimator.create(mRenderNode.getStyle(), view);
            }
            if (null != mMachAnimator) {
                mMachAnimator.start();
            }
            if (null != mMachTransition && view.equals(mMachTransition.getTargetView())) {
                mMachTransition.bind(mRenderNode.getStyle(), view);
            } else {
                mMachTransition = MachTransition.create(mRenderNode.getStyle(), view);
            }
        } catch (Exception e1) {
            MachBundle machBundle = mMach == null ? null : mMach.getMachBundle();
            if (machBundle == null) {
                new MonitorManager().animatorError("unknown", new HashMap<>(), e1);
            } else {
                new MonitorManager().animatorError(machBundle.getTemplateId(), machBundle.getApiData(), e1);
            }
        }
    }

    /**
     * When the node has a box shadow, the parent component is asked to change its clipping before
     * the subclass binds.
     */
    private void bindCommonData() {
        if (getRenderNode().getBoxShadow() != null) {
            requestParentNotClip();
        }
    }

    /**
     * Returns false for both null and "".
     */
    public boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    private void clearView() {
        mHostView = null;
    }

    /**
     * Acts only when the parent's component is an AbstractViewGroupComponent; a root node or a
     * parent of any other type is left alone.
     */
    private void requestParentNotClip() {
        RenderNode<V> parentNode = getRenderNode().getParent();
        BaseMachComponent<?> component = parentNode != null ? parentNode.getComponent() : null;
        if (component instanceof AbstractViewGroupComponent) {
            ((AbstractViewGroupComponent<?>) component).forceClipChildren();
        }
    }

    /**
     * Subclasses overriding this must call super, because it stores the node that every getter and
     * bind step reads.
     */
    @CallSuper
    public void onBind(RenderNode<V> node, boolean changed) {
        mRenderNode = node;
        // changed selects the full path: layout params are updated before bindData so that the
        // subclass sees the final layout, and onViewCreated runs last on whatever host view is
        // currently set. With no host view, each step of onViewCreated returns early or swallows
        // its exception.
        if (!changed) {
            // 仅重新绑定数据
            bindData();
        } else {
            updateParams();

            bindData();

            onViewCreated(mHostView);
        }
    }

    private void bindData() {
        bindCommonData();
        onBind();
    }

    /**
     * Takes over another component's animator and transition; bindAnimation then keeps them if
     * they target the same host view and replaces them otherwise.
     */
    public void reuseAnimator(@NonNull BaseMachComponent component) {
        mMachAnimator = component.mMachAnimator;
        mMachTransition = component.mMachTransition;
    }

    // 根据 accessibility 相关属性设置无障碍信息
    private void setAccessibility() {
        try {
            Map<String, Object> attrsMap = getAttrsMap();
            if (null == attrsMap || attrsMap.isEmpty()) {
                return;
            }
            // Each missing attribute stays "", and a null map value is read as "", so none of the
            // checks below can see null.
            String accessibility_label = "";
            String accessibility_hint = "";
            String accessible = "";
            String important_for_accessibility = "";
            for (Map.Entry<String, Object> entry : attrsMap.entrySet()) {
                String key = entry.getKey();
                // getValue 可能为null，直接调用 toString() 会抛出异常。
                String val;
                if (entry.getValue() == null) {
                    val = "";
                } else {
                    val = entry.getValue().toString();//保证 value 为非null
                }
                switch (key) {
                    case "accessibility-label":
                        accessibility_label = val;
                        break;
                    case "accessibility-hint":
                        accessibility_hint = val;
                        break;
                    case "accessible":
                        accessible = val;
                        break;
                    case "important-for-accessibility":
                        important_for_accessibility = val;
                        break;
                }

            }

            // The label and hint are joined with a comma: label "Buy" plus hint "Add" gives
            // "Buy,Add", and a hint alone is used as it is.
            String contentDescription = "";
            if (!TextUtils.isEmpty(accessibility_label)) {
                contentDescription += accessibility_label;
            }
            if (!TextUtils.isEmpty(accessibility_hint)) {
                if (!"".equals(contentDescription)) {
                    contentDescription += "," + accessibility_hint;
                } else {
                    contentDescription = accessibility_hint;
                }
            }
            boolean set_focusable = false;
            if (!TextUtils.isEmpty(contentDescription)) {
                mHostView.setFocusable(true);
                set_focusable = true;
                mHostView.setContentDescription(contentDescription);
            }
            // This runs after the description step, so accessible="false" removes focusability
            // that a description granted. set_focusable stays true in that case, so an ImageView
            // still gets the delegate.
            if ("false".equals(accessible)) {
                mHostView.setFocusable(false);
            } else if ("true".equals(accessible)) {
                mHostView.setFocusable(true);
                set_focusable = true;
            }
            // Any value other than the four known keywords leaves the view's current setting
            // unchanged.
            if ("auto".equals(important_for_accessibility)) {
                mHostView.setImportantForAccessibility(mHostView.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            } else if ("yes".equals(important_for_accessibility)) {
                mHostView.setImportantForAccessibility(mHostView.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else if ("no".equals(important_for_accessibility)) {
                mHostView.setImportantForAccessibility(mHostView.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else if ("no-hide-descendants".equals(important_for_accessibility)) {
                mHostView.setImportantForAccessibility(mHostView.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }

            if (set_focusable) {
                // 对image单独添加一个delegate去处理这部分的播报
                if (mHostView instanceof ImageView) {
                    ViewCompat.setAccessibilityDelegate(mHostView, new AccessibilityDelegate());
                }
            }

            // Everything below applies only while DeviceUtil2 reports accessibility as enabled.
            if (!DeviceUtil2.isAccessibilityEnabled(mHostView.getContext())) {
                return;
            }

            // 自动获取焦点
            int request_focus_interval = 100;
            // The interval is in milliseconds with a floor of 100: "50" gives 100, "300" gives
            // 300, and "abc" gives 100. A value that is not a String fails the cast and also falls
            // back to 100.
            if (attrsMap.get("request-focus-interval") != null && !TextUtils.isEmpty(attrsMap.get("request-focus-interval").toString())) {
                try {
                    int temp_request_foucs_interval = Integer.parseInt((String) attrsMap.get("request-focus-interval"));
                    request_focus_interval = temp_request_foucs_interval > 100 ? temp_request_foucs_interval : 100;
                } catch (Exception e) {
                    request_focus_interval = 100;
                }
            }

            if (attrsMap.get("request-focus") != null && "true".equals(attrsMap.get("request-focus").toString())) {
                mHostView.setFocusable(true);
                mHostView.setFocusableInTouchMode(true);
                // The host view is read again when the runnable runs, because onUnbind may have
                // cleared it during the delay.
                mHostView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mHostView != null) mHostView.requestFocus();
                    }
                }, request_focus_interval);
            }
        } catch (Exception e) {

        }
    }

    // 为子 view 扩大点击区域，仅在宿主为 ViewGroup 时生效
    private void addHitSlop(View view, int left, int top,int right,int bottom) {

        // Called on the parent component with a child view. Nothing happens when this component's
        // host view is not a ViewGroup or when the child is null.
        if (view!=null  && mHostView instanceof ViewGroup) {
            if (mTouchDetegate == null) {
                mTouchDetegate = new HitSlopTouchDelegate((ViewGroup) mHostView);
            }

            mTouchDetegate.setHitSlop(view, left, top, right, bottom);

        }

    }

    /*
    * 解析 hit-slop 属性，交给父组件扩大触摸区域
    * */
    private void updateAttributes() {
        if (mHostView == null) return;
        String hitSlopStr = getAttrByName(HIT_SLOP);
        if (!TextUtils.isEmpty(hitSlopStr)) {
            try {
                RenderNode<V> parentNode = getRenderNode().getParent();
                BaseMachComponent<?> component = parentNode != null ? parentNode.getComponent() : null;

                int left = 0, top = 0, right = 0, bottom = 0;
                // The order follows CSS shorthand: "10" sets all four edges, "10 20" sets
                // top/bottom to 10 and left/right to 20, "10 20 30" sets top 10, left/right 20 and
                // bottom 30, and four values go top, right, bottom, left. Each value is converted
                // with DensityUtils2.toPixel and truncated to int.
                String[] paddingArray = hitSlopStr.split(" ");

                // A string made only of spaces splits into an empty array, so nothing is
                // registered.
                if (paddingArray == null || paddingArray.length == 0) {
                    return;
                }


                if (paddingArray.length == 1) {
                    // 上下左右相同
                    left = (int) DensityUtils2.toPixel(paddingArray[0]);
                    top = left;
                    right = top;
                    bottom = right;
                } else if (paddingArray.length == 2) {
                    // 上下相等,左右相等
                    top = (int)DensityUtils2.toPixel(paddingArray[0]);
                    bottom = top;
                    left = (int)DensityUtils2.toPixel(paddingArray[1]);
                    right = left;
                } else if (paddingArray.length == 3) {
                    // 上、左右、下
                    top = (int)DensityUtils2.toPixel(paddingArray[0]);
                    left = (int)DensityUtils2.toPixel(paddingArray[1]);
                    right = left;
                    bottom = (int)DensityUtils2.toPixel(paddingArray[2]);
                } else if (paddingArray.length == 4) {
                    top = (int)DensityUtils2.toPixel(paddingArray[0]);
                    right =(int)DensityUtils2.toPixel(paddingArray[1]);
                    bottom =(int)DensityUtils2.toPixel(paddingArray[2]);
                    left =(int)DensityUtils2.toPixel(paddingArray[3]);
                } else {
                    // 其他长度按 0 处理
                    left = 0;
                    top = 0;
                    right = 0;
                    bottom = 0;
                }
                // The slop is registered on the parent's delegate, not on this view; when there is
                // no parent, nothing is registered.
                if (component != null) {
                    component.addHitSlop(mHostView, left, top, right, bottom);
                }

            } catch (Exception e) {

            }
        }

    }

    @CallSuper
    public void onViewCreated(V hostView) {
        // The host view is stored before the steps below because each of them reads mHostView
        // rather than the argument.
        mHostView = hostView;
        // 设置通用属性
        setAccessibility();

        bindAnimation(mHostView);
        // 设置touch区域
        updateAttributes();
    }

    /**
     * Does nothing unless a host view is set, its layout params are already MachLayoutParams, and
     * the node has a virtual node. This is the only place where the render node is pointed at the
     * host view.
     */
    private void updateParams() {
        if (mHostView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mHostView.getLayoutParams();
        if (layoutParams instanceof MachLayoutParams && mRenderNode.getVirtualNode() != null) {
            NodeExposeEvents machExpose = mRenderNode.getVirtualNode().getMachExpose();
            MachLayoutParams machLayoutParams = (MachLayoutParams) layoutParams;
            machLayoutParams.setRenderNode(mRenderNode);
            machLayoutParams.setMachExpose(machExpose);
            machLayoutParams.setMach(getMach());
            machLayoutParams.setBorder(mRenderNode.getBorder());
            machLayoutParams.setCornerRadii(mRenderNode.getBorderRadius(), mRenderNode.getBorderTopLeftRadius(),
                    mRenderNode.getBorderTopRightRadius(), mRenderNode.getBorderBottomRightRadius(),
                    mRenderNode.getBorderBottomLeftRadius());
            // A box shadow is applied only when the array has more than two entries.
            if (mRenderNode.getBoxShadow() != null && mRenderNode.getBoxShadow().length > 2) {
                machLayoutParams.setBoxShadow(mRenderNode.getBoxShadow());
            }
            machLayoutParams.setBaseWidth(mRenderNode.getBaseWidth());
            YogaNodeJNI node = mRenderNode.getYogaNode();
            // Layout position and size are truncated to int, so 10.7 becomes 10.
            machLayoutParams.leftMargin = (int) mRenderNode.getLayoutX();
            machLayoutParams.topMargin = (int) mRenderNode.getLayoutY();
            machLayoutParams.width = (int) node.q();
            machLayoutParams.height = (int) node.o();
            // mMach is read without a null check here, so setMach must run before a changed bind.
            machLayoutParams.setLogReport(mMach.getLogReport());
            // View groups keep their own padding. For any other view, the padding on each edge is
            // the sum of two per-edge values read from the yoga node.
            if (!(mHostView instanceof ViewGroup)) {
                mHostView.setPadding((int) (node.p(YogaEdge.LEFT) + node.m(YogaEdge.LEFT)),
                        (int) (node.p(YogaEdge.TOP) + node.m(YogaEdge.TOP)),
                        (int) (node.p(YogaEdge.RIGHT) + node.m(YogaEdge.RIGHT)),
                        (int) (node.p(YogaEdge.BOTTOM) + node.m(YogaEdge.BOTTOM)));
            }
            mHostView.setLayoutParams(machLayoutParams);
            mRenderNode.setView(mHostView);
        }
    }

    public com.facebook.yoga.c getYogaNode() {
        return mRenderNode.getYogaNode();
    }

    public RenderNode<V> getRenderNode() {
        return mRenderNode;
    }

    public void setMach(Mach mach) {
        mMach = mach;
    }

    public Mach getMach() {
        return mMach;
    }

    /**
     * The node argument is not used; the view comes from the subclass's getHostView.
     */
    public V onCreateView(final Context context, final RenderNode<V> node) {
        V v = getHostView(context);
        return v;
    }

    /**
     * The base returns true; subclasses may override it.
     */
    public boolean shouldSelfCreateChildView(){
        return true;
    }

    @Nullable
    public Map<String, Object> getAttrsMap() {
        if (null == mRenderNode) {
            return null;
        }
        return mRenderNode.getAttrs();
    }

    @Nullable
    public Map<String, Object> getStylesMap() {
        if (null == mRenderNode) {
            return null;
        }
        return mRenderNode.getStyle();
    }

    @Nullable
    public String getAttrByName(@NonNull String key) {
        if (getAttrsMap() != null && getAttrsMap().containsKey(key)) {
            return getAttrsMap().get(key).toString();
        } else {
            return null;
        }
    }

    @Nullable
    public String getStyleByName(@NonNull String key) {
        if (getStylesMap() != null && getStylesMap().containsKey(key)) {
            return getStylesMap().get(key).toString();
        } else {
            return null;
        }
    }


    /**
     * The child count is read now, so the view is inserted at the position the container had when
     * the call was made. The host view is created and run through onViewCreated before it is added
     * to the container. A null container throws at once rather than inside the posted runnable.
     */
    public void runOnUiThread(final ViewGroup container) {
        if (container == null) {
            throw new NullPointerException("MachComponent.runOnUiThread ViewGroup is null.");
        }

        final int childIndex = container.getChildCount();

        Mach.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                V view = getHostView(container.getContext());
                if (view == null) {
                    return;
                }
                onViewCreated(view);
                container.addView(view, childIndex);
            }

        });
    }

    /**
     * An unparsable or null color gives Color.BLACK; for example "#FF0000" gives red and "red1"
     * gives black.
     */
    public int safeParseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * Null, empty or unparsable input gives 0; for example "1.5" gives 1.5 and "abc" gives 0.
     */
    public float safeParseFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public int safeParseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public long safeParseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public double safeParseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so "yes" and "1" give
     * false.
     */
    public boolean safeParseBoolean(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            return false;
        }
    }

    public void setView(V view) {
        mHostView = view;
    }

    public V getView() {
        return mHostView;

    }

    /**
     * Only the host view reference is cleared; the render node, Mach instance, animator and
     * transition are kept for the next bind.
     */
    public void onUnbind() {
        clearView();
    }


}
