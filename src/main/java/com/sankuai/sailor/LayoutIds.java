/*
 * Static integer identifiers for the design debug tools layout and the color palette item layout.
 */
package com.sankuai.sailor;

public final class LayoutIds {

    public static int activity_design_debug_tools = 2131623967;
    public static int item_color_palette = 2131624114;
}
