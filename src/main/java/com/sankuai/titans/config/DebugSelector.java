/*
 * A labelled script entry: a label, its id, and an untyped script.
 */
package com.sankuai.titans.config;

public class DebugSelector {
    public String label;
    public String labelId;
    public Object script;
}
