/*
 * Keeps the layout-side mirror of one view and drives a Yoga node with it. Style props arrive
 * through the PropVisitor callbacks: layout props become Yoga settings, and the others are
 * ignored. The shadow tree built with addChildAt and removeChildAt is mirrored into the Yoga tree,
 * and the node tracks how many native views each subtree adds so that layout-only nodes can be
 * flattened. A separate native tree is held through addNativeChildAt. The expected sequence is:
 * build the tree and apply props, run calculateLayout, then call dispatchUpdates to round the
 * result into pixel rectangles and queue view updates. After that, markUpdateSeen clears the
 * flags, and dispose returns the Yoga node to the shared pool.
 */
package com.meituan.android.recce.views.base.shadow;

import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.android.knb.core.prerender.PrerenderParams;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.exception.Assertions;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.props.YGValueData;
import com.meituan.android.recce.props.gens.AlignContent;
import com.meituan.android.recce.props.gens.AlignItems;
import com.meituan.android.recce.props.gens.AlignSelf;
import com.meituan.android.recce.props.gens.Direction;
import com.meituan.android.recce.props.gens.Display;
import com.meituan.android.recce.props.gens.FlexDirection;
import com.meituan.android.recce.props.gens.FlexWrap;
import com.meituan.android.recce.props.gens.JustifyContent;
import com.meituan.android.recce.props.gens.Overflow;
import com.meituan.android.recce.props.gens.Position;
import com.meituan.android.recce.props.gens.PropVisitor;
import com.meituan.android.recce.utils.RecceSuppressFBWarnings;
import com.meituan.android.recce.views.base.RecceNativeViewHierarchyOptimizer;
import com.meituan.android.recce.views.base.message.RecceUIViewOperationQueue;
import com.meituan.android.recce.views.base.uimanager.NativeKind;
import com.meituan.android.recce.views.base.uimanager.RecceYogaConfigProvider;
import com.meituan.android.recce.views.base.uimanager.Spacing;
import com.meituan.android.recce.views.base.uimanager.YogaNodePool;
import com.meituan.android.recce.yoga.YogaAlign;
import com.meituan.android.recce.yoga.YogaBaselineFunction;
import com.meituan.android.recce.yoga.YogaConfig;
import com.meituan.android.recce.yoga.YogaDirection;
import com.meituan.android.recce.yoga.YogaDisplay;
import com.meituan.android.recce.yoga.YogaEdge;
import com.meituan.android.recce.yoga.YogaFlexDirection;
import com.meituan.android.recce.yoga.YogaGutter;
import com.meituan.android.recce.yoga.YogaJustify;
import com.meituan.android.recce.yoga.YogaMeasureFunction;
import com.meituan.android.recce.yoga.YogaNode;
import com.meituan.android.recce.yoga.YogaOverflow;
import com.meituan.android.recce.yoga.YogaPositionType;
import com.meituan.android.recce.yoga.YogaValue;
import com.meituan.android.recce.yoga.YogaWrap;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One concrete shadow node, which also acts as its own prop visitor, so a decoded style prop lands
 * straight on this node's Yoga settings. Subclasses change behaviour by overriding isVirtual,
 * isVirtualAnchor, hoistNativeChildren, the measure hooks and the update hooks.
 */
public class RecceShadowNodeImpl implements RecceShadowNode<RecceShadowNodeImpl>, PropVisitor<View> {

    private final static String TAG = "RecceShadowNodeImpl";

    // virtual shadow node has no Yoga Node
    private YogaNode mYogaNode;

    /**
     * The rounded frame from the last dispatchUpdates that changed layout. X and Y are offsets
     * inside the parent. Width and height are the difference between the rounded absolute edges,
     * not the rounded Yoga size.
     */
    private int mScreenX;
    private int mScreenY;
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Set only by the constructor that takes a View.
     */
    private View debugView;

    /**
     * Identifier shown in toString, in the hierarchy dump and in error messages; dispatchUpdates
     * also sends it as the child tag and the parent's value as the parent tag.
     */
    private int mReactTag;
    private @Nullable
    String mViewClassName;

    /**
     * Starts at 0, and getRootTag asserts it is non-zero, so setRootTag must run before anything
     * calls getRootTag, including dispatchUpdates without an optimizer.
     */
    private int mRootTag;

    private @Nullable
    RecceComponentApi mThemedContext;

    /**
     * Set to true by visitOnLayout and read by shouldNotifyOnLayout; nothing in this class clears
     * it again.
     */
    private boolean mShouldNotifyOnLayout;

    /**
     * Parent in the full shadow tree, including layout-only and virtual nodes. addChildAt sets it,
     * and both removal paths set it back to null.
     */
    private @Nullable
    RecceShadowNodeImpl mParent;
    private @Nullable
    ArrayList<RecceShadowNodeImpl> mChildren;
    /**
     * Starts true so a new node counts as having unseen updates. markUpdated relies on this flag
     * being true to stop walking upward.
     */
    private boolean mNodeUpdated = true;

    /**
     * When true, getNativeKind reports NONE, so the node adds no view of its own and passes its
     * children's count up instead.
     */
    private boolean mIsLayoutOnly;
    /**
     * Parent in the flattened native tree, which can skip layout-only ancestors; it is kept apart
     * from mParent and only changed by the native-child methods.
     */
    private @Nullable
    RecceShadowNodeImpl mNativeParent;
    private @Nullable
    ArrayList<RecceShadowNodeImpl> mNativeChildren;
    /**
     * Optional override for getLayoutParent; when null, the native parent is used.
     */
    private @Nullable
    RecceShadowNodeImpl mLayoutParent;
    /**
     * Number of native views this node's children put in its place. For a NONE or LEAF node, every
     * change is also pushed up to ancestors until the first PARENT node.
     */
    private int mTotalNativeChildren = 0;

    /**
     * Boxed, so getWidthMeasureSpec and getHeightMeasureSpec return null until setMeasureSpecs has
     * been called.
     */
    private @Nullable
    Integer mWidthMeasureSpec;
    private @Nullable
    Integer mHeightMeasureSpec;

    /**
     * One config shared by every node; it is used only when the pool has no free node to hand out.
     */
    private static final YogaConfig sYogaConfig = RecceYogaConfigProvider.get();

    /**
     * Nine padding slots in the order left, top, right, bottom, start, end, horizontal, vertical,
     * all. NaN marks a slot as unset, which is why non-virtual constructors fill the slots with
     * NaN.
     */
    private final float[] mPadding = new float[9];
    /**
     * Parallel to mPadding: true means the slot's value is sent to Yoga as a percentage instead of
     * points.
     */
    private final boolean[] mPaddingIsPercent = new boolean[9];
    /**
     * Per-edge fallback values; updatePadding uses them when a slot and the wider slots it
     * inherits from are all NaN.
     */
    private final Spacing mDefaultPadding;

    /**
     * isVirtual is called while the object is still being constructed, so a subclass override must
     * return a fixed answer and must not read the subclass's own fields. A virtual node gets no
     * Yoga node and keeps its padding slots at 0.
     */
    public RecceShadowNodeImpl() {
        mDefaultPadding = new Spacing(0);

        if (!isVirtual()) {
            // Reuses a pooled Yoga node when one is free; dispose resets nodes before returning
            // them to this pool.
            mYogaNode = (YogaNode) YogaNodePool.get().acquire();
            if (mYogaNode == null) {
                // If the pool is empty, a node is created through PrerenderParams.wrap with the
                // shared config.
                mYogaNode = PrerenderParams.wrap(sYogaConfig);
            }
            // Stores this shadow node as the Yoga node's data, so code that has only the Yoga node
            // can reach its owner.
            mYogaNode.setData(this);
            Arrays.fill(mPadding, Float.NaN);
        } else {
            mYogaNode = null;
        }
    }

    /**
     * Same setup as the no-argument constructor, plus the View kept in debugView.
     */
    public RecceShadowNodeImpl(View debugView) {
        this.debugView = debugView;

        mDefaultPadding = new Spacing(0);

        if (!isVirtual()) {
            mYogaNode = (YogaNode) YogaNodePool.get().acquire();
            if (mYogaNode == null) {
                mYogaNode = PrerenderParams.wrap(sYogaConfig);
            }
            mYogaNode.setData(this);
            Arrays.fill(mPadding, Float.NaN);
        } else {
            mYogaNode = null;
        }
    }

