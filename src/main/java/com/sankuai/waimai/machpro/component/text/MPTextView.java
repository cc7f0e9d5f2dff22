package com.sankuai.waimai.machpro.component.text;

import android.content.Context;
import android.widget.TextView;

/**
 * The view of a MachPro text component. The pre-create pool makes these ahead of time, and
 * layouts that measure text (map markers) recognise text leaves by this type.
 */
public class MPTextView extends TextView {

    public MPTextView(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }
}
