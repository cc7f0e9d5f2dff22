/*
 * Preloads a remote image for a KSI caller on the UI thread. It reads the url parameter, rejects a
 * null map or an empty url with error kind 29999, and picks a DiskCacheStrategy from the url's
 * extension. It then starts a Picasso load whose listener answers the callback. A finished load
 * replies with success plus the image's intrinsic width and height, and a failed load replies with
 * the exception message and error kind 57998.
 */
package com.sankuai.sailor.ksi.api.common;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;
import com.squareup.picasso.p;
import com.squareup.picasso.r;

import java.util.HashMap;

public class ImageLoaderApi implements IKsiApi {

    @KsiApiMethod(name = "preloadImage", request = HashMap.class, onUiThread = true, response = HashMap.class, scope = "ksi.default")
    public void preloadImage(HashMap<String, Object> params, final KsiApiContext callback) {
        // Returning here keeps the containsKey lookup below from running on a null map.
        if (params == null) {
            callback.onError("params is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        // Starting from an empty string means a missing key and a null value both fall into the
        // empty-url error below; any other value, such as a number, is turned into text with
        // toString.
        String imgUrl = "";
        if (params.containsKey("url")) {
            Object url = params.get("url");
            if (url != null) {
                imgUrl = url.toString();
            }
        }
        if (TextUtils.isEmpty(imgUrl)) {
            callback.onError("url is empty", KsiErrorCode.ofKind2(29999));
            return;
        }

        // GIFs keep their source data, everything else caches all variants
        DiskCacheStrategy diskCacheStrategy;
        if (TextUtils.isEmpty(imgUrl)) {
            diskCacheStrategy = DiskCacheStrategy.NONE;
        } else if (imgUrl.length() > 5 && imgUrl.substring(imgUrl.length() - 4).equalsIgnoreCase(".gif")) {
            diskCacheStrategy = DiskCacheStrategy.SOURCE;
        } else {
            diskCacheStrategy = DiskCacheStrategy.ALL;
        }
        final b0 request = Picasso.Z(callback.getActivity()).K(imgUrl);
        request.o(diskCacheStrategy);
        request.j0("KSI/preloadImage");
        request.K(new r() {
            @Override
            public void onLoadFailed(Exception exception, Drawable errorDrawable) {
                super.onLoadFailed(exception, errorDrawable);
                callback.onError(exception.getMessage(), KsiErrorCode.ofKind2(57998));
            }

            @Override
            public void onResourceReady(p resource, Picasso.LoadedFrom from) {
                super.onResourceReady(resource, from);
                HashMap<String, Object> data = new HashMap<>();
                data.put("success", true);
                data.put("width", resource.getIntrinsicWidth());
                data.put("height", resource.getIntrinsicHeight());
                callback.onSuccess(data);
            }
        });
    }
}
