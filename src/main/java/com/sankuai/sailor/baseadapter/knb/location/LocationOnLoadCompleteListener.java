/*
 * Receives a location result from a Loader and reports it to a JS bridge delegate that is held
 * only weakly. The constructor fixes three choices. The first is whether the reply is a one-shot
 * success or fail callback (single mode) or a repeating action callback. The second is which
 * coordinates are read, and the third is whether a raw JSON dump is attached. onLoadComplete stops
 * the loader through the UserInfoBridge when it should, drops or fails unusable results, and
 * replaces non-finite numbers through toSafeFloat and toSafeDouble. It then fills a
 * JsBridgeResult, with locationToJson supplying the optional "raw" object.
 */
package com.sankuai.sailor.baseadapter.knb.location;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import androidx.loader.content.Loader;

import com.dianping.networklog.Logan;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.infra.contianer.knb.impl.UserInfoBridge;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

// Turns location SDK results into JS bridge callbacks
public class LocationOnLoadCompleteListener implements Loader.OnLoadCompleteListener<MtLocation> {
    /**
     * When true, onLoadComplete adds the whole locationToJson output under the "raw" key.
     */
    final boolean includeRaw;
    /**
     * Only the exact string "WGS84" switches to the gpslat/gpslng extras; any other value, null
     * included, uses getLatitude and getLongitude.
     */
    final String locationType;
    /**
     * Single mode stops the loader on the first callback and answers with successCallback or
     * failCallback; otherwise results stream through actionCallback and failed updates are skipped
     * without any callback.
     */
    final boolean isSingleMode;
    /**
     * Both references are weak, so the bridge and the delegate can be collected while the loader
     * still holds this listener; every callback re-reads them and handles null.
     */
    final WeakReference<UserInfoBridge> performerRef;
    final WeakReference<IJSHandlerDelegate<JsBridgeResult>> delegateRef;

    public LocationOnLoadCompleteListener(WeakReference<IJSHandlerDelegate<JsBridgeResult>> delegateRef, String locationType, UserInfoBridge performer, boolean includeRaw, boolean isSingleMode) {
        this.delegateRef = delegateRef;
        this.locationType = locationType;
        // The performer is wrapped here, while the delegate arrives already wrapped by the caller.
        this.performerRef = new WeakReference<>(performer);
        this.includeRaw = includeRaw;
        this.isSingleMode = isSingleMode;
    }

    // -10000 marks a value that is not a finite number
    private float toSafeFloat(float f) {
        return (Float.isInfinite(f) || Float.isNaN(f)) ? -10000.0f : f;
    }

    /**
     * Same substitution as toSafeFloat for doubles: NaN or Infinity becomes -10000.0, while 39.9
     * passes through unchanged.
     */
    private double toSafeDouble(double d) {
        return (Double.isInfinite(d) || Double.isNaN(d)) ? -10000.0d : d;
    }

    @Override
    public void onLoadComplete(@NonNull Loader<MtLocation> loader, @Nullable MtLocation mtLocation) {
        Logan.w("onLoadComplete() location sdk callbacked", 35, new String[]{"location"});
        UserInfoBridge performer = this.performerRef.get();
        // In single mode the loader is stopped before anything else, so a failed or undeliverable
        // result still ends the request.
        if (performer != null && this.isSingleMode) {
            performer.stopLoader(loader);
        }
        IJSHandlerDelegate<JsBridgeResult> ijsHandlerDelegate = this.delegateRef.get();
        // With the delegate gone nobody can receive results, so continuous mode stops its loader
        // here; single mode has already stopped it above.
        if (ijsHandlerDelegate == null) {
            Logan.w("delegate is recycled", 35, new String[]{"location"});
            if (performer != null && !this.isSingleMode) {
                performer.stopLoader(loader);
                return;
            }
            return;
        }
        JsBridgeResult jsBridgeResult = new JsBridgeResult();
        // Only status codes 0 and 9 count as usable; a null location or any other code is a
        // failure. For example, code 12 in single mode gives errorCode 12 and a failCallback,
        // while in continuous mode the update is dropped and the loader keeps running.
        if (mtLocation == null || (mtLocation.getStatusCode() != 0 && mtLocation.getStatusCode() != 9)) {
            Logan.w(((mtLocation == null ? " data is null" : "fail code:" + mtLocation.getStatusCode() + "," + mtLocation.getProvider() + ",lat:" + mtLocation.getLatitude() + ",long:" + mtLocation.getLongitude()) + ",isSingleMode:" + this.isSingleMode), 35, new String[]{"location"});
            if (this.isSingleMode) {
                // -101 is used when there is no location object to take a code from; the message
                // text is the same in both cases.
                jsBridgeResult.errorCode = mtLocation == null ? -101 : mtLocation.getStatusCode();
                jsBridgeResult.errorMsg = "location failed. data is null";
                Logan.w("fail callback exec,code = -101", 35, new String[]{"location"});
                ijsHandlerDelegate.failCallback(jsBridgeResult);
                return;
            }
            return;
        }
        double latitude;
        double longitude;
        // A missing extras bundle or missing key leaves -10000 for both coordinates, the same
        // marker used for non-finite values.
        if ("WGS84".equals(this.locationType)) {
            Bundle extras = mtLocation.getExtras();
            latitude = -10000.0d;
            if (extras != null) {
                latitude = toSafeDouble(extras.getDouble("gpslat", -10000.0d));
                longitude = toSafeDouble(extras.getDouble("gpslng", -10000.0d));
            } else {
                longitude = -10000.0d;
            }
        } else {
            latitude = toSafeDouble(mtLocation.getLatitude());
            longitude = toSafeDouble(mtLocation.getLongitude());
        }
        jsBridgeResult.putProperty("lat", latitude);
        jsBridgeResult.putProperty("lng", longitude);
        // Bearing, speed and accuracy are floats and altitude is a double; each passes through a
        // sanitizer so the JS side never receives NaN or Infinity.
        jsBridgeResult.putProperty("direction", toSafeFloat(mtLocation.getBearing()));
        jsBridgeResult.putProperty("velocity", toSafeFloat(mtLocation.getSpeed()));
        jsBridgeResult.putProperty("altitude", toSafeDouble(mtLocation.getAltitude()));
        jsBridgeResult.putProperty("accuracy", toSafeFloat(mtLocation.getAccuracy()));
        if (this.includeRaw) {
            jsBridgeResult.putProperty("raw", locationToJson(mtLocation));
        }
        if (this.isSingleMode) {
            Logan.w("success callback exec", 35, new String[]{"location"});
            ijsHandlerDelegate.successCallback(jsBridgeResult);
            return;
        }
        Logan.w("action callback exec", 35, new String[]{"location"});
        ijsHandlerDelegate.actionCallback(jsBridgeResult);
    }

