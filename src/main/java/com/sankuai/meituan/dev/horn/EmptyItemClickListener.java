/*
 * An item click listener with an empty handler; FocusConfigListActivity installs it so that plain
 * row taps do nothing.
 */
package com.sankuai.meituan.dev.horn;

import android.view.View;
import android.widget.AdapterView;

public final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
