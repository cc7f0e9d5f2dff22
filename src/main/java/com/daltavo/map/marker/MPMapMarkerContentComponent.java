/*
 * Holds a marker's custom content view and estimates its size so the parent marker can derive an
 * icon size in pixels. On attach it computes contentWidth and contentHeight from the Yoga nodes. A
 * numeric POINT value on this node, plus its padding, wins; otherwise the size is built
 * recursively from the last appended child's subtree, with text leaves measured from their text.
 * In optimize mode it sets load listeners on every image inside the content and asks the parent
 * marker to add itself once all of them have loaded.
 */
package com.daltavo.map.marker;

import static com.facebook.yoga.YogaEdge.ALL;
import static com.facebook.yoga.YogaEdge.BOTTOM;
import static com.facebook.yoga.YogaEdge.LEFT;
import static com.facebook.yoga.YogaEdge.RIGHT;
import static com.facebook.yoga.YogaEdge.TOP;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaNodeJNIBase;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;
import com.daltavo.map.util.MPMapUtil;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.image.ImageComponent;
import com.sankuai.waimai.machpro.component.text.MPTextView;
import com.sankuai.waimai.machpro.instance.MPContext;

import java.util.ArrayList;

public class MPMapMarkerContentComponent extends MPComponent<FrameLayout> {

    /**
     * Filled in onAttachToParent; the parent marker reads these when no iconSize was given.
     */
    public float contentWidth;
    public float contentHeight;
    /**
     * View of the last appended child; cleared when a child is removed and on detach.
     */
    public View contentView;
    /**
     * Last appended child; both the size walk and the image search start here.
     */
    private MPComponent sub;
    private ArrayList<ImageComponent> imageComponents;
    /**
     * Number of successful image loads since the last optimizeMarkerShow call.
     */
    int readyCount = 0;

    @Override
    public FrameLayout createView() {
        return new FrameLayout(mMachContext.getContext());
    }

    @Override
    public void onAttachToParent() {
        super.onAttachToParent();
        calculateContentWidth();
        calculateContentHeight();
    }

    public MPMapMarkerContentComponent(MPContext context) {
        super(context);
    }

    /**
     * Uses this node's A() value when it is a POINT number, adding this node's LEFT and RIGHT
     * results from getPadding. Otherwise it walks the child's subtree and adds the child's own
     * LEFT and RIGHT values. With no child and no fixed value, contentWidth is left as it was.
     */
    private void calculateContentWidth() {
        YogaValue dValue = mYogaNode.A();
        if (dValue.unit == YogaUnit.POINT) {
            float value = dValue.value;
            if (!Float.isNaN(value)) {
                contentWidth = value + getPadding(mYogaNode, LEFT) + getPadding(mYogaNode, RIGHT);
                return;
            }
        }

        if (sub != null) {
            YogaNode subNode = sub.getYogaNode();
            getSubWidth(subNode);
            contentWidth += getPadding(subNode, LEFT) + getPadding(subNode, RIGHT);
        }

    }

    /**
     * Mirrors calculateContentWidth, using l() with the TOP and BOTTOM edges.
     */
    private void calculateContentHeight() {

        YogaValue dValue = mYogaNode.l();
        if (dValue.unit == YogaUnit.POINT) {
            float value = dValue.value;
            if (!Float.isNaN(value)) {
                contentHeight = value + getPadding(mYogaNode, TOP) + getPadding(mYogaNode, BOTTOM);
                return;
            }
        }

        if (sub != null) {
            YogaNode subNode = sub.getYogaNode();
            getSubHeight(subNode);
            contentHeight += getPadding(subNode, TOP) + getPadding(subNode, BOTTOM);
        }

    }

    /**
     * Returns v(ALL).value. It falls back to v(edge).value when that is NaN, and to 0 when both
     * are NaN. For example, NaN for ALL and 8 for LEFT gives 8, while 4 for ALL gives 4 for every
     * edge.
     */
    private float getPadding(YogaNode node, YogaEdge edge) {
        float pd = 0f;
        pd = node.v(ALL).value;
        if (Float.isNaN(pd)) {
            pd = node.v(edge).value;
            if (Float.isNaN(pd)) {
                pd = 0f;
            }
        }
        return pd;
    }

