package com.meituan.android.internationalBase.neo.base.bridge.command;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dianping.nvlbservice.MiscHelper;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.sankuai.globalpay.service.LayoutRes2;
import com.sankuai.globalpay.service.container.neo.base.bridge.command.WebContainerAdapter;
import com.sankuai.titans.base.TitansFragment;

/**
 * Main-thread work of the hidden web view bridge; kind 0 loads the url in a web page that takes
 * no screen space.
 */
public final class OpenHiddenWebViewTask implements Runnable {
    public final OpenHiddenWebViewBridgeCommand command;
    public final BridgeContext context;
    public final String url;
    public final int kind;

    public OpenHiddenWebViewTask(OpenHiddenWebViewBridgeCommand command, BridgeContext context, String url, int kind) {
        this.command = command;
        this.context = context;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // The page's activity is preferred, with the app's foreground activity as the
                // fallback; with neither, nothing opens.
                Activity activity = context != null ? context.getActivity() : null;
                if (activity == null) {
                    activity = MiscHelper.getActivityService().getActivity();
                }
                if (activity instanceof FragmentActivity) {
                    // The placeholder is attached at zero size before the transaction, so its id
                    // can hold the fragment.
                    View placeholder = activity.getLayoutInflater().inflate(LayoutRes2.neo_placeholder_container, null);
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(placeholder, 0, 0);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    TitansFragment fragment = TitansFragment.newInstance(bundle, new WebContainerAdapter());
                    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                            .replace(placeholder.getId(), fragment).commitAllowingStateLoss();
                }
                return;
            default:
                return;
        }
    }
}