    /**
     * Adds one line per node, indented two spaces per depth, then recurses into the children with
     * depth + 1. A node with tag 3 at depth 1 gives "  <RecceShadowNodeImpl view='V' tag=3
     * layout='x:0 y:10 w:100.0 h:50.0'>". x and y come from the stored rounded frame, while w and
     * h come from Yoga's float layout. getViewClass asserts that a class name has been set.
     */
    private void getHierarchyInfoWithIndentation(StringBuilder sb, int indentation) {
        for (int i = 0; i < indentation; i++) {
            sb.append("  ");
        }
        sb.append("<");
        sb.append(getClass().getSimpleName());
        sb.append(" view='").append(getViewClass()).append("'");
        sb.append(" tag=").append(getReactTag());

        if (mYogaNode != null) {
            sb.append(" layout='");
            sb.append("x:").append(getScreenX());
            sb.append(" y:").append(getScreenY());
            sb.append(" w:").append(getLayoutWidth());
            sb.append(" h:").append(getLayoutHeight());
            sb.append("'");
        } else {
            sb.append("(virtual node)");
        }
        sb.append(">\n");

        if (getChildCount() == 0) {
            return;
        }

        for (int i = 0; i < getChildCount(); i++) {
            RecceShadowNodeImpl child = getChildAt(i);
            child.getHierarchyInfoWithIndentation(sb, indentation + 1);
        }
    }

    /**
     * How many native views this node stands for in its parent. NONE: the node itself is flattened
     * away, so it yields its children's total (a layout-only node over 3 native views yields 3).
     * LEAF: the node plus its hoisted children. PARENT: exactly 1, since its children live inside
     * its own view.
     */
    private int getTotalNativeNodeContributionToParent() {
        switch (getNativeKind()) {
            case NONE:
                return mTotalNativeChildren;
            case LEAF:
                return mTotalNativeChildren + 1;
            case PARENT:
            default:
                return 1;
        }
    }

    // Border properties
    private void setBorder(final YogaEdge edge, final YGValueData borderWidth) {
        if (isVirtual()) {
            return;
        }

        mYogaNode.setBorder(edge, borderWidth.getValue());
    }

    // Margin properties
    private void setMargin(final YGValueData margin, final int propertyIndex) {
        if (isVirtual()) {
            return;
        }

        if (margin.isPercent()) {
            mYogaNode.setMarginPercent(YogaEdge.fromInt(propertyIndex), margin.getValue());
        } else if (margin.isAuto()) {
            mYogaNode.setMarginAuto(YogaEdge.fromInt(propertyIndex));
        } else {
            mYogaNode.setMargin(YogaEdge.fromInt(propertyIndex), margin.getValue());
        }

    }

    // Position properties
    private void setPosition(final View view, final YGValueData position, final int propertyIndex) {
        if (isVirtual()) {
            return;
        }

        if (position.isPercent()) {
            mYogaNode.setPositionPercent(YogaEdge.fromInt(propertyIndex), position.getValue());
        } else {
            mYogaNode.setPosition(YogaEdge.fromInt(propertyIndex), position.getValue());
        }
    }

    /**
     * Returns the exception instead of throwing it. This lets each switch's default write "throw
     * unknownYogaCase(...)", so the compiler knows the local enum variable is assigned on every
     * path that reaches the Yoga setter.
     */
    private static IllegalArgumentException unknownYogaCase(String prop, int value, String caseName) {
        return new IllegalArgumentException("Unknown Yoga case for prop " + prop
                                                    + ": value=" + value + ", caseName=" + caseName);
    }

    /**
     * 更新节点以及父节点子节点的数量
     */
    private void updateNativeChildrenCountInParent(int delta) {
        if (getNativeKind() == NativeKind.PARENT) {
            // Native parent's native children count is unaffected by its parent.
            return;
        }

        // Adds delta to each ancestor in turn, up to and including the first PARENT. A PARENT's
        // own contribution stays 1, so nothing above it changes. Example: a child enters
        // layout-only node A, under layout-only B, under native parent C. The caller updates A,
        // and this loop then updates B and C and stops.
        RecceShadowNodeImpl ancestor = getParent();
        while (ancestor != null) {
            ancestor.mTotalNativeChildren += delta;
            if (ancestor.getNativeKind() == NativeKind.PARENT) {
                // We've found the first parent of the chain that is a native parent, it native
                // children count will not be affected by this subtree anymore, and so we can stop
                // propagating the updates.
                return;
            }
            ancestor = ancestor.getParent();
        }
    }

    /**
     * Pushes all nine padding slots to Yoga on every change. An edge uses the default padding only
     * when Float.isNaN holds for its own slot and for every slot it inherits from (vertical or
     * horizontal, then all). Otherwise the stored value for that slot is written, as a percent
     * when flagged.
     */
    private void updatePadding() {
        // Worked case with only "all" = 8 set. Slots 0 to 5 are NaN, but slot 8 is not, so each of
        // them skips the default and writes its own NaN. That leaves the edge without a value of
        // its own, so Yoga resolves it from the wider edges. Slots 6 and 7 are NaN and fall to the
        // default. Slot 8 writes 8 as points.
        for (int i = 0; i <= 8; i++) {
            // padding order: left + top+ right+ bottom+ start+ end+ horizontal(6)+ vertical(7) + all(8)
            if (i == 1 || i == 3) {
                // top + bottom padding inherits vertical then all
                if (Float.isNaN(mPadding[i]) && Float.isNaN(mPadding[7]) &&
                        Float.isNaN(mPadding[8])) {
                    //noinspection ResultOfMethodCallIgnored
                    mYogaNode.setPadding(YogaEdge.fromInt(i), mDefaultPadding.getRaw(i));
                    continue;
                }
            } else if (i == 0 || i == 2 || i == 4 || i == 5) {
                // left + right + start + end padding inherit horizontal then all
                if (Float.isNaN(mPadding[i]) && Float.isNaN(mPadding[6]) &&
                        Float.isNaN(mPadding[8])) {
                    //noinspection ResultOfMethodCallIgnored
                    mYogaNode.setPadding(YogaEdge.fromInt(i), mDefaultPadding.getRaw(i));
                    continue;
                }
            } else if (Float.isNaN(mPadding[i])) {
                //noinspection ResultOfMethodCallIgnored
                mYogaNode.setPadding(YogaEdge.fromInt(i), mDefaultPadding.getRaw(i));
                continue;
            }

            if (mPaddingIsPercent[i]) {
                mYogaNode.setPaddingPercent(YogaEdge.fromInt(i), mPadding[i]);
            } else {
                mYogaNode.setPadding(YogaEdge.fromInt(i), mPadding[i]);
            }
        }
    }

    @Override
    public void setDefaultPadding(int padding, float value) {
        // Only the default is stored; the call to updatePadding pushes it to Yoga, and it only
        // shows on edges whose slot and wider slots are all NaN.
        mDefaultPadding.set(padding, value);
        updatePadding();
    }

    /**
     * Props that do not affect layout, such as color, text, touch and animation props, are
     * accepted and ignored here. Only size, spacing and flex props change the Yoga node.
     */
    @Override
    public void visitColor(View view, int i) {

    }

    @Override
    public void visitFontSize(View view, float v) {

    }

    @Override
    public void visitBackgroundColor(View view, int i) {

    }

    @Override
    public void visitOpacity(View view, float v) {

    }

    @Override
    public void visitTransform(View view, double[] doubles) {

    }

    @Override
    public void visitEllipsizeMode(View view, int i) {

    }

    @Override
    public void visitData(View view, String s) {

    }

    @Override
    public void visitImportantForAccessibility(View view, int i) {

    }

    @Override
    public void visitOnLayout(View view) {
        // Records that layout events were requested; shouldNotifyOnLayout reports this flag.
        mShouldNotifyOnLayout = true;
    }

    @Override
    public void visitOnVisibleAreaChange(View view, String s) {

    }

    @Override
    public void visitEnable(View view, boolean b) {

    }

    @Override
    public void visitOnClick(View view) {

    }

    @Override
    public void visitOnTouchStart(View view) {

    }

    @Override
    public void visitOnTouchMove(View view) {

    }

    @Override
    public void visitOnTouchEnd(View view) {

    }

