package com.sankuai.xm.imui.common.view;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The chat's text view for message text, inflated from the text message layouts.
 */
public class LinkTextView extends TextView {
    /**
     * Told of a tap on a link of the text; returns true when it handled the link.
     */
    public interface OnLinkClickListener {
        boolean onLinkClick(View view, String url);
    }

    /**
     * Told of a long press on a link of the text; returns true when it handled the press.
     */
    public interface OnLongLinkClickListener {
        boolean onLongLinkClick(View view, String url);
    }

    private OnLinkClickListener onLinkClickListener;
    private OnLongLinkClickListener onLongLinkClickListener;
    private float lastTouchX;
    private float lastTouchY;

    public LinkTextView(Context context) {
        this(context, null);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.onLinkClickListener = listener;
        if (listener != null && !(getMovementMethod() instanceof LinkMovementMethod)) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setOnLongLinkClickListener(OnLongLinkClickListener listener) {
        this.onLongLinkClickListener = listener;
    }

    /**
     * Gives a tapped link to the link listener; false when none is set or it left the link.
     */
    public boolean dispatchLinkClick(String url) {
        return onLinkClickListener != null && onLinkClickListener.onLinkClick(this, url);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        // A long press on a link goes to the long link listener first.
        if (onLongLinkClickListener != null && getText() instanceof Spanned && getLayout() != null) {
            int offset = getOffsetForPosition(lastTouchX, lastTouchY);
            URLSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, URLSpan.class);
            if (spans.length > 0 && onLongLinkClickListener.onLongLinkClick(this, spans[0].getURL())) {
                return true;
            }
        }
        return super.performLongClick();
    }
}
