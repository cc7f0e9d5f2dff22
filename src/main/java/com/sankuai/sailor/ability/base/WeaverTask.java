/*
 * Initialises Weaver with two parts: a shell that adds map and Litho view matchers, and the FSP
 * config from the app's params provider. It then registers the "sailor_c_fsp_v2" Horn key for
 * region refresh, using a params provider that fills in region and city id.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.IParams;
import com.meituan.android.common.weaver.impl.WeaverProxy;
import com.meituan.android.common.weaver.impl.litho.LithoViewMatcher;
import com.meituan.android.common.weaver.impl.map.MapViewMatcher;
import com.meituan.android.common.weaver.impl.natives.INativeEnd;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.common.weaver.impl.shellcommon.CommonShell;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.FspConfig;
import com.sankuai.sailor.impl.AppProviders.AppServiceProvider;
import com.sankuai.sailor.infra.provider.ParamsProvider;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WeaverTask extends SailorAuroraAsyncTask {
    public WeaverTask() {
        super("Weaver");
    }

    @Override
    public final void execute(final Application application) {
        final ParamsProvider paramsProvider = ProviderHub.getInstance().getParamsProvider();
        // The params provider must be an AppServiceProvider or this cast throws.
        final FspConfig fspConfig = ((AppServiceProvider) paramsProvider).createFspConfig();

        WeaverProxy.init(application, new WeaverShell(), fspConfig);

        // The provider keeps this one map, so each getParams overwrites region and cityId in place
        // and returns the same instance.
        final HashMap<String, Object> params = new HashMap<>();
        Horn.addToRegionRefresh("sailor_c_fsp_v2", new WeaverParamsProvider(params));
    }

    public static final class WeaverShell extends CommonShell {
        @Override
        public List<AbstractViewMatcher> additionalViewMatcher(@NonNull final INativeEnd iNativeEnd) {
            // A new fixed-size list holding both matchers is built on each call.
            return Arrays.asList(new MapViewMatcher(iNativeEnd), new LithoViewMatcher());
        }
    }

    public static final class WeaverParamsProvider implements IParams {

        public final HashMap<String, Object> params;

        public WeaverParamsProvider(HashMap<String, Object> params) {
            this.params = params;
        }

        @Override
        public Map<String, Object> getParams() {
            // Both values are read at call time, so a region or city change shows up at the next
            // refresh.
            String appRegion = BaselineState.getEnvironment().getAppRegion();
            params.put("region", appRegion);
            params.put("cityId", BaselineState.getEnvironment().getCityId());
            return params;
        }
    }
}
