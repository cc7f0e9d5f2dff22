/*
 * Pairs a component that owns an Android view with a Yoga layout node and the style values parsed
 * for it. onBind reads a template node's attributes, writes the layout ones into the Yoga node,
 * and keeps the visual ones (border, corner radii, shadow, opacity, background) in fields. Later,
 * createHostView has the component build the view, then sets its id, layout params, padding and
 * background from those fields and the Yoga node. Nodes form a tree through parent and children:
 * addChild keeps the list and the Yoga child order aligned, and setMach, notifyLayoutFinished and
 * forEachNode walk the tree depth-first. setAssetsDir and getAssetsPath both resolve to the root
 * node's assetsDir.
 */
package com.sankuai.waimai.mach.node;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.facebook.litho.e1;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNodeJNI;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;
import com.facebook.yoga.c;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.sailor.ContainerBinder;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.TemplateNode;
import com.sankuai.waimai.mach.component.base.BaseMachComponent;
import com.sankuai.waimai.mach.model.Bindable;
import com.sankuai.waimai.mach.model.value.BorderValue;
import com.sankuai.waimai.mach.model.value.FLexJustify;
import com.sankuai.waimai.mach.model.value.FlexAlign;
import com.sankuai.waimai.mach.model.value.FlexDirection;
import com.sankuai.waimai.mach.model.value.FlexPosition;
import com.sankuai.waimai.mach.model.value.FlexWrap;
import com.sankuai.waimai.mach.model.value.MachFLexLayoutDirection;
import com.sankuai.waimai.mach.utils.UiUtil;
import com.sankuai.waimai.mach.utils.GradientParser;
import com.sankuai.waimai.mach.widget.RoundedDrawable;
import com.sankuai.waimai.mach.widget.MachLayoutParams;
import com.sankuai.waimai.mach.log.MachLog;
import com.sankuai.waimai.mach.parser.EventHandler;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One node of the render tree, generic over the host view type its component produces. Most state
 * is public and read directly by other code, so the getters are conveniences rather than the only
 * way in.
 */
public class RenderNode<HostViewType extends View> implements Bindable, Serializable {
    public Context context;

    public final BaseMachComponent<HostViewType> component;

    /**
     * Position overrides for this node; getLayoutX and getLayoutY return them only once hasLayoutX
     * or hasLayoutY is set, and otherwise read the Yoga node directly.
     */
    public float layoutX;
    public float layoutY;

    /**
     * Final, so a node keeps the same Yoga node for life; children's Yoga nodes are attached to it
     * by addChild at the same index as in the children list.
     */
    public final YogaNodeJNI yogaNode;

    /**
     * Built by onBind from the "border" attribute; its width is also written to the Yoga node on
     * all edges, and the object itself is handed to the view's layout params.
     */
    public BorderValue border;

    public VirtualNode virtualNode;
    /**
     * A raw list whose elements are treated as RenderNode; setMach and notifyLayoutFinished cast
     * each element, while forEachNode skips anything that is not a RenderNode.
     */
    public final ArrayList children;
    public Mach mach;
    public RenderNode parent;
    public String tag;
    public String assetsDir;
    public String key;
    /**
     * Shared corner radius, used for every corner whose own radius is not greater than zero when
     * onBind builds cornerRadii.
     */
    public float borderRadius;
    public float borderTopLeftRadius;
    public float borderTopRightRadius;
    public float borderBottomLeftRadius;
    public float borderBottomRightRadius;
    /**
     * Eight floats in x/y pairs for top-left, top-right, bottom-right and bottom-left, as
     * drawables expect; stays null until onBind runs with a non-empty attribute map.
     */
    public float[] cornerRadii;
    /**
     * Whitespace-separated tokens of the "box-shadow" attribute; createHostView passes them on
     * only when there are more than two tokens, and onBind clears them when the template supplies
     * a base width.
     */
    public String[] boxShadow;
    public Float opacity;
    /**
     * A gradient background parsed from a "linear-gradient" value. applyBackground uses it only
     * when no solid backgroundColor is set, or as the normal state under a pressed color.
     */
    public GradientDrawable gradientBackground;
    /**
     * Solid background color from the template's background value. In applyBackground it takes
     * precedence over gradientBackground when no pressed color is set.
     */
    public Integer backgroundColor;
    /**
     * Pressed-state color; when non-null, applyBackground builds a state list drawable and makes
     * the view clickable.
     */
    public Integer activeBackgroundColor;
    /**
     * Created on the first solid-color applyBackground call and reused by later calls instead of
     * allocating a new drawable each time.
     */
    public RoundedDrawable backgroundDrawable;
    public String transformOrigin;

