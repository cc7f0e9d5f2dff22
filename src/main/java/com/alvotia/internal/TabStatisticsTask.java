package com.alvotia.internal;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.ValueResolver;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.utils.TemplateParser;
import com.meituan.android.dynamiclayout.viewmodel.Placeholder;
import com.sankuai.sailor.common.page.model.TabInfo;
import com.sankuai.sailor.search.result.fragment.SearchResultMultiTabFragment;
import com.sankuai.sailor.search.result.statistics.SearchJudasReporter;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;

import rx.functions.Func1;

public final class TabStatisticsTask implements DeferredTask, ValueResolver, Func1 {
    /**
     * kind selects the run() branch: 0 tells the location updater's listeners that the provider in
     * mode was switched off; any other value stops the location provider and then runs mode.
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
    public Object resolve(String str) {
        VariableValue evaluated = TemplateParser.evaluateTemplate(new Placeholder(str),
                (com.meituan.android.dynamiclayout.utils.ValueResolver) this.context, (DynamicLayoutController) this.mode, true, true);
        // Yields null unless evaluation returned an enabled value.
        return (evaluated != null && evaluated.enabled) ? evaluated.asString() : null;
    }

    // Reports one exposure event per tab, carrying the tab's mode and index.
    @Override
    public Object call(Object obj) {
        // Here context must be the fragment and mode a list of TabInfo; an empty list reports
        // nothing.
        SearchResultMultiTabFragment fragment = (SearchResultMultiTabFragment) this.context;
        for (int i = 0; i < ((List) this.mode).size(); i++) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("user_get_mode", ((TabInfo) ((List) this.mode).get(i)).value);
            hashMap.put("index", i);
            SearchJudasReporter.reportVcv49Exposure(fragment, hashMap);
        }
        return null;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                LocationListener.dispatchProviderDisabled((LocationUpdater) this.context, (String) this.mode);
                return;
            default:
                LocationProvider.stopLocation((LocationProvider) this.context, (Function0) this.mode);
                return;
        }
    }
}
