/*
 * Adds a c1.b(context, 9) gap outside the first and last cards. MachUtils.getMachEnabled picks the
 * side: when it is true, the first card gets the gap on its right and the last card on its left;
 * otherwise the reverse.
 */
package com.sankuai.sailor.homepage.k3.newuser.coupon;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.android.uptodate.util.MachUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 为第一个View加上间距
        if (parent.getChildAdapterPosition(view) == 0) {
            if(MachUtils.getMachEnabled()){
                outRect.right =c1.b(SecurityHelper.getContext(),9);
            }else {
                outRect.left =c1.b(SecurityHelper.getContext(),9);
            }

        }

        // 为最后一个View加上间距
        if (parent.getAdapter() != null &&
                parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            if (MachUtils.getMachEnabled()) {
                outRect.left = c1.b(SecurityHelper.getContext(), 9);
            } else {
                outRect.right =c1.b(SecurityHelper.getContext(),9);
            }
        }
    }
}
