package com.sankuai.sailor;

import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.touchmatrix.rebuild.mach.SingleModuleItemViewNew;

import java.util.LinkedHashSet;
import java.util.Map;

public final class ContainerBinder {
    // Holds a listener set, a ThemeManager or a module view, depending on which methods are used
    public final Object target;

    /**
     * Listener-set form. Only this constructor makes the listener methods usable, since they cast
     * target to LinkedHashSet.
     */
    public ContainerBinder() {
        this.target = new LinkedHashSet<>();
    }

    /**
     * Removes a listener.
     * @param listener the listener to remove.
     */
    public synchronized void removeListener(Object listener) {
        ((LinkedHashSet) this.target).remove(listener);
    }

    /**
     * Adds a listener.
     * @param listener the listener to add.
     */
    public synchronized void addListener(Object listener) {
        ((LinkedHashSet) this.target).add(listener);
    }

    /**
     * Wraps a ThemeManager for applyMode or a SingleModuleItemViewNew for bindContainer.
     */
    public ContainerBinder(final Object target) {
        this.target = target;
    }

    public void applyMode() {
        ((ThemeManager) this.target).loadThemeAsync();
        ThemeManager.sendThemeUpdate((ThemeManager) this.target, "mode");
    }

    /**
     * Nodes without attributes are ignored. Both kebab and camel spellings are accepted. A node
     * carrying both a content and a background key binds only contentContainer.
     */
    public void bindContainer(final RenderNode renderNode) {
        final Map attrs = renderNode.getAttrs();
        if (attrs == null) {
            return;
        }
        if (attrs.containsKey("content-container") || attrs.containsKey("contentContainer")) {
            ((SingleModuleItemViewNew) this.target).contentContainer = renderNode.getHostView();
        } else if (attrs.containsKey("bg-container") || attrs.containsKey("bgContainer")) {
            ((SingleModuleItemViewNew) this.target).backgroundContainer = renderNode.getHostView();
        }
    }

    /**
     * Returns whether a listener exists.
     * @param listener the listener to look up.
     *
     * @return boolean Whether the listener exists.
     */
    public synchronized boolean containsListener(final Object listener) {
        return ((LinkedHashSet) this.target).contains(listener);
    }
}
