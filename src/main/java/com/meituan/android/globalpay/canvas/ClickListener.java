/*
 * Turns a tap on the canvas view into a JS click event. onClick receives no coordinates, so it
 * reads the component's stored touchX and touchY and converts them to dp. It then sends one event
 * object under the name in clickHandler, whose clientX and clientY and single touches entry carry
 * that same point.
 */
package com.meituan.android.globalpay.canvas;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;

public final class ClickListener implements View.OnClickListener {
    public final WMBCanvasComponent component;

    public ClickListener(WMBCanvasComponent component) {
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        MachArray machArray = new MachArray();
        MachMap machMap = new MachMap();
        // clickHandler holds the name "click" once JS has registered for it through
        // addEventListener.
        machMap.put("type", this.component.clickHandler);
        machMap.put("clientX", this.component.toDp(this.component.touchX));
        machMap.put("clientY", this.component.toDp(this.component.touchY));
        MachArray machArray2 = new MachArray();
        machMap.put("touches", machArray2);
        MachMap machMap2 = new MachMap();
        machMap2.put("x", this.component.toDp(this.component.touchX));
        machMap2.put("y", this.component.toDp(this.component.touchY));
        machArray2.add(machMap2);
        machArray.add(machMap);
        component.dispatchEvent(component.clickHandler, machArray);
    }
}
