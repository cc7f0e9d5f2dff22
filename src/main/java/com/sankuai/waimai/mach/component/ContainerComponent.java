/*
 * A plain container component: it hosts a new MachViewGroup, reads no attributes on bind and
 * passes its view to the base setup.
 */
package com.sankuai.waimai.mach.component;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.component.base.BaseMachComponent;
import com.sankuai.waimai.mach.widget.MachViewGroup;

public final class ContainerComponent extends BaseMachComponent {

    @Override
    @NonNull
    public final View getHostView(Context context) {
        return new MachViewGroup(context);
    }

    @Override
    public final void onBind() {
    }

    @Override
    public final void onViewCreated(View view) {
        // The cast holds for views from getHostView, which always creates a MachViewGroup.
        super.onViewCreated((MachViewGroup) view);
    }
}
