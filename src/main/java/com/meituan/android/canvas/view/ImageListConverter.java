package com.meituan.android.canvas.view;

import com.meituan.android.canvas.data.INFEArray;
import com.meituan.android.canvas.data.INFEMap;

import java.util.ArrayList;

/**
 * Turns the page's preload list into the image urls the renderer loads: an element is either the
 * url itself or a map with the url under "src".
 */
public final class ImageListConverter {
    private ImageListConverter() {
    }

    public static ArrayList<String> convert(INFEArray array) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Object item = array.get(i);
            if (item instanceof INFEMap) {
                item = ((INFEMap) item).getString("src");
            }
            if (item != null) {
                urls.add(String.valueOf(item));
            }
        }
        return urls;
    }
}
