/*
 * Bare holder with one untyped public field, data.
 */
package com.sankuai.waimai.daltavo.container;

public class MPTheme {
    public Object data;
}
