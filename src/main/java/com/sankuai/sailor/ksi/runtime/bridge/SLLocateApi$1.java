package com.sankuai.sailor.ksi.runtime.bridge;

import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.locate.LocationChangeListener;
import com.sankuai.sailor.baseadapter.location.LocationUtils;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiEventEmitter;

import java.util.HashMap;

/**
 * Bound to the callback that created the helper. Every location event goes to that callback's
 * emitter.
 */
class SLLocateApi$1 implements LocationChangeListener {
    public final KsiApiContext callBackFunction;
    public final SLLocateApi api;

    public SLLocateApi$1(SLLocateApi api, KsiApiContext callBackFunction) {
        this.api = api;
        this.callBackFunction = callBackFunction;
    }

    @Override
    public final void onLocationChanged(MtLocation mtLocation) {
        KsiEventEmitter h5Translator = this.callBackFunction.getEventEmitter();
        // Only valid fixes update the shared LocationCache that getLocation reads. Invalid fixes
        // are still emitted in the same latitude/longitude shape.
        if (LocationUtils.isValidLocation(mtLocation)) {
            LocationCache.getInstance().updateLocation(mtLocation);
            h5Translator.emit(SLLocateApi.toLocationMap(this.api, mtLocation), "onLocationChanged");
        } else {
            HashMap<String, Object> locationMapWithExtra = new HashMap<>();
            locationMapWithExtra.put("errCode", 1);
            h5Translator.emit(SLLocateApi.toLocationMap(this.api, mtLocation), "onLocationChanged");
        }
    }
}
