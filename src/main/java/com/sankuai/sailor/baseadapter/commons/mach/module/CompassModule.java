/*
 * Exposes compass data to JS pages: region, city and locale from the current compass info, and a
 * platform host looked up by compass key. Both methods query the SDKs on every call, so each
 * result reflects the state at that moment.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.Objects;

public class CompassModule extends MPModule {
    public CompassModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "currentCompassInfo")
    public MachMap currentCompassInfo() {
        // The cast requires the baseline props to be SailorInit.SailorProps; any other props type
        // throws ClassCastException to the JS caller.
        I18nCompassInfo currentCompassInfo = I18nInterfaceSDKFactory.create(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().compassAppId())
                .compassService().currentCompassInfo();

        MachMap result = new MachMap();
        // When the SDK has no compass info the caller gets an empty map, and locale is left out
        // too, even though it comes from a separate source.
        if (currentCompassInfo != null) {
            String region = currentCompassInfo.getRegion();
            String cityId = currentCompassInfo.getCityId();
            result.put("region", region);
            result.put("cityId", cityId);
            result.put("locale", BaselineState.getEnvironment().getAppLocale());
            TunnelLogger.logFormattedTagged("SLCompass", "currentCompassInfo region={0} cityId={1}", new Object[]{region, cityId});
        }

        return result;
    }

    @JSMethod(methodName = "getDomainByCompassKey")
    public String getDomainByCompassKey(String compassKey) {
        // Throws NullPointerException when CompassUtil has no compass info; otherwise returns the
        // platform hosts map's value for compassKey, cast to String.
        return (String) Objects.requireNonNull(CompassUtil.getCompassInfo()).getConfig().getPlatformtHostsMap().get(compassKey);
    }
}
