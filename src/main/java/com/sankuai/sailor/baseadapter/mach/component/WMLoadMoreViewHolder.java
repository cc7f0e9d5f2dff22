/*
 * A list footer view holder that switches between an animation view and a text label as
 * onStateChange receives status codes. The text shown for status 103 comes from setNoMoreTip and
 * is read when that status arrives, so a tip set later appears only on the next 103.
 */
package com.sankuai.sailor.baseadapter.mach.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.baseadapter.R;
import com.sankuai.waimai.machpro.component.list.LoadMoreViewHolder;

public class WMLoadMoreViewHolder extends LoadMoreViewHolder {

    private String mNoMoreTip;
    private Context mContext;
    private View mAnimView;
    private TextView mLoadMoreText;

    public WMLoadMoreViewHolder(Context context, View itemView) {
        super(itemView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer spans the list width and its
        // height fits its content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1,-2));
        mContext = context;
        mAnimView = itemView.findViewById(R.id.wm_mach_pro_loadmore_anim);
        mLoadMoreText = (TextView) itemView.findViewById(R.id.wm_mach_pro_loadmore_txt);
    }


    @Override
    public void onStateChange(int status) {
        // Status 101 shows the animation with an empty label. Statuses 102 and 103 hide the
        // animation, and 103 also shows the tip. Any other status leaves both views as they were.
        if (status == 101) {
            mLoadMoreText.setText("");
            mAnimView.setVisibility(View.VISIBLE);
        } else if (status == 103) {
            mAnimView.setVisibility(View.GONE);
            // A null or empty tip leaves the label empty, the same as status 102.
            if (TextUtils.isEmpty(mNoMoreTip)) {
                mLoadMoreText.setText("");
            } else {
                mLoadMoreText.setText(mNoMoreTip);
            }
        } else if (status == 102){
            mAnimView.setVisibility(View.GONE);
            mLoadMoreText.setText("");
        }
    }

    public void setNoMoreTip(String noMoreTip) {
        mNoMoreTip = noMoreTip;
    }
}
