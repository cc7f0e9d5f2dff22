/*
 * Styleable table for a flow layout: an array of attribute resource ids plus index constants into
 * that array.
 */
package com.sankuai.sailor.kmp.shop;

public final class FlowLayoutStyleable {
    public static int[] FlowLayout = {2130969228, 2130969229, 2130969235, 2130969241, 2130969290, 2130969372,
            2130969480, 2130970212};
    /**
     * Left unset, so it defaults to 0; the indices run 0 to 7, one for each of the array's eight
     * entries.
     */
    public static int FlowLayout_flow_horizontal_gravity;
    public static int FlowLayout_flow_horizontal_spacing = 1;
    public static int FlowLayout_flow_max_row_count = 2;
    public static int FlowLayout_flow_vertical_spacing = 3;
    public static int FlowLayout_horizontalSpacing = 4;
    public static int FlowLayout_itemSpacing = 5;
    public static int FlowLayout_lineSpacing = 6;
    public static int FlowLayout_verticalSpacing = 7;
}
