/*
 * Holds a label, its id and an untyped script to inject.
 */
package com.sankuai.titans.debug.adapter.plugin;

public class JsInjectEntity {
    public String label;
    public String labelId;
    public Object script;
}
