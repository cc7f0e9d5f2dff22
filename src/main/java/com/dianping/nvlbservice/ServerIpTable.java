/*
 * Built-in fallback server addresses for the load balancer. defaultIpList returns a fixed list
 * chosen by the fetch-IP app id. parseIpTable turns a JSON table, keyed first by app id and then
 * by city, into city-to-address lists that all carry one caller-given port. These ports act as
 * tunnel bitmasks when NvlbUtils.filterByTunnel filters the addresses.
 */
package com.dianping.nvlbservice;

import dianping.com.nvlinker.NVLinker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerIpTable {

    static {
        parseIpTable(1, "{\n   \"default\": {\n       \"香港\": [\"203.0.113.1\"]\n   }\n}");
        parseIpTable(4, "{\n    \"1\": {\n        \"北京\": [\n            \"203.0.113.2\",\n            \"203.0.113.3\"\n        ],\n        \"上海\": [\n            \"203.0.113.4\",\n            \"203.0.113.5\"\n        ],\n        \"广州\": [\n            \"203.0.113.6\",\n            \"203.0.113.7\"\n        ]\n    },\n    \"10\": {\n        \"北京\": [\n            \"203.0.113.8\",\n            \"203.0.113.9\"\n        ],\n        \"上海\": [\n            \"203.0.113.10\",\n            \"203.0.113.11\"\n        ],\n        \"广州\": [\n            \"203.0.113.12\",\n            \"203.0.113.13\"\n        ]\n    },\n    \"16\": {\n        \"北京\": [\n            \"203.0.113.14\",\n            \"203.0.113.15\"\n        ],\n        \"上海\": [\n            \"203.0.113.16\",\n            \"203.0.113.17\"\n        ],\n        \"广州\": [\n            \"203.0.113.18\",\n            \"203.0.113.19\"\n        ]\n    },\n    \"default\": {\n        \"北京\": [\n            \"203.0.113.20\",\n            \"203.0.113.21\"\n        ],\n        \"上海\": [\n            \"203.0.113.22\",\n            \"203.0.113.23\"\n        ],\n        \"广州\": [\n            \"203.0.113.24\"\n        ]\n    }\n}");
    }

    // 使用默认IP列表
    public static ArrayList defaultIpList() {
        // A new list is built on each call, so callers may modify it; every address gets port 8.
        ArrayList addresses = new ArrayList();
        // 基础静态ip
        if (NVLinker.getFetchIPAppId() == 552) {
            addresses.add(new ServerAddress("203.0.113.25", 8));
            addresses.add(new ServerAddress("203.0.113.26", 8));
            addresses.add(new ServerAddress("203.0.113.27", 8));
            addresses.add(new ServerAddress("203.0.113.28", 8));
        } else {
            addresses.add(new ServerAddress("203.0.113.29", 8));
            addresses.add(new ServerAddress("203.0.113.30", 8));
        }
        return addresses;
    }

    // 解析按城市分组的基础静态ip, 解析失败时返回空表
    public static HashMap parseIpTable(int port, String json) {
        try {
            JSONObject root = new JSONObject(json);
            // The section key is the fetch-IP app id when it is positive, otherwise the app id, as
            // a string. For example, an id of 10 selects the "10" block of the second table, and
            // an id with no block falls back to "default".
            JSONObject cityIpMapping = root.optJSONObject(String.valueOf(NVLinker.getFetchIPAppId() > 0 ? NVLinker.getFetchIPAppId() : NVLinker.getAppID()));
            if (cityIpMapping == null) {
                // getJSONObject throws when there is no default section, and the catch turns that
                // into an empty map.
                cityIpMapping = root.getJSONObject("default");
            }
            HashMap<String, List<ServerAddress>> hashMap = new HashMap<>();
            Iterator<String> keys = cityIpMapping.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A non-array value or an unreadable element aborts the whole parse, so the result
                // is empty rather than partial.
                JSONArray jsonArray = cityIpMapping.getJSONArray(key);
                ArrayList<ServerAddress> addresses = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    addresses.add(new ServerAddress(jsonArray.getString(i), port));
                }
                hashMap.put(key, addresses);
            }
            return hashMap;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }
}
