/*
 * Parses a URI string into its path, host, raw query and a map of query key/value pairs, and
 * exposes a few of those values through getters. parseUri must run before any getter that reads
 * queryMap, or those getters fail on a null map. Each getter returns "" when its key is absent.
 * The json field is separate and is only set and read through its accessors.
 */
package com.sankuai.sailor.oversea.im.push;

import android.net.Uri;

import java.util.HashMap;

import org.json.JSONObject;

public final class IntentSchemeParser {
    public String path;
    public String host;
    public String query;
    public HashMap queryMap;


    public JSONObject json;

    public final void parseUri(String uri) {
        try {
            Uri imUri = Uri.parse(uri);
            this.path = imUri.getPath();
            this.host = imUri.getHost();
            this.query = imUri.getQuery();
            // A URI without a query makes this.query null, so the split throws and is rethrown
            // below as a RuntimeException.
            String[] queryArray = this.query.split("&");
            this.queryMap = new HashMap();

            for (int i = 0; i < queryArray.length; i++) {
                // Only pieces with exactly one "=" are kept, so "a=b" is stored while "flag" and
                // "a=b=c" are dropped; for repeated keys the last value wins.
                String[] kv = queryArray[i].split("=");
                if (kv.length == 2) {
                    queryMap.put(kv[0], kv[1]);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final String getShopId() {
        Object shopId = this.queryMap.get("shopId");
        // The cast assumes parseUri stored a String, which it always does.
        return shopId == null ? "" : (String) shopId;
    }

    public final String getMerchantPubId() {
        Object pubId = this.queryMap.get("merchantPubId");
        return pubId == null ? "" : (String) pubId;
    }

    public final String getOrderViewId() {
        Object orderViewId = this.queryMap.get("orderViewId");
        return orderViewId == null ? "" : (String) orderViewId;
    }

    public final String getUserDxUid() {
        Object userDxUid = this.queryMap.get("userDxUid");
        return userDxUid == null ? "" : (String) userDxUid;
    }

    public final String getCourierDxUid() {
        Object courierDxUid = this.queryMap.get("courierDxUid");
        return courierDxUid == null ? "" : (String) courierDxUid;
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final void setJson(JSONObject jsonObject) {
        this.json = jsonObject;
    }

    public final String getDeliveryTaskId() {
        Object deliveryTaskId = this.queryMap.get("deliveryTaskId");
        return deliveryTaskId == null ? "" : (String) deliveryTaskId;
    }

    @Override
    public final String toString() {
        return "IntentSchame{path='" + this.path + "', host='" + this.host + "', query='" + this.query + "', queryMap='" + this.queryMap + "'}";
    }
}
