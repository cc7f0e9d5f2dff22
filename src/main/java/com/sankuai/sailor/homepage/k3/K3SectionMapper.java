package com.sankuai.sailor.homepage.k3;

import android.util.Pair;

import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import rx.functions.Func1;

public final class K3SectionMapper implements Func1 {
    public final Pair pair;

    public K3SectionMapper(Pair pair) {
        this.pair = pair;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // Wraps each mapped list as an "updateSection" result tagged with the part ("feed") the
        // response in pair.first came from, which FlashListSubscriber switches on.
        return new FlashResult(((K3HomeResponse) this.pair.first).dataFrom, "updateSection", (FlashListWrapper) obj);
    }
}