    // Set once a layout position has been saved or assigned explicitly
    public boolean hasLayoutX = false;
    public boolean hasLayoutY = false;

    /**
     * Copied from the template node during onBind and forwarded to the layout params when
     * non-null.
     */
    public Float baseWidth;

    /**
     * Raw "overflow" attribute string, stored without parsing and returned by getOverflow.
     */
    public String overflow;

    /**
     * The component is fixed for the node's life, and the Yoga node comes from c.d(). children
     * starts empty; context and mach stay null until setMach runs.
     */
    public RenderNode(BaseMachComponent<HostViewType> component) {
        super();
        new HashMap<>();
        this.component = component;
        this.yogaNode = c.d();
        this.children = new ArrayList();
    }

    /**
     * Pre-order walk: each node is bound before its children, so a binder sees a parent's
     * container before any child's. A null node ends that branch, but containerBinder must be
     * non-null whenever the root is not.
     */
    public static void forEachNode(RenderNode renderNode, ContainerBinder containerBinder) {
        if (renderNode == null) return;
        containerBinder.bindContainer(renderNode);

        ArrayList children = renderNode.children;
        if (children != null && !children.isEmpty()) {
            for (Object child : children) {
                if (child instanceof RenderNode) {
                    forEachNode((RenderNode) child, containerBinder);
                }
            }
        }

    }

    /**
     * Tries UiUtil.c first and wraps its result as a point value. A ParseValueException leaves the
     * result null, so that input never reaches YogaValue.parse; any other exception falls back to
     * YogaValue.parse. Null or empty input skips both and yields zero points.
     */
    public static YogaValue parseYogaValue(String value) {
        YogaValue yogaValue = null;
        if (!TextUtils.isEmpty(value)){
            try {
                float width = UiUtil.c(value);
                yogaValue = new YogaValue(width, YogaUnit.POINT);
            } catch (UiUtil.ParseValueException e) {
                // falls back to zero below
            } catch (Exception e) {
                try {
                    yogaValue = YogaValue.parse(value);

                } catch (Exception ex) {
                    // falls back to zero below
                }
            }
        }
        // Never returns null, so callers can read value and unit without a check; every failure
        // path ends as YogaValue(0, POINT).
        return yogaValue == null ? new YogaValue(0, YogaUnit.POINT) : yogaValue;
    }


    /**
     * This and the other virtualNode delegates throw NullPointerException until setVirtualNode has
     * given the node a VirtualNode.
     */
    public final Map<String, Object> getStyle() {
        return this.virtualNode.getStyle();
    }

    public final String getTransformOrigin() {
        return this.transformOrigin;
    }

    public final String getKey() {
        return this.key;
    }

    public final HostViewType getHostView() {
        return this.component.getView();
    }

    public final void setView(HostViewType view) {
        this.component.setView(view);
    }

    public final Map<String, Object> getLxReport() {
        return this.virtualNode.getViewLxReport();
    }

    public final EventHandler getLxReportJSFunction() {
        return this.virtualNode.getViewLxReportJSFunction();
    }

    public final Map<String, Object> getShReport() {
        return this.virtualNode.getViewShReport();
    }

    public final EventHandler getShReportJSFunction() {
        return this.virtualNode.getViewShReportJSFunction();
    }

    public final VirtualNode getVirtualNode() {
        return this.virtualNode;
    }

    public final YogaNodeJNI getYogaNode() {
        return this.yogaNode;
    }

    /**
     * True only for a non-empty list; an empty list and a null list both give false.
     */
    public final boolean hasChildren() {
        return this.children != null && this.children.size() > 0;
    }

