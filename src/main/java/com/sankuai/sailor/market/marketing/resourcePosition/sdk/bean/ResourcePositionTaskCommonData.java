/*
 * Plain holder for one launch task's ids and names, its source material, channel, bizLine,
 * keemartPoiId and a redirect configuration whose linkConfig is the input to
 * ClickUrlUtils.constructUrl.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean;

import androidx.annotation.Keep;

import com.sankuai.sailor.market.marketing.resourcePosition.sdk.utils.ClickUrlUtils;

@Keep
public class ResourcePositionTaskCommonData {
    public String channelId;
    public String launchTaskId;
    public String launchTaskName;
    public String sourceMaterialId;
    public String sourceMaterialName;
    public String bizLine;
    public ClickUrlUtils.RedirectUrlConfig redirectUrlConfig;
    public String keemartPoiId;
}
