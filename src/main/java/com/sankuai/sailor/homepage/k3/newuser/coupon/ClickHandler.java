/*
 * One listener serves two kinds of row, chosen by kind. Kind 0 treats obj1 as a CouponItemView and
 * obj2 as its CouponItemData, then routes and reports the click. Any other kind passes the click
 * to RecentCallsListAdapter.f, with obj1 as a RecyclerView.ViewHolder and obj2 as that adapter.
 * The caller must pair kind with matching object types, or the casts throw.
 */
package com.sankuai.sailor.homepage.k3.newuser.coupon;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.base.utils.HomeWindowRouter;
import com.sankuai.sailor.homepage.k3.newuser.model.CouponItemData;
import com.sankuai.sailor.homepage.k3.newuser.utils.CouponStatsReporter;
import com.tencent.qcloud.tuikit.callkit.view.component.recents.RecentCallsListAdapter;

public final class ClickHandler implements View.OnClickListener {
    public ClickHandler(Object obj1, Object obj2, int kind) {
        this.kind = kind;
        this.obj1 = obj1;
        this.obj2 = obj2;
    }
    public final int kind;
    public final Object obj1;
    public final Object obj2;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CouponItemView itemView = (CouponItemView) obj1;
                // bubbleText holds the card's jump url (CouponListAdapter), opened as JumpClickListener does.
                HomeWindowRouter.routeWithHomeWindowId(null, ((CouponItemData) obj2).bubbleText);
                CouponItemData data = itemView.couponData;
                // The report reads the view's couponData at click time, not obj2. Its status field
                // is the list position that CouponListAdapter sets.
                CouponStatsReporter.reportCouponClick(data.status, data.coupon.couponConfigId, itemView);
                break;
            }
            default:
                RecentCallsListAdapter.f(((RecyclerView.ViewHolder) obj1),(RecentCallsListAdapter)obj2,view);
                break;

        }

    }
}
