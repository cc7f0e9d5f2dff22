/*
 * Forwards JS calls to the BmlManager singleton, converting JS arguments into the strings and ints
 * its methods take.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.sailor.infra.bml.BmlManager;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.ArrayList;
import java.util.List;

public class BMLModule extends MPModule {
    public BMLModule(MPContext mpContext) {
        super(mpContext);
    }

    /**
     * Exposed to JS as "clear"; it clears the manager's config and returns nothing to the caller.
     */
    @JSMethod(methodName = "clear")
    public void getBMLData() {
        BmlManager.getInstance().clearConfig();
    }

    @JSMethod(methodName = "sendEvent")
    public void sendEvent(String cid, Object eventType, String value, String ext) {
        // eventType may arrive as any JS value and is stringified, so the number 3 becomes "3" and
        // null becomes "null".
        BmlManager.getInstance().handleEvent(cid,String.valueOf(eventType),value,ext);
    }

    @JSMethod(methodName = "startAutoRouter")
    public void startAutoRouter(String pageId, MachArray data) {
        // Each array element is stringified in order. pageId must parse as a decimal int,
        // otherwise Integer.parseInt throws NumberFormatException before the manager is called.
        ArrayList<String> configs = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            configs.add(String.valueOf(data.get(i)));
        }
        BmlManager.getInstance().updateTunnel(Integer.parseInt(pageId),configs);
    }

    @JSMethod(methodName = "startReincarnationRouter")
    public void startReincarnationRouter(String pageId, Object data) {
        // data is passed in its String.valueOf form, so a null becomes the text "null".
        BmlManager.getInstance().initRouterConfig(Integer.parseInt(pageId),String.valueOf(data));
    }

    @JSMethod(methodName = "stopAutoRouter")
    public void stopAutoRouter() {
        BmlManager.getInstance().stopAutoRouter();
    }


    @Override
    public MPContext getMachContext() {
        return super.getMachContext();
    }
}
