/*
 * Bridges a flexbox template load callback into an RxJava Subscriber, so a template load can be
 * consumed as an Observable. A failure goes to onError. A successful load is logged with its
 * elapsed time, then emitted as one FlexboxTemplateInfo followed by onCompleted. Nothing is
 * delivered once the subscriber has unsubscribed.
 */
package com.sankuai.sailor.homepage.k3.net;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;

import rx.Subscriber;

public final class FlexboxTemplateCallback implements FlexboxLoadCallback {
    public final Subscriber subscriber;
    public final String templateName;
    /**
     * Milliseconds from System.currentTimeMillis() taken when the load began; onLoaded subtracts
     * it from the current time to log the cost, e.g. a start of 1000 and a success at 1250 logs
     * cost=250.
     */
    public final long startTime;

    public FlexboxTemplateCallback(Subscriber subscriber, String templateName, long startTime) {
        this.subscriber = subscriber;
        this.templateName = templateName;
        this.startTime = startTime;
    }

    @Override
    public final void onFail(Exception exception) {
        Subscriber target = this.subscriber;
        if (target.isUnsubscribed()) {
            return;
        }
        target.onError(exception);
    }

    @Override // com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback
    public final void onLoaded(@Nullable FlexboxResources resources) {
        Subscriber target = this.subscriber;
        if (target.isUnsubscribed()) {
            return;
        }
        // A successful callback without resources becomes onError, so the subscriber never gets an
        // emission with no template behind it.
        if (resources == null) {
            target.onError(new Exception("ddResources is null"));
            return;
        }
        String name = this.templateName;
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo",
                "loadFlexboxTemplate: success, templateName=" + name + ", version=" + resources.getVersion() + ", localPath="
                + resources.getLocalPath() + ", fileSize=" + resources.getFileSize() + ", cost=" + (System.currentTimeMillis() - this.startTime) + ", url="
                + resources.getUrl() + ", isNewest=" + resources.isNewest());
        // onNext comes before onCompleted, so a first() or toList() downstream receives the
        // template before the stream ends.
        target.onNext(new FlexboxTemplateInfo(name, resources.getUrl(), resources.getVersion(), resources.getLocalPath()));
        target.onCompleted();
    }
}
