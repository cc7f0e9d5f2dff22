/*
 * Exposes a "share" bridge method that reads loosely typed share options from a map, fills a
 * ShareResultNotifier with them and hands it to ShareManager together with the current Activity.
 * getStringList pulls a clean list of strings out of the same map for the image and colour fields.
 * Missing or wrongly typed options fall back to 0, empty text or an empty list, so the share call
 * always gets a fully filled request once an Activity exists.
 */
package com.sankuai.sailor.ksi.api.common;

import android.app.Activity;

import com.dianping.codelog.Utils.c;
import com.sankuai.fooddelivery.share.ShareManager;
import com.sankuai.fooddelivery.share.model.ShareResultNotifier;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 分享api
 */
public class SLShareApi implements IKsiApi {

    /**
     * Returns a new list holding only the String elements of the List stored under the key, in
     * order; anything else yields an empty list. For example, ["a", 3, null, "b"] gives ["a",
     * "b"], and a plain String value gives [].
     */
    public static ArrayList getStringList(String str, HashMap<String, Object> params) {
        Object originArray = params.get(str);
        ArrayList<String> stringList = new ArrayList<>();
        if (originArray instanceof List) {
            List originList = (List) originArray;
            for (Object item : originList) {
                if (item instanceof String) {
                    stringList.add((String) item);
                }
            }
        }
        return stringList;
    }

    @KsiApiMethod(name = "share", request = HashMap.class, scope = "ksi.default")
    public void share(HashMap<String, Object> params, KsiApiContext ksiApiContext) {
        Activity activity = ksiApiContext.getActivity();
        // ShareManager needs an Activity to show its UI, so without one the call ends with an
        // error and nothing is shared.
        if (activity == null) {
            c.n("非Activity， 无法调起分享功能");
            ksiApiContext.onError("Activity is empty", KsiErrorCode.ofKind1(58999));
            return;
        }
        // Channel and type accept any Number and are truncated by intValue, so 2.9 becomes 2; a
        // missing or non-numeric value such as the text "2" leaves 0.
        int platform = 0;
        if(params.get("channel") instanceof Number){
            platform = ((Number)params.get("channel")).intValue();
        }
        int shareType = 0;
        if(params.get("type") instanceof Number){
            shareType = ((Number)params.get("type")).intValue();
        }

        String title = "";
        String tag = "";
        String quote = "";
        String content = "";
        String shareLink = "";

        // Text fields use toString on whatever was sent, so a number 5 becomes "5"; only a missing
        // or null entry keeps the empty default. The "desc" key feeds the desc field through the
        // local content.
        if (params.get("title") != null) {
            title = params.get("title").toString();
        }
        if (params.get("desc") != null) {
            content = params.get("desc").toString();
        }
        if(params.get("tag") != null){
            tag = params.get("tag").toString();
        }
        if(params.get("quote") != null){
            quote = params.get("quote").toString();
        }
        if (params.get("shareLink") != null) {
            shareLink = params.get("shareLink").toString();
        }
        ArrayList<String> imageUrls = getStringList("imageUrls",params);
        ArrayList<String> backgroundColors = getStringList("backgroundColors",params);
        ShareResultNotifier response = new ShareResultNotifier();
        response.type = shareType;
        response.channel = platform;
        response.title = title;
        response.desc = content;
        response.tag = tag;
        response.quote = quote;
        response.shareLink = shareLink;
        response.imageUrls = imageUrls;
        response.backgroundColors = backgroundColors;
        ShareManager.getInstance().share(activity,response);
        // Success is reported right after handing the request to ShareManager, without waiting for
        // any result of the share itself.
        ksiApiContext.onSuccess(null);
    }
}
