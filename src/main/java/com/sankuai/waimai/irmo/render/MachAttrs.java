package com.sankuai.waimai.irmo.render;

import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes an effect view was given by its template: where its DSL comes from (a URL or
 * the JSON itself), whether it plays by itself, the template it belongs to, and the other
 * attributes, kept by name for the render engines.
 */
public class MachAttrs {
    public String mEffectDsl;
    public String mEffectDslJsonString;
    public boolean mAutoPlay;
    public String mTemplateId;
    public Map<String, Object> mExtraParamsMap = new HashMap<>();

    /** Takes one attribute as a template sets it. */
    public void updateMPAttribute(String name, Object value) {
        if ("effectUrl".equals(name)) {
            mEffectDsl = value == null ? null : value.toString();
        } else if ("effectJson".equals(name)) {
            mEffectDslJsonString = value == null ? null : value.toString();
        } else if ("autoPlay".equals(name)) {
            mAutoPlay = DensityUtils2.booleanValue(value);
        } else if (name != null) {
            mExtraParamsMap.put(name, value);
        }
    }
}
