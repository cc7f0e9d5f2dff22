/*
 * Collects the event bindings of one template node. bindEvents walks the node's attribute map,
 * applyEntry sorts each entry into a field by its key, and the getters expose those fields. Keys
 * without a leading "@" carry plain data: a string action for click and long-press, or a parameter
 * map for the lx and sh report keys. Keys that begin with "@" carry EventHandler objects. Fields
 * are never reset, so binding a second node keeps the values for any keys that node lacks.
 */
package com.sankuai.waimai.mach.expose;

import com.sankuai.waimai.mach.TemplateNode;
import com.sankuai.waimai.mach.parser.EventHandler;

import java.util.Iterator;
import java.util.Map;

public final class NodeExposeEvents {
    public String clickAction;
    public EventHandler clickHandler;

    public Map<String, Object> viewLxReportParams;
    public EventHandler viewLxReportHandler;

    public Map<String, Object> clickLxReportParams;
    public EventHandler clickLxReportHandler;

    public Map<String, Object> viewShReportParams;
    public EventHandler viewShReportHandler;

    public Map<String, Object> clickShReportParams;
    public EventHandler clickShReportHandler;

    /**
     * Set from the "long-press" key through toString, the same way as clickAction.
     */
    public String longPressAction;
    public EventHandler longPressHandler;

    public EventHandler touchStartHandler;
    public EventHandler touchEndHandler;
    public EventHandler touchCancelHandler;


    public final void bindEvents(TemplateNode node) {
        if (node == null || node.getAttributes() == null || node.getAttributes().isEmpty()) {
            return;
        }

        // Any exception from applyEntry silently ends the loop, and entries already applied stay
        // set. Examples are a ClassCastException when a report key holds a non-Map value, or a
        // NullPointerException when the switch meets a null key. With attributes click="open" and
        // view-lx-report=5, clickAction is set only if the map's iterator returns the click entry
        // first.
        try {
            final Iterator<Map.Entry<String, Object>> iterator = node.getAttributes().entrySet().iterator();
            while (iterator.hasNext()) {
                applyEntry(iterator.next());
            }
        } catch (Exception ignore) {

        }
    }

    public final String getClickAction() {
        return clickAction;
    }

    public final EventHandler getClickHandler() {
        return clickHandler;
    }

    public final Map<String, Object> getClickLxReportParams() {
        return clickLxReportParams;
    }

    public final EventHandler getClickLxReportHandler() {
        return clickLxReportHandler;
    }

    public final Map<String, Object> getClickShReportParams() {
        return clickShReportParams;
    }

    public final EventHandler getClickShReportHandler() {
        return clickShReportHandler;
    }


    public final String getLongPressAction() {
        return longPressAction;
    }

    public final EventHandler getLongPressHandler() {
        return longPressHandler;
    }

    public final EventHandler getTouchCancelHandler() {
        return touchCancelHandler;
    }

    public final EventHandler getTouchEndHandler() {
        return touchEndHandler;
    }

    public final EventHandler getTouchStartHandler() {
        return touchStartHandler;
    }

    public final Map<String, Object> getViewLxReportParams() {
        return viewLxReportParams;
    }

    public final EventHandler getViewLxReportHandler() {
        return viewLxReportHandler;
    }

    public final Map<String, Object> getViewShReportParams() {
        return viewShReportParams;
    }

    public final EventHandler getViewShReportHandler() {
        return viewShReportHandler;
    }


    /**
     * Keys must match exactly, including case. Unknown keys and null values are ignored, and the
     * field keeps its previous value.
     */
    public final void applyEntry(Map.Entry<String, Object> e) {
        String key = e.getKey();
        Object v = e.getValue();
        if (v == null) {
            return;
        }
        switch (key) {
            case "click":
                // Any non-null value is accepted and stored as its string form, so the integer 3
                // becomes "3".
                clickAction = v.toString();
                break;
            case "view-lx-report":
                // The cast checks only that v is a Map, not its key or value types. A non-Map
                // value throws a ClassCastException, which bindEvents catches.
                viewLxReportParams = (Map<String, Object>) v;
                break;
            case "click-lx-report":
                clickLxReportParams = (Map<String, Object>) v;
                break;
            case "view-sh-report":
                viewShReportParams = (Map<String, Object>) v;
                break;
            case "click-sh-report":
                clickShReportParams = (Map<String, Object>) v;
                break;

            // Unlike the report parameter keys, the handler keys skip values that are not
            // EventHandler instances instead of throwing.
            case "@click":
                if (v instanceof EventHandler) {
                    clickHandler = (EventHandler) v;
                }
                break;
            case "@view-lx-report":
                if (v instanceof EventHandler) {
                    viewLxReportHandler = (EventHandler) v;
                }
                break;
            case "@click-lx-report":
                if (v instanceof EventHandler) {
                    clickLxReportHandler = (EventHandler) v;
                }
                break;
            case "@view-sh-report":
                if (v instanceof EventHandler) {
                    viewShReportHandler = (EventHandler) v;
                }
                break;
            case "@click-sh-report":
                if (v instanceof EventHandler) {
                    clickShReportHandler = (EventHandler) v;
                }
                break;
            case "long-press":
                longPressAction = v.toString();
                break;
            case "@long-press":
                if (v instanceof EventHandler) {
                    longPressHandler = (EventHandler) v;
                }
                break;
            case "@touch-cancel":
                if (v instanceof EventHandler) {
                    touchCancelHandler = (EventHandler) v;
                }
                break;
            case "@touch-end":
                if (v instanceof EventHandler) {
                    touchEndHandler = (EventHandler) v;
                }
                break;
            case "@touch-start":
                if (v instanceof EventHandler) {
                    touchStartHandler = (EventHandler) v;
                }
                break;
            default:
                break;
        }
    }
}
