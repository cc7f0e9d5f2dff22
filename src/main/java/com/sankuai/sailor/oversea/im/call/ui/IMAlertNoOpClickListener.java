/*
 * Click listener whose onClick does nothing beyond reading SailorIMAlert.$stable.
 */
package com.sankuai.sailor.oversea.im.call.ui;

import android.view.View;

public final class IMAlertNoOpClickListener implements View.OnClickListener {
    public IMAlertNoOpClickListener() {
    }

    @Override
    public final void onClick(View v) {
        int stableMarker = SailorIMAlert.$stable;
    }
}
