/*
 * A RelativeLayout that sets the msi_border drawable as its background when created.
 */
package com.meituan.msi.pip;

import android.content.Context;
import android.widget.RelativeLayout;

import com.sankuai.sailor.afooddelivery.R;

public class PipViewWrapper extends RelativeLayout {
    public PipViewWrapper(Context context) {
        super(context);
        setBackgroundResource(R.drawable.msi_border);
    }

}
