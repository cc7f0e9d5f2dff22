/*
 * Copies six colour resource ids from R into static fields that are set when the class loads.
 */
package com.sankuai.sailor.homepage;

/**
 * Colour resources of the home page and the startup dialogs.
 */
public final class ColorRes {
    /**
     * Each field holds an id, not a colour value, and must be resolved through the resources
     * before drawing.
     */
    public static int black = R.color.black;
    public static int filter_bar_text_disabled = R.color.filter_bar_text_disabled;
    public static int filter_bar_text_primary = R.color.filter_bar_text_primary;
    public static int k3_filter_slider_thumb_color = R.color.k3_filter_slider_thumb_color;
    public static int k3_filter_slider_track_color = R.color.k3_filter_slider_track_color;
    public static int transparent = R.color.transparent;
}
