package com.sankuai.sailor.flash;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.sankuai.sailor.flash.model.FlashListPlaceholder;
import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.model.FlashRequestType;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.net.RequestEvent;

import rx.Observable;

public interface ListDataSource<A extends FlashListPlaceholder, B extends FlashListSpacer> {
    Pair<FlashListWrapper, Integer> convertToResult(B data, @FlashRequestType String requestType);

    void clear();

    Observable requestPage(K3HomeRequestParams k3HomeRequestParams);

    Observable requestPageWithEvent(K3HomeRequestParams k3HomeRequestParams, @RequestEvent int event, boolean force);

    B mergeData(B data, @Nullable B oldData, @FlashRequestType String requestType);
}
