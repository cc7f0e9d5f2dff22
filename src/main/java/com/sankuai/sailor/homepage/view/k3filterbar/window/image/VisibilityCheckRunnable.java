/*
 * Reports an image item as checked, but only if its view is shown and at least partly inside the
 * screen's vertical bounds at the moment this runs.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window.image;

import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.view.k3filterbar.window.ImageSelectionHandler;

import java.util.ArrayList;

public final class VisibilityCheckRunnable implements Runnable {

    public final DoubleRowImageView view;
    public final ImageSelectItemView target;
    public final ImageSelectionHandler listener;
    public final int position;
    public final DoubleRowImageData dataSource;

    public VisibilityCheckRunnable(DoubleRowImageView view, ImageSelectItemView target, ImageSelectionHandler listener, int position, DoubleRowImageData dataSource) {
        this.view = view;
        this.target = target;
        this.listener = listener;
        this.position = position;
        this.dataSource = dataSource;
    }

    @Override
    public final void run() {
        // 判断控件是否可见
        if (!target.isShown()) {
            return;
        }

        // 判断控件是否出现在屏幕内
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // location[1] is the view's top edge on screen. The view is skipped when its bottom is at
        // or above 0, or its top is at or below the display height. With a height of 200, a top of
        // -200 is skipped and a top of -150 is reported. Horizontal position is not checked.
        if ((location[1] + target.getHeight() <= 0)
                || (location[1] >= view.getContext().getResources().getDisplayMetrics().heightPixels)) {
            return;
        }
        if (null != listener) {
            // dataSource.getList must return an ArrayList with an entry at position, or the cast
            // or get throws.
            ArrayList<K3OptionData.K3FilterOptionValue> list =
                    (ArrayList<K3OptionData.K3FilterOptionValue>) dataSource.getList();
            listener.onImageChecked(position, list.get(position));
        }
    }
}
