package androidx.camera.core.imagecapture;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.sankuai.sailor.flash.list.carddelegate.dynamic.FeedbackCardDelegate;

/**
 * Runnable holding one value; kind 2 (the feedback dialog without chips, 100 ms after it shows)
 * gives the dialog's text input the focus and shows the soft keyboard for it.
 */
public final class w implements Runnable {
    public final Object a;
    public final int b;

    public w(Object obj, int i) {
        this.a = obj;
        this.b = i;
    }

    @Override
    public final void run() {
        FeedbackCardDelegate.FeedbackDialogView view = (FeedbackCardDelegate.FeedbackDialogView) this.a;
        view.feedbackInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view.feedbackInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
