/*
 * Handles each home-page response from an Rx stream and republishes it, optionally with a
 * pre-converted market list, through the repository's mExtraSubject. On a background thread it
 * raises thread priority for the whole handling and sets it to 10 at the end. When the startup
 * flag is on and the response came from "market", it wraps the converted market components in a
 * one-section FlashListWrapper. The pair is also stored as the repository's static cached response
 * while cache-first loading is active and an instance exists.
 */
package com.sankuai.sailor.homepage.k3.net;

import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import java.util.ArrayList;

import rx.Observer;

/**
 * Stateless apart from the repository, which supplies the market conversion and the subject that
 * receives results.
 */
public final class HomePageResponseObserver implements Observer<K3HomeResponse> {
    public final K3HomePageRepository repo;

    public HomePageResponseObserver(K3HomePageRepository repository) {
        this.repo = repository;
    }

    /**
     * Nothing is emitted on completion; subscribers of mExtraSubject are not told the stream
     * ended.
     */
    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        // Errors are only logged, so mExtraSubject receives nothing for a failed load.
        TunnelLogger.logFormattedWithTag("Flash_K3HomePageRepo", "load error", throwable);
    }

    @Override
    public final void onNext(K3HomeResponse k3HomeResponse) {
        K3HomeResponse k3HomeResponse2 = k3HomeResponse;
        boolean isMainThread = ThreadUtils.isMainThread();
        if (!isMainThread) {
            // Negative values are more urgent in Android's nice scale, so conversion and
            // publishing run ahead of ordinary work; the main thread is left untouched.
            Process.setThreadPriority(-16);
        }
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "ExtraData OnNext,dataFrom=" + k3HomeResponse2.dataFrom + ", isMainThread:" + isMainThread + ", sHasCacheFirstLoading:" + K3HomePageRepository.sHasCacheFirstLoading + ", sK3HomePageRepository:" + K3HomePageRepository.sInstance);
        FlashListWrapper flashListWrapper = null;
        // The wrapper stays null unless all three checks pass, so downstream must accept a null
        // second element in the pair.
        if (HomePageOptFlags.isHomePageStartupOptEnabled(SecurityHelper.getContext()) && TextUtils.equals(k3HomeResponse2.dataFrom, "market") && k3HomeResponse2.marketData != null) {
            ArrayList arrayList = new ArrayList<>();
            PuzzleResponse puzzleResponse = k3HomeResponse2.marketData;
            // An error or loading market response still yields a "MARKET" section, but with an
            // empty list.
            if (!puzzleResponse.isError()) {
                if (puzzleResponse.isLoading()) {
                    TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "!!!!! ERROR: marketData is Requesting.");
                } else {
                    arrayList.addAll(this.repo.convertMarketData(puzzleResponse));
                    // The speed step is recorded only for the first load, not for later refreshes.
                    if (TextUtils.equals(k3HomeResponse2.requestType, "first_load")) {
                        CHomepageMeter.recordStep("requestMarket->convert");
                    }
                }
            }
            FlashListWrapper flashListWrapper2 = new FlashListWrapper();
            flashListWrapper2.addSection(FlashDataStore.SectionData.create("MARKET", arrayList));
            flashListWrapper = flashListWrapper2;
        }
        // The lock on the repository class keeps this write consistent with other code that reads
        // or clears the static cache under the same lock.
        synchronized (K3HomePageRepository.class) {
            if (K3HomePageRepository.sHasCacheFirstLoading && K3HomePageRepository.sInstance != null) {
                K3HomePageRepository.sCachedResponse = new Pair<>(k3HomeResponse2, flashListWrapper);
            }
        }
        // Published after caching, so a consumer woken by this event can already find the same
        // pair in sCachedResponse.
        this.repo.mExtraSubject.onNext(new Pair<>(k3HomeResponse2, flashListWrapper));
        if (!isMainThread) {
            // Sets the thread to 10, Android's background level, rather than to the value it had
            // before.
            Process.setThreadPriority(10);
        }
    }
}
