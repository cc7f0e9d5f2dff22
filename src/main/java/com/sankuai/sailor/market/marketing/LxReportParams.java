/*
 * Holds the values for one LX binding report. When AsyncCompleter signals completion, it starts
 * the gaid chain: GaidCallable on the io scheduler, then GaidCompleteAction with these params on
 * the main thread.
 */
package com.sankuai.sailor.market.marketing;

import com.sankuai.sailor.infra.base.firebase.CompletionListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LxReportParams implements CompletionListener {
    public final String uuid;
    public final Object extra;
    public final String adid;

    public LxReportParams(String uuid, Object activity, String adid, String lxAct) {
        // extra holds the activity passed in, which GaidCompleteAction later forwards as the extra
        // argument of the report.
        this.extra = activity;
        this.uuid = uuid;
        this.adid = adid;
    }

    @Override
    public void onComplete() {
        Observable.fromCallable(new GaidCallable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GaidCompleteAction(this), new com.facebook.yoga.b(5));
    }
}
