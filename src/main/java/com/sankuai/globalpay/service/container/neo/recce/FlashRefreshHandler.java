package com.sankuai.globalpay.service.container.neo.recce;

import android.util.Pair;

import com.meituan.android.recce.statistics.RecceStatistics;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import java.util.HashMap;

import rx.functions.Func1;

/**
 * Each interface method casts source to a different type, so one instance must only be used
 * through the method matching what it was built with; a wrong pairing throws ClassCastException.
 * The refresh merge of the list page is RefreshResponseHandler.
 */
public final class FlashRefreshHandler implements RecceStatistics, Func1 {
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

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // An extra response of the home page, paired with its list: the part it came from
        // ("feed", "market" ...), its request type and the list.
        Pair pair = (Pair) obj;
        K3HomeResponse k3HomeResponse = (K3HomeResponse) pair.first;
        return new FlashResult<>(k3HomeResponse.dataFrom, k3HomeResponse.requestType, (FlashListWrapper) pair.second);
    }
}
