/*
 * Maps scroll properties decoded from a binary stream onto a horizontal scroll view. The framework
 * gets the component name, shadow node and view instances from this manager. Each property update
 * goes through onUpdateSelfProperty, which hands the id and BinReader to PropVisitorAcceptIndex
 * with this manager as the PropVisitor, so the visit methods below are the callbacks that apply
 * the values. Snap intervals and offsets are scaled from dp to pixels with the screen density,
 * JSON-encoded commands are parsed in place and malformed JSON is ignored, and scrollToEnd is
 * passed to ThreadUtils.post. The optional FpsListener given at construction is shared by every
 * view this manager creates.
 */
package com.meituan.android.recce.views.scroll;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.android.meituan.multiprocess.PlayerUtils;
import com.meituan.android.recce.context.RecceComponent;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.exception.RetryableMountingLayerException;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.props.gens.OverScrollMode;
import com.meituan.android.recce.props.gens.Overflow;
import com.meituan.android.recce.views.annotation.BaseView;
import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;
import com.meituan.android.recce.views.base.uimanager.DisplayMetricsHolder;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceViewGroupManager;
import com.meituan.android.recce.views.scroll.props.gens.PropVisitor;
import com.meituan.android.recce.views.scroll.props.gens.PropVisitorAcceptIndex;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.meituan.android.recce.utils.ThreadUtils;

