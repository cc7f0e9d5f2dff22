/*
 * Declares the node contract of the layout tree behind Recce views. A node keeps two child lists:
 * its layout children and its native children, each with its own parent link, count and index
 * lookup. Props reach a node as binary entries, the layout is computed from parent sizes or
 * measure specs, and results go out to the UI view operation queue. The type parameter makes every
 * parent and child of a node the same node kind.
 */
package com.meituan.android.recce.views.base.shadow;

import androidx.annotation.Nullable;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.views.base.RecceNativeViewHierarchyOptimizer;
import com.meituan.android.recce.views.base.message.RecceUIViewOperationQueue;
import com.meituan.android.recce.views.base.uimanager.NativeKind;
import com.meituan.android.recce.yoga.YogaDirection;
import com.meituan.android.recce.yoga.YogaMeasureFunction;
import com.meituan.android.recce.yoga.YogaValue;

/**
 * A node of the layout tree that mirrors a Recce view: its props, its place among its parent's
 * children and native children, and the frame that the layout gives it.
 *
 * @param <T> the kind of node that its children and parent are
 */
public interface RecceShadowNode<T extends RecceShadowNode> {

    void setDefaultPadding(int padding, float value);

    /**
     * Inserts into the layout child list only; the native child list is changed separately through
     * addNativeChildAt and removeNativeChildAt.
     */
    void addChildAt(T child, int index);

    void addNativeChildAt(T child, int i);

    /**
     * This overload takes the available parent width and height; the no-argument calculateLayout
     * lets the implementation pick its own bounds.
     */
    void calculateLayout(float parentWidth, float parentHeight);

    /**
     * Queues this node's extra updates and, when its rounded frame changed, its new layout;
     * answers whether the layout changed.
     */
    boolean dispatchUpdates(float absoluteX, float absoluteY, RecceUIViewOperationQueue uiViewOperationQueue,
            @Nullable RecceNativeViewHierarchyOptimizer nativeViewHierarchyOptimizer);

    /** Marks the node's layout for a new pass. */
    void dirty();

    void dispose();

    void onBeforeLayout(RecceNativeViewHierarchyOptimizer optimizer);

    void onAfterUpdateTransaction();

    void onCollectExtraUpdates(RecceUIViewOperationQueue uiViewOperationQueue);

    /**
     * The property comes as an int key whose value is still unread in the BinReader, so no value
     * object is passed.
     */
    boolean onUpdateSelfProperty(int i, BinReader binReader);

    void setLocalData(Object data);

    void setMeasureFunction(YogaMeasureFunction measureFunction);

    /**
     * Takes Android measure specs, which pack a mode and a size into one int; the matching getters
     * return boxed Integer rather than int.
     */
    void setMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec);

    void removeAndDisposeAllChildren();

    void setLayoutParent(T layoutParent);

    void setIsLayoutOnly(boolean isLayoutOnly);

    void setLayoutDirection(YogaDirection direction);

    void setPadding(int index, float value);

    void setPaddingPercent(int index, float percent);

    void setReactTag(int reactTag);

    void setRootTag(int rootTag);

    void setStyleHeight(float height);

    void setStyleWidth(float width);

    void setThemedContext(RecceComponentApi recceComponentApi);

    void setViewClassName(String viewClassName);

    void calculateLayout();

    /**
     * Returns children typed as plain RecceShadowNode rather than T.
     */
    Iterable<? extends RecceShadowNode> calculateLayoutOnChildren();

    T getChildAt(int i);

    int getChildCount();

    T getLayoutParent();

    int getNativeOffsetForChild(T child);

    T getNativeParent();

    T getParent();

    Integer getHeightMeasureSpec();

    String getHierarchyInfo();

    YogaDirection getLayoutDirection();

    float getLayoutHeight();

    float getLayoutWidth();

    float getLayoutX();

    float getLayoutY();

    YogaValue getLeft();

    YogaValue getMarginBottom();

    YogaValue getMarginRight();

    int getNativeChildCount();

    /**
     * PARENT holds native children, LEAF is a view with none, and NONE is a node with no view of
     * its own.
     */
    NativeKind getNativeKind();

    float getPadding(int index);

    int getReactTag();

    int getRootTag();

    int getScreenHeight();

    int getScreenWidth();

    int getScreenX();

    int getScreenY();

    YogaValue getStyleHeight();

    YogaValue getStyleWidth();

    RecceComponentApi getThemedContext();

    YogaValue getTop();

    int getTotalNativeChildren();

    String getViewClass();

    Integer getWidthMeasureSpec();

    boolean hasNewLayout();

    boolean hasUnseenUpdates();

    boolean hasUpdates();

    boolean hoistNativeChildren();

    int indexOf(T child);

    int indexOfNativeChild(T child);

    boolean isDirty();

    boolean isLayoutOnly();

    boolean isMeasureDefined();

    boolean isVirtual();

    boolean isVirtualAnchor();

    boolean isYogaLeafNode();

    void markLayoutSeen();

    void markUpdateSeen();

    void markUpdated();

    boolean isDescendantOf(T ancestorNode);

    T removeChildAt(int i);

    T removeNativeChildAt(int i);

    void removeAllNativeChildren();

    boolean shouldNotifyOnLayout();
}
