/*
 * A variant of MRNBaseFragment whose createView returns an empty FrameLayout in place of the view
 * the base class would build.
 */
package com.meituan.android.mrn.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.mrn.container.MRNBaseFragment;

public class NoLoadingMRNFragment extends MRNBaseFragment {
    @Override
    public final View createView(Context context) {
        //构建一个透明的FrameLayout
        return new FrameLayout(context);
    }
}
