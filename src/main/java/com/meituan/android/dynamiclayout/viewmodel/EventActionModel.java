/*
 * Describes an event subscription: an action name, a scope and an ordered list of child models to
 * run. createEvent turns it into an EventSubscriber and interpolates the action name against
 * controller data once a root model exists. copyFrom deep-copies the scope node and every sub
 * action.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.EventSubscriber;
import com.meituan.android.dynamiclayout.utils.VariableUtil;

import java.util.ArrayList;
import java.util.Iterator;

@Deprecated
public class EventActionModel extends ElementModel {
    public TagNode scopeInfo;
    public ArrayList subActions;

    /**
     * The list is created on first use. Until something is added, subActions stays null and
     * createEvent passes null.
     */
    public void addSubAction(ElementModel model) {
        if (this.subActions == null) {
            this.subActions = new ArrayList();
        }

        this.subActions.add(model);
    }

    public EventSubscriber createEvent(DynamicLayoutController controller) {
        String name = formatActionName(controller, this.getAction());
        EventScope eventScope = EventScope.fromString(this.getScope());
        return new EventSubscriber(name, eventScope, this.subActions);
    }

    /**
     * An absent or empty scope attribute defaults to "global" before EventScope.fromString parses
     * it.
     */
    public final String getScope() {
        String scope = this.getAttribute("scope");
        return TextUtils.isEmpty(scope) ? "global" : scope;
    }

    public final String getAction() {
        return this.getAttribute("action");
    }

    public static String formatActionName(DynamicLayoutController controller, String action) {
        if (controller.getRootModel() != null) {
            return VariableUtil.evaluateStringOrOriginal(controller, action, controller.getData(), true);
        } else {
            return action;
        }
    }

    @Override
    public final <T extends ElementModel> void copyFrom(T other) {
        super.copyFrom(other);
        if (other instanceof EventActionModel) {
            EventActionModel otherModel = (EventActionModel) other;
            // Each sub action is copied through ElementModel.copy, so a child that cannot be
            // instantiated is added as null. Subclasses that override addSubAction decide whether
            // the copies are kept.
            this.scopeInfo = TagNode.copy(otherModel.scopeInfo);
            if (otherModel.subActions != null) {
                Iterator iterator = otherModel.subActions.iterator();

                while (iterator.hasNext()) {
                    ElementModel action = (ElementModel) iterator.next();
                    this.addSubAction(copy(action));
                }
            }

        }
    }
}
