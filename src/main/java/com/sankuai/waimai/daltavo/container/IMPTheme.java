/*
 * Declares nothing; any class may implement it without adding methods.
 */
package com.sankuai.waimai.daltavo.container;

public interface IMPTheme {
}