    @Override
    public void visitOnTouchCancel(View view) {

    }

    @Override
    public void visitDisableIntervalMomentum(View view, boolean b) {

    }

    @Override
    public void visitOverScrollMode(View view, int i) {

    }

    @Override
    public void visitPagingEnabled(View view, boolean b) {

    }

    @Override
    public void visitScrollEnabled(View view, boolean b) {

    }

    @Override
    public void visitShowsHorizontalScrollIndicator(View view, boolean b) {

    }

    @Override
    public void visitShowsVerticalScrollIndicator(View view, boolean b) {

    }

    @Override
    public void visitDisabled(View view, boolean b) {

    }

    @Override
    public void visitAccessible(View view, boolean b) {

    }

    @Override
    public void visitAccessibilityLabel(View view, String s) {

    }

    @Override
    public void visitAccessibilityLiveRegion(View view, int i) {

    }

    @Override
    public void visitPersistentScrollbar(View view, boolean b) {

    }

    @Override
    public void visitIncludeFontPadding(View view, boolean b) {

    }

    @Override
    public void visitStatusBarTranslucent(View view, boolean b) {

    }

    @Override
    public void visitElevation(View view, float v) {

    }

    /**
     * The min and max size visitors share one pattern: virtual nodes are skipped, a percentage
     * goes to the percent setter, and anything else goes to Yoga as points. None of them handle
     * auto.
     */
    @Override
    public void visitMaxHeight(View view, YGValueData ygValueData) {
        if (isVirtual()) {
            return;
        }

        if (ygValueData.isPercent()) {
            mYogaNode.setMaxHeightPercent(ygValueData.getValue());
        } else {
            mYogaNode.setMaxHeight(ygValueData.getValue());
        }
    }

    @Override
    public void visitMaxWidth(View view, YGValueData ygValueData) {
        if (isVirtual()) {
            return;
        }

        if (ygValueData.isPercent()) {
            mYogaNode.setMaxWidthPercent(ygValueData.getValue());
        } else {
            mYogaNode.setMaxWidth(ygValueData.getValue());
        }
    }

    @Override
    public void visitMinHeight(View view, YGValueData ygValueData) {
        if (isVirtual()) {
            return;
        }

        if (ygValueData.isPercent()) {
            mYogaNode.setMinHeightPercent(ygValueData.getValue());
        } else {
            mYogaNode.setMinHeight(ygValueData.getValue());
        }
    }

    @Override
    public void visitMinWidth(View view, YGValueData ygValueData) {
        if (isVirtual()) {
            return;
        }

        if (ygValueData.isPercent()) {
            mYogaNode.setMinWidthPercent(ygValueData.getValue());
        } else {
            mYogaNode.setMinWidth(ygValueData.getValue());
        }
    }

    @Override
    public void visitFontStyle(View view, int i) {

    }

    @Override
    public void visitFontWeight(View view, int i) {

    }

    /**
     * The row, column and all gap visitors choose the YogaGutter to set and send either a
     * percentage or points.
     */
    @Override
    public void visitRowGap(View view, YGValueData ygValueData) {
        if (isVirtual()) {
            return;
        }

        if (ygValueData.isPercent()) {
            mYogaNode.setGapPercent(YogaGutter.ROW, ygValueData.getValue());
        } else {
            mYogaNode.setGap(YogaGutter.ROW, ygValueData.getValue());
        }
    }

    @Override
    public void visitColumnGap(View view, YGValueData ygValueData) {
        if (isVirtual()) {
            return;
        }

        if (ygValueData.isPercent()) {
            mYogaNode.setGapPercent(YogaGutter.COLUMN, ygValueData.getValue());
        } else {
            mYogaNode.setGap(YogaGutter.COLUMN, ygValueData.getValue());
        }
    }

    @Override
    public void visitGap(View view, YGValueData ygValueData) {
        if (isVirtual()) {
            return;
        }

        if (ygValueData.isPercent()) {
            mYogaNode.setGapPercent(YogaGutter.ALL, ygValueData.getValue());
        } else {
            mYogaNode.setGap(YogaGutter.ALL, ygValueData.getValue());
        }
    }

    /**
     * The obsolete gap visitors receive a bare float, so the value always goes to Yoga as points.
     * The newer gap visitors also accept percentages.
     */
    @Override
    public void visitObsoleteRowGap(View view, float ygValueData) {
        mYogaNode.setGap(YogaGutter.ROW, ygValueData);
    }

    @Override
    public void visitObsoleteColumnGap(View view, float ygValueData) {
        mYogaNode.setGap(YogaGutter.COLUMN, ygValueData);
    }

    @Override
    public void visitObsoleteGap(View view, float ygValueData) {
        mYogaNode.setGap(YogaGutter.ALL, ygValueData);
    }

    /**
     * The D1 to D18 visitor slots do nothing in this class.
     */
    @Override
    @Deprecated
    public void visitD1(View view) {

    }

    @Override
    @Deprecated
    public void visitD2(View view) {

    }

    @Override
    @Deprecated
    public void visitD3(View view) {

    }

    @Override
    public void visitD4(View view) {

    }

    @Override
    @Deprecated
    public void visitD5(View view) {

    }

    @Override
    @Deprecated
    public void visitD6(View view) {

    }

    @Override
    @Deprecated
    public void visitD7(View view) {

    }

    @Override
    @Deprecated
    public void visitD8(View view) {

    }

    @Override
    @Deprecated
    public void visitD9(View view) {

    }

    @Override
    @Deprecated
    public void visitD10(View view) {

    }

    @Override
    @Deprecated
    public void visitD11(View view) {

    }

    @Override
    @Deprecated
    public void visitD12(View view) {

    }

    @Override
    @Deprecated
    public void visitD13(View view) {

    }

    @Override
    @Deprecated
    public void visitD14(View view) {

    }

    @Override
    @Deprecated
    public void visitD15(View view) {

    }

    @Override
    @Deprecated
    public void visitD16(View view) {

    }

    @Override
    @Deprecated
    public void visitD17(View view) {

    }

    @Override
    @Deprecated
    public void visitD18(View view) {

    }

    @Override
    public void visitOnDismiss(View view) {

    }

    @Override
    public void visitOnRequestClose(View view) {

    }

    @Override
    public void visitOnShow(View view) {

    }

    @Override
    public void visitIsShow(View view, boolean b) {

    }

    @Override
    public void visitPresentationStyle(View view, int i) {

    }

    @Override
    public void visitSnapToInterval(View view, float v) {

    }

    @Override
    public void visitSnapToEnd(View view, boolean b) {

    }

    @Override
    public void visitSnapToStart(View view, boolean b) {

    }

    @Override
    public void visitDecelerationRate(View view, float v) {

    }

    @Override
    public void visitBackfaceVisibility(View view, int i) {

    }

    @Override
    public void visitAnimationType(View view, int i) {

    }

    @Override
    public void visitAnimData(View view, String s) {

    }

    @Override
    public void visitStartAnim(View view, boolean b) {

    }

    @Override
    public void visitOnAnimationStart(View view) {

    }

    @Override
    public void visitOnAnimationUpdate(View view) {

    }

    @Override
    public void visitOnAnimationEnd(View view) {

    }

    @Override
    public void visitHardwareAccelerated(View view, boolean b) {

    }

    @Override
    public void visitValue(View view, boolean b) {

    }

    @Override
    public void visitLoadingText(View view, String s) {

    }

    @Override
    public void visitHtml(View view, String s) {

    }

    @Override
    public void visitThumbColor(View view, int i) {

    }

    @Override
    public void visitTrackColorOff(View view, int i) {

    }

    @Override
    public void visitTrackColorOn(View view, int i) {

    }

    @Override
    public void visitSource(View view, String s) {

    }

    @Override
    public void visitResizeMode(View view, int i) {

    }

    @Override
    public void visitTransparent(View view, boolean b) {

    }

    @Override
    public void visitBorderRadius(View view, float v) {

    }

    @Override
    public void visitBorderBottomLeftRadius(View view, float v) {

    }

    @Override
    public void visitBorderBottomRightRadius(View view, float v) {

    }

    @Override
    public void visitBorderTopLeftRadius(View view, float v) {

    }

    @Override
    public void visitBorderTopRightRadius(View view, float v) {

    }

    @Override
    public void visitBorderBottomEndRadius(View view, float v) {

    }

