/*
 * Closes the loading screen from its title-bar back arrow: it reports the click to AopHelper,
 * marks the screen finished and bumps its request counter so pending results are ignored, then
 * finishes.
 */
package com.sankuai.sailor.oversea.im.ui.im_loading;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class CloseClickListener implements View.OnClickListener {
    public final IMLoadingActivity activity;

    public CloseClickListener(IMLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        activity.finished = true;
        activity.sequence++;
        activity.finish();
    }
}
