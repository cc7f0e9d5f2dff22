/*
 * Plain holder of a share's text, type and loosely typed fields, with no behaviour.
 */
package com.sankuai.fooddelivery.share.model;

public class ShareParams {
    public Object backgroundColors;
    public Object channel;
    public String desc;
    public Object imageUrls;
    public Object quote;
    public Object shareLink;
    public String title;
    public int type;
}
