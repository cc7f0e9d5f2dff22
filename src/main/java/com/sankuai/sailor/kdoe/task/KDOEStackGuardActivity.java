/*
 * Activity that opens the URL in its target_url extra on top of itself, passing a copy of
 * target_bundle when present. It finishes on any resume after the first one.
 */
package com.sankuai.sailor.kdoe.task;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.waimai.foundation.router.RouterHelper;

/** KDOE空白Guard Activity：在目标页面之下兜底，再次回到前台时结束自身 */
public class KDOEStackGuardActivity extends Activity {

    /**
     * True until the first onResume, which follows onCreate. Clearing it there lets the next
     * resume, such as returning from the target page, finish the guard. A recreated instance
     * starts at true again.
     */
    public boolean skipFirstResume = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetUrl = getIntent().getStringExtra("target_url");
        // An empty or missing target_url, or any exception while starting the route, ends the
        // guard at once after calling a_2.f.
        if (!TextUtils.isEmpty(targetUrl)) {
            try {
                Bundle extras = getIntent().getBundleExtra("target_bundle");
                RouterHelper.RouterBuilder routerBuilder = RouterHelper.builder();
                if (extras != null) {
                    routerBuilder.putExtras(UriUtils.copyBundle(extras));
                }
                routerBuilder.start(this, targetUrl);
                TunnelLogger.logFormattedTagged(
                        "KDOE", "[KDOE-Guard] jump executed, target={0}", targetUrl);
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable("KDOE", "[KDOE-Guard] jump failed", e);
                com.facebook.react.common.network.a_2.f(this);
                finish();
            }
        } else {
            com.facebook.react.common.network.a_2.f(this);
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.skipFirstResume) {
            this.skipFirstResume = false;
        } else {
            com.facebook.react.common.network.a_2.f(this);
            finish();
        }
    }
}