    @Override
    public void visitBorderBottomStartRadius(View view, float v) {

    }

    @Override
    public void visitBorderTopEndRadius(View view, float v) {

    }

    @Override
    public void visitBorderTopStartRadius(View view, float v) {

    }

    @Override
    public void visitBorderColor(View view, int i) {

    }

    @Override
    public void visitBorderBottomColor(View view, int i) {

    }

    @Override
    public void visitBorderTopColor(View view, int i) {

    }

    @Override
    public void visitBorderLeftColor(View view, int i) {

    }

    @Override
    public void visitBorderRightColor(View view, int i) {

    }

    @Override
    public void visitBorderStartColor(View view, int i) {

    }

    @Override
    public void visitBorderEndColor(View view, int i) {

    }

    @Override
    public void visitShadowColor(View view, int i) {

    }

    @Override
    public void visitShadowOffset(View view, double[] doubles) {

    }

    @Override
    public void visitShadowOpacity(View view, float v) {

    }

    @Override
    public void visitShadowRadius(View view, float v) {

    }

    @Override
    public void visitBorderStyle(View view, int i) {

    }

    @Override
    public void visitLoadingType(View view, int i) {

    }

    @Override
    public void visitText(View view, String s) {

    }

    @Override
    public void visitTextAlign(View view, int i) {

    }

    @Override
    public void visitTextAlignVertical(View view, int i) {

    }

    @Override
    public void visitTextShadowRadius(View view, float v) {

    }

    @Override
    public void visitTextShadowColor(View view, int i) {

    }

    @Override
    public void visitLetterSpacing(View view, float v) {

    }

    @Override
    public void visitLineHeight(View view, float v) {

    }

    @Override
    public void visitTextTransform(View view, int i) {

    }

    @Override
    public void visitNumberOfLines(View view, int i) {

    }

    @Override
    public void visitTextDecorationLine(View view, int i) {

    }

    @Override
    public void visitFontFamily(View view, String s) {

    }

    @Override
    public void visitItemBackgroundColor(View view, int i) {

    }

    @Override
    public void visitPressedBackgroundColor(View view, int i) {

    }

    @Override
    public void visitThumbSize(View view, float v) {

    }

    @Override
    public void visitTintColor(View view, int i) {

    }

    /**
     * Checks percent first, then auto, then treats the value as points; a percent value is passed
     * to Yoga unchanged. visitWidth below follows the same order.
     */
    @Override
    public void visitHeight(View view, YGValueData ygValueData) {
        if (isVirtual()) {
            return;
        }

        if (ygValueData.isPercent()) {
            mYogaNode.setHeightPercent(ygValueData.getValue());
        } else if (ygValueData.isAuto()) {
            mYogaNode.setHeightAuto();
        } else {
            mYogaNode.setHeight(ygValueData.getValue());
        }
    }

    @Override
    public void visitWidth(View view, YGValueData ygValueData) {
        if (isVirtual()) {
            return;
        }

        if (ygValueData.isPercent()) {
            mYogaNode.setWidthPercent(ygValueData.getValue());
        } else if (ygValueData.isAuto()) {
            mYogaNode.setWidthAuto();
        } else {
            mYogaNode.setWidth(ygValueData.getValue());
        }
    }

    @Override
    public void visitAspectRatio(View view, float v) {

    }

    @Override
    public void visitBorderBottomWidth(View view, float v) {
        // The float is wrapped in YGValueData only to reuse setBorder, which reads just getValue.
        // Each border visitor sets a single Yoga edge.
        setBorder(YogaEdge.BOTTOM, new YGValueData(v));
    }

    @Override
    public void visitBorderEndWidth(View view, float v) {
        setBorder(YogaEdge.END, new YGValueData(v));
    }

    @Override
    public void visitBorderLeftWidth(View view, float v) {
        setBorder(YogaEdge.LEFT, new YGValueData(v));
    }

    @Override
    public void visitBorderRightWidth(View view, float v) {
        setBorder(YogaEdge.RIGHT, new YGValueData(v));
    }

    @Override
    public void visitBorderStartWidth(View view, float v) {
        setBorder(YogaEdge.START, new YGValueData(v));
    }

    @Override
    public void visitBorderTopWidth(View view, float v) {
        setBorder(YogaEdge.TOP, new YGValueData(v));
    }

    @Override
    public void visitBorderWidth(View view, float v) {
        setBorder(YogaEdge.ALL, new YGValueData(v));
    }

    @Override
    public void visitBottom(View view, YGValueData ygValueData) {
        // The edge's int value is passed on and turned back into a YogaEdge inside setPosition, so
        // the numbering lines up with YogaEdge.fromInt.
        setPosition(view, ygValueData, YogaEdge.BOTTOM.intValue());
    }

    @Override
    public void visitEnd(View view, YGValueData ygValueData) {
        setPosition(view, ygValueData, YogaEdge.END.intValue());
    }

    @Override
    public void visitFadingEdgeLength(View view, float v) {

    }

    @Override
    public void visitFlex(View view, float v) {
        // The flex shorthand goes to Yoga as a single number; visitFlexGrow, visitFlexShrink and
        // visitFlexBasis set the parts one by one.
        mYogaNode.setFlex(v);
    }

    @Override
    public void visitFlexBasis(View view, YGValueData ygValueData) {
        // Here auto is checked before percent, the reverse of visitWidth and visitHeight. The flex
        // basis can be auto, a percentage or points.
        if (ygValueData.isAuto()) {
            mYogaNode.setFlexBasisAuto();
        } else if (ygValueData.isPercent()) {
            mYogaNode.setFlexBasisPercent(ygValueData.getValue());
        } else {
            mYogaNode.setFlexBasis(ygValueData.getValue());
        }
    }

    @Override
    public void visitFlexGrow(View view, float v) {
        mYogaNode.setFlexGrow(v);
    }

    @Override
    public void visitFlexShrink(View view, float v) {
        mYogaNode.setFlexShrink(v);
    }

    @Override
    public void visitLeft(View view, YGValueData ygValueData) {
        setPosition(view, ygValueData, YogaEdge.LEFT.intValue());
    }

    @Override
    public void visitMargin(View view, YGValueData ygValueData) {
        // Index 8 is the "all" slot. The margin visitors use the padding numbering: 0 left, 1 top,
        // 2 right, 3 bottom, 4 start, 5 end, 6 horizontal, 7 vertical, 8 all.
        setMargin(ygValueData, 8);
    }

    @Override
    public void visitMarginBottom(View view, YGValueData ygValueData) {
        setMargin(ygValueData, 3);
    }

    @Override
    public void visitMarginEnd(View view, YGValueData ygValueData) {
        setMargin(ygValueData, 5);
    }

    @Override
    public void visitMarginHorizontal(View view, YGValueData ygValueData) {
        setMargin(ygValueData, 6);
    }

    @Override
    public void visitMarginLeft(View view, YGValueData ygValueData) {
        setMargin(ygValueData, 0);
    }

    @Override
    public void visitMarginRight(View view, YGValueData ygValueData) {
        setMargin(ygValueData, 2);
    }

    @Override
    public void visitMarginStart(View view, YGValueData ygValueData) {
        setMargin(ygValueData, 4);
    }

    @Override
    public void visitMarginTop(View view, YGValueData ygValueData) {
        setMargin(ygValueData, 1);
    }

    @Override
    public void visitMarginVertical(View view, YGValueData ygValueData) {
        setMargin(ygValueData, 7);
    }

    @Override
    public void visitRight(View view, YGValueData ygValueData) {
        setPosition(view, ygValueData, YogaEdge.RIGHT.intValue());
    }

    @Override
    public void visitStart(View view, YGValueData ygValueData) {
        setPosition(view, ygValueData, YogaEdge.START.intValue());
    }

    @Override
    public void visitTop(View view, YGValueData ygValueData) {
        setPosition(view, ygValueData, YogaEdge.TOP.intValue());
    }

    @Override
    public void visitZIndex(View view, float v) {

    }

