/*
 * Lets JS ask which Mach dialogs are currently showing. The array from SailorDialogNotifier is
 * wrapped as {alerts: array} and handed to the callback synchronously, before the bridge method
 * returns.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import com.sankuai.sailor.baseadapter.mach.container.SailorDialogNotifier;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class MPDialogModule extends MPModule {

    public MPDialogModule(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "getShowingMPAlert")
    public void getShowingMPAlert(MPJSCallBack callBack) {
        MachArray machArray = SailorDialogNotifier.getInstance().getShowingMachDialog();
        MachMap result = new MachMap();
        result.put("alerts", machArray);
        callBack.invoke(result);
    }

}
