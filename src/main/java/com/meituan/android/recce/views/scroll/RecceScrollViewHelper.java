package com.meituan.android.recce.views.scroll;

import android.view.View;
import android.view.ViewGroup;

import com.android.meituan.multiprocess.PlayerUtils;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * What the vertical and horizontal scroll views share: the over-scroll mode of a prop value, the
 * scroll events that they send the page, and where a scroll snaps to.
 */
public final class RecceScrollViewHelper {

    public static final String AUTO = "auto";
    public static final String OVER_SCROLL_ALWAYS = "always";
    public static final String OVER_SCROLL_NEVER = "never";

    /** Codes of the snapToAlignment prop. */
    public static final int SNAP_ALIGNMENT_START = 0;
    public static final int SNAP_ALIGNMENT_CENTER = 1;
    public static final int SNAP_ALIGNMENT_END = 2;

    private RecceScrollViewHelper() {
    }

    /**
     * "never" turns the over-scroll effect off; "auto", "always" and an unset value keep it on.
     * Any other value is refused.
     */
    public static int parseOverScrollMode(String jsOverScrollMode) {
        if (jsOverScrollMode == null || AUTO.equals(jsOverScrollMode)
                || OVER_SCROLL_ALWAYS.equals(jsOverScrollMode)) {
            return View.OVER_SCROLL_ALWAYS;
        }
        if (OVER_SCROLL_NEVER.equals(jsOverScrollMode)) {
            return View.OVER_SCROLL_NEVER;
        }
        throw new IllegalArgumentException("wrong overScrollMode: " + jsOverScrollMode);
    }

    private static float toDp(float px) {
        float onePx = PlayerUtils.dpToPx(1f);
        return onePx == 0 ? px : px / onePx;
    }

    /**
     * Sends the page a scroll event of the view, with its offset, the size of its content and its
     * own size, in dp.
     */
    public static void emitScrollEvent(ViewGroup scrollView, int type, String name) {
        View content = scrollView.getChildAt(0);
        JSONObject payload = new JSONObject();
        try {
            payload.put("contentOffset", new JSONObject()
                    .put("x", toDp(scrollView.getScrollX()))
                    .put("y", toDp(scrollView.getScrollY())));
            payload.put("contentSize", new JSONObject()
                    .put("width", toDp(content == null ? 0 : content.getWidth()))
                    .put("height", toDp(content == null ? 0 : content.getHeight())));
            payload.put("layoutMeasurement", new JSONObject()
                    .put("width", toDp(scrollView.getWidth()))
                    .put("height", toDp(scrollView.getHeight())));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        RecceUIManagerUtils.dispatchEvent2View(scrollView, type, name, payload.toString());
    }

    /**
     * The offset that a scroll ending near the given offset snaps to: the nearest of the given
     * offsets, else the nearest multiple of the interval, kept within 0 and the largest offset.
     * The start and the end count as offsets where snapToStart and snapToEnd say so. With
     * neither offsets nor an interval the offset stays.
     *
     * @param viewSize the size of the view along its scroll axis, used to align the snap point
     */
    public static int snapTarget(int offset, int maxOffset, int viewSize, int snapInterval,
            List<Integer> snapOffsets, int alignment, boolean snapToStart, boolean snapToEnd) {
        int aligned;
        switch (alignment) {
            case SNAP_ALIGNMENT_CENTER:
                aligned = offset + viewSize / 2;
                break;
            case SNAP_ALIGNMENT_END:
                aligned = offset + viewSize;
                break;
            default:
                aligned = offset;
                break;
        }
        int target = offset;
        if (snapOffsets != null && !snapOffsets.isEmpty()) {
            int best = Integer.MAX_VALUE;
            for (Integer candidate : snapOffsets) {
                if (Math.abs(candidate - aligned) < Math.abs(best - aligned)) {
                    best = candidate;
                }
            }
            int first = snapOffsets.get(0);
            int last = snapOffsets.get(snapOffsets.size() - 1);
            target = best - (aligned - offset);
            if (!snapToStart && aligned < first) {
                target = offset;
            } else if (!snapToEnd && aligned > last) {
                target = offset;
            }
        } else if (snapInterval > 0) {
            target = Math.round((float) aligned / snapInterval) * snapInterval - (aligned - offset);
        }
        return Math.max(0, Math.min(maxOffset, target));
    }
}
