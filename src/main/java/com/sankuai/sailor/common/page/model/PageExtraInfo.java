/*
 * Holds a page's title, subtitle, pre-request session id and string extra parameters; extraParams
 * starts as an empty map rather than null.
 */
package com.sankuai.sailor.common.page.model;

import java.util.HashMap;

public final class PageExtraInfo {
    public String title;
    public String subtitle;
    public String preRequestSessionId;
    public HashMap<String, String> extraParams = new HashMap<>();
}
