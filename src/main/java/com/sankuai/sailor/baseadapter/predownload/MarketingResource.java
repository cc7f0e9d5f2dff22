package com.sankuai.sailor.baseadapter.predownload;

import androidx.annotation.Keep;

/**
 * One marketing resource of the pre-download list: an image or a video by url, with the share of
 * the screen width it is shown at.
 */
@Keep
public class MarketingResource {
    /**
     * "image" or "video".
     */
    public String type;
    public String url;
    public float ratio;
}