    /**
     * Any exception while filling the object returns what was built so far, so keys after the
     * failing one may be missing rather than the whole callback failing.
     */
    private JSONObject locationToJson(MtLocation mtLocation) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("provider", mtLocation.getProvider());
            jSONObject.put("accuracy", mtLocation.getAccuracy());
            // NaN coordinates become 0.0 here rather than -10000, since org.json rejects NaN
            // doubles.
            jSONObject.put("latitude", Double.isNaN(mtLocation.getLatitude()) ? 0.0d : mtLocation.getLatitude());
            jSONObject.put("longitude", Double.isNaN(mtLocation.getLongitude()) ? 0.0d : mtLocation.getLongitude());
            // putOpt with null leaves the key out, so "altitude" is absent when the location
            // reports none.
            jSONObject.putOpt("altitude", mtLocation.hasAltitude() ? Double.valueOf(mtLocation.getAltitude()) : null);
            jSONObject.put("time", mtLocation.getTime());
            JSONObject jSONObject2 = new JSONObject();
            Bundle extras = mtLocation.getExtras();
            // Without extras, "extras" still holds an empty object.
            if (extras != null) {
                JSONObject jSONObject3 = new JSONObject();
                // The geoCoder block is added only when "country" is present; the other address
                // strings are copied even if null, and org.json removes a key put with null, so
                // they can be absent.
                if (extras.getString("country") != null) {
                    jSONObject3.put("address", extras.getString("address"));
                    jSONObject3.put("country", extras.getString("country"));
                    jSONObject3.put("province", extras.getString("province"));
                    jSONObject3.put("district", extras.getString("district"));
                    jSONObject3.put("city", extras.getString("city"));
                    String string2 = extras.getString("detail");
                    jSONObject3.put("detail", string2);
                    jSONObject3.put("adcode", extras.getString("adcode"));
                    jSONObject2.put("geoCoder", jSONObject3);
                    Logan.w("detail:" + string2, 35, new String[]{"location"});
                } else {
                    Logan.w("location no country", 35, new String[]{"location"});
                }
                jSONObject2.put("indoors", extras.getString("indoors"));
                // The mall block requires "id"; its other fields fall back to "", 0.0 or -1 when
                // missing.
                if (extras.getString("id") != null) {
                    JSONObject jSONObject4 = new JSONObject();
                    jSONObject4.put("id", extras.getString("id", ""));
                    jSONObject4.put("idtype", extras.getString("idtype", ""));
                    String string3 = extras.getString("name", "");
                    jSONObject4.put("name", string3);
                    jSONObject4.put("weight", extras.getDouble("weight", 0.0d));
                    jSONObject4.put("type", extras.getInt("type", -1));
                    jSONObject4.put("floor", extras.getInt("floor", -1));
                    jSONObject2.put("mall", jSONObject4);
                    Logan.w("mall:" + string3, 35, new String[]{"location"});
                } else {
                    Logan.w("location no mall", 35, new String[]{"location"});
                }
                // These reads use Bundle defaults (0 for numbers, null for strings) when keys are
                // absent; unlike the top-level lat/lng, a missing gpslat here becomes 0.0.
                jSONObject2.put("cityid_dp", extras.getLong("cityid_dp"));
                jSONObject2.put("cityid_mt", extras.getLong("cityid_mt"));
                jSONObject2.put("indoortype", extras.getInt("indoortype"));
                jSONObject2.put("gpslat", extras.getDouble("gpslat"));
                jSONObject2.put("gpslng", extras.getDouble("gpslng"));
                jSONObject2.put("fromWhere", extras.getString("fromWhere"));
                jSONObject2.put("loctype", extras.getInt("loctype"));
                jSONObject2.put("reqtype", extras.getInt("reqtype"));
                jSONObject2.put("from", extras.getString("from"));
            }
            jSONObject.put("extras", jSONObject2);
            return jSONObject;
        } catch (Exception e) {
            return jSONObject;
        }
    }
}
