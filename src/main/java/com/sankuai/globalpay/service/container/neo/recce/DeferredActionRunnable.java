/*
 * Performs one of five deferred UI actions on a stored target, chosen by mode, and is built to be
 * queued with View.post. The target's type must match its mode or run throws ClassCastException;
 * RecceRenderHandler posts mode 0 once rendering ends.
 */
package com.sankuai.globalpay.service.container.neo.recce;

import com.sankuai.litho.CountDownLayout;
import com.sankuai.litho.countDownExpand.CountDownManager;
import com.sankuai.sailor.base.component.anim.GifSurfaceView;
import com.sankuai.sailor.baseadapter.mach.component.video.MPVideoComponent;
import com.sankuai.sailor.flash.FlashBaseListViewModel;
import com.sankuai.sailor.flash.event.RefreshEvent;

public final class DeferredActionRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public DeferredActionRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                // Mode 0: the root view may be gone by the time this runs, so the null check comes
                // before the safe-area update and the reveal.
                RecceWebCompatImpl recceWebCompatImpl = ((RecceRenderHandler) obj).compat;
                if (recceWebCompatImpl.rootView != null) {
                    RecceWebCompatImpl.notifySafeAreaChanged(recceWebCompatImpl);
                    // 0 is View.VISIBLE; invalidate and requestLayout then redraw and re-measure
                    // the revealed view.
                    recceWebCompatImpl.rootView.setVisibility(0);
                    recceWebCompatImpl.rootView.invalidate();
                    recceWebCompatImpl.rootView.requestLayout();
                    return;
                }
                return;
            case 1:
                int state = CountDownLayout.DEFAULT_INTERVAL;
                CountDownLayout countDownLayout = (CountDownLayout) obj;
                CountDownManager.getInstance().addListener(countDownLayout);
                return;
            case 2:
                int i = GifSurfaceView.DEFAULT_VALUE;
                ((GifSurfaceView) obj).setBackgroundColor(0);
                return;
            case 3:
                ((MPVideoComponent) obj).videoStop();
                return;
            // Any mode other than 0 to 3 lands here; postValue lets LiveData accept the event from
            // any thread.
            default:
                ((FlashBaseListViewModel) obj).refreshEventLiveData.postValue(new RefreshEvent(4, 2));
                return;
        }
    }
}