    /**
     * Maps the integer codes 0 to 3 to column, column-reverse, row and row-reverse. Any other code
     * throws IllegalArgumentException; for example, 4 gives "Unknown Yoga case for prop
     * flex-direction: value=4, caseName=" followed by FlexDirection's name for it.
     */
    @Override
    public void visitFlexDirection(View View, int value) {

        YogaFlexDirection direction;
        switch (value) {
            case 0:
                direction = YogaFlexDirection.COLUMN;
                break;
            case 1:
                direction = YogaFlexDirection.COLUMN_REVERSE;
                break;
            case 2:
                direction = YogaFlexDirection.ROW;
                break;
            case 3:
                direction = YogaFlexDirection.ROW_REVERSE;
                break;
            default:
                throw unknownYogaCase("flex-direction", value, FlexDirection.caseName(value));
        }
        mYogaNode.setFlexDirection(direction);

    }

    @Override
    public void visitDirection(View view, int value) {

        // Codes: 0 inherit, 1 left-to-right, 2 right-to-left.
        YogaDirection direction;
        switch (value) {
            case 0:
                direction = YogaDirection.INHERIT;
                break;
            case 1:
                direction = YogaDirection.LTR;
                break;
            case 2:
                direction = YogaDirection.RTL;
                break;
            default:
                throw unknownYogaCase("direction", value, Direction.caseName(value));
        }
        mYogaNode.setDirection(direction);

    }

    @Override
    public void visitDisplay(View view, int value) {

        // Codes: 0 flex, 1 none; other values throw.
        YogaDisplay display;
        switch (value) {
            case 0:
                display = YogaDisplay.FLEX;
                break;
            case 1:
                display = YogaDisplay.NONE;
                break;
            default:
                throw unknownYogaCase("display", value, Display.caseName(value));
        }
        mYogaNode.setDisplay(display);

    }

    @Override
    public void visitFlexWrap(View view, int value) {

        // Codes: 0 no-wrap, 1 wrap, 2 wrap-reverse.
        YogaWrap wrap;
        switch (value) {
            case 0:
                wrap = YogaWrap.NO_WRAP;
                break;
            case 1:
                wrap = YogaWrap.WRAP;
                break;
            case 2:
                wrap = YogaWrap.WRAP_REVERSE;
                break;
            default:
                throw unknownYogaCase("flex-wrap", value, FlexWrap.caseName(value));
        }
        mYogaNode.setWrap(wrap);

    }

    @Override
    public void visitJustifyContent(View view, int value) {
        // Codes: 0 flex-start, 1 center, 2 flex-end, 3 space-between, 4 space-around, 5
        // space-evenly. The cases are listed out of numeric order, so check the code, not the
        // position in the switch.
        YogaJustify justify;
        switch (value) {
            case 1:
                justify = YogaJustify.CENTER;
                break;
            case 2:
                justify = YogaJustify.FLEX_END;
                break;
            case 0:
                justify = YogaJustify.FLEX_START;
                break;
            case 4:
                justify = YogaJustify.SPACE_AROUND;
                break;
            case 3:
                justify = YogaJustify.SPACE_BETWEEN;
                break;
            case 5:
                justify = YogaJustify.SPACE_EVENLY;
                break;
            default:
                throw unknownYogaCase("justify-content", value, JustifyContent.caseName(value));
        }
        mYogaNode.setJustifyContent(justify);

    }

    @Override
    public void visitAlignContent(View view, int value) {
        // The align-content codes are not the align-items codes: here 0 flex-start, 1 flex-end, 2
        // center, 3 stretch, 4 space-between, 5 space-around. So code 1 means flex-end here but
        // flex-start for align-items.
        YogaAlign align;
        switch (value) {
            case 2:
                align = YogaAlign.CENTER;
                break;
            case 1:
                align = YogaAlign.FLEX_END;
                break;
            case 0:
                align = YogaAlign.FLEX_START;
                break;
            case 5:
                align = YogaAlign.SPACE_AROUND;
                break;
            case 4:
                align = YogaAlign.SPACE_BETWEEN;
                break;
            case 3:
                align = YogaAlign.STRETCH;
                break;
            default:
                throw unknownYogaCase("align-content", value, AlignContent.caseName(value));
        }
        mYogaNode.setAlignContent(align);
    }

    @Override
    public void visitAlignItems(View view, int value) {

        // Codes: 0 auto, 1 flex-start, 2 center, 3 flex-end, 4 stretch, 5 baseline. visitAlignSelf
        // uses the same table.
        YogaAlign align;
        switch (value) {
            case 0:
                align = YogaAlign.AUTO;
                break;
            case 5:
                align = YogaAlign.BASELINE;
                break;
            case 2:
                align = YogaAlign.CENTER;
                break;
            case 3:
                align = YogaAlign.FLEX_END;
                break;
            case 1:
                align = YogaAlign.FLEX_START;
                break;
            case 4:
                align = YogaAlign.STRETCH;
                break;
            default:
                throw unknownYogaCase("align-items", value, AlignItems.caseName(value));
        }
        mYogaNode.setAlignItems(align);

    }

    @Override
    public void visitAlignSelf(View view, int value) {

        YogaAlign align;
        switch (value) {
            case 0:
                align = YogaAlign.AUTO;
                break;
            case 5:
                align = YogaAlign.BASELINE;
                break;
            case 2:
                align = YogaAlign.CENTER;
                break;
            case 3:
                align = YogaAlign.FLEX_END;
                break;
            case 1:
                align = YogaAlign.FLEX_START;
                break;
            case 4:
                align = YogaAlign.STRETCH;
                break;
            default:
                throw unknownYogaCase("align-self", value, AlignSelf.caseName(value));
        }
        mYogaNode.setAlignSelf(align);

    }

    @Override
    public void visitPosition(View view, int value) {

        // Codes: 0 relative, 1 absolute.
        YogaPositionType positionType;
        switch (value) {
            case 1:
                positionType = YogaPositionType.ABSOLUTE;
                break;
            case 0:
                positionType = YogaPositionType.RELATIVE;
                break;
            default:
                throw unknownYogaCase("position", value, Position.caseName(value));
        }
        mYogaNode.setPositionType(positionType);

    }

    @Override
    public void visitOverflow(View view, int value) {
        // Virtual nodes are skipped. Codes: 0 visible, 1 hidden, 2 scroll.
        if (isVirtual()) {
            return;
        }

        YogaOverflow overflow;
        switch (value) {
            case 1:
                overflow = YogaOverflow.HIDDEN;
                break;
            case 2:
                overflow = YogaOverflow.SCROLL;
                break;
            case 0:
                overflow = YogaOverflow.VISIBLE;
                break;
            default:
                throw unknownYogaCase("overflow", value, Overflow.caseName(value));
        }
        mYogaNode.setOverflow(overflow);
    }

    @Override
    public void visitPadding(View view, YGValueData ygValueData) {
        // Padding visitors do not write to Yoga directly. They store the value in a slot, so
        // updatePadding can apply the rule that a side inherits from horizontal or vertical and
        // then from all.
        setPadding(view, ygValueData, 8);
    }

    @Override
    public void visitPaddingBottom(View view, YGValueData ygValueData) {
        setPadding(view, ygValueData, 3);
    }

    @Override
    public void visitPaddingEnd(View view, YGValueData ygValueData) {
        setPadding(view, ygValueData, 5);
    }

    @Override
    public void visitPaddingHorizontal(View view, YGValueData ygValueData) {
        setPadding(view, ygValueData, 6);
    }

    @Override
    public void visitPaddingLeft(View view, YGValueData ygValueData) {
        setPadding(view, ygValueData, 0);
    }

    @Override
    public void visitPaddingRight(View view, YGValueData ygValueData) {
        setPadding(view, ygValueData, 2);
    }

    @Override
    public void visitPaddingStart(View view, YGValueData ygValueData) {
        setPadding(view, ygValueData, 4);
    }

    @Override
    public void visitPaddingTop(View view, YGValueData ygValueData) {
        setPadding(view, ygValueData, 1);
    }

    @Override
    public void visitPaddingVertical(View view, YGValueData ygValueData) {
        setPadding(view, ygValueData, 7);
    }

    /**
     * Virtual nodes have no Yoga node and are skipped. Otherwise the value is routed to the
     * percent or points slot setter, and each of those re-pushes all nine slots.
     */
    private void setPadding(View view, final YGValueData padding, final int propertyIndex) {
        if (isVirtual()) {
            return;
        }
        if (padding.isPercent()) {
            setPaddingPercent(propertyIndex, padding.getValue());
        } else {
            setPadding(propertyIndex, padding.getValue());
        }
    }

