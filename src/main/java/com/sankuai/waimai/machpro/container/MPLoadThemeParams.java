/*
 * Holds one untyped value, customTheme, which the render delegate passes to getCurrentTheme.
 */
package com.sankuai.waimai.machpro.container;

public class MPLoadThemeParams {
    public Object customTheme;
}