    /**
     * A node with children adds its A() value if that is a POINT number and stops there; otherwise
     * each child is added in turn, so widths of siblings are summed, together with each child's
     * LEFT and RIGHT values. A leaf adds its A() value, or 0 if that is NaN and it is not a text
     * view, plus its own LEFT and RIGHT values.
     */
    private void getSubWidth(YogaNode subNode) {
        int childCount = subNode.h();
        if (childCount > 0) {
            if (!Float.isNaN(subNode.A().value) && subNode.A().unit == YogaUnit.POINT) {
                contentWidth += subNode.A().value;
                return;
            }
            for (int i = 0; i < childCount; i++) {

                YogaNodeJNIBase child = subNode.g(i);
                getSubWidth(child);
                contentWidth += getPadding(child, LEFT) + getPadding(child, RIGHT);
            }
        } else {
            float width = subNode.A().value;
            if (Float.isNaN(width)) {
                // A leaf text view without a numeric value is measured from its current text using
                // its paint.
                if (subNode.i() instanceof MPTextView) {
                    MPTextView textView = (MPTextView) subNode.i();
                    String text = textView.getText().toString();
                    width = textView.getPaint().measureText(text);
                } else {
                    width = 0f;
                }
            }
            contentWidth += width + getPadding(subNode, LEFT) + getPadding(subNode, RIGHT);
        }

    }

    /**
     * Mirrors getSubWidth with l() and the TOP and BOTTOM edges, so heights of siblings are also
     * summed. A text leaf without a numeric value contributes its line height.
     */
    private void getSubHeight(YogaNode subNode) {
        int childCount = subNode.h();
        if (childCount > 0) {

            if (!Float.isNaN(subNode.l().value) && subNode.l().unit == YogaUnit.POINT) {
                contentHeight += subNode.l().value;
                return;
            }
            for (int i = 0; i < childCount; i++) {

                YogaNodeJNIBase child = subNode.g(i);
                getSubHeight(child);
                contentHeight += getPadding(child, TOP) + getPadding(child, BOTTOM);
            }
        } else {
            float height = subNode.l().value;
            if (Float.isNaN(height)) {
                if (subNode.i() instanceof MPTextView) {
                    height = ((MPTextView) subNode.i()).getLineHeight();
                } else {
                    height = 0f;
                }
            }
            contentHeight += height + getPadding(subNode, TOP) + getPadding(subNode, BOTTOM);
        }

    }

    @Override
    public void onRemoveChild(MPComponent child) {
        super.onRemoveChild(child);
        this.contentView = null;
    }

    @Override
    public void onAppendChild(MPComponent child, MPComponent anchor) {
        super.onAppendChild(child, anchor);
        sub = child;
        contentView = child.getView();
    }

    @Override
    public void onDetachFromParent() {
        super.onDetachFromParent();
        this.contentView = null;
    }

    /**
     * Does nothing without an appended child. Otherwise it refills a reused list with every
     * ImageComponent under sub, resets the counter and sets a listener on each image. For example,
     * with three images, the third successful load makes the count equal the list size and
     * triggers the parent's addMarker.
     */
    public void optimizeMarkerShow() {
        if (sub != null) {
            readyCount = 0;
            if (imageComponents == null) {
                imageComponents = new ArrayList<>();
            } else {
                imageComponents.clear();
            }
            MPMapUtil.getAllImageChild(sub, imageComponents);

            // Add the marker once every image inside the content has loaded
            for (ImageComponent imageComponent : imageComponents) {
                imageComponent.setOnLoadListener(new ImageComponent.OnLoadListener() {
                    @Override
                    public void onLoadSuccess() {
                        readyCount++;
                        if (readyCount == imageComponents.size()) {
                            // Only an MPMapMarkerComponent parent is told; any other parent is
                            // ignored.
                            if (getParentComponent() instanceof MPMapMarkerComponent) {
                                ((MPMapMarkerComponent) getParentComponent()).addMarker();
                            }
                        }
                    }
                });

            }


        }
    }
}
