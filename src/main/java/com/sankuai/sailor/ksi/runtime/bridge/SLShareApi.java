/*
 * Turns a bridge share request into a ShareResultNotifier and passes it, with the current
 * activity, to ShareManager. Text fields are read with toString, numeric fields with intValue, and
 * list fields through getStringList. The bridge is told of success as soon as ShareManager.share
 * returns, without any share outcome.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.app.Activity;

import com.dianping.codelog.Utils.c;
import com.sankuai.fooddelivery.share.ShareManager;
import com.sankuai.fooddelivery.share.model.ShareResultNotifier;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SLShareApi implements IKsiApi {

    /**
     * Returns a new list holding only the String elements under key: ["a", 3, "b"] gives [a, b],
     * and a missing or non-list value gives an empty list, never null.
     */
    public static ArrayList getStringList(String key, HashMap<String, Object> params) {
        ArrayList<String> list = new ArrayList<>();
        Object obj = params.get(key);
        if (obj instanceof List) {
            for (Object item : ((List) obj)) {
                if (item instanceof String) {
                    list.add((String) item);
                }
            }
        }
        return list;
    }

    @KsiApiMethod(name = "share", scope = "ksi.default", request = HashMap.class)
    public void share(HashMap<String, Object> params, KsiApiContext ksiCallback) {
        Activity activity = ksiCallback.getActivity();
        // Without an activity no share is attempted, and the call fails with
        // KsiErrors.getCode(58999).
        if (activity == null) {
            c.n("非Activity， 无法调起分享功能");
            ksiCallback.onError("Activity is empty", KsiErrors.getCode(58999));
            return;
        }
        String errorMsg = "";
        // A missing or non-numeric channel or type becomes 0, and intValue truncates, so 2.9 gives
        // 2.
        int channel = params.get("channel") instanceof Number ? ((Number) params.get("channel")).intValue() : 0;
        int type = params.get("type") instanceof Number ? ((Number) params.get("type")).intValue() : 0;
        // Missing text fields fall back to errorMsg, and any present value is stringified, so a
        // number 5 becomes "5".
        String title = params.get("title") != null ? params.get("title").toString() : errorMsg;
        String desc = params.get("desc") != null ? params.get("desc").toString() : errorMsg;
        String tag = params.get("tag") != null ? params.get("tag").toString() : errorMsg;
        String quote = params.get("quote") != null ? params.get("quote").toString() : errorMsg;
        String shareLink = params.get("shareLink") != null ? params.get("shareLink").toString() : errorMsg;
        ArrayList imageUrls = getStringList("imageUrls", params);
        ArrayList backgroundColors = getStringList("backgroundColors", params);

        ShareResultNotifier shareParams = new ShareResultNotifier();
        shareParams.channel = channel;
        shareParams.type = type;
        shareParams.desc = desc;
        shareParams.title = title;
        shareParams.tag = tag;
        shareParams.quote = quote;
        shareParams.shareLink = shareLink;
        shareParams.imageUrls = imageUrls;
        shareParams.backgroundColors = backgroundColors;
        ShareManager.getInstance().share(activity, shareParams);
        ksiCallback.onSuccess(null);
    }
}
