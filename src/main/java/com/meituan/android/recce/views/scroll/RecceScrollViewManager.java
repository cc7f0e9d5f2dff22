/*
 * Maps scroll properties decoded from a binary stream onto a vertical scroll view.
 * onUpdateSelfProperty hands each property id and BinReader to PropVisitorAcceptIndex with this
 * manager as the PropVisitor, and the visit methods below apply the values to the RecceScrollView.
 * Snap values are scaled from dp with the screen density, JSON commands are parsed in place with
 * malformed input ignored, and scrollToEnd is passed to ThreadUtils.post. The optional FpsListener
 * from the constructor is shared by every view created here.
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
public class RecceScrollViewManager extends AbstractRecceViewGroupManager<RecceScrollView>
        implements PropVisitor<RecceScrollView> {

    private static final String TAG = "RecceScrollViewManager";
    public static final String RECCE_CLASS = "RECScrollView";
    @Nullable
    private FpsListener mFpsListener;

    /**
     * Delegates with a null listener, so views built through this constructor get no FpsListener.
     */
    public RecceScrollViewManager() {
        this(null);
    }

    public RecceScrollViewManager(@Nullable FpsListener fpsListener) {
        this.mFpsListener = fpsListener;
    }

    @Override
    public String getName() {
        return RECCE_CLASS;
    }

    @Override
    public RecceShadowNodeImpl createShadowNodeInstance() {
        return new RecceScrollViewShadowNode();
    }

    @Override
    public RecceScrollView createViewInstance(RecceComponentApi recceComponentApi) {
        RecceComponent recceComponent = recceComponentApi.getSelf();
        // The RecceComponent from getSelf and the shared FpsListener are the only inputs to each
        // new view.
        return new RecceScrollView(recceComponent, mFpsListener);
    }

    @Override
    public boolean onUpdateSelfProperty(@NonNull @NotNull View view, int id, BinReader binReader) {
        // The boolean comes straight from PropVisitorAcceptIndex.accept, which is given this
        // manager as its visitor.
        return PropVisitorAcceptIndex.accept(id, view, binReader, this);
    }

    /**
     * Besides scrolling, this also toggles focusability, so a scroll view with scrolling disabled
     * cannot take focus; visitScrollEnabled routes through here.
     */
    public void setScrollEnabled(RecceScrollView view, boolean enabled) {
        view.setScrollEnabled(enabled);
        view.setFocusable(enabled);
    }

    @Override
    public void visitPagingEnabled(RecceScrollView view, boolean pagingEnable) {
        view.setPagingEnabled(pagingEnable);
    }

    @Override
    public void visitSnapToInterval(RecceScrollView view, float snapInterval) {
        DisplayMetrics screenDisplayMetrics = DisplayMetricsHolder.getScreenDisplayMetrics();
        // dp times density, truncated: 50 at density 3 gives 150, and 10.1 at density 1.5 gives
        // 15.
        view.setSnapInterval((int) (snapInterval * screenDisplayMetrics.density));
    }

    @Override
    public void visitSnapToOffsets(RecceScrollView view, String json) {
        // A null or empty string clears the snap offsets by passing null.
        if (TextUtils.isEmpty(json)) {
            view.setSnapOffsets(null);
            return;
        }
        DisplayMetrics screenDisplayMetrics = DisplayMetricsHolder.getScreenDisplayMetrics();
        ArrayList<Integer> snapOffsetsList = new ArrayList<>();
        // Offsets are applied only after every element parses; on a JSONException the previous
        // offsets stay, and "[0, 300]" at density 2 becomes [0, 600].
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
    public void visitSnapToAlignment(RecceScrollView view, int snapToAlignment) {
        view.setSnapToAlignment(snapToAlignment);
    }

    @Override
    public void visitSnapToStart(RecceScrollView view, boolean mSnapToStart) {
        view.setSnapToStart(mSnapToStart);
    }

    @Override
    public void visitSnapToEnd(RecceScrollView view, boolean mSnapToEnd) {
        view.setSnapToEnd(mSnapToEnd);
    }

    @Override
    public void visitObsoleteContentOffset(RecceScrollView view, String obsoleteContentOffset) {

    }

    @Override
    public void visitOverflow(RecceScrollView view, int overflow) {
        view.setOverflow(Overflow.caseName(overflow));
    }

    @Override
    public void visitOverScrollMode(RecceScrollView view, int overScrollMode) {
        // The integer becomes an OverScrollMode case name, which
        // RecceScrollViewHelper.parseOverScrollMode converts for setOverScrollMode.
        view.setOverScrollMode(RecceScrollViewHelper.parseOverScrollMode(OverScrollMode.caseName(overScrollMode)));
    }

    @Override
    public void visitZoomScale(RecceScrollView view, float zoomScale) {

    }

    @Override
    public void visitBouncesZoom(RecceScrollView view, boolean bouncesZoom) {

    }

    @Override
    public void visitMaximumZoomScale(RecceScrollView view, float maximumZoomScale) {

    }

    @Override
    public void visitBounces(RecceScrollView view, boolean bounces) {

    }

    @Override
    public void visitAlwaysBounceHorizontal(RecceScrollView view, boolean alwaysBounceHorizontal) {

    }

    @Override
    public void visitAlwaysBounceVertical(RecceScrollView view, boolean alwaysBounceVertical) {

    }

    @Override
    public void visitScrollEnabled(RecceScrollView view, boolean value) {
        setScrollEnabled(view, value);
    }

    @Override
    public void visitScrollsToTop(RecceScrollView view, boolean scrollsToTop) {

    }

    @Override
    public void visitAutomaticallyAdjustContentInsets(RecceScrollView view, boolean automaticallyAdjustContentInsets) {

    }

    @Override
    public void visitIndicatorStyle(RecceScrollView view, int indicatorStyle) {

    }

    @Override
    public void visitScrollIndicatorInsets(RecceScrollView view, String scrollIndicatorInsets) {

    }

    @Override
    public void visitCenterContent(RecceScrollView view, boolean centerContent) {

    }

    @Override
    public void visitContentInset(RecceScrollView view, String contentInset) {

    }

    @Override
    public void visitContentInsetAdjustmentBehavior(RecceScrollView view, int value) {

    }

    @Override
    public void visitPinchGestureEnabled(RecceScrollView view, boolean pinchGestureEnabled) {

    }

    @Override
    public void visitDirectionalLockEnabled(RecceScrollView view, boolean directionalLockEnabled) {

    }

    @Override
    public void visitCanCancelContentTouches(RecceScrollView view, boolean canCancelContentTouches) {

    }

    @Override
    public void visitContentOffset(RecceScrollView view, double[] contentOffsets) {
        view.setContentOffset(contentOffsets);
    }

    @Override
    public void visitScrollEventThrottle(RecceScrollView view, int scrollEventThrottle) {
        view.setScrollEventThrottle(scrollEventThrottle);
    }

    @Override
    public void visitOnScroll(RecceScrollView view) {
        view.setSupportOnScrollEvent(true);
    }

    @Override
    public void visitOnScrollBeginDrag(RecceScrollView view) {
        view.setSupportOnScrollBeginDragEvent(true);
    }

    @Override
    public void visitOnScrollEndDrag(RecceScrollView view) {
        view.setSupportOnScrollEndDragEvent(true);
    }

    @Override
    public void visitOnMomentumScrollBegin(RecceScrollView view) {
        // Begin and end share one flag, so either subscription turns momentum events on.
        view.setSendMomentumEvents(true);
    }

    @Override
    public void visitOnMomentumScrollEnd(RecceScrollView view) {
        view.setSendMomentumEvents(true);
    }

    @Override
    public void visitPersistentScrollbar(RecceScrollView view, boolean persistentScrollbar) {
        // Inverted: a persistent scrollbar disables scrollbar fading.
        view.setScrollbarFadingEnabled(!persistentScrollbar);
    }

    @Override
    public void visitShowsVerticalScrollIndicator(RecceScrollView view, boolean showsVerticalScrollIndicator) {
        view.setVerticalScrollBarEnabled(showsVerticalScrollIndicator);
    }

    @Override
    public void visitDecelerationRate(RecceScrollView view, float decelerationRate) {
        view.setDecelerationRate(decelerationRate);
    }

    @Override
    public void visitOnScrollToTop(RecceScrollView view) {

    }

    @Override
    public void visitScrollTo(RecceScrollView view, String scrollToStr) {
        if (TextUtils.isEmpty(scrollToStr)) {
            return;
        }
        try {
            // Absent keys give x or y of 0 and animated false, and optInt drops fractions before
            // the dpToPx conversion and rounding.
            JSONObject scrollToObj = new JSONObject(scrollToStr);
            boolean animated = scrollToObj.optBoolean("animated");
            int x = Math.round(PlayerUtils.dpToPx(scrollToObj.optInt("x")));
            int y = Math.round(PlayerUtils.dpToPx(scrollToObj.optInt("y")));
            if (animated) {
                view.recceSmoothScrollTo(x, y);
            } else {
                // Non-animated requests go through recceScrollTo rather than the plain scrollTo.
                view.recceScrollTo(x, y);
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void visitScrollToEnd(RecceScrollView view, final String animated) {
        // The string is JSON such as {"animated":false}; null or empty means there is no request.
        if (TextUtils.isEmpty(animated)) {
            return;
        }

        Context context = view.getContext();
        // Without a RecceComponentApi context that has a non-null RecceContextHost, the request is
        // silently dropped.
        if (context instanceof RecceComponentApi) {
            RecceContextHost reccecontext = ((RecceComponentApi) context).getRecceContext();
            if (reccecontext != null) {
                ThreadUtils.post(() -> scrollToEnd(view, animated));
            }
        }
    }

    /**
     * Scrolls vertically to the end of the first child, keeping the current horizontal offset; a
     * missing child throws before any JSON is parsed.
     */
    public static void scrollToEnd(RecceScrollView view, String animated) {
        View child = view.getChildAt(0);

        if (child == null) {
            // can't scroll an empty ScrollView
            throw new RetryableMountingLayerException("scrollToEnd called on ScrollView without child");
        }

        try {
            JSONObject scrollToEndObj = new JSONObject(animated);
            boolean ani = scrollToEndObj.optBoolean("animated");

            // Target is the content height plus bottom padding: a 3000px child with 24px padding
            // gives y = 3024, and no clamping is done here.
            int y = child.getHeight() + view.getPaddingBottom();
            if (ani) {
                view.recceSmoothScrollTo(view.getScrollX(), y);
            } else {
                view.recceScrollTo(view.getScrollX(), y);
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void visitMaintainVisibleContentPosition(RecceScrollView view, String maintainVisibleContentPosition) {

    }

    @Override
    public void visitFadingEdgeLength(RecceScrollView view, float value) {
        // The length is used without density scaling and truncated; zero, negative or NaN disables
        // the vertical fading edge and resets its length to 0.
        if (value > 0) {
            view.setVerticalFadingEdgeEnabled(true);
            view.setFadingEdgeLength((int) (value));
        } else {
            view.setVerticalFadingEdgeEnabled(false);
            view.setFadingEdgeLength(0);
        }
    }

    @Override
    public void visitFlashScrollIndicators(RecceScrollView view, boolean b) {
        // Only true triggers a flash; false does nothing.
        if (b) {
            view.flashScrollIndicators();
        }
    }

    @Override
    public void visitEndFillColor(RecceScrollView view, int endFillColor) {
        view.setEndFillColor(endFillColor);
    }

    @Override
    public void visitDisableIntervalMomentum(RecceScrollView view, boolean disableIntervalMomentum) {
        view.setDisableIntervalMomentum(disableIntervalMomentum);
    }

    @Override
    public void visitRemoveClippedSubviews(RecceScrollView view, boolean value) {
        view.setRemoveClippedSubviews(value);
    }

    @Override
    public void visitNestedScrollEnabled(RecceScrollView view, boolean value) {
        ViewCompat.setNestedScrollingEnabled(view, value);
    }

}
