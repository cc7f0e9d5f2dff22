/*
 * Builds an MPTheme from the given MPLoadThemeParams.
 */
package com.sankuai.waimai.machpro.container;

public interface IMPTheme {
    com.sankuai.waimai.machpro.container.MPTheme createMPTheme(com.sankuai.waimai.machpro.container.MPLoadThemeParams p0);
}