@BaseView
public class RecceHorizonScrollViewManager extends AbstractRecceViewGroupManager<RecceHorizontalScrollView>
        implements PropVisitor<RecceHorizontalScrollView> {

    /**
     * Name reported by getName for the views this manager builds.
     */
    public static final String RECCE_CLASS = "RECAndroidHorizontalScrollView";

    public RecceHorizonScrollViewManager() {
        // Delegates with a null listener, so views built through this constructor get no
        // FpsListener.
        this(null);
    }

    /**
     * Passed unchanged to each RecceHorizontalScrollView in createViewInstance; may be null.
     */
    @Nullable
    private FpsListener mFpsListener;

    public RecceHorizonScrollViewManager(@Nullable FpsListener fpsListener) {
        this.mFpsListener = fpsListener;
    }

    @Override
    public String getName() {
        return RECCE_CLASS;
    }

    @Override
    public RecceShadowNodeImpl createShadowNodeInstance() {
        // Layout for this component is computed by the horizontal shadow node type, not the
        // vertical one.
        return new RecceHorizontalScrollViewShadowNode();
    }

    @Override
    public RecceHorizontalScrollView createViewInstance(RecceComponentApi recceComponentApi) {
        // getSelf supplies the RecceComponent that the new view is built with, together with the
        // shared FpsListener.
        RecceComponent recceComponent = recceComponentApi.getSelf();
        return new RecceHorizontalScrollView(recceComponent, mFpsListener);
    }

    @Override
    public boolean onUpdateSelfProperty(@NonNull @NotNull View view, int id, BinReader binReader) {
        // The boolean comes straight from PropVisitorAcceptIndex.accept, which is given this
        // manager as its visitor.
        return PropVisitorAcceptIndex.accept(id, view, binReader, this);
    }

    @Override
    public void visitPagingEnabled(RecceHorizontalScrollView view, boolean pagingEnable) {
        view.setPagingEnabled(pagingEnable);
    }

    @Override
    public void visitSnapToInterval(RecceHorizontalScrollView view, float snapInterval) {
        DisplayMetrics screenDisplayMetrics = DisplayMetricsHolder.getScreenDisplayMetrics();
        // The interval arrives in dp, is multiplied by screen density and then truncated: 100 at
        // density 2.75 gives 275, and 33.3 at density 3 gives 99 rather than 100.
        view.setSnapInterval((int) (snapInterval * screenDisplayMetrics.density));
    }

    @Override
    public void visitSnapToOffsets(RecceHorizontalScrollView view, String json) {
        // A null or empty string clears the snap offsets by passing null to the view.
        if (TextUtils.isEmpty(json)) {
            view.setSnapOffsets(null);
            return;
        }
        DisplayMetrics screenDisplayMetrics = DisplayMetricsHolder.getScreenDisplayMetrics();
        ArrayList<Integer> snapOffsetsList = new ArrayList<>();
        // Offsets are applied only after every element parses, so malformed JSON or a non-numeric
        // element is swallowed and the view keeps its previous offsets; at density 2, "[0, 120.5]"
        // becomes [0, 241].
        try {
            JSONArray snapOffsetsJSONArray = new JSONArray(json);
            for (int i = 0; i < snapOffsetsJSONArray.length(); i++) {
                snapOffsetsList.add((int) (snapOffsetsJSONArray.getDouble(i) * screenDisplayMetrics.density));
            }
            view.setSnapOffsets(snapOffsetsList);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void visitSnapToAlignment(RecceHorizontalScrollView view, int snapToAlignment) {
        view.setSnapToAlignment(snapToAlignment);
    }

    @Override
    public void visitSnapToStart(RecceHorizontalScrollView view, boolean mSnapToStart) {
        view.setSnapToStart(mSnapToStart);
    }

    @Override
    public void visitSnapToEnd(RecceHorizontalScrollView view, boolean mSnapToEnd) {
        view.setSnapToEnd(mSnapToEnd);
    }

    @Override
    public void visitObsoleteContentOffset(RecceHorizontalScrollView view, String obsoleteContentOffset) {

    }

    @Override
    public void visitOverflow(RecceHorizontalScrollView view, int overflow) {
        // The integer is turned into its Overflow case name before the view sees it.
        view.setOverflow(Overflow.caseName(overflow));
    }

    @Override
    public void visitOverScrollMode(RecceHorizontalScrollView view, int overScrollMode) {
        // Two-step conversion: the integer becomes an OverScrollMode case name, which
        // RecceScrollViewHelper.parseOverScrollMode turns into the value that setOverScrollMode
        // takes.
        view.setOverScrollMode(RecceScrollViewHelper.parseOverScrollMode(OverScrollMode.caseName(overScrollMode)));
    }

    @Override
    public void visitZoomScale(RecceHorizontalScrollView view, float zoomScale) {

    }

    @Override
    public void visitBouncesZoom(RecceHorizontalScrollView view, boolean bouncesZoom) {

    }

    @Override
    public void visitMaximumZoomScale(RecceHorizontalScrollView view, float maximumZoomScale) {

    }

    @Override
    public void visitBounces(RecceHorizontalScrollView view, boolean bounces) {

    }

    @Override
    public void visitAlwaysBounceHorizontal(RecceHorizontalScrollView view, boolean alwaysBounceHorizontal) {

    }

    @Override
    public void visitAlwaysBounceVertical(RecceHorizontalScrollView view, boolean alwaysBounceVertical) {

    }

    @Override
    public void visitScrollEnabled(RecceHorizontalScrollView view, boolean enable) {
        view.setScrollEnabled(enable);
    }

    @Override
    public void visitScrollsToTop(RecceHorizontalScrollView view, boolean scrollsToTop) {

    }

    @Override
    public void visitAutomaticallyAdjustContentInsets(RecceHorizontalScrollView view, boolean automaticallyAdjustContentInsets) {

    }

    @Override
    public void visitIndicatorStyle(RecceHorizontalScrollView view, int indicatorStyle) {

    }

    @Override
    public void visitScrollIndicatorInsets(RecceHorizontalScrollView view, String scrollIndicatorInsets) {

    }

    @Override
    public void visitCenterContent(RecceHorizontalScrollView view, boolean centerContent) {

    }

    @Override
    public void visitContentInset(RecceHorizontalScrollView view, String contentInset) {

    }

    @Override
    public void visitContentInsetAdjustmentBehavior(RecceHorizontalScrollView view, int value) {

    }

    @Override
    public void visitPinchGestureEnabled(RecceHorizontalScrollView view, boolean pinchGestureEnabled) {

    }

    @Override
    public void visitDirectionalLockEnabled(RecceHorizontalScrollView view, boolean directionalLockEnabled) {

    }

    @Override
    public void visitCanCancelContentTouches(RecceHorizontalScrollView view, boolean canCancelContentTouches) {

    }

    @Override
    public void visitContentOffset(RecceHorizontalScrollView view, double[] contentOffsets) {
        view.setContentOffset(contentOffsets);
    }

    @Override
    public void visitScrollEventThrottle(RecceHorizontalScrollView view, int scrollEventThrottle) {
        view.setScrollEventThrottle(scrollEventThrottle);
    }

    @Override
    public void visitOnScroll(RecceHorizontalScrollView view) {
        view.setSupportOnScrollEvent(true);
    }

    @Override
    public void visitOnScrollBeginDrag(RecceHorizontalScrollView view) {
        view.setSupportOnScrollBeginDragEvent(true);
    }

    @Override
    public void visitOnScrollEndDrag(RecceHorizontalScrollView view) {
        view.setSupportOnScrollEndDragEvent(true);
    }

    @Override
    public void visitOnMomentumScrollBegin(RecceHorizontalScrollView view) {
        // Momentum begin and end set the same single flag, so subscribing to either one turns
        // momentum events on.
        view.setSendMomentumEvents(true);
    }

    @Override
    public void visitOnMomentumScrollEnd(RecceHorizontalScrollView view) {
        view.setSendMomentumEvents(true);
    }

    @Override
    public void visitPersistentScrollbar(RecceHorizontalScrollView view, boolean persistentScrollbar) {
        // Inverted: a persistent scrollbar means scrollbar fading is switched off.
        view.setScrollbarFadingEnabled(!persistentScrollbar);
    }

    @Override
    public void visitShowsHorizontalScrollIndicator(RecceHorizontalScrollView view, boolean showsHorizontalScrollIndicator) {
        view.setHorizontalScrollBarEnabled(showsHorizontalScrollIndicator);
    }

    @Override
    public void visitDecelerationRate(RecceHorizontalScrollView view, float decelerationRate) {
        view.setDecelerationRate(decelerationRate);
    }

    @Override
    public void visitOnScrollToTop(RecceHorizontalScrollView view) {

    }

    @Override
    public void visitScrollTo(RecceHorizontalScrollView view, String scrollToStr) {
        if (TextUtils.isEmpty(scrollToStr)) {
            return;
        }
        try {
            // Expects an object such as {"x":10,"y":0,"animated":true}; absent keys give x or y of
            // 0 and animated false, and optInt drops fractions before conversion, so 10.7 becomes
            // 10.
            JSONObject scrollToObj = new JSONObject(scrollToStr);
            boolean animated = scrollToObj.optBoolean("animated");
            // Each coordinate goes through PlayerUtils.dpToPx and is rounded to a whole pixel.
            int x = Math.round(PlayerUtils.dpToPx(scrollToObj.optInt("x")));
            int y = Math.round(PlayerUtils.dpToPx(scrollToObj.optInt("y")));
            if (animated) {
                view.recceSmoothScrollTo(x, y);
            } else {
                // Non-animated requests use the plain scrollTo, while animated ones use
                // recceSmoothScrollTo.
                view.scrollTo(x, y);
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void visitScrollToEnd(RecceHorizontalScrollView view, final String animated) {
        // The parameter holds a JSON string such as {"animated":true}, not a boolean; null or
        // empty means there is no request.
        if (TextUtils.isEmpty(animated)) {
            return;
        }

        Context context = view.getContext();
        // The scroll is queued only when the view's context is a RecceComponentApi with a non-null
        // RecceContextHost; otherwise the request is dropped without notice.
        if (context instanceof RecceComponentApi) {
            RecceContextHost reccecontext = ((RecceComponentApi) context).getRecceContext();
            if (reccecontext != null) {
                // Handed to ThreadUtils.post instead of being run inline; the lambda captures the
                // view and the raw JSON string.
                ThreadUtils.post(() -> scrollToEnd(view, animated));
            }
        }
    }

     /**
      * Scrolls horizontally to the end of the first child, keeping the current vertical offset,
      * and animates only when the JSON has animated set to true.
      */
     public static void scrollToEnd(RecceHorizontalScrollView view, String animated) {
        View child = view.getChildAt(0);

        // Thrown outside the try block, so this exception reaches whoever runs the posted task
        // instead of being swallowed.
        if (child == null) {
            // can't scroll an empty ScrollView
            throw new RetryableMountingLayerException("scrollToEnd called on ScrollView without child");
        }

        try {
            JSONObject scrollToEndObj = new JSONObject(animated);
            boolean ani = scrollToEndObj.optBoolean("animated");

            // Target is the content width plus right padding: a 1200px child with 16px padding
            // gives x = 1216 whatever the viewport width, and no clamping is done here.
            int x = child.getWidth() + view.getPaddingRight();

            if (ani) {
                view.recceSmoothScrollTo(x, view.getScrollY());
            } else {
                view.scrollTo(x, view.getScrollY());
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void visitMaintainVisibleContentPosition(RecceHorizontalScrollView view, String maintainVisibleContentPosition) {

    }

    @Override
    public void visitFadingEdgeLength(RecceHorizontalScrollView view, float value) {
        // The length is used as given, with no density scaling, and truncated to int; zero,
        // negative or NaN values disable the horizontal fading edge and reset its length to 0.
        if (value > 0) {
            view.setHorizontalFadingEdgeEnabled(true);
            view.setFadingEdgeLength((int) (value));
        } else {
            view.setHorizontalFadingEdgeEnabled(false);
            view.setFadingEdgeLength(0);
        }
    }

    @Override
    public void visitFlashScrollIndicators(RecceHorizontalScrollView view, boolean b) {
        // Only true triggers a flash; false leaves the indicators as they are.
        if (b) {
            view.flashScrollIndicators();
        }
    }

    @Override
    public void visitEndFillColor(RecceHorizontalScrollView view, int endFillColor) {
        view.setEndFillColor(endFillColor);
    }

    @Override
    public void visitDisableIntervalMomentum(RecceHorizontalScrollView view, boolean disableIntervalMomentum) {
        view.setDisableIntervalMomentum(disableIntervalMomentum);
    }

    @Override
    public void visitRemoveClippedSubviews(RecceHorizontalScrollView view, boolean value) {
        view.setRemoveClippedSubviews(value);
    }

    @Override
    public void visitNestedScrollEnabled(RecceHorizontalScrollView view, boolean value) {
        ViewCompat.setNestedScrollingEnabled(view, value);
    }
}