    /**
     * Requires a non-null and non-empty map, so a report map that exists but holds no entries
     * counts as absent.
     */
    public final boolean hasLxReport() {
        return this.virtualNode.getViewLxReport() != null && this.virtualNode.getViewLxReport().size() > 0;
    }

    public final boolean hasLxReportJSFunction() {
        return this.virtualNode.getViewLxReportJSFunction() != null;
    }

    public final boolean hasShReport() {
        return this.virtualNode.getViewShReport() != null && this.virtualNode.getViewShReport().size() > 0;
    }

    public final boolean hasShReportJSFunction() {
        return this.virtualNode.getViewShReportJSFunction() != null;
    }

    /**
     * Requires setMach and setVirtualNode to have run first, because mach and virtualNode are
     * dereferenced. Every step after onCreateView sits in one try block, so an exception stops the
     * remaining setup and is only logged. The component's onViewCreated is called even when no
     * view was created.
     */
    public final HostViewType createHostView(Context context) {

        View view = component.onCreateView(context, this);
        if (view != null) {
            try {
                // Each created view takes its id from mach.getNextId().
                view.setId(mach.getNextId());

                // Casting to int drops the fraction, so a result of 10.7 gives a size of 10.
                int width = (int) yogaNode.q();
                int height = (int) yogaNode.o();

                MachLayoutParams machLayoutParams = new MachLayoutParams(width, height);
                machLayoutParams.setBorder(border);
                // Pass the shared radius and each corner's own radius separately, so the layout
                // params receive the per-corner values as raw, unresolved input.
                machLayoutParams.setCornerRadii(borderRadius, borderTopLeftRadius, borderTopRightRadius, borderBottomRightRadius, borderBottomLeftRadius);
                machLayoutParams.setMach(mach);
                machLayoutParams.setMachExpose(virtualNode.getMachExpose());
                machLayoutParams.setLogReport(mach.getLogReport());
                machLayoutParams.setRenderNode(this);
                machLayoutParams.setClickHandler(mach.getClickHandler());
                // Walk up the parent chain to decide whether this node is the tree's root.
                RenderNode root = this;
                while (root.parent != null) {
                    root = root.parent;
                }
                if (this == root) {
                    // Only the root takes its margins from the Yoga node's per-edge z0 values,
                    // rounded up, so 3.2 gives 4. Every other node is placed by its layout
                    // position as left and top margins, cast down, so 3.9 gives 3.
                    machLayoutParams.leftMargin = (int) Math.ceil(yogaNode.z0(YogaEdge.LEFT));
                    machLayoutParams.topMargin = (int) Math.ceil(yogaNode.z0(YogaEdge.TOP));
                    machLayoutParams.rightMargin = (int) Math.ceil(yogaNode.z0(YogaEdge.RIGHT));
                    machLayoutParams.bottomMargin = (int) Math.ceil(yogaNode.z0(YogaEdge.BOTTOM));
                } else {
                    machLayoutParams.leftMargin = (int) getLayoutX();
                    machLayoutParams.topMargin = (int) getLayoutY();
                }
                //设置阴影
                if (boxShadow != null && boxShadow.length > 2) {
                    machLayoutParams.setBoxShadow(boxShadow);
                }
                // Views that cannot hold children get padding equal to p() plus m() on each edge,
                // so their own content is inset; ViewGroups are left unpadded here.
                if (!(view instanceof ViewGroup)) {
                    view.setPadding((int) (yogaNode.p(YogaEdge.LEFT) + yogaNode.m(YogaEdge.LEFT)),
                            (int) (yogaNode.p(YogaEdge.TOP) + yogaNode.m(YogaEdge.TOP)),
                            (int) (yogaNode.p(YogaEdge.RIGHT) + yogaNode.m(YogaEdge.RIGHT)),
                            (int) (yogaNode.p(YogaEdge.BOTTOM) + yogaNode.m(YogaEdge.BOTTOM)));
                }
                // The background is applied before the layout params are attached, and it also
                // sets alpha when opacity was given.
                applyBackground(view);

                if (baseWidth != null) {
                    machLayoutParams.setBaseWidth(baseWidth);
                }
                view.setLayoutParams(machLayoutParams);
            } catch (Exception e) {
                MachLog.error("RenderNode", "getSizedHostView:" + e.getMessage());
            }
        }
        ((BaseMachComponent) this.component).onViewCreated(view);
        return (HostViewType) view;
    }