    /**
     * Event, accessibility and self-* visitors have no effect on layout and do nothing here.
     */
    @Override
    public void visitCustomEvent(View view, String param) {

    }

    @Override
    public void visitOnMagicTap(View view) {

    }

    @Override
    public void visitOnAccessibilityAction(View view) {

    }

    @Override
    public void visitOnAccessibilityEscape(View view) {

    }

    @Override
    public void visitOnAccessibilityTap(View view) {

    }

    @Override
    public void visitOnLongClick(View view) {

    }

    @Override
    public void visitAccessibilityActions(View view, String param) {

    }

    @Override
    public void visitAccessibilityElementsHidden(View view, boolean param) {

    }

    @Override
    public void visitAccessibilityHint(View view, String param) {

    }

    @Override
    public void visitAccessibilityIgnoresInvertColors(View view, boolean param) {

    }

    @Override
    public void visitAccessibilityLabelledBy(View view, String param) {

    }

    @Override
    public void visitAccessibilityLanguage(View view, String param) {

    }

    @Override
    public void visitAccessibilityRole(View view, int i) {

    }

    @Override
    public void visitAccessibilityStates(View view, String param) {

    }

    @Override
    public void visitAccessibilityValue(View view, String param) {

    }

    @Override
    public void visitAccessibilityViewIsModal(View view, boolean param) {

    }

    @Override
    public void visitSelfAttribute(View view, String param) {

    }

    @Override
    public void visitSelfAttributeBool(View view, boolean param) {

    }

    @Override
    public void visitSelfAttributeNumber(View view, float param) {

    }

    @Override
    public void visitSelfCommon(View view, String param) {

    }

    @Override
    public void visitSelfCommonBool(View view, boolean param) {

    }

    @Override
    public void visitSelfCommonNumber(View view, float param) {

    }

    @Override
    public void visitSelfCustom(View view, String param) {

    }

    @Override
    public void visitSelfCustomBool(View view, boolean param) {

    }

    @Override
    public void visitSelfCustomNumber(View view, float param) {

    }

    @Override
    public void visitSelfData(View view, String param) {

    }

    @Override
    public void visitSelfDataBool(View view, boolean param) {

    }

    @Override
    public void visitSelfDataNumber(View view, float param) {

    }

    @Override
    public void visitSelfDefine(View view, String param) {

    }

    @Override
    public void visitSelfDefineBool(View view, boolean param) {

    }

    @Override
    public void visitSelfDefineNumber(View view, float param) {

    }

    @Override
    public void visitSelfPreset(View view, String param) {

    }

    @Override
    public void visitSelfPresetBool(View view, boolean param) {

    }

    @Override
    public void visitSelfPresetNumber(View view, float param) {

    }

    @Override
    public void visitSelfProperty(View view, String param) {

    }

    @Override
    public void visitSelfPropertyBool(View view, boolean param) {

    }

    @Override
    public void visitSelfPropertyNumber(View view, float param) {

    }

    @Override
    public void visitSelfStyle(View view, String param) {

    }

    @Override
    public void visitSelfStyleBool(View view, boolean param) {

    }

    @Override
    public void visitSelfStyleNumber(View view, float param) {

    }

    @Override
    public void visitSelfUsual(View view, String param) {

    }

    @Override
    public void visitSelfUsualBool(View view, boolean param) {

    }

    @Override
    public void visitSelfUsualNumber(View view, float param) {

    }

    @Override
    public void visitSelfValue(View view, String param) {

    }

    @Override
    public void visitSelfValueBool(View view, boolean param) {

    }

    @Override
    public void visitSelfValueNumber(View view, float param) {

    }

    @Override
    @RecceSuppressFBWarnings("NP_NULL_ON_SOME_PATH")
    public void addChildAt(RecceShadowNodeImpl child, int index) {
        // The list is created lazily on the first add attempt, even when the index check below
        // then rejects the add.
        if (mChildren == null) {
            mChildren = new ArrayList<>(4);
        }
        // An index below 0 or above the current size is ignored: nothing is added, no exception is
        // thrown, and no counts change.
        if (index > mChildren.size() || index < 0) {
            return;
        }

        mChildren.add(index, child);
        child.mParent = this;
        // Children are mirrored into Yoga only when this node has a Yoga node and no measure
        // function. A measured node lays itself out, so its children stay out of the Yoga tree.
        // The same index is used in both lists, which keeps shadow and Yoga positions aligned.
        if (mYogaNode != null && !isYogaLeafNode()) {
            final YogaNode childYogaNode = child.mYogaNode;
            if (childYogaNode == null) {
                throw new RuntimeException(
                        "Cannot add a child that doesn't have a YogaNode to a parent without a measure function! (Trying to add a '"
                                + child.toString() + "' to a '" + toString() + "')");
            }
            mYogaNode.addChildAt(childYogaNode, index);
        }
        markUpdated();

        // Example: adding a layout-only child that stands for 2 native views raises this node's
        // total by 2, and updateNativeChildrenCountInParent passes the same 2 upward unless this
        // node is a PARENT.
        int childTotalNativeChildren = child.getTotalNativeNodeContributionToParent();
        mTotalNativeChildren += childTotalNativeChildren;
        updateNativeChildrenCountInParent(childTotalNativeChildren);
    }

    /**
     * Builds the flattened native tree, which is separate from the shadow children. Only a PARENT
     * can receive native children, and a NONE node can never be one, because it has no view of its
     * own.
     */
    @Override
    public final void addNativeChildAt(RecceShadowNodeImpl child, int i) {
        // this method should be called when `child` is appended to a native node
        Assertions.assertCondition(getNativeKind() == NativeKind.PARENT);
        Assertions.assertCondition(child.getNativeKind() != NativeKind.NONE);

        if (mNativeChildren == null) {
            // Lazily create list of native children
            mNativeChildren = new ArrayList<>(4);
        }
        mNativeChildren.add(i, child);
        child.mNativeParent = this;
    }

    @Override
    public void calculateLayout(float parentWidth, float parentHeight) {
        // A virtual node has no Yoga node, so nothing is computed for it.
        if (mYogaNode != null) {
            mYogaNode.calculateLayout(parentWidth, parentHeight);
        }
    }

    @Override
    @RecceSuppressFBWarnings("NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE")
    public boolean dispatchUpdates(
            float absoluteX,
            float absoluteY,
            RecceUIViewOperationQueue uiViewOperationQueue,
            @Nullable RecceNativeViewHierarchyOptimizer nativeViewHierarchyOptimizer
    ) {
        // for its own updates
        if (hasUnseenUpdates()) {
            // onCollectExtraUpdates does nothing in this class; subclasses use it to queue their
            // own view updates.
            onCollectExtraUpdates(uiViewOperationQueue);
        }
        // for its new layout
        if (hasNewLayout()) {
            float layoutX = getLayoutX();
            float layoutY = getLayoutY();

            // Rounds absolute edges instead of sizes. Example: absoluteX 10.4, layoutX 5.3, width
            // 20.4 gives left round(15.7) = 16 and right round(36.1) = 36, so the width is 20 and
            // screenX is round(5.3) = 5. Rounding edges lets neighbouring views share an exact
            // pixel boundary.
            int absoluteLeft = Math.round(absoluteX + layoutX);
            int absoluteTop = Math.round(absoluteY + layoutY);
            int absoluteRight = Math.round(absoluteX + layoutX + getLayoutWidth());
            int absoluteBottom = Math.round(absoluteY + layoutY + getLayoutHeight());

            int newScreenX = Math.round(layoutX);
            int newScreenY = Math.round(layoutY);
            int newScreenWidth = absoluteRight - absoluteLeft;
            int newScreenHeight = absoluteBottom - absoluteTop;

            boolean layoutHasChanged =
                    newScreenX != mScreenX ||
                            newScreenY != mScreenY ||
                            newScreenWidth != mScreenWidth ||
                            newScreenHeight != mScreenHeight;
            // A view update is sent only when the rounded frame differs from the stored one. The
            // method returns true only in that case, and false when nothing changed or there is no
            // new layout. The Yoga new-layout flag is not cleared here.
            if (layoutHasChanged) {
                mScreenX = newScreenX;
                mScreenY = newScreenY;
                mScreenWidth = newScreenWidth;
                mScreenHeight = newScreenHeight;
                if (nativeViewHierarchyOptimizer != null) {
                    nativeViewHierarchyOptimizer.handleUpdateLayout(this);
                } else {
                    // This direct path reads getParent().getReactTag() and getRootTag(), so the
                    // node needs a parent and a non-zero root tag when no optimizer is passed.
                    uiViewOperationQueue.enqueueUpdateLayout(
                            getRootTag(),
                            this.getParent().getReactTag(),
                            this.getReactTag(),
                            this.getScreenX(),
                            this.getScreenY(),
                            this.getScreenWidth(),
                            this.getScreenHeight()
                    );
                }
            }
            return layoutHasChanged;
        }
        return false;
    }

