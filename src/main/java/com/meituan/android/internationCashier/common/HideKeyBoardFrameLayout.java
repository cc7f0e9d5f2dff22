/*
 * Frame layout that hides the soft keyboard when a touch starts outside the view holding focus,
 * then passes the touch on to its children as usual.
 */
package com.meituan.android.internationCashier.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public class HideKeyBoardFrameLayout extends FrameLayout {

    public HideKeyBoardFrameLayout(Context context) {
        super(context);
    }


    public HideKeyBoardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideKeyBoardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        //如果点击位置不在当前焦点 View 内, 则隐藏键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Context context = getContext();
            // Only an Activity exposes a current focus, so with any other context the check is
            // skipped and the event is dispatched unchanged.
            if (!(context instanceof Activity)) {
                return super.dispatchTouchEvent(event);
            }
            Activity activity = (Activity) context;
            View currentFocus  = activity.getCurrentFocus();
            if (currentFocus != null) {
                Rect rect = new Rect();
                // getHitRect gives the focused view's bounds in its parent's coordinates, and they
                // are compared with the touch position relative to this layout. A touch at 50,150
                // against a rect of 0,100 to 500,200 counts as inside and keeps the keyboard.
                currentFocus.getHitRect(rect);
                if (!rect.contains((int) event.getX(), (int) event.getY())) {
                    InputMethodManager imm = (InputMethodManager) currentFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // HIDE_NOT_ALWAYS leaves a keyboard that was forced open on screen.
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // Hiding never consumes the event, so the tap still reaches the view beneath it.
        return super.dispatchTouchEvent(event);
    }
}
