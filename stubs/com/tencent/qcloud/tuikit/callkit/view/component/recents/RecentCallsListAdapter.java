// Part of the stand-in for Tencent's TUICallKit (not served by Maven): the list of recent calls.
// f() is an item's click, under the minified name its callers post: it tells the item listener
// which record was tapped (nothing compiled sets that listener).
package com.tencent.qcloud.tuikit.callkit.view.component.recents;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecentCallsListAdapter {
    OnItemClickListener onItemClickListener;

    public static void f(RecyclerView.ViewHolder holder, RecentCallsListAdapter adapter, View clicked) {
        int position = holder.getBindingAdapterPosition();
        if (adapter.onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            adapter.onItemClickListener.onItemClick(clicked, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
