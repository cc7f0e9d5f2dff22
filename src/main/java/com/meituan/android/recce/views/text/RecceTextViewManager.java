/*
 * Registers the text component as "RECText", creates its shadow nodes and RecceTextView instances,
 * and applies view-side props decoded through the same indexed PropVisitor as the shadow node.
 * Prepared text comes in as a RecceTextUpdate through updateExtraData, which refreshes inline
 * images, wires a tap listener and sets the text on the view. The tap listener reports a tap only
 * when touch-down and touch-up hit the same tag. Props that affect measurement are left empty
 * here.
 */
package com.meituan.android.recce.views.text;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.events.ViewEvent;
import com.meituan.android.recce.exception.JSApplicationIllegalArgumentException;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.utils.RecceViewUtils;
import com.meituan.android.recce.views.annotation.BaseView;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.recce.views.base.uimanager.IViewManagerWithChildren;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceBaseViewManager;
import com.meituan.android.recce.views.text.props.gens.PropVisitor;
import com.meituan.android.recce.views.text.props.gens.PropVisitorAcceptIndex;

@BaseView
public class RecceTextViewManager extends AbstractRecceBaseViewManager<RecceTextView, RecceTextShadowNode> implements IViewManagerWithChildren, PropVisitor<RecceTextView> {

    public static final String RECCE_CLASS = "RECText";

    /**
     * Turns taps on a text view into events aimed at whichever tag recceTagForTouch finds under
     * the finger.
     */
    public static class RecceTextOnTouchListener implements View.OnTouchListener {

        private int mDownTag;

        @Nullable
        private GestureDetector gestureDetector;

