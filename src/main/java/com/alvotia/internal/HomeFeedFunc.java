/*
 * Turns a home response pair into a stream of list updates, and separately runs a scheduled job,
 * with the constructor's mode and target choosing the role. As an Rx function, call reads where
 * the data came from. Market data yields one section update. A feed response yields an error
 * section, or four chained sections that share a flag array. Anything else yields an empty update.
 * As a deferred task, run hands the target to one of two runners chosen by mode.
 */
package com.alvotia.internal;

import android.text.TextUtils;
import android.util.Pair;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.globalpay.feature.bankcardocr.BankCardTask;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.FeedFooterCallable;
import com.sankuai.sailor.homepage.k3.K3FeedBodyRangeTask;
import com.sankuai.sailor.homepage.k3.K3FeedBodyTask;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;
import com.sankuai.sailor.homepage.k3.K3SectionMapper;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class HomeFeedFunc implements DeferredTask, Func1 {
    /**
     * Read only by run: 0 runs the target as a WorkerTask, and any other value runs it as a
     * ScheduledJob.
     */
    public final int mode;
    /**
     * Cast to K3HomeViewModel in call and to WorkerTask or ScheduledJob in run, so the caller must
     * pass the type that matches how the object is used.
     */
    public final Object target;

    public HomeFeedFunc(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public Object call(Object obj) {
        // The input must be a Pair whose first is a K3HomeResponse; its second is read only on the
        // market path.
        Pair pair = (Pair) obj;
        K3HomeViewModel viewModel = (K3HomeViewModel) this.target;

        String str = ((K3HomeResponse) pair.first).dataFrom;
        // Market data without marketData falls through to the empty update at the end.
        if (TextUtils.equals(str, "market")) {
            K3HomeResponse first = (K3HomeResponse) pair.first;
            if (first.marketData != null) {
                FlashListWrapper second = (FlashListWrapper) pair.second;
                String str6 = first.dataFrom;
                return Observable.just(new FlashResult<>(str6, "updateSection", second));
            }
        }
        if (TextUtils.equals(str, "feed")) {
            PuzzleResponse feedResponse = ((K3HomeResponse) pair.first).feedListData;
            if (feedResponse.isError()) {
                ArrayList arrayList = new ArrayList();
                // If no error item is created, the FEED_BODY section is replaced with an empty
                // list.
                FlashData j = viewModel.feedRepository.createErrorItem(feedResponse.code, feedResponse.msg);
                if (j != null) {
                    arrayList.add(j);
                }
                FlashListWrapper outcome = new FlashListWrapper();
                outcome.addSection(((FlashDataStore.SectionData) null).create("FEED_BODY", arrayList));
                String str7 = ((K3HomeResponse) pair.first).dataFrom;
                return Observable.just(new FlashResult<>(str7, "updateSection", outcome));
            } else if (!feedResponse.isLoading()) {
                Observable observable = Observable.fromCallable(new BankCardTask(viewModel, feedResponse, 1)).map(new K3SectionMapper(pair));
                int size = feedResponse.moduleBody != null && feedResponse.moduleBody.componentPairs != null ? feedResponse.moduleBody.componentPairs.size() : 0;
                int firstLoadIndex = HomePageHornSwitches.getK3HomeFeedDataFirstLoadSize() - 1;
                // Caps the split at the last component, e.g. a first-load size of 5 gives 4, and 3
                // components give 2; with no components it is -1.
                int splitIndex = firstLoadIndex >= size ? size - 1 : firstLoadIndex;
                // Shared by the three later tasks; concat runs each callable only after the
                // previous stream completes, so later tasks see flags set earlier.
                boolean[] hasData = new boolean[2];
                // The range part emits "append", not "updateSection", so it adds after the
                // first-load body.
                return Observable.concat(observable, Observable.fromCallable(new K3FeedBodyTask(viewModel, feedResponse, splitIndex, hasData)).map(new K3SectionMapper(pair)), Observable.fromCallable(new K3FeedBodyRangeTask(viewModel, feedResponse, splitIndex, size, hasData)).map(wrapper -> new FlashResult<>(((K3HomeResponse) pair.first).dataFrom, "append", (FlashListWrapper) wrapper)), Observable.fromCallable(new FeedFooterCallable(pair, hasData)).map(new K3SectionMapper(pair)));
            } else {
                // A still-loading feed only logs, then falls through to the empty update.
                TunnelLogger.logRawTagged("K3HomeViewModel", "!!!!! ERROR: feedListData is Requesting.");
            }
        }
        String str8 = ((K3HomeResponse) pair.first).dataFrom;
        FlashListWrapper flashListWrapper = FlashListWrapper.INSTANCE;
        return Observable.just(new FlashResult<>(str8, "updateSection", flashListWrapper));
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WorkerTask.runScheduled((WorkerTask) this.target);
                return;
            default:
                ScheduledJob.runJob((ScheduledJob) this.target);
                return;
        }
    }
}
