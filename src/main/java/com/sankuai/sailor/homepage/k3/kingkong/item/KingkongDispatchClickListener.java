/*
 * Routes a click to one of three handlers, chosen by the integer type given at construction. Type
 * 0 opens the category through the item view. Type 1 reports the payload string as the selected
 * group to a filter panel callback. Any other type passes the three objects and the clicked view
 * to a static method. All four fields are set once in the constructor and read on every click.
 */
package com.sankuai.sailor.homepage.k3.kingkong.item;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.sankuai.sailor.homepage.k3.kingkong.model.CategoryItem;
import com.sankuai.sailor.homepage.k3.kingkong.model.KingkongData;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.view.k3filterbar.window.K3FilterBarPanelAdapter;
import com.tencent.qcloud.tuikit.callkit.view.component.function.AudioAndVideoCalleeWaitingView;

public final class KingkongDispatchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * The argument order (target, payload, extra, then type) differs from the field order, so
     * callers must pass the objects in this order.
     */
    public KingkongDispatchClickListener(Object target, Object payload, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object payload = this.payload;
        Object target = this.target;
        Object extra = this.extra;

        // Each case casts the stored objects to the types it expects, so the objects must match
        // the type; for example, type 0 needs a KingkongItemView, a CategoryItem and KingkongData,
        // or the cast throws ClassCastException on click.
        switch (type) {
            case 0:
                KingkongItemView itemView = (KingkongItemView) target;
                CategoryItem item = (CategoryItem) payload;
                KingkongData data = (KingkongData) extra;
                itemView.navigateToCategory(item, data);
                return;

            case 1:
                K3FilterBarPanelAdapter.AdapterCallback callback = (K3FilterBarPanelAdapter.AdapterCallback)target;
                K3OptionData.K3FilterOptionValue optionValue = (K3OptionData.K3FilterOptionValue)extra;
                // Only the payload string reaches the callback; the cast of extra above still
                // throws if extra has another type.
                callback.onGroupSelected(((String)payload));
                return;

            default:
                AudioAndVideoCalleeWaitingView.b(((ImageFilterView)target), ((AudioAndVideoCalleeWaitingView)payload), ((LinearLayout)extra), view);
                return;
        }

    }
}
