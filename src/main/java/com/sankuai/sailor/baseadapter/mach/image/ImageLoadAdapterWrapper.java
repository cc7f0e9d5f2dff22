/*
 * Routes each image load to one of two adapters based on its URL. A URL containing "@style" or
 * "@Style" goes to MachImageLoadAdapter, and any other URL, including an empty or null one, goes
 * to SailorImageLoadAdapter. Both adapters are created once per wrapper with the same context.
 */
package com.sankuai.sailor.baseadapter.mach.image;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;

public class ImageLoadAdapterWrapper extends ImageLoadAdapter {

    private static final String TAG = "ImageLoadAdapterWrapper";

    private final MachImageLoadAdapter machImageLoadAdapter;

    private final SailorImageLoadAdapter sailorImageLoadAdapter;

    public ImageLoadAdapterWrapper(Context context) {
        this.machImageLoadAdapter = new MachImageLoadAdapter(context);
        this.sailorImageLoadAdapter = new SailorImageLoadAdapter(context);
    }

    // 是否存在@style关键字
    private boolean checkStyleTagExists(ImageLoadAdapter.ImageDescriptor imageRequest){
        String uri = imageRequest.url;
        boolean result = false;
        // A null or empty URL counts as having no tag.
        if (TextUtils.isEmpty(uri)) {
            return result;
        }
        // Only these two spellings match, so a URL containing "@STYLE" is sent to the Sailor
        // adapter.
        if (uri.contains("@style") || uri.contains("@Style")) {
            result = true;
        }
        return result;
    }

    @Override
    public void loadImage(ImageLoadAdapter.ImageDescriptor param, ImageLoadAdapter.ImageLoadListener callback) {
        // 如果url中存在 @style 字段
        if (checkStyleTagExists(param)) {
            machImageLoadAdapter.loadImage(param, callback);
        }else {
            sailorImageLoadAdapter.loadImage(param, callback);
        }
    }
}
