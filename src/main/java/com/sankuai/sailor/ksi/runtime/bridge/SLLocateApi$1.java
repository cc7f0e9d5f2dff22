/*
 * Receives location updates for SLLocateApi and forwards each one as an onLocationChanged event in
 * scope ksi.default, through the dispatcher of the context it was built with.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.locate.LocationListener;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.context.DispatcherContext;

import java.util.HashMap;

class SLLocateApi$1 implements LocationListener {
    /**
     * Context of the start call that created this listener. Later start calls reuse the listener,
     * so events keep going through this context.
     */
    public final KsiApiContext callBackFunction;
    public final SLLocateApi api;

    public SLLocateApi$1(SLLocateApi api, KsiApiContext callBackFunction) {
        this.api = api;
        this.callBackFunction = callBackFunction;
    }

    @Override
    public final void onLocationChanged(MtLocation mtLocation) {
        // The dispatcher comes from j() on the captured context, not from the context of later
        // calls.
        DispatcherContext h5Translator = this.callBackFunction.j();
        // Only valid fixes are stored in LocationCache. Invalid ones are still dispatched with
        // their latitude and longitude but leave the cache unchanged.
        if (LocationUtils2.isLocationValid(mtLocation)) {
            LocationCache.getInstance().setLocation(mtLocation);
            h5Translator.dispatch(SLLocateApi.toLocationMap(this.api, mtLocation), "ksi.default", "onLocationChanged");
        } else {
            HashMap<String, Object> locationMapWithExtra = new HashMap<>();
            locationMapWithExtra.put("errCode", 1);
            h5Translator.dispatch(SLLocateApi.toLocationMap(this.api, mtLocation), "ksi.default", "onLocationChanged");
        }
    }
}
