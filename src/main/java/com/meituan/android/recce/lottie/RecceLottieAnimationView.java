/*
 * Lottie view that reports animation ends, cancels and draw failures back to the Recce UI layer.
 * Finish events go out as event 1007 "animationFinish" and failure events as 1008
 * "animationFailure". Two flags gate them, and the view manager turns these on. Exceptions thrown
 * while drawing are caught, and only the first is reported for each instance.
 */
package com.meituan.android.recce.lottie;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.utils.StackTraceUtils;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.recce.views.base.viewmanager.ICommonViewStyle;
import com.meituan.android.recce.views.base.viewmanager.RecceCommonStyleSetter;

import java.util.HashMap;

import org.json.JSONObject;

public class RecceLottieAnimationView extends LottieAnimationView implements RecceCommonStyleSetter {

    /**
     * Starts false; only the manager's reset sets it to true.
     */
    public boolean finishEventEnabled = false;
    /**
     * Starts false; only the manager's release3 sets it to true.
     */
    public boolean failureEventEnabled = false;

    /**
     * Once true it is never reset, so later draw failures on this instance go unreported.
     */
    public boolean drawErrorReported = false;

    public RecceLottieAnimationView(Context context) {
        super(context);
        // The default matches the "contain" scale option in the view manager.
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A normal end sends isCancelled false; a cancel sends true.
                dispatchAnimationFinish(RecceLottieAnimationView.this, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                dispatchAnimationFinish(RecceLottieAnimationView.this, true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * The params are built even when finish events are off; a failure while building them is
     * routed to reportException.
     */
    public static void dispatchAnimationFinish(RecceLottieAnimationView view, boolean isCancelled) {
        JSONObject params = new JSONObject();
        try {
            params.put("isCancelled", isCancelled);
        } catch (Exception e) {
            view.reportException(e);
        }
        // The payload is the JSON text, for example {"isCancelled":false}.
        if (view.finishEventEnabled)
            RecceUIManagerUtils.dispatchEvent2View(view, 1007, "animationFinish", params.toString());
    }

    /**
     * Logging and the context host's exception handler run only when the context implements
     * RecceComponentApi. The failure event depends only on failureEventEnabled.
     */
    public final void reportException(Exception e) {
        Context context = getContext();
        if (context instanceof RecceComponentApi) {
            HashMap map = new HashMap();
            map.put("logan_tags", new String[]{"Recce-Android"});
            // The event id is the message with the full stack trace appended, tagged for
            // Recce-Android.
            RecceLogger.sendEvent("RecceLottieAnimationView draw exception!" + StackTraceUtils.stackTraceToString(e), map);

            RecceContextHost recceContext = ((RecceComponentApi) context).getRecceContext();
            if (null != recceContext) {
                recceContext.handleException(e);
            }
        }
        if (failureEventEnabled) {
            RecceUIManagerUtils.dispatchEvent2View(this, 1008, "animationFailure", null);
        }
    }

    @Override
    public ICommonViewStyle getCommonStyleDelegate() {
        return null;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        // Catching here stops a broken animation from throwing out of the draw pass.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            if (!drawErrorReported) {
                reportException(e);
                drawErrorReported = true;
            }
        }
    }

}
