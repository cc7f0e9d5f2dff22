package com.sankuai.meituan.dev.horn;

import android.view.View;

/**
 * Closes the edit screen without saving.
 */
public final class BackClickListener implements View.OnClickListener {
    public final HornConfigEditActivity activity;

    public BackClickListener(HornConfigEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