    /**
     * Three cases. With no pressed color, a solid color wins over a gradient, and with neither the
     * view's background is left untouched. With a pressed color, a state list shows it while
     * pressed and otherwise the gradient, the solid color, or transparent. Opacity is applied in
     * every case.
     */
    public final void applyBackground(View view) {
        if (this.activeBackgroundColor == null) {
            if (this.backgroundColor != null) {
                // Only this branch reuses the cached drawable; the pressed-color branch builds new
                // drawables on every call.
                if (backgroundDrawable == null) {
                    backgroundDrawable = new RoundedDrawable();
                }
                backgroundDrawable.setColor(this.backgroundColor);
                backgroundDrawable.setCornerRadii(cornerRadii);
                view.setBackground(backgroundDrawable);
            } else if (this.gradientBackground != null) {
                view.setBackground(this.gradientBackground);
            }
        } else {
            StateListDrawable normalDrawable = new StateListDrawable();
            RoundedDrawable activeDrawable = new RoundedDrawable();
            activeDrawable.setColor(this.activeBackgroundColor);
            activeDrawable.setCornerRadii(cornerRadii);
            // The pressed entry is added before the wildcard because a StateListDrawable uses the
            // first state set that matches, and the wildcard matches every state.
            normalDrawable.addState(new int[]{android.R.attr.state_pressed}, activeDrawable);
            if (gradientBackground != null) {
                normalDrawable.addState(StateSet.WILD_CARD, gradientBackground);
            } else {

                RoundedDrawable roundedDrawable = new RoundedDrawable();
                // With no solid color, the normal state falls back to 0, a fully transparent
                // color.
                roundedDrawable.setColor(backgroundColor != null ? backgroundColor : 0);
                roundedDrawable.setCornerRadii(cornerRadii);

                normalDrawable.addState(StateSet.WILD_CARD, roundedDrawable);
            }
            view.setBackground(normalDrawable);
            // A pressed state only appears on a view that can be pressed, so the view is made
            // clickable whenever a pressed color exists.
            view.setClickable(true);
        }
        if (this.opacity != null) {
            view.setAlpha(this.opacity);
        }
    }

    /**
     * Moves the other component's view under this node instead of building a new one. Nothing
     * happens when both components are the same. When the other component has no view, a fresh one
     * is created from this node's context, which comes from setMach. Otherwise the view is
     * detached, given to this node's component with its animators, reinserted into the parent's
     * view, and the old component is unbound.
     */
    public final void reuseComponent(BaseMachComponent<HostViewType> component) {
        if (this.component != component) {
            HostViewType view = component.getView();
            if (view == null) {
                createHostView(this.context);
            } else {
                // A view can have only one parent, so it must leave its old container before it is
                // added to a new one.
                ViewParent oldParent = view.getParent();
                if (oldParent != null) {
                    if (oldParent instanceof ViewGroup) {
                        ((ViewGroup) oldParent).removeView((View) view);
                    }
                }
                this.component.setView(view);
                this.component.reuseAnimator(component);
                //把View添加到新的父节点下
                RenderNode renderNode = this.parent;
                if (renderNode != null) {
                    // The view goes in at this node's index among its parent's children. indexOf
                    // gives -1 when the node is missing from that list, and ViewGroup.addView
                    // treats -1 as append.
                    int index = renderNode.children.indexOf(this);
                    BaseMachComponent parentComponent = renderNode.component;
                    if (parentComponent != null) {
                        View parentView = parentComponent.getView();
                        if (parentView instanceof ViewGroup) {
                            ViewGroup container = (ViewGroup) parentView;
                            int childCount = container.getChildCount();
                            // An empty container or an index past the end appends. For example,
                            // index 5 with 3 child views adds the view as the fourth child rather
                            // than failing.
                            if (childCount == 0) {
                                container.addView((View) view);
                            } else if (index < childCount) {
                                container.addView((View) view, index);
                            } else {
                                container.addView((View) view);
                            }
                        }
                    }
                }
                // The old component is unbound only after its view has been handed over.
                component.onUnbind();
            }
        }
    }