    @Override
    @RecceSuppressFBWarnings("NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE")
    public void dirty() {
        // A virtual node has no Yoga node, so it forwards the call upward until a non-virtual
        // ancestor marks itself dirty. With no parent, nothing happens.
        if (!isVirtual()) {
            mYogaNode.dirty();
        } else if (getParent() != null) {
            getParent().dirty();
        }
    }

    @Override
    public void dispose() {
        // Resets the node and returns it to the pool for later constructors. mYogaNode still
        // refers to the pooled node afterwards, so this shadow node must not be used after
        // dispose. Children are not disposed here.
        if (mYogaNode != null) {
            mYogaNode.reset();
            YogaNodePool.get().release(mYogaNode);
        }
    }

    @Override
    public void onBeforeLayout(RecceNativeViewHierarchyOptimizer optimizer) {

    }

    @Override
    public void onAfterUpdateTransaction() {

    }

    @Override
    public void onCollectExtraUpdates(RecceUIViewOperationQueue uiViewOperationQueue) {

    }

    @Override
    public boolean onUpdateSelfProperty(int i, BinReader binReader) {
        // return true if property could be found, false otherwise
        return false;
    }

    @Override
    public void recceOnAfterUpdateTransaction(View view) {

    }

    @Override
    public void setLocalData(Object data) {

    }

    @Override
    public void setMeasureFunction(YogaMeasureFunction measureFunction) {
        // Once a measure function is set, isYogaLeafNode becomes true. addChildAt, removeChildAt
        // and removeAndDisposeAllChildren then stop touching Yoga children, so this should be set
        // before any children are added.
        this.mYogaNode.setMeasureFunction(measureFunction);
    }

    public void setBaselineFunction(YogaBaselineFunction baselineFunction) {
        this.mYogaNode.setBaselineFunction(baselineFunction);
    }

