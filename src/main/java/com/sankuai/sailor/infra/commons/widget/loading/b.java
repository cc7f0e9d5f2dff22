package com.sankuai.sailor.infra.commons.widget.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The loading dialog: a spinner in the middle of the screen that a tap outside does not close.
 */
public final class b {

    /**
     * Shows a new loading dialog; a finishing activity gets none and null comes back.
     */
    public static Dialog e(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        dialog.setContentView(new AnimatedArcView(context), new ViewGroup.LayoutParams(size, size));
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }

    /**
     * Closes the dialog if it is shown; null is ignored.
     */
    public static void a(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
