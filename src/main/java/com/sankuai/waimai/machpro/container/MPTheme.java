/*
 * Holds theme data. When the data is non-null, MPInstance.render loads it as the page's JSON
 * global data.
 */
package com.sankuai.waimai.machpro.container;

public class MPTheme {
    public Object data;
}
