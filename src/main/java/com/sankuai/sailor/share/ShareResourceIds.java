package com.sankuai.sailor.share;

/**
 * Resource ID constants for the share module.
 */
public final class ShareResourceIds {

    /**
     * Not final, so any code can reassign it, and readers get the value current at read time.
     */
    public static int icon_share_wechat_thumb_default = 2131755011;
}
