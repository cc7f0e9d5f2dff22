/*
 * Runs one of two deferred bridge actions, chosen by the type passed to the constructor, and reads
 * its three untyped fields differently in each branch. With type 0, arg must be a
 * NeoFrameworkContext and extra the page URL string. The code finds an activity, attaches a
 * zero-size placeholder to the window's decor view and loads the URL into a TitansFragment placed
 * inside it. With any other type, target must be a MPCameraPreviewComponent, arg a MachMap and
 * extra a MPJSCallBack, and the call goes to capture. The casts are unchecked, so a mismatched
 * argument throws ClassCastException when run.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dianping.nvlbservice.MiscHelper;
import com.sankuai.globalpay.service.LayoutRes2;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.sailor.baseadapter.mach.component.camera.MPCameraPreviewComponent;
import com.sankuai.titans.base.TitansFragment;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

public final class BridgeRunnable implements Runnable {
    /**
     * The first constructor argument becomes target and the second becomes arg, so callers must
     * pass them in that order.
     */
    public BridgeRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.target = obj;
        this.arg = obj2;
        this.extra = obj3;
    }

    @Override
    public final void run() {
        Object obj = this.arg;
        Object obj2 = this.target;
        Object obj3 = this.extra;
        // type 0 opens a hidden web view, any other type forwards to the camera preview component
        switch (this.type) {
            case 0:
                NeoFrameworkContext neoFrameworkContext = (NeoFrameworkContext) obj;
                // The context's own activity is preferred, and the activity service is asked only
                // when the context has none.
                Activity activity = null;
                if (neoFrameworkContext.getActivity() != null) {
                    activity = neoFrameworkContext.getActivity();
                }
                if (activity == null) {
                    activity = MiscHelper.getActivityService().getActivity();
                }
                // When no activity can be found from either source, nothing is attached and the
                // URL is dropped.
                if (activity != null) {
                    View inflate = activity.getLayoutInflater().inflate(LayoutRes2.neo_placeholder_container, null);
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(inflate, 0, 0);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", (String) obj3);
                    // The bundle key "url" matches the parameter name that WebContainerAdapter
                    // reports.
                    TitansFragment newInstance = TitansFragment.newInstance(bundle, new WebContainerAdapter());
                    try {
                        // Only a FragmentActivity offers the support fragment manager, so for any
                        // other activity the placeholder stays in the window but no fragment is
                        // added. commitAllowingStateLoss lets the transaction go through even
                        // after the activity has saved its state, and any exception from the
                        // transaction is ignored.
                        if (activity instanceof FragmentActivity) {
                            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(inflate.getId(), newInstance).commitAllowingStateLoss();
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            default:
                MPJSCallBack mPJSCallBack = (MPJSCallBack) obj3;
                ((MPCameraPreviewComponent) obj2).capture((MachMap) obj, mPJSCallBack);
                return;
        }
    }

    public final Object arg;
    public final Object extra;
    public final Object target;
    public final int type;
}