    @Override
    public void setMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored only and returned by the getters; this class does not use them in layout.
        this.mWidthMeasureSpec = widthMeasureSpec;
        this.mHeightMeasureSpec = heightMeasureSpec;
    }

    @Override
    public void removeAndDisposeAllChildren() {
        if (getChildCount() == 0) {
            return;
        }

        int totalNativeChildrenToRemove = 0;
        // Walks from the last child to the first. Removing Yoga child i then never shifts the
        // index of a child not yet handled. Each child's contribution is added up before it is
        // disposed.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            if (mYogaNode != null && !isYogaLeafNode()) {
                mYogaNode.removeChildAt(i);
            }
            RecceShadowNodeImpl oldChild = getChildAt(i);
            oldChild.mParent = null;
            totalNativeChildrenToRemove += oldChild.getTotalNativeNodeContributionToParent();
            oldChild.dispose();
        }
        // The list and the counts are updated once, after the loop, so ancestors receive a single
        // negative delta for all removed children.
        Assertions.assertNotNull(mChildren).clear();
        markUpdated();
        mTotalNativeChildren -= totalNativeChildrenToRemove;
        updateNativeChildrenCountInParent(-totalNativeChildrenToRemove);
    }

    @Override
    public final void setLayoutParent(@Nullable RecceShadowNodeImpl layoutParent) {
        mLayoutParent = layoutParent;
    }

    @Override
    public final void setIsLayoutOnly(boolean isLayoutOnly) {
        // The node must be fully detached before its kind changes. Otherwise ancestors'
        // native-children totals and native links would still reflect the old kind.
        Assertions.assertCondition(getParent() == null, "Must remove from no opt parent first");
        Assertions.assertCondition(mNativeParent == null, "Must remove from native parent first");
        Assertions.assertCondition(getNativeChildCount() == 0, "Must remove all native children first");
        mIsLayoutOnly = isLayoutOnly;
    }

    @Override
    public void setLayoutDirection(YogaDirection direction) {
        mYogaNode.setDirection(direction);
    }

    @Override
    public void setPadding(int index, float value) {
        // Stores a points value, clears the percent flag, and then re-pushes all nine slots,
        // because one changed slot can alter how other edges resolve.
        mPadding[index] = value;
        mPaddingIsPercent[index] = false;
        updatePadding();
    }

    @Override
    public void setPaddingPercent(int index, float percent) {
        // Passing NaN makes the slot unset again, so the edge goes back to inheriting from the
        // wider slots.
        mPadding[index] = percent;
        // The percent flag is set only when Float.isNaN is false for the value.
        mPaddingIsPercent[index] = !Float.isNaN(percent);
        updatePadding();
    }

    @Override
    public void setReactTag(int reactTag) {
        this.mReactTag = reactTag;
    }

    @Override
    public final void setRootTag(int rootTag) {
        this.mRootTag = rootTag;
    }

    @Override
    public void setStyleHeight(float height) {
        // Writes points straight to Yoga, bypassing the percent and auto handling of visitHeight;
        // setStyleWidth does the same for width.
        this.mYogaNode.setHeight(height);
    }

    @Override
    public void setStyleWidth(float width) {
        this.mYogaNode.setWidth(width);
    }

    @Override
    public void setThemedContext(RecceComponentApi recceComponentApi) {
        this.mThemedContext = recceComponentApi;
    }

    @Override
    public final void setViewClassName(String viewClassName) {
        this.mViewClassName = viewClassName;
    }

    @Override
    public void calculateLayout() {
        calculateLayout(Float.NaN, Float.NaN);
    }

    @Override
    public Iterable<? extends RecceShadowNode> calculateLayoutOnChildren() {
        // Returns null for a virtual anchor, so callers do not lay out its children. Otherwise it
        // returns the live list, which is null when no child was ever added.
        return isVirtualAnchor() ? null : mChildren;
    }

    @Override
    public final RecceShadowNodeImpl getChildAt(int i) {
        // Throws even for index 0 when the list was never created; otherwise the ArrayList's own
        // bounds check applies.
        if (mChildren == null) {
            throw new ArrayIndexOutOfBoundsException("Index " + i + " out of bounds: node has no children");
        }
        return mChildren.get(i);
    }

    @Override
    public final int getChildCount() {
        return mChildren == null ? 0 : mChildren.size();
    }

    @Override
    @Nullable
    public final RecceShadowNodeImpl getLayoutParent() {
        // An explicit layout parent wins; without one, the native parent is used.
        return mLayoutParent == null ? getNativeParent() : mLayoutParent;
    }

    @Override
    public final int getNativeOffsetForChild(RecceShadowNodeImpl child) {
        // Adds up the contributions of the siblings before child. Example: siblings [a PARENT, a
        // layout-only node over 3 views, child] give 1 + 3 = 4. If child is not found, the method
        // throws RuntimeException.
        int offset = 0;
        boolean found = false;
        for (int i = 0; i < getChildCount(); i++) {
            RecceShadowNodeImpl current = getChildAt(i);
            if (child == current) {
                found = true;
                break;
            }
            offset += current.getTotalNativeNodeContributionToParent();
        }
        if (!found) {
            throw new RuntimeException("Child " + child.getReactTag() + " was not a child of " + mReactTag);
        }
        return offset;
    }

    @Override
    @Nullable
    public final RecceShadowNodeImpl getNativeParent() {
        return mNativeParent;
    }

    @Override
    @Nullable
    public final RecceShadowNodeImpl getParent() {
        return mParent;
    }

    @Override
    public Integer getHeightMeasureSpec() {
        return mHeightMeasureSpec;
    }

    @Override
    public String getHierarchyInfo() {
        StringBuilder sb = new StringBuilder();
        getHierarchyInfoWithIndentation(sb, 0);
        return sb.toString();
    }

    @Override
    public final YogaDirection getLayoutDirection() {
        // The layout getters read Yoga's computed results, so they need a non-virtual node and are
        // meaningful only after calculateLayout.
        return mYogaNode.getLayoutDirection();
    }

    @Override
    public final float getLayoutHeight() {
        return mYogaNode.getLayoutHeight();
    }

    @Override
    public final float getLayoutWidth() {
        return mYogaNode.getLayoutWidth();
    }

    @Override
    public final float getLayoutX() {
        return mYogaNode.getLayoutX();
    }

    @Override
    public final float getLayoutY() {
        return mYogaNode.getLayoutY();
    }

    @Override
    public YogaValue getLeft() {
        // Returns the style position set on the left edge, not the computed layout; getTop and the
        // margin getters below work the same way.
        return mYogaNode.getPosition(YogaEdge.LEFT);
    }

    @Override
    public YogaValue getMarginBottom() {
        return mYogaNode.getMargin(YogaEdge.BOTTOM);
    }

    @Override
    public YogaValue getMarginRight() {
        return mYogaNode.getMargin(YogaEdge.RIGHT);
    }

    @Override
    public final int getNativeChildCount() {
        return mNativeChildren == null ? 0 : mNativeChildren.size();
    }

    /**
     * 获取该节点的原生类型
     */
    @Override
    public NativeKind getNativeKind() {
        // Virtual or layout-only nodes are NONE. A node that hoists its native children is LEAF,
        // and all others are PARENT. hoistNativeChildren is false in this class, so a plain node
        // is PARENT unless it is layout-only.
        return isVirtual() || isLayoutOnly()
                ? NativeKind.NONE
                : hoistNativeChildren() ? NativeKind.LEAF : NativeKind.PARENT;
    }

    @Override
    public final float getPadding(int index) {
        // Returns the padding Yoga computed during layout, not the stored slot value, so a
        // percentage comes back resolved to points.
        return mYogaNode.getLayoutPadding(YogaEdge.fromInt(index));
    }

    @Override
    public final int getReactTag() {
        return mReactTag;
    }

    @Override
    public final int getRootTag() {
        Assertions.assertCondition(mRootTag != 0);
        return mRootTag;
    }

    @Override
    public int getScreenHeight() {
        return mScreenHeight;
    }

    @Override
    public int getScreenWidth() {
        return mScreenWidth;
    }

    @Override
    public int getScreenX() {
        return mScreenX;
    }

    @Override
    public int getScreenY() {
        return mScreenY;
    }

    @Override
    public final YogaValue getStyleHeight() {
        return mYogaNode.getHeight();
    }

    @Override
    public final YogaValue getStyleWidth() {
        return mYogaNode.getWidth();
    }

    @Override
    public final RecceComponentApi getThemedContext() {
        // Asserts that setThemedContext has been called.
        return Assertions.assertNotNull(mThemedContext);
    }

    @Override
    public YogaValue getTop() {
        return mYogaNode.getPosition(YogaEdge.TOP);
    }

    @Override
    public final int getTotalNativeChildren() {
        return mTotalNativeChildren;
    }

    @Override
    public final String getViewClass() {
        // Asserts that setViewClassName has been called; toString reads the field directly instead
        // and prints null when it is unset.
        return Assertions.assertNotNull(mViewClassName);
    }

    @Override
    public Integer getWidthMeasureSpec() {
        return mWidthMeasureSpec;
    }

    @Override
    public final boolean hasNewLayout() {
        // Always false for virtual nodes, which have no Yoga node.
        return mYogaNode != null && mYogaNode.hasNewLayout();
    }

    @Override
    public final boolean hasUnseenUpdates() {
        return mNodeUpdated;
    }

    @Override
    public final boolean hasUpdates() {
        // True if the node has unseen prop or tree changes, a new layout not yet seen, or a Yoga
        // node marked dirty.
        return hasUnseenUpdates() || hasNewLayout() || isDirty();
    }

    @Override
    public boolean hoistNativeChildren() {
        return false;
    }

    @Override
    public final int indexOf(RecceShadowNodeImpl child) {
        return mChildren == null ? -1 : mChildren.indexOf(child);
    }

    @Override
    public final int indexOfNativeChild(RecceShadowNodeImpl child) {
        // Asserts that the native list exists, so calling this before any addNativeChildAt fails
        // the assertion instead of returning -1.
        Assertions.assertNotNull(mNativeChildren);
        return mNativeChildren.indexOf(child);
    }

    @Override
    public final boolean isDirty() {
        return mYogaNode != null && mYogaNode.isDirty();
    }

    @Override
    public final boolean isLayoutOnly() {
        return mIsLayoutOnly;
    }

    @Override
    public boolean isMeasureDefined() {
        // Reads Yoga directly, so it needs a non-virtual node; isYogaLeafNode depends on it.
        return mYogaNode.isMeasureDefined();
    }

    @Override
    public boolean isVirtual() {
        // Subclasses that return true get no Yoga node at construction, and most layout visitors
        // then return early.
        return false;
    }

    @Override
    public boolean isVirtualAnchor() {
        return false;
    }

    @Override
    public boolean isYogaLeafNode() {
        return isMeasureDefined();
    }

    @Override
    public final void markLayoutSeen() {
        if (mYogaNode != null) {
            mYogaNode.markLayoutSeen();
        }
    }

    @Override
    public final void markUpdateSeen() {
        // Clears the unseen-update flag. It also clears Yoga's new-layout flag when one is
        // pending, so the next dispatchUpdates only reports fresh layout.
        mNodeUpdated = false;
        if (hasNewLayout()) {
            markLayoutSeen();
        }
    }

    @Override
    public void markUpdated() {
        // Stops as soon as a node is already flagged. This relies on every flagged node's
        // ancestors being flagged too, so a chain of three new flags costs three steps and no
        // more.
        if (mNodeUpdated) {
            return;
        }

        mNodeUpdated = true;
        RecceShadowNodeImpl parent = getParent();
        if (parent != null) {
            parent.markUpdated();
        }
    }

    @Override
    public boolean isDescendantOf(RecceShadowNodeImpl ancestorNode) {
        // Starts from the parent, so a node is never its own descendant. It follows the full
        // shadow tree, not the native tree.
        RecceShadowNodeImpl ancestor = getParent();
        while (ancestor != null) {
            if (ancestor == ancestorNode) {
                return true;
            }
            ancestor = ancestor.getParent();
        }
        return false;
    }

    @Override
    public RecceShadowNodeImpl removeChildAt(int i) {
        if (mChildren == null) {
            throw new ArrayIndexOutOfBoundsException("Index " + i + " out of bounds: node has no children");
        }
        // The child is removed from the shadow list and, when mirrored, from Yoga at the same
        // index. It is returned without being disposed, so the caller owns it and can reattach or
        // dispose it.
        RecceShadowNodeImpl removed = mChildren.remove(i);

        removed.mParent = null;
        if (mYogaNode != null && !isYogaLeafNode()) {
            mYogaNode.removeChildAt(i);
        }
        markUpdated();

        int childTotalNativeChildren = removed.getTotalNativeNodeContributionToParent();
        mTotalNativeChildren -= childTotalNativeChildren;
        updateNativeChildrenCountInParent(-childTotalNativeChildren);
        return removed;

    }

    @Override
    public final RecceShadowNodeImpl removeNativeChildAt(int i) {
        Assertions.assertNotNull(mNativeChildren);
        // Only the native-tree link is cut; the shadow parent and the counts are not changed.
        RecceShadowNodeImpl removed = mNativeChildren.remove(i);
        removed.mNativeParent = null;
        return removed;
    }

    @Override
    public final void removeAllNativeChildren() {
        if (mNativeChildren != null) {
            // Clears every child's back-link before emptying the list, so no former child still
            // points at this node as its native parent.
            for (int i = mNativeChildren.size() - 1; i >= 0; i--) {
                mNativeChildren.get(i).mNativeParent = null;
            }
            mNativeChildren.clear();
        }
    }

    @Override
    public final boolean shouldNotifyOnLayout() {
        return mShouldNotifyOnLayout;
    }

    @Override
    public String toString() {
        // Reads the fields directly instead of the asserting getter, so it can be called on a node
        // whose class name is not set yet.
        return "[" + mViewClassName + " " + getReactTag() + "]";
    }
}