        /**
         * With a null view no detector is made, and onTouch then always returns false.
         */
        public RecceTextOnTouchListener(RecceTextView textView) {
            if (textView == null) {
                return;
            }
            gestureDetector = new GestureDetector(textView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent event) {
                    // The tag under the finger at touch-down is saved and compared on release.
                    mDownTag = textView.recceTagForTouch(event.getX(), event.getY());
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    int upTag = textView.recceTagForTouch(event.getX(), event.getY());
                    // A tap that ends over a different tag dispatches nothing; a match sends event
                    // 152 with the view's surface id and no data.
                    if (upTag == mDownTag) {
                        RecceUIManagerUtils.getRecceEventDispatcher(textView).dispatchToView1(
                                ViewEvent.createEventWithData(RecceViewUtils.getSurfaceId(textView), upTag, 152, null));
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                }
            });
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Returns what the detector reports, so the view consumes the gesture only when the
            // detector handles it.
            return gestureDetector != null && gestureDetector.onTouchEvent(event);
        }
    }


    public RecceTextShadowNode createShadowNodeInstance(@Nullable RecceTextViewManagerCallback callback) {
        return new RecceTextShadowNode(callback);
    }


    @Override
    public String getName() {
        return RECCE_CLASS;
    }

    @Override
    public Class<RecceTextShadowNode> getShadowNodeClass() {
        return RecceTextShadowNode.class;
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public boolean onUpdateSelfProperty(@NonNull View view, int index, BinReader reader) {
        return PropVisitorAcceptIndex.accept(index, view, reader, this);
    }


    @Override
    public RecceTextShadowNode createShadowNodeInstance() {
        return new RecceTextShadowNode();
    }


    @Override
    public RecceTextView createViewInstance(@NonNull RecceComponentApi componentApi) {
        return new RecceTextView(componentApi.getSelf());
    }

    @Override
    public void recceOnAfterUpdateTransaction(@NonNull RecceTextView recceTextView) {
        super.recceOnAfterUpdateTransaction(recceTextView);
        // Base update handling runs first, then onAfterUpdateTransaction, and only then does the
        // view apply its pending changes in updateView.
        onAfterUpdateTransaction(recceTextView);
        recceTextView.updateView();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void updateExtraData(
            @NonNull RecceTextView view,
            Object extraData
    ) {
        // Extra data is cast straight to RecceTextUpdate, so any other type throws a
        // ClassCastException.
        RecceTextUpdate update = (RecceTextUpdate) extraData;
        if (update.containsImages()) {
            TextInlineImageSpan.possiblyUpdateInlineImageSpans(update.getText(), view);
        }
        // A new touch listener is made for every update and handed to RecceClickTagSpan with the
        // new text.
        RecceClickTagSpan.updateViewOnTouchListener(update.getText(), view, new RecceTextOnTouchListener(view));

        view.setText(update);
    }

    @Override
    public void visitOnClick(RecceTextView view) {

    }

    /**
     * Font scaling, multiplier, font variant, text shadow offset and onTextLayout take effect in
     * the shadow node's visitor, so these view-side hooks do nothing.
     */
    @Override
    public void visitAllowFontScaling(RecceTextView view, boolean value) {

    }

    @Override
    public void visitMaxFontSizeMultiplier(RecceTextView view, float fraction) {

    }

    @Override
    public void visitAdjustsFontSizeToFit(RecceTextView view, boolean value) {
        view.setAdjustFontSizeToFit(value);
    }

    @Override
    public void visitEllipsizeMode(RecceTextView view, int _ellipsizeMode) {
        // Codes 2, 0 and 1 pick END, START and MIDDLE truncation, 3 clears it, and any other code
        // throws with the bad value in the message.
        if (_ellipsizeMode == 2) {
            view.setEllipsizeLocation(TextUtils.TruncateAt.END);
        } else if (_ellipsizeMode == 0) {
            view.setEllipsizeLocation(TextUtils.TruncateAt.START);
        } else if (_ellipsizeMode == 1) {
            view.setEllipsizeLocation(TextUtils.TruncateAt.MIDDLE);
        } else if (_ellipsizeMode == 3) {
            view.setEllipsizeLocation(null);
        } else {
            throw new JSApplicationIllegalArgumentException(android.support.v4.media.a_2.b(_ellipsizeMode, "Invalid ellipsizeMode: "));
        }
    }

    @Override
    public void visitIncludeFontPadding(RecceTextView view, boolean value) {
        view.setIncludeFontPadding(value);

    }

    @Override
    public void visitSelectable(RecceTextView view, boolean value) {
    }


    @Override
    public void visitDirection(RecceTextView view, int textDirection) {
        // Codes 1, 2 and 0 become 3, 4 and 0 for setTextDirection; every other code becomes 5.
        if (1 == textDirection) {
            view.setTextDirection(3);
        } else if (2 == textDirection) {
            view.setTextDirection(4);
        } else if (0 == textDirection) {
            view.setTextDirection(0);
        } else {
            view.setTextDirection(5);
        }
    }


    @Override
    public void visitNumberOfLines(RecceTextView view, int numberOfLine) {
        view.setNumberOfLines(numberOfLine);
    }

    @Override
    public void visitTextDecorationLine(RecceTextView view, @Nullable int textDecoration) {
        // Flags are only added, never cleared: 0 adds strike-through, 1 adds underline, and other
        // codes leave the paint flags as they were.
        if (textDecoration == 0) {
            view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (textDecoration == 1) {
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }


    @Override
    public void visitFontVariant(RecceTextView view, int value) {
    }

    @Override
    public void visitTextAlignVertical(RecceTextView view, int textAlignVertical) {
        // Codes 1, 3 and 2 pick top, center and bottom; any other code sets NO_GRAVITY.
        if (1 == textAlignVertical) {
            view.setGravityVertical(Gravity.TOP);
        } else if (3 == textAlignVertical) {
            view.setGravityVertical(Gravity.CENTER_VERTICAL);
        } else if (2 == textAlignVertical) {
            view.setGravityVertical(Gravity.BOTTOM);
        } else {
            view.setGravityVertical(Gravity.NO_GRAVITY);
        }
    }


    @Override
    public void visitOnTextLayout(RecceTextView view) {

    }


    @Override
    public void visitTextShadowOffset(RecceTextView view, double[] value) {

    }
}
