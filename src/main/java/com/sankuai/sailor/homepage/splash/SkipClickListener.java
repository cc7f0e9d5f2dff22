/*
 * Handles the skip button. It clears pendingJumpUrl, sends an analytics click event with the
 * splash log parameters under the same page id that the jump click uses, and finishes the splash.
 */
package com.sankuai.sailor.homepage.splash;

import android.view.View;

import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.util.HashMap;

public final class SkipClickListener implements View.OnClickListener {

    public final MainTabSplashManager splash;

    public SkipClickListener(MainTabSplashManager splash) {
        this.splash = splash;
    }


    @Override
    public void onClick(View view) {
        AopHelper.onViewClick(view);
        // Cleared before finishSplash, so skipping always finishes with no pending jump URL.
        splash.pendingJumpUrl = null;
        HashMap<String, Object> params = splash.buildSplashLogParams();
        JudasManualManager.EventBuilder builder = JudasManualManager.createClickEvent(splash.appContext,
                "b_sailor_c_m5ih6jkq_mc", "c_sailor_c_adf4kjph");
        builder.addLabels(params);
        builder.setTagName(BaselineState.getProps().lxProps().lxChannelName());
        builder.commitDefault();
        splash.finishSplash();
    }

}
