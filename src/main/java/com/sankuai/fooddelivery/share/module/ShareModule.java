/*
 * Exposes a share method to Mach JS. It reads the share fields from the argument map, wraps them
 * with the JS callback in a ShareResultNotifier, and passes that with the host activity to
 * ShareManager.share. The outcome reaches JS only through that callback.
 */
package com.sankuai.fooddelivery.share.module;

import android.app.Activity;
import android.content.Context;

import com.dianping.codelog.Utils.c;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.fooddelivery.share.ShareManager;
import com.sankuai.fooddelivery.share.model.ShareResultNotifier;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.d;

import java.util.ArrayList;
import java.util.List;

/**
 * DaltaVo module that exposes "share" to JavaScript and hands the request to ShareManager.
 */
public class ShareModule extends MPModule {

    public ShareModule(MPContext MPContext) {
        super(MPContext);
    }

    /**
     * Reads a string list under key: the MachArray is converted by d.Z and non-String elements are
     * dropped. An empty list, never null, is returned when nothing is left. It also serves
     * backgroundColors.
     */
    private List<String> getImageUrls(MachMap map, String key) {
        MachArray array = (MachArray) map.get(key);
        List list = d.Z(array);
        List<String> imageUrls = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (Object object: list) {
                if (object instanceof String) {
                    imageUrls.add((String) object);
                }
            }
        }
        return imageUrls;
    }

    @JSMethod(methodName = "share")
    public void share(MachMap machMap, MPJSCallBack callback) {
        Context context = getMachContext().getContext();
        // Without an Activity context the call returns early, and the JS callback is never
        // invoked.
        if (!(context instanceof Activity)) {
            c.n("非Activity， 无法调起分享功能");
            return;
        }
        Activity activity = (Activity) context;
        // channel and type must be present as integers: the casts unbox them, so a missing key
        // throws NullPointerException.
        int channel = (int) machMap.get("channel");
        int type = (int) machMap.get("type");
        // The string fields may be absent, and they then stay null in the notifier.
        String title = (String) machMap.get("title");
        String desc = (String) machMap.get("desc");
        String tag = (String) machMap.get("tag");
        String quote = (String) machMap.get("quote");
        String shareLink = (String) machMap.get("shareLink");
        List<String> imageUrls = getImageUrls(machMap, "imageUrls");
        List<String> backgroundColors = getImageUrls(machMap, "backgroundColors");

        ShareResultNotifier notifier = new ShareResultNotifier();
        notifier.channel = channel;
        notifier.type = type;
        notifier.title = title;
        notifier.desc = desc;
        notifier.tag = tag;
        notifier.quote = quote;
        notifier.shareLink = shareLink;
        notifier.imageUrls = imageUrls;
        notifier.backgroundColors = backgroundColors;
        // Only jsCallback is set, so results go to the DaltaVo callback and not to a bridge
        // handler.
        notifier.jsCallback = callback;

        ShareManager.getInstance().share(activity, notifier);
    }
}