    /**
     * Freezes the current values of r() and s() as this node's position. From then on, getLayoutX
     * and getLayoutY return these saved numbers rather than reading the Yoga node again.
     */
    public final void saveLayoutPosition() {
        this.layoutX = yogaNode.r();
        this.hasLayoutX = true;
        this.layoutY = yogaNode.s();
        this.hasLayoutY = true;
    }

    /**
     * Whichever node is called, the directory is stored on the tree's root, so getAssetsPath from
     * any node of the same tree sees it.
     */
    public final void setAssetsDir(String assetsDir) {
        RenderNode parent = this;
        while (parent.parent != null) {
            parent = parent.parent;
        }
        parent.assetsDir = assetsDir;
    }

    /**
     * Once set, hasLayoutX stays true; nothing in this code clears it, so the Yoga node's value is
     * no longer consulted for this node.
     */
    public final void setLayoutX(float layoutX) {
        this.layoutX = layoutX;
        this.hasLayoutX = true;
    }

    public final void setLayoutY(float layoutY) {
        this.layoutY = layoutY;
        this.hasLayoutY = true;
    }

    /**
     * Spreads the Mach instance and its current context down the whole subtree. It must run before
     * createHostView, which needs mach for ids, and before reuseComponent, which builds views with
     * context.
     */
    public final void setMach(Mach mach) {
        this.mach = mach;
        this.context = mach.getCurrentContext();
        this.component.setMach(mach);
        if (this.children.size() > 0) {
            for (Object value : this.children) {
                RenderNode child = (RenderNode) value;
                child.setMach(mach);
            }
        }
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setParent(RenderNode parent) {
        this.parent = parent;
    }

    /**
     * Appends the child to the list and inserts its Yoga node at the same index, size minus one,
     * keeping both orders aligned. For example, with two children, the new one goes to list index
     * 2 and Yoga index 2.
     */
    public final void addChild(RenderNode child) {
        this.children.add(this.children.size(), child);
        child.parent = this;
        this.yogaNode.a(child.getYogaNode(), this.children.size() - 1);
    }

    public final void setKey(String key) {
        this.key = key;
    }

    /**
     * The component is told before its children, so a parent finishes before any descendant.
     * Iterating over a copy lets callbacks add or remove children without disturbing the loop, and
     * null entries are skipped.
     */
    public final void notifyLayoutFinished() {
        if (this.component != null) {
            this.component.onLayoutFinished();
        }

        if (this.children != null && !this.children.isEmpty()) {
            for (Object value : new ArrayList(this.children)) {
                RenderNode child = (RenderNode) value;
                if (child != null) {
                    child.notifyLayoutFinished();
                }
            }
        }

    }

    /**
     * Follows parent links until one is null; the node reached is neither stored nor returned.
     */
    public final void findRoot() {
        RenderNode node = this;
        do {
            node = node.parent;
        } while (node != null);

    }

    /**
     * Builds the path from the root's directory, for example "/data/tpl" gives "/data/tpl/assets/"
     * with the platform separator. It returns an empty string when no directory was set on the
     * root.
     */
    public final String getAssetsPath() {
        RenderNode parent = this;
        while (parent.parent != null) {
            parent = parent.parent;
        }
        String assetsDir = parent.assetsDir;
        if (!TextUtils.isEmpty(assetsDir)) {
            return assetsDir + File.separator + "assets" + File.separator;
        }
        return "";
    }

    public final void setVirtualNode(VirtualNode virtualNode) {
        this.virtualNode = virtualNode;
    }

    public final Map<String, Object> getAttrs() {
        return this.virtualNode.getAttrs();
    }

    public final BorderValue getBorder() {
        return this.border;
    }

    public final float getBorderBottomLeftRadius() {
        return this.borderBottomLeftRadius;
    }

    public final float getBorderTopLeftRadius() {
        return this.borderTopLeftRadius;
    }

    public final float getBorderRadius() {
        return this.borderRadius;
    }

    public final float getBorderBottomRightRadius() {
        return this.borderBottomRightRadius;
    }

    public final float getBorderTopRightRadius() {
        return this.borderTopRightRadius;
    }

    public final String[] getBoxShadow() {
        return this.boxShadow;
    }

    /**
     * Returns the live list itself, so entries added through it bypass the Yoga child insertion
     * that addChild performs.
     */
    public final List<RenderNode> getChildren() {
        return this.children;
    }

    /**
     * Reuses the component's existing view when there is one, and otherwise builds a new one
     * through createHostView.
     */
    public final View obtainView(Context context) {
        BaseMachComponent component = this.component;
        return component.getView() == null ? this.createHostView(context) : component.getView();
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Applies each template attribute in turn. Layout values go into the Yoga node, while visual
     * values go into fields for createHostView and applyBackground. After the loop it resolves the
     * base width, corner radii and background. A null attribute value is treated as an empty
     * string. The component's onBind runs last, even when there are no attributes.
     */
    @Override
    public final void onBind(TemplateNode templateNode) {
        Map<String, Object> attributes = templateNode.getAttributes();
        if (attributes != null && !attributes.isEmpty()) {
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                String key = (String) entry.getKey();
                Object rawValue = entry.getValue();
                String value = rawValue == null ? "" : rawValue.toString();
                // Reused by every dimension-style case, not only height.
                YogaValue height;
                switch (key) {
                    case "width":
                        // Only point and percent units are applied, each through its own Yoga
                        // setter; any other unit, or a value that e1.i accepts, leaves the Yoga
                        // node unchanged.
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.u0(val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.w0(val);
                            }
                        }
                        break;
                    case "overflow":
                        this.overflow = value;
                        break;
                    case "flex":
                        // Numeric flex values go through DensityUtils2.getFloatValue rather than
                        // parseYogaValue, so they are never treated as dimensions.
                        yogaNode.R(DensityUtils2.getFloatValue(value));
                        break;
                    case "flex-basis":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.S(val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.U(val);
                            }
                        }
                        break;
                    case "flex-grow":
                        yogaNode.W(DensityUtils2.getFloatValue(value));
                        break;
                    case "flex-shrink":
                        yogaNode.X(DensityUtils2.getFloatValue(value));
                        break;
                    case "height":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.Y(val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.a0(val);
                            }
                        }
                        break;
                    case "justify-content":
                        // Keyword attributes are mapped through their value enums' fromValue
                        // before reaching the Yoga node.
                        yogaNode.b0(FLexJustify.fromValue(value).getYogaJustify());
                        break;
                    case "align-items":
                        yogaNode.J(FlexAlign.fromValue(value).getYogaAlign());
                        break;
                    case "flex-direction":
                        yogaNode.V(FlexDirection.fromValue(value).getYogaFlexDirection());
                        break;
                    case "align-content":
                        yogaNode.I(FlexAlign.fromValue(value).getYogaAlign());
                        break;
                    case "align-self":
                        yogaNode.K(FlexAlign.fromValue(value).getYogaAlign());
                        break;
                    case "position":
                        yogaNode.t0(FlexPosition.fromValue(value).getYogaPositionType());
                        break;
                    case "aspect-ratio":
                        // The value is trimmed before comparison, so " auto " also leaves the Yoga
                        // aspect ratio unchanged.
                        if (!"auto".equals(value.trim())) {
                            yogaNode.L(DensityUtils2.getFloatValue(value));
                        }
                        break;
                    case "padding-left":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.p0(YogaEdge.LEFT, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.q0(YogaEdge.LEFT, val);
                            }
                        }
                        break;
                    case "padding":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                // The shorthand sets the ALL edge; Yoga resolves a specific edge
                                // before ALL, so padding-left still wins whatever order the map
                                // yields.
                                yogaNode.p0(YogaEdge.ALL, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.q0(YogaEdge.ALL, val);
                            }
                        }
                        break;
                    case "padding-right":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.p0(YogaEdge.RIGHT, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.q0(YogaEdge.RIGHT, val);
                            }
                        }
                        break;
                    case "padding-top":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.p0(YogaEdge.TOP, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.q0(YogaEdge.TOP, val);
                            }
                        }
                        break;
                    case "padding-bottom":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.p0(YogaEdge.BOTTOM, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.q0(YogaEdge.BOTTOM, val);
                            }
                        }
                        break;
                    case "margin-left":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.c0(YogaEdge.LEFT, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.e0(YogaEdge.LEFT, val);
                            }
                        }
                        break;
                    case "margin":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                // As with padding, the margin shorthand sets ALL, and a per-edge
                                // margin overrides it regardless of attribute order.
                                yogaNode.c0(YogaEdge.ALL, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.e0(YogaEdge.ALL, val);
                            }
                        }
                        break;
                    case "margin-right":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.c0(YogaEdge.RIGHT, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.e0(YogaEdge.RIGHT, val);
                            }
                        }
                        break;
                    case "margin-top":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.c0(YogaEdge.TOP, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.e0(YogaEdge.TOP, val);
                            }
                        }
                        break;
                    case "margin-bottom":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.c0(YogaEdge.BOTTOM, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.e0(YogaEdge.BOTTOM, val);
                            }
                        }
                        break;
                    case "left":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                // Offsets for left, right, top and bottom go to r0 for points and
                                // s0 for percent, each on the matching edge.
                                yogaNode.r0(YogaEdge.LEFT, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.s0(YogaEdge.LEFT, val);
                            }
                        }
                        break;
                    case "right":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.r0(YogaEdge.RIGHT, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.s0(YogaEdge.RIGHT, val);
                            }
                        }
                        break;
                    case "top":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.r0(YogaEdge.TOP, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.s0(YogaEdge.TOP, val);
                            }
                        }
                        break;
                    case "bottom":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.r0(YogaEdge.BOTTOM, val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.s0(YogaEdge.BOTTOM, val);
                            }
                        }
                        break;
                    case "min-width":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.m0(val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.n0(val);
                            }
                        }
                        break;
                    case "min-height":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.k0(val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.l0(val);
                            }
                        }
                        break;
                    case "max-width":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.h0(val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.i0(val);
                            }
                        }
                        break;
                    case "max-height":
                        height = parseYogaValue(value);
                        if (!e1.i(height)) {
                            float val = height.value;
                            YogaUnit unit = height.unit;
                            if (unit == YogaUnit.POINT) {
                                yogaNode.f0(val);
                            } else if (unit == YogaUnit.PERCENT) {
                                yogaNode.g0(val);
                            }
                        }
                        break;
                    case "flex-wrap":
                        yogaNode.x0(FlexWrap.fromValue(value).getYogaWrap());
                        break;
                    case "border":
                        // A value of "none", after trimming, leaves any earlier border in place.
                        // Otherwise the first whitespace token is rewritten with UiUtil.d, so "1
                        // solid #000" keeps "solid" and "#000" but replaces "1" with the converted
                        // width, and the Yoga border on all edges is set from the resulting
                        // BorderValue.
                        if (value != null && !"none".equals(value.trim())) {
                            String[] borderValues = value.split("\\s+");
                            if (borderValues.length > 0) {
                                borderValues[0] = String.valueOf(UiUtil.d(borderValues[0]));
                            }
                            border = new BorderValue(borderValues);
                            this.yogaNode.N(YogaEdge.ALL, border.getWidth());
                        }
                        break;
                    case "active-bg-color":
                        // Storing a pressed color switches applyBackground to its state-list
                        // branch.
                        activeBackgroundColor = UiUtil.b(value);
                        break;
                    case "box-shadow":
                        // For example, "0 2 4 #000" yields four tokens, which passes
                        // createHostView's more-than-two check.
                        this.boxShadow = value.split("\\s+");
                        break;
                    case "opacity":
                        this.opacity = DensityUtils2.getFloatValue(value);
                        break;
                    case "border-radius":
                        // Radius strings are converted by UiUtil.d, the same conversion used for
                        // the border width token.
                        this.borderRadius = UiUtil.d(value);
                        break;
                    case "border-top-left-radius":
                        this.borderTopLeftRadius = UiUtil.d(value);
                        break;
                    case "border-top-right-radius":
                        this.borderTopRightRadius = UiUtil.d(value);
                        break;
                    case "border-bottom-left-radius":
                        this.borderBottomLeftRadius = UiUtil.d(value);
                        break;
                    case "border-bottom-right-radius":
                        this.borderBottomRightRadius = UiUtil.d(value);
                        break;
                    case "transform-origin":
                        this.transformOrigin = value;
                        break;
                    case "layout-direction":
                        yogaNode.P(MachFLexLayoutDirection.fromValue(value).getValue());
                        break;
                    case "active-opacity":
                        DensityUtils2.getFloatValue(value);
                        break;
                    default:
                        break;
                }
            }

            // A base width from the template also clears boxShadow, so no shadow reaches the
            // layout params for that node.
            Float updateWidth = templateNode.getBaseWidth();
            if (updateWidth != null) {
                baseWidth = updateWidth;
                boxShadow = null;
            }


            // A corner's own radius is used only when it is greater than zero; otherwise the
            // shared radius applies. For example, border-radius 8 with top-left 4 gives
            // {4,4,8,8,8,8,8,8}.
            float topLeft = borderTopLeftRadius > 0 ? borderTopLeftRadius : borderRadius;
            float topRight = borderTopRightRadius > 0 ? borderTopRightRadius : borderRadius;
            float bottomRight = borderBottomRightRadius > 0 ? borderBottomRightRadius : borderRadius;
            float bottomLeft = borderBottomLeftRadius > 0 ? borderBottomLeftRadius : borderRadius;

            cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};

            // Neither background field is reset here, so a color or gradient from an earlier bind
            // stays until a new value overwrites it. A value containing "linear-gradient" goes to
            // GradientParser, which can return null, and anything else is converted as a color.
            String backgroundValue = templateNode.getBackground();
            if (!TextUtils.isEmpty(backgroundValue)) {
                //先把Gradient背景的绘制放上去
                if (backgroundValue.contains("linear-gradient")) {
                    gradientBackground = GradientParser.parse(backgroundValue);
                    if (gradientBackground != null) {
                        gradientBackground.setCornerRadii(cornerRadii);
                    }
                } else {
                    backgroundColor = UiUtil.b(backgroundValue);
                }
            }
        }
        // Called after every field is computed, so the component sees the final parsed state.
        this.component.onBind(this, false);
    }

    public final Float getBaseWidth() {
        return this.baseWidth;
    }

    public final int getLayoutWidth() {
        return (int) this.yogaNode.o();
    }

    public final int getLayoutHeight() {
        return (int) this.yogaNode.q();
    }

    /**
     * A saved or explicitly set position wins; otherwise the Yoga node's r() value is read live.
     */
    public final float getLayoutX() {
        return hasLayoutX ? this.layoutX : this.yogaNode.r();
    }

    public final float getLayoutY() {
        return hasLayoutY ? this.layoutY : this.yogaNode.s();
    }

    public final Mach getMach() {
        return this.mach;
    }

    public final BaseMachComponent<HostViewType> getComponent() {
        return this.component;
    }

    public final String getTag() {
        return this.tag;
    }

    /**
     * Scans the given list in order and returns the first non-null node whose key equals this
     * node's key. Null entries are skipped, and this node's key must be non-null because equals is
     * called on it.
     */
    @Nullable
    public final RenderNode findChildByKey(ArrayList children) {
        for (int i = 0; i < children.size(); i++) {
            RenderNode item = (RenderNode) children.get(i);
            if (item != null && this.key.equals(item.key)) {
                return (RenderNode) children.get(i);
            }
        }
        return null;
    }

    public final String getOverflow() {
        return this.overflow;
    }

    public final RenderNode getParent() {
        return this.parent;
    }

}
