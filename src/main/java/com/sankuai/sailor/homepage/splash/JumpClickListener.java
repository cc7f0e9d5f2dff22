/*
 * Handles a click on the splash content, but only when the config has a non-empty jump URL. In
 * that case it sends an analytics click event with the splash log parameters plus jump_url, and
 * records the URL as pendingJumpUrl on the manager. It then reports a SplashClick count of 1
 * tagged with the resource and URL, and finishes the splash. With an empty or null jump URL, the
 * click does nothing beyond AopHelper.onViewClick.
 */
package com.sankuai.sailor.homepage.splash;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.util.HashMap;

public final class JumpClickListener implements View.OnClickListener {

    public final MainTabSplashManager splash;

    public JumpClickListener(MainTabSplashManager splash) {
        this.splash = splash;
    }


    @Override
    public void onClick(View view) {
        AopHelper.onViewClick(view);
        if (!TextUtils.isEmpty(splash.splashConfig.jumpUrl)) {
            HashMap<String, Object> params = splash.buildSplashLogParams();
            if (splash.splashConfig != null) {
                params.put("jump_url", MainTabSplashManager.valueOrPlaceholder(splash.splashConfig.jumpUrl));
            }
            JudasManualManager.EventBuilder builder = JudasManualManager.createClickEvent(splash.appContext,
                    "b_sailor_c_dq49suso_mc", "c_sailor_c_adf4kjph");
            builder.addLabels(params);
            builder.setTagName(BaselineState.getProps().lxProps().lxChannelName());
            builder.commitDefault();
            // Set before finishSplash is called. The skip button and the end of the countdown
            // instead set this field to null before making the same call.
            splash.pendingJumpUrl = splash.splashConfig.jumpUrl;
            // monitor the click with the clicked resource and its target url
            HashMap<String, Number> metrics = new HashMap<>(1);
            metrics.put("SplashClick", 1);
            HashMap<String, Object> tags = new HashMap<>();
            tags.put("resource", splash.splashConfig.resource);
            tags.put("url", splash.splashConfig.jumpUrl);
            MonitorReporter.getInstance().report(metrics, tags);
            splash.finishSplash();
        }
    }

}
