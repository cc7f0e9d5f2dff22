package com.alvotia.internal;

import com.meituan.android.dynamiclayout.controller.m;
import com.meituan.android.dynamiclayout.controller.variable.c;
import com.meituan.android.dynamiclayout.utils.w;
import com.sankuai.sailor.common.page.model.TabInfo;
import com.sankuai.sailor.search.result.fragment.SearchResultMultiTabFragment;
import com.sankuai.sailor.search.result.statistics.b;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;

import rx.functions.e;

public final class TabStatisticsTask implements DeferredTask, c, e {
    /**
     * kind selects the run() branch: 0 delivers the string in mode, any other value runs mode as a
     * Function0.
     */
    public final int kind;
    public final Object context;
    public final Object mode;

    public TabStatisticsTask(Object context, Object mode, int kind) {
        this.kind = kind;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public Object a(String str) {
        com.meituan.android.dynamiclayout.controller.variable.e evaluated = w.h(new com.meituan.android.dynamiclayout.viewmodel.u(str),
                (com.meituan.android.dynamiclayout.utils.x) this.context, (m) this.mode, true, true);
        // Yields null unless evaluation returned a value whose b_3 flag is set.
        return (evaluated != null && evaluated.b_3) ? evaluated.e() : null;
    }

    // Reports one exposure event per tab, carrying the tab's mode and index.
    @Override
    public Object call_2(Object obj) {
        // Here context must be the fragment and mode a list of TabInfo; an empty list reports
        // nothing.
        SearchResultMultiTabFragment fragment = (SearchResultMultiTabFragment) this.context;
        for (int i = 0; i < ((List) this.mode).size(); i++) {
            HashMap<String, Object> hashMap = new HashMap<>();
            androidx.compose.ui.text.android.v.e(i, "user_get_mode", ((TabInfo) ((List) this.mode).get(i)).value, "index", hashMap);
            b.e(fragment, hashMap);
        }
        return null;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ValueDispatcher.deliver((ValueReceiver) this.context, (String) this.mode);
                return;
            default:
                CallbackHolder.runCallback((CallbackHolder) this.context, (Function0) this.mode);
                return;
        }
    }
}
