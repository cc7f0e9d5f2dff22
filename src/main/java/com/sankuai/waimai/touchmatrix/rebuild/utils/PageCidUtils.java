package com.sankuai.waimai.touchmatrix.rebuild.utils;

import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;

import java.util.HashMap;
import java.util.List;

/**
 * The page cid of a message: the biz config's params map page ids (bundle names) to cids, and a
 * message names the pages it may show on in its condition.
 */
public final class PageCidUtils {
    private static volatile HashMap<String, String> params;

    public static void setParams(HashMap<String, String> pageCids) {
        params = pageCids;
    }

    /**
     * The cid of the first of the message's pages that has one, or "".
     */
    public static String getPageCid(TMatrixMessage message) {
        HashMap<String, String> map = params;
        if (map == null || message == null || message.showInfo == null || message.showInfo.pageIds == null) {
            return "";
        }
        List<String> pageIds = message.showInfo.pageIds;
        for (String pageId : pageIds) {
            String cid = map.get(pageId);
            if (cid != null) {
                return cid;
            }
        }
        return "";
    }
}
