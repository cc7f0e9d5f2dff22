/*
 * Bare holder with one untyped public field, customTheme.
 */
package com.sankuai.waimai.daltavo.container;

public class MPLoadThemeParams {
    public Object customTheme;
}
