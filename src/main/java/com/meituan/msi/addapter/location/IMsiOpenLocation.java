/*
 * Opens a place in whatever map app handles geo links on the device. A geo URI is built from the
 * coordinates, zoom and label and sent through the callback's context, and the callback then
 * reports success or an error.
 */
package com.meituan.msi.addapter.location;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

/**
 * Extendable API that shows a place on a map; the default hands a geo link to the map app the
 * device has.
 */
public class IMsiOpenLocation implements IMsiApi {

    @MsiApiDefaultImpl
    @MsiApiMethod(name = "openLocation", request = OpenLocationParam.class, isExtendable = true)
    public void openLocation(OpenLocationParam param, ApiCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, geoUri(param));
        // The callback's context may not be an Activity, and starting an activity from a
        // non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            callback.getContext().startActivity(intent);
        } catch (RuntimeException e) {
            callback.onError("openLocation failed: " + e.getMessage(), ApiErrors.of(57992));
            return;
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    static Uri geoUri(OpenLocationParam param) {
        String point = param.latitude + "," + param.longitude;
        StringBuilder uri = new StringBuilder("geo:").append(point).append("?z=").append(param.scale);
        // The name is preferred over the address. When both are empty, the coordinates are sent
        // without a label.
        String label = !TextUtils.isEmpty(param.name) ? param.name : param.address;
        uri.append("&q=").append(point);
        if (!TextUtils.isEmpty(label)) {
            // The label is encoded so spaces or brackets in it cannot break the query. For
            // latitude 39.9, longitude 116.4, scale 16 and name Park, the result is
            // geo:39.9,116.4?z=16&q=39.9,116.4(Park).
            uri.append('(').append(Uri.encode(label)).append(')');
        }
        return Uri.parse(uri.toString());
    }
}
