package com.sankuai.waimai.mach;

import java.util.Map;

/**
 * A node of a parsed Mach template: its attributes by name (style values and event bindings), its
 * background (a colour or a linear gradient) and, when the template sets one, the base width its
 * sizes were designed for.
 */
public class TemplateNode {

    private final Map<String, Object> attributes;
    private final String background;
    private final Float baseWidth;

    public TemplateNode(Map<String, Object> attributes, String background, Float baseWidth) {
        this.attributes = attributes;
        this.background = background;
        this.baseWidth = baseWidth;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public String getBackground() {
        return background;
    }

    /** Null when the template sets none. */
    public Float getBaseWidth() {
        return baseWidth;
    }
}
