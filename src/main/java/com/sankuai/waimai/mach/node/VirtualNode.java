package com.sankuai.waimai.mach.node;

import com.sankuai.waimai.mach.TemplateNode;
import com.sankuai.waimai.mach.expose.NodeExposeEvents;
import com.sankuai.waimai.mach.parser.EventHandler;

import java.util.Map;

/**
 * A template node as the render tree sees it: its attributes, its style, and the click and
 * report bindings read from the attributes.
 */
public class VirtualNode {
    private final Map<String, Object> attrs;
    private final Map<String, Object> style;
    private final NodeExposeEvents machExpose = new NodeExposeEvents();

    public VirtualNode(TemplateNode templateNode, Map<String, Object> style) {
        this.attrs = templateNode.getAttributes();
        this.style = style;
        this.machExpose.bindEvents(templateNode);
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public Map<String, Object> getStyle() {
        return style;
    }

    public NodeExposeEvents getMachExpose() {
        return machExpose;
    }

    public Map<String, Object> getViewLxReport() {
        return machExpose.getViewLxReportParams();
    }

    public EventHandler getViewLxReportJSFunction() {
        return machExpose.getViewLxReportHandler();
    }

    public Map<String, Object> getViewShReport() {
        return machExpose.getViewShReportParams();
    }

    public EventHandler getViewShReportJSFunction() {
        return machExpose.getViewShReportHandler();
    }
}
