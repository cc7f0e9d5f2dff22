package com.sankuai.sailor.homepage.k3;

import android.text.TextUtils;

import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.flash.utils.HomeResponseConverter;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

/**
 * Merges one part of a partial refresh ("feed" or "market") into the page's current response.
 * Without a current response the update itself is taken.
 */
public final class PartResponseConverter implements HomeResponseConverter {
    @K3HomeResponse.DataFrom
    public final String part;

    public PartResponseConverter(@K3HomeResponse.DataFrom String part) {
        this.part = part;
    }

    @Override
    public K3HomeResponse convert(FlashListSpacer flashListSpacer, Object o) {
        K3HomeResponse current = (K3HomeResponse) flashListSpacer;
        K3HomeResponse update = (K3HomeResponse) o;
        if (current == null) {
            return update;
        }
        if (TextUtils.equals(part, K3HomeResponse.DataFrom.FEED)) {
            current.feedListData = update.feedListData;
        } else {
            current.marketData = update.marketData;
        }
        return current;
    }
}
