/*
 * Forwards JS event-chain calls to EventChain, addressing each chain by a category and key taken
 * from the param map. Every method, create included, calls EventChain.getOrCreate with that pair,
 * so this module requires no call order.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.sailor.baseadapter.commons.eventChain.EventChain;
import com.sankuai.waimai.foundation.utils.StringUtil;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class EventChainModule extends MPModule {

    public EventChainModule(MPContext mpContext) {
        super(mpContext);
    }

    /**
     * param must hold a non-null value under each key read, because toString is called on it
     * before the default string is offered to StringUtil.orDefault.
     */
    private String getCategory(MachMap param) {
        return StringUtil.orDefault(param.get("category").toString(), "default_category");
    }

    private String getKey(MachMap param) {
        return StringUtil.orDefault(param.get("key").toString(), "default_event");
    }

    private String getStep(MachMap param) {
        return StringUtil.orDefault(param.get("step").toString(), "default_step");
    }

    private String getException(MachMap param) {
        return StringUtil.orDefault(param.get("exception").toString(), "");
    }

    @JSMethod(methodName = "create")
    public void create(MachMap param) {
        if (param == null) {
            return;
        }
        final String category = getCategory(param);
        final String key = getKey(param);
        EventChain.getOrCreate(category, key);
    }

    @JSMethod(methodName = "recordStep")
    public void recordStep(MachMap param) {
        final String category = getCategory(param);
        final String key = getKey(param);
        final String step = getStep(param);
        EventChain.getOrCreate(category, key).advanceStep(step);
    }

    @JSMethod(methodName = "reportException")
    public void reportException(MachMap param) {
        final String category = getCategory(param);
        final String key = getKey(param);
        final String step = getStep(param);
        final String exception = getException(param);
        EventChain.getOrCreate(category, key).reportException(step, exception);
    }

    @JSMethod(methodName = "finish")
    public void finish(MachMap param) {
        final String category = getCategory(param);
        final String key = getKey(param);
        EventChain.getOrCreate(category, key).markFinished();
    }
}
