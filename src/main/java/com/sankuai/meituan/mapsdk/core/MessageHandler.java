/*
 * Dispatches messages on the looper it was built with to handlers held by its MapImpl. what 1
 * delivers a screenshot bitmap, 3 a POI click, 4 an AOI click, and 10 a draw callback plus a
 * first-render timing report; any other value is ignored. Payloads are read from the message
 * Bundle under fixed keys. Each listener field is read when the message is handled, so a listener
 * cleared before then is skipped.
 */
package com.sankuai.meituan.mapsdk.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import com.sankuai.meituan.mapsdk.core.render.egl.RecordFirstRenderTimeBean;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapCallback;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapAoi;
import com.sankuai.meituan.mapsdk.maps.model.MapPoi;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class MessageHandler extends Handler {
    /**
     * Supplies the listener fields, the callbackReferences map and the render-record settings that
     * every branch reads.
     */
    public final MapImpl mapImpl;

    public MessageHandler(MapImpl mapImpl, Looper looper) {
        super(looper);
        this.mapImpl = mapImpl;
    }

    private void handleClearCallbackAndDraw(Message message) {
        // Taken before any callback runs, so the thread-switch cost measures only the wait until
        // this message was handled.
        long currentTimeMillis = System.currentTimeMillis();
        MapImpl mapImpl = this.mapImpl;
        // message.obj must be a WeakReference. If its referent has been collected, no callback
        // runs, but the timing report below still happens.
        WeakReference weakReference = (WeakReference) message.obj;
        Object target = weakReference.get();
        if (target != null) {
            // Callbacks are matched by object identity between the message's referent and the weak
            // referent each callback was registered with.
            Iterator it = mapImpl.callbackReferences.keySet().iterator();
            while (it.hasNext()) {
                MapCallback mapCallback = (MapCallback) it.next();
                Object referent = ((WeakReference) mapImpl.callbackReferences.get(mapCallback)).get();
                if (mapCallback != null && referent != null && target == referent) {
                    mapCallback.onCallback();
                    // only the first matching callback is notified
                    break;
                }
            }
        }
        MapImpl recordMapImpl = this.mapImpl;
        if (message.getData() != null && recordMapImpl.mapView != null) {
            Bundle data = message.getData();
            Parcelable parcelable = data.getParcelable("record_first_frame_time_tag");
            // Timing is reported only when the bundle carries a RecordFirstRenderTimeBean under
            // this key and the map view exists.
            if (parcelable instanceof RecordFirstRenderTimeBean) {
                RecordFirstRenderTimeBean recordFirstRenderTimeBean = (RecordFirstRenderTimeBean) parcelable;
                long switchThreadsStartTime = data.getLong("switch_threads_start_time_tag", 0);
                // A missing or zero start time leaves the cost unset. For example, a start of 1000
                // and a current time of 1040 records 40 ms.
                if (switchThreadsStartTime > 0 && currentTimeMillis > 0) {
                    recordFirstRenderTimeBean.setSwitchThreadsCost((int) (currentTimeMillis - switchThreadsStartTime));
                }
                recordFirstRenderTimeBean.setOnResumeStartTime(recordMapImpl.mapView.getOnResumeStartTime());
                recordFirstRenderTimeBean.recordEndTime();
                recordFirstRenderTimeBean.report(recordMapImpl.mapView, recordMapImpl.isRenderRecordEnabled(), recordMapImpl.isMapViewReady(), recordMapImpl.getPlatform(), recordMapImpl.renderRecordSource, recordMapImpl.renderRecordScene);
            }
        }
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i == 1) {
            MTMap.OnMapScreenShotListener onMapScreenShotListener;
            MapImpl mapImpl = this.mapImpl;
            Bitmap bitmap = (Bitmap) message.getData().getParcelable("map_bitmap");
            if (mapImpl.onMapScreenShotListener != null) {
                onMapScreenShotListener = mapImpl.onMapScreenShotListener;
                // i is reused here as the mode flag for the two-argument overload: 1 in
                // compatibility mode, 0 otherwise.
                if (mapImpl.screenShotCompatMode) {
                    i = 1;
                } else {
                    i = 0;
                }
                onMapScreenShotListener.onMapScreenShot(bitmap, i);
                // Compatibility mode also calls the one-argument overload. It re-reads the field,
                // since the first callback may have cleared the listener.
                if (mapImpl.screenShotCompatMode) {
                    onMapScreenShotListener = mapImpl.onMapScreenShotListener;
                    if (onMapScreenShotListener != null) {
                        onMapScreenShotListener.onMapScreenShot(bitmap);
                    }
                }
            }
        } else if (i == 10) {
            handleClearCallbackAndDraw(message);
        } else if (i != 3) {
            if (i == 4) {
                MapImpl mapImpl = this.mapImpl;
                if (mapImpl.onMapAoiClickListener != null) {
                    MapAoi mapAoi = (MapAoi) message.getData().getParcelable("map_aoi");
                    LatLng latLng = (LatLng) message.getData().getParcelable("map_aoi_click_lat_lng");
                    // The AOI must be present, but the click position may be null and is passed on
                    // as it is.
                    if (mapAoi != null) {
                        mapImpl.onMapAoiClickListener.onMapAoiClick(mapAoi, latLng);
                    }
                }
            }
        } else {
            // This branch handles what == 3, a POI click, which fires only when both the listener
            // and the POI are present.
            MapImpl mapImpl = this.mapImpl;
            if (mapImpl.onMapPoiClickListener != null) {
                MapPoi mapPoi = (MapPoi) message.getData().getParcelable("map_poi");
                if (mapPoi != null) {
                    mapImpl.onMapPoiClickListener.onMapPoiClick(mapPoi);
                }
            }
        }
    }
}
