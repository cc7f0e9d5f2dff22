package com.sankuai.sailor.flash;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.sankuai.sailor.flash.model.FlashListPlaceholder;
import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.model.FlashRequestType;
import com.sankuai.sailor.homepage.k3.net.RequestEvent;

import rx.Observable;

/**
 * Contract for a list repository: fetch pages as Observables, turn raw data into a list wrapper
 * plus an Integer, and merge new data into old.
 */
public interface ListDataSource<A extends FlashListPlaceholder, B extends FlashListSpacer> {
    Pair<FlashListWrapper, Integer> convertToResult(B data, @FlashRequestType String requestType);

    void clear();

    Observable requestPage(A requestParams);

    Observable requestPageWithEvent(A requestParams, @RequestEvent int event, boolean force);

    /**
     * oldData may be null, for example when nothing has been stored yet.
     */
    B mergeData(B data, @Nullable B oldData, @FlashRequestType String requestType);
}
