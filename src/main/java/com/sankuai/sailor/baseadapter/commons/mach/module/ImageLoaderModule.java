/*
 * Preloads one image by URL for a Mach page through Picasso and answers the page's callback once.
 * On success it returns the image's intrinsic width and height under "data". On failure it returns
 * a code and message under "error". The disk cache strategy is picked from the URL's ending before
 * the request is built.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;
import com.squareup.picasso.p;
import com.squareup.picasso.r;

/**
 * Image preloading for Mach pages, registered as "ImageLoader": the Mach side of the KSI
 * ImageLoaderApi. The callback gets {data: {success, width, height}} or {error: {code, message}}.
 */
public class ImageLoaderModule extends MPModule {

    public ImageLoaderModule(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "preloadImage")
    public void preloadImage(String url, final MPJSCallBack callBack) {
        // A null or empty URL ends here with code 29999, and no request is made.
        if (TextUtils.isEmpty(url)) {
            errorCallBack(29999, "url is empty", callBack);
            return;
        }
        Context context = getContext();
        // GIFs keep their source data, everything else caches all variants.
        DiskCacheStrategy diskCacheStrategy;
        // Compares the last four characters ignoring case, so "ab.GIF" gets SOURCE. A URL must be
        // longer than 5 characters, so "a.gif" gets ALL. So does a URL with a query after the
        // extension, such as "ab.gif?w=1".
        if (url.length() > 5 && url.substring(url.length() - 4).equalsIgnoreCase(".gif")) {
            diskCacheStrategy = DiskCacheStrategy.SOURCE;
        } else {
            diskCacheStrategy = DiskCacheStrategy.ALL;
        }
        b0 request = Picasso.Z(context).K(url);
        request.o(diskCacheStrategy);
        request.j0("Mach/preloadImage");
        request.K(new r() {
            @Override
            public void onLoadFailed(Exception exception, Drawable errorDrawable) {
                super.onLoadFailed(exception, errorDrawable);
                // A failure without an exception reports code 57998 with a null message.
                errorCallBack(57998, exception == null ? null : exception.getMessage(), callBack);
            }

            @Override
            public void onResourceReady(p resource, Picasso.LoadedFrom from) {
                super.onResourceReady(resource, from);
                MachMap data = new MachMap();
                data.put("success", true);
                data.put("width", resource.getIntrinsicWidth());
                data.put("height", resource.getIntrinsicHeight());
                MachMap result = new MachMap();
                result.put("data", data);
                jsCallback(result, callBack);
            }
        });
    }

    private void errorCallBack(int code, String message, MPJSCallBack callBack) {
        MachMap error = new MachMap();
        error.put("code", code);
        error.put("message", message);
        MachMap result = new MachMap();
        result.put("error", error);
        // Error results carry an explicit null "data" beside "error", so the page sees both keys.
        result.put("data", null);
        jsCallback(result, callBack);
    }

    private void jsCallback(MachMap result, MPJSCallBack callBack) {
        // A null callback drops the result, but the image request has already been started.
        if (callBack != null) {
            callBack.invoke(result);
        }
    }
}
