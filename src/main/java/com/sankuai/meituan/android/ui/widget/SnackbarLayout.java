/*
 * The view that a Snackbar adds to and removes from its parent, holding a reference back to that
 * Snackbar.
 */
package com.sankuai.meituan.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar's view: a row holding the message text.
 */
public final class SnackbarLayout extends LinearLayout {
    public Snackbar snackbar;

    public SnackbarLayout(Context context) {
        super(context);
    }

    public SnackbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public final TextView getMessageView() {
        // Looks the text view up by id on every call; null if the layout's content has no view
        // with that id.
        return (TextView) findViewById(R.id.snackbar_text);
    }
}
