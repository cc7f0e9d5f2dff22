/*
 * Dispatches a view click by the type fixed at construction: type 0 hands the view to a navigation
 * item's listener, and any other type reports result -1 with the fragment's request code to an
 * error fragment's callback.
 */
package com.meituan.android.knb.viewManager;

import android.view.View;

import com.meituan.android.yoda.fragment.InfoErrorFragment;

/**
 * type 0: 转发给导航项的点击监听; 其他: 以 -1 通知错误页的结果回调.
 */
public final class DelegatingClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DelegatingClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // The target is cast according to type, so a mismatched pair throws
                // ClassCastException on click; a null listener or callback drops the click.
                View.OnClickListener listener = ((KnbNavigationItem) target).clickListener;
                if (listener != null) {
                    listener.onClick(view);
                    return;
                }
                return;
            default:
                InfoErrorFragment infoErrorFragment = (InfoErrorFragment) target;
                if (infoErrorFragment.getResultCallback() != null) {
                    infoErrorFragment.getResultCallback().onResult(-1, infoErrorFragment.requestCode);
                    return;
                }
                return;
        }
    }
}
