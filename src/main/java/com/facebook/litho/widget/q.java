package com.facebook.litho.widget;

/**
 * Stands in for Litho's RenderInfo: one item of a list that a RecyclerBinder shows.
 */
public interface q {
}
