package com.sankuai.titans.widget;

import java.util.ArrayList;

/**
 * Hears what the media widget's picker gives back: the picked media's paths and their count.
 */
public interface IMediaWidgetCallback {
    void onResult(ArrayList<String> paths, int mediaSize);
}
