/*
 * Editor for the feedback text. Its input connection wrapper runs the host's formatting and count
 * refresh after the input method commits text or finishes composing. Its accessibility info
 * exposes the host's placeholder text, and its touch handling stops the parent from taking
 * vertical drags while the text itself can scroll.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 自定义 EditText
 * 1. 处理与父容器的滚动触摸冲突
 * 2. 为无障碍服务提供 Hint
 * 3. 输入法提交文本后同步格式与计数
 */
public final class SearchEditText extends EditText {

    /**
     * Dialog view supplying placeholderView, applyTextFormat and updateDigitCount; it is set once
     * at construction.
     */
    public final FeedbackCardDelegate.FeedbackDialogView host;

    public SearchEditText(FeedbackCardDelegate.FeedbackDialogView host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // Clearing IME_FLAG_NO_ENTER_ACTION lets the keyboard show its action key, such as Done,
        // instead of a plain newline.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        // When super provides no connection there is nothing to wrap, so null is passed through.
        if (inputConnection == null) return null;
        return new InputConnectionWrapper(inputConnection, false) {
            @Override
            public final boolean commitText(CharSequence text, int newCursorPosition) {
                // The text is committed first so formatting and counting see the new content; the
                // original return value is kept.
                boolean commit = super.commitText(text, newCursorPosition);
                host.applyTextFormat();
                host.updateDigitCount();
                return commit;
            }

            @Override
            public final boolean finishComposingText() {
                // Once composition ends, SearchTextWatcher's skip for composing text no longer
                // applies, so formatting runs here to cover text entered during composition.
                boolean result = super.finishComposingText();
                host.applyTextFormat();
                host.updateDigitCount();
                return result;
            }
        };
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        TextView hint = host.placeholderView;
        if (hint != null) {
            // API 26 added setHintText and setShowingHintText, and the hint counts as showing only
            // while the editor is empty. Older versions expose the placeholder as the content
            // description instead.
            if (Build.VERSION.SDK_INT >= 26) {
                info.setHintText(hint.getText());
                info.setShowingHintText(length() == 0);
            } else {
                info.setContentDescription(hint.getText());
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (getParent() != null) {
            final int action = event.getActionMasked();
            final boolean isEnd = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
            // Example: during ACTION_MOVE over text that can still scroll down, the parent is told
            // not to intercept. On ACTION_UP or ACTION_CANCEL, or when the text cannot scroll
            // either way, interception is allowed again.
            getParent().requestDisallowInterceptTouchEvent(!isEnd && (canScrollVertically(-1) || canScrollVertically(1)));
        }
        return result;
    }
}
