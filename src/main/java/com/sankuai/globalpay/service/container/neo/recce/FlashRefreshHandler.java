package com.sankuai.globalpay.service.container.neo.recce;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.meituan.android.recce.statistics.RecceStatistics;
import com.sankuai.sailor.flash.FlashBaseListViewModel;
import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.flash.model.FlashPageData;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import java.util.HashMap;

/**
 * Each interface method casts source to a different type, so one instance must only be used
 * through the method matching what it was built with; a wrong pairing throws ClassCastException.
 */
public final class FlashRefreshHandler implements RecceStatistics, rx.functions.Action1 {
    public final Object source;

    public FlashRefreshHandler(Object obj) {
        this.source = obj;
    }

    @Override // com.meituan.android.recce.statistics.RecceStatistics
    public HashMap getStatisticsMap() {
        HashMap hashMap = RecceWebCompatImpl.registry;
        // Returns source itself as the statistics map, so source must be a HashMap for this use.
        return (HashMap) this.source;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        FlashListSpacer flashListSpacer = (FlashListSpacer) obj;
        FlashBaseListViewModel flashBaseListViewModel = (FlashBaseListViewModel) this.source;
        MutableLiveData mutableLiveData = flashBaseListViewModel.homeResponseLiveData;
        // Merges the incoming spacer with the current value under the "refresh" tag; postValue
        // allows calls from any thread, and getValue is null before the first post.
        mutableLiveData.postValue(flashBaseListViewModel.repository.mergeData(flashListSpacer, (FlashListSpacer) mutableLiveData.getValue(), "refresh"));
    }

    /** The map step of K3HomeViewModel's chain, taken there as a method reference. */
    public Object call_2(Object obj) {
        Pair pair = (Pair) obj;
        K3HomeViewModel k3HomeViewModel = (K3HomeViewModel) this.source;
        K3HomeResponse k3HomeResponse = (K3HomeResponse) pair.first;
        String code = k3HomeResponse.code;
        // Only pair.first is read; code and message are copied unchanged beside the converted page
        // data.
        FlashPageData pageData = k3HomeViewModel.feedRepository.toPageData(k3HomeResponse);
        return new FlashResult<>(code, k3HomeResponse.message, pageData);
    }
}
