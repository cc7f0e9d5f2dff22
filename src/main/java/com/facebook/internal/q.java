package com.facebook.internal;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.msi.dispather.EventDispatcher;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.locate.LocationListener;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.ksi.api.common.SLLocateApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import java.util.HashMap;

/**
 * The KSI continuous location's listener, which the minified build put under this Facebook name:
 * each fix goes to the page's onLocationChanged listeners. Valid fixes are cached; invalid ones
 * are still sent, marked with errCode 1, as the one-shot location does.
 */
public final class q implements LocationListener {
    public final SLLocateApi api;
    public final KsiApiContext context;

    public q(SLLocateApi api, KsiApiContext context) {
        this.api = api;
        this.context = context;
    }

    @Override
    public final void onLocationChanged(MtLocation mtLocation) {
        EventDispatcher dispatcher = context.j();
        HashMap<String, Object> location = SLLocateApi.toLocationMap(api, mtLocation);
        if (LocationUtils2.isLocationValid(mtLocation)) {
            LocationCache.getInstance().setActualLocation(mtLocation);
        } else {
            location.put("errCode", Integer.valueOf(1));
        }
        dispatcher.dispatch(location, "ksi.default", "onLocationChanged");
    }
}
