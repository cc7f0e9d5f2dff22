package com.meituan.android.risk.mapi.bean;

import java.util.List;

/**
 * The risk check's remote config, read with Gson: which hosts and URLs the mapi check covers and
 * whether it is on.
 */
public class RiskConfigInfo {
    public List<String> white_host;
    public List<String> black_host;
    public List<String> black_url;
    public Available available;

    /**
     * The switches of the checks; mapi is the one for mapi requests.
     */
    public static class Available {
        public boolean mapi;
    }
}
