/*
 * A Runnable whose selector picks one of three actions on its two stored objects. It either passes
 * a Recorder and a source state to Recorder.g, finishes a stored page-view event for a
 * PageEventListener, or clears a GIF from a BackgroundGifTarget.
 */
package androidx.camera.video;

import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.meituan.feedbackblock.PageEventListener;
import com.sankuai.meituan.feedbackblock.PageViewEvent;
import com.sankuai.sailor.homepage.k3.newuser.BackgroundGifTarget;

public final class f implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a;
    public final Object b;
    public final Object c;

    public f(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                Recorder.g((Recorder) this.b, (VideoOutput.SourceState) this.c);
                return;
            case 1:
                PageEventListener pageEventListener = (PageEventListener) this.b;
                Object[] objArr = new Object[1];
                objArr[0] = pageEventListener.currentPageViewEvent;
                XLog.d("FeedbackBlock", "onBackground 5s later ", objArr);
                PageViewEvent pageViewEvent = (PageViewEvent) this.c;
                // The event is matched with FFP report data first, so checkDataReadiness sees the
                // merged fields; an event that is still not ready is not reported.
                pageEventListener.matchFfpReportData(pageViewEvent);
                if (pageViewEvent.checkDataReadiness()) {
                    pageEventListener.reportPageEvent(pageViewEvent);
                }
                // The stored last page-view event is removed whether or not it was reported, so it
                // is not handled a second time.
                pageEventListener.cipStorage.remove("last_page_view_event");
                return;
            default:
                BackgroundGifTarget.clearGif((BackgroundGifTarget) this.b, (com.bumptech.glide.load.resource.gif.b) this.c);
                return;
        }
    }
}
