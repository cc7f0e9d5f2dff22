package com.meituan.android.recce.pay.view.autochangetext;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.views.text.RecceTextView;
import com.meituan.android.recce.views.text.RecceTextViewManager;

/**
 * Exposes AutoChangeNumberView to the Recce UI layer under the name RECAutoChangeNumberText and
 * turns incoming props into view fields: preset values set the start, common values set the
 * target, custom numbers set the duration, and a boolean starts or skips the count. When the
 * boolean arrives, start and target must already be set, since the animator reads both. After each
 * update transaction the font family and style gathered during it become the view's typeface.
 */
public final class AutoChangeNumberViewManager extends RecceTextViewManager {
    @Override
    public final String getName() {
        return "RECAutoChangeNumberText";
    }

    @Override
    public void visitColor(RecceTextView view, int value) {
        ((RecceTextView) view).setTextColor(value);
    }

    @Override
    public void visitCustomEvent(RecceTextView view, String eventType) {
        RecceTextView textView = (RecceTextView) view;
        // Only the onChangeEnd event installs a listener, which NumberAnimatorListener calls when
        // a run finishes; nothing here removes it again.
        if ("onChangeEnd".equals(eventType)) {
            ((AutoChangeNumberView) textView).setListener(new EndEventListener(textView));
        }
        super.visitCustomEvent(textView, eventType);
    }

    @Override
    public void visitFontFamily(RecceTextView view, String value) {
        ((AutoChangeNumberView) view).setFontFamily(value);
    }

    @Override
    public void visitFontSize(RecceTextView view, float value) {
        ((RecceTextView) view).setTextSize(value);
    }

    @Override
    public void visitFontStyle(RecceTextView view, int value) {
        ((AutoChangeNumberView) view).setFontStyle(value);
    }

    @Override
    public void visitSelfCommon(RecceTextView view, String value) {
        RecceTextView v = (RecceTextView) view;
        ((AutoChangeNumberView) v).setTarget(value);
        super.visitSelfCommon(v, value);
    }

    @Override
    public void visitSelfCommonNumber(RecceTextView view, float value) {
        RecceTextView v = (RecceTextView) view;
        ((AutoChangeNumberView) v).setTarget(value);
        super.visitSelfCustomNumber(v, value);
    }

    @Override
    public void visitSelfCustomNumber(RecceTextView view, float value) {
        RecceTextView v = (RecceTextView) view;
        ((AutoChangeNumberView) v).setDuration((int) value);
        super.visitSelfCustomNumber(v, value);
    }

    @Override
    public void visitSelfDefineBool(RecceTextView view, boolean value) {
        RecceTextView v = (RecceTextView) view;
        AutoChangeNumberView sub = (AutoChangeNumberView) v;

        // Listeners are removed before end() so the interrupted run neither re-shows its target
        // through NumberAnimatorListener nor fires onChangeEnd; end() still jumps the number to
        // that run's final value.
        if (sub.animator != null && sub.animator.isRunning()) {
            sub.animator.removeAllListeners();
            sub.animator.end();
        }
        // True animates linearly from startNumber to targetValue, e.g. 0 to 99.90 over the default
        // 450 ms, with the value rising by the same amount each millisecond.
        if (value) {
            sub.animator = ObjectAnimator.ofFloat(sub, "number",
                    sub.startNumber.floatValue(),
                    sub.targetValue.floatValue());
            sub.animator.setDuration((int) sub.duration);
            sub.animator.setInterpolator(new LinearInterpolator());
            if (sub.delay > 0) {
                sub.animator.setStartDelay((int) sub.delay);
            }
            sub.animator.start();
            sub.animator.addListener(new NumberAnimatorListener(sub));
        } else {
            // False shows targetValue at once by posting kind 0 of NumberTask to the view's
            // message queue, with no animation and no onChangeEnd event.
            sub.post(new NumberTask(sub, 0));
        }
        super.visitSelfDefineBool(v, value);
    }

    @Override
    public void visitSelfPreset(RecceTextView view, String value) {
        RecceTextView v = (RecceTextView) view;
        ((AutoChangeNumberView) v).setStart(value);
        super.visitSelfPreset(v, value);
    }

    @Override
    public void visitSelfPresetNumber(RecceTextView view, float value) {
        RecceTextView v = (RecceTextView) view;
        ((AutoChangeNumberView) v).setStart(value);
        super.visitSelfPresetNumber(v, value);
    }

    @Override
    public RecceTextView createViewInstance(RecceComponentApi context) {
        return new AutoChangeNumberView(context.getSelf());
    }

    @Override
    public void recceOnAfterUpdateTransaction(RecceTextView view) {
        super.recceOnAfterUpdateTransaction(view);

        // 属性更新后，根据字体设置应用Typeface
        Typeface tf = ((AutoChangeNumberView) view).getTypeface();
        // A null typeface, from a missing context or assets, leaves the current one unchanged.
        if (tf != null) {
            view.setTypeface(tf);
        }
    }
}
