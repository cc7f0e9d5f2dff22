/*
 * MachPro container for a touch-matrix popup. After the base class handles each bundle load
 * callback, it reports the outcome to TrafficMonitor using buildCommonParams over the stored
 * render data and message id. Main bundle results also tell the dialog whether rendering succeeded
 * or failed, while sub-bundle results only post an event. Within each bundle kind, one event name
 * is used, with status 1 for success and 0 for failure.
 */
package com.sankuai.sailor.task;

import android.app.Activity;
import android.widget.FrameLayout;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.MPViewContainer;
import com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew;
import com.sankuai.waimai.touchmatrix.rebuild.factory.DynamicDialogController;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

public final class TMatrixViewContainer extends MPViewContainer {
    public final TMatrixInitTask.PopupHolder popupHolder;

    public final DynamicDialogController dialog;

    public final String bundleName;

    public final MachMap renderData;

    public final String messageId;

    /**
     * daltaVo goes to the superclass while bundleName is kept for reporting; PopupHolder.show
     * passes the same template id for both.
     */
    public TMatrixViewContainer(TMatrixInitTask.PopupHolder popupHolder, Activity context, String daltaVo, FrameLayout rootView, DynamicDialogController dialog, String bundleName, MachMap renderData, String messageId) {
        super(context, daltaVo, rootView);
        this.popupHolder = popupHolder;
        this.dialog = dialog;
        this.bundleName = bundleName;
        this.renderData = renderData;
        this.messageId = messageId;
    }

    @Override
    public void onBundleLoadSuccess(MPBundle mPBundle) {
        super.onBundleLoadSuccess(mPBundle);
        ((DynamicDialogNew.DialogControllerImpl)dialog).notifyRenderSuccess();
        // notifyRenderSuccess above runs even when mPBundle is null; only the event requires a
        // non-null bundle.
        if (mPBundle != null) {
            TrafficMonitor.getInstance().postEvent("SLMDMainBundleLoaded", TMatrixInitTask.PopupHolder.buildCommonParams(popupHolder, renderData, 1, messageId));
        }
    }

    @Override
    public void onBundleLoadFailed(CacheException exception) {
        super.onBundleLoadFailed(exception);
        TunnelLogger.logFormattedThrowable("TMatrixTask", "onBundleLoadFailed", exception);
        ((DynamicDialogNew.DialogControllerImpl)dialog).notifyRenderFailed();
        // The failure event is skipped when bundleName is null, but by then the dialog has already
        // been told the render failed.
        if (bundleName != null) {
            TrafficMonitor.getInstance().postEvent("SLMDMainBundleLoaded", TMatrixInitTask.PopupHolder.buildCommonParams(popupHolder, renderData, 0, messageId));
        }
    }

    @Override
    public void onSubBundleLoadSuccess(MPBundle mPBundle) {
        super.onSubBundleLoadSuccess(mPBundle);
        if (mPBundle != null) {
            TrafficMonitor.getInstance().postEvent("SLMDSubBundleLoaded", TMatrixInitTask.PopupHolder.buildCommonParams(popupHolder, renderData, 1, messageId));
        }
    }

    @Override
    public void onSubBundleLoadFailed(String subBundleName, CacheException exception) {
        super.onSubBundleLoadFailed(subBundleName, exception);
        if (subBundleName != null) {
            TrafficMonitor.getInstance().postEvent("SLMDSubBundleLoaded", TMatrixInitTask.PopupHolder.buildCommonParams(popupHolder, renderData, 0, messageId));
        }
    }
}
