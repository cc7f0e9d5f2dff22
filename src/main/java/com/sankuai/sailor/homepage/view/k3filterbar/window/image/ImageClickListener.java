package com.sankuai.sailor.homepage.view.k3filterbar.window.image;

import android.view.View;

import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.view.k3filterbar.window.ImageSelectionHandler;

import java.util.ArrayList;

public final class ImageClickListener implements View.OnClickListener {
    public final ImageSelectionHandler handler;
    public final DoubleRowImageData adapter;
    public final int itemIndex; // 列索引
    public final int rowIndex; // 行索引

    public ImageClickListener(ImageSelectionHandler handler, DoubleRowImageData adapter, int itemIndex, int rowIndex) {
        this.handler = handler;
        this.adapter = adapter;
        this.itemIndex = itemIndex;
        this.rowIndex = rowIndex;
    }

    @Override
    public final void onClick(View v) {
        // Without a handler the click is ignored.
        if (null == handler) {
            return;
        }
        // getList must return an ArrayList and itemIndex must lie within it, or the
        // cast or get throws. rowIndex only goes to the handler, and a null filterId reaches it as
        // an empty string.
        ArrayList<K3OptionData.K3FilterOptionValue> list =
                (ArrayList<K3OptionData.K3FilterOptionValue>) adapter.getList();
        String filterId = list.get(itemIndex).filterId;
        handler.onImageSelected(rowIndex, itemIndex, filterId == null ? "" : filterId);
    }
}
