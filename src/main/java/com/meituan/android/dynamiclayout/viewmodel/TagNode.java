/*
 * Builds a tree of tag nodes, each holding an element model, its children, and name-keyed maps of
 * attributes, count-downs and events. A node with a root forwards every add and remove of those
 * models to the root as well, so the root collects the registries of the whole tree, and
 * findAttribute and getEvents read from it. addEvent instead collects events in pendingEvents of
 * the first node without a root. copy and deepCopy rebuild a subtree with copied models and differ
 * in which root the copies report to.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class TagNode {
    /**
     * Raw list whose elements are TagNode children, cast back in getChild and the copy loops.
     */
    public final ArrayList children = new ArrayList();
    public ElementModel tag;
    public final HashMap<String, JsonValueModel> attributes = new HashMap();
    public final HashMap<String, CountDownModel> countDowns = new HashMap();
    public final HashMap<String, EventActionModel> events = new HashMap();
    public final ArrayList pendingEvents = new ArrayList();
    public TagNode parent;
    public TagNode root;
    public String name;
    public boolean done = false;

    /**
     * The copy keeps the source's root and parent, so each model added below is also registered in
     * the source's root. Children are copied recursively and re-parented to the new node by
     * addChild.
     */
    public static TagNode copy(TagNode src) {
        if (src == null) {
            return null;
        }
        TagNode node = new TagNode();
        node.setTagName(src.getTagName());
        ElementModel tag = src.getTag();
        if (tag != null) {
            node.setTag(ElementModel.copy(tag));
        }
        node.setRoot(src.getRoot());
        node.setParent(src.getParent());
        for (TagNode child : (ArrayList<TagNode>) src.children) {
            node.addChild(copy(child));
        }
        for (JsonValueModel attribute : src.getAttributes().values()) {
            node.addAttribute(ElementModel.copy(attribute));
        }
        for (CountDownModel countDown : src.getCountDowns().values()) {
            node.addCountDown(ElementModel.copy(countDown));
        }
        for (EventActionModel event : (ArrayList<EventActionModel>) src.pendingEvents) {
            node.addEvent(ElementModel.copy(event));
        }
        for (EventActionModel event : src.events.values()) {
            node.addEventByName(ElementModel.copy(event));
        }
        return node;
    }

    /**
     * Copies src under the given root; when root is null, the new node becomes the root of all its
     * descendants. For example, deepCopy(null, top) makes every copied child and grandchild
     * forward its models to the new top. Children are copied, and their models forwarded, before
     * this node's own models are added.
     */
    public static TagNode deepCopy(TagNode root, TagNode src) {
        if (src == null) {
            return null;
        }
        TagNode node = new TagNode();
        node.setTagName(src.getTagName());
        ElementModel tag = src.getTag();
        if (tag != null) {
            node.setTag(ElementModel.copy(tag));
        }
        node.setRoot(root);
        // The caller replaces this for every child, so only the top copy keeps the source's
        // parent.
        node.setParent(src.getParent());
        for (TagNode child : (ArrayList<TagNode>) src.children) {
            TagNode child2 = deepCopy(root != null ? root : node, child);
            child2.setParent(node);
            node.addChild(child2);
        }
        for (JsonValueModel attribute : src.getAttributes().values()) {
            node.addAttribute(ElementModel.copy(attribute));
        }
        for (CountDownModel countDown : src.getCountDowns().values()) {
            node.addCountDown(ElementModel.copy(countDown));
        }
        for (EventActionModel event : (ArrayList<EventActionModel>) src.pendingEvents) {
            node.addEvent(ElementModel.copy(event));
        }
        for (EventActionModel event : src.events.values()) {
            node.addEventByName(ElementModel.copy(event));
        }
        return node;
    }

    /**
     * Removes the attribute here and in the root, so the root's collected map stays in step.
     */
    public void removeAttribute(String name2) {
        this.attributes.remove(name2);
        if (this.root != null) {
            this.root.removeAttribute(name2);
        }
    }

    public void removeCountDown(CountDownModel countDown) {
        if (countDown == null) {
            return;
        }
        removeCountDownByName(countDown.getName());
    }

    public void removeCountDownByName(String name2) {
        this.countDowns.remove(name2);
        if (this.root != null) {
            this.root.removeCountDownByName(name2);
        }
    }

    public final void markDone() {
        this.done = true;
    }

    public void setParent(TagNode parent2) {
        this.parent = parent2;
    }

    public void setRoot(TagNode root2) {
        this.root = root2;
    }

    public void setTag(ElementModel tag) {
        this.tag = tag;
    }

    public void setTagName(String name2) {
        this.name = name2;
    }

    public void addChild(TagNode node) {
        if (node == null) {
            return;
        }
        this.children.add(node);
        node.setParent(this);
    }

    /**
     * Events go to the root's pending list, or to this node's own list when it has no root.
     */
    public void addEvent(EventActionModel event) {
        if (this.root != null) {
            this.root.addEvent(event);
        } else {
            this.pendingEvents.add(event);
        }
    }

    /**
     * Keyed by action, so a later event with the same action replaces the earlier one, both here
     * and in the root.
     */
    public final void addEventByName(EventActionModel event) {
        if (event == null) {
            return;
        }
        this.events.put(event.getAction(), event);
        if (this.root != null) {
            this.root.addEventByName(event);
        }
    }

    public void addAttribute(JsonValueModel attribute) {
        if (attribute == null) {
            return;
        }
        // Keyed by name; an attribute with a duplicate name replaces the earlier one.
        this.attributes.put(attribute.getName(), attribute);
        if (this.root != null) {
            this.root.addAttribute(attribute);
        }
    }

    public void addCountDown(CountDownModel countDown) {
        if (countDown == null) {
            return;
        }
        // Keyed by the count-down's name attribute; a duplicate name replaces the earlier entry.
        this.countDowns.put(countDown.getName(), countDown);
        if (this.root != null) {
            this.root.addCountDown(countDown);
        }
    }

    public TagNode getChild(int index) {
        return (TagNode) this.children.get(index);
    }

    public int childCount() {
        return this.children.size();
    }

    public List<TagNode> getChildren() {
        return this.children;
    }

    public final HashMap<String, EventActionModel> getEventMap() {
        return this.events;
    }

    /**
     * Strips an index and a member path down to the base name, so "user[0].name" gives "user" and
     * "price.total" gives "price". It then looks the name up in the root's map when there is a
     * root, otherwise in this node's own map.
     */
    public JsonValueModel findAttribute(String varPath) {
        String attrName = varPath;
        if (varPath.contains("[") && varPath.contains("]")) {
            attrName = attrName.substring(0, attrName.indexOf("["));
        }
        if (attrName.contains(".")) {
            attrName = attrName.substring(0, attrName.indexOf("."));
        }
        if (attrName.endsWith("!")) {
            attrName = androidx.core.content.a_2.a(1, 0, attrName);
        }
        if (this.root != null) {
            return this.root.findAttribute(attrName);
        }
        return this.attributes.get(attrName);
    }

    public HashMap<String, JsonValueModel> getAttributes() {
        return this.attributes;
    }

    public TagNode getParent() {
        return this.parent;
    }

    public TagNode getRoot() {
        return this.root;
    }

    /**
     * Prefers the root's events, which collect the whole tree's named events, over this node's
     * own.
     */
    public Collection<EventActionModel> getEvents() {
        if (this.root != null && this.root.events != null) {
            return this.root.events.values();
        }
        if (this.events != null) {
            return this.events.values();
        }
        return null;
    }

    public CountDownModel getCountDown(String name2) {
        return this.countDowns.get(name2);
    }

    public HashMap<String, CountDownModel> getCountDowns() {
        return this.countDowns;
    }

    public ElementModel getTag() {
        return this.tag;
    }

    public String getTagName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "TagNode{hash=" + hashCode() + ", tagName=" + this.name + ", tag=" + this.tag + '}';
    }

    public final boolean isDone() {
        return this.done;
    }

    /**
     * Each event model creates an event for this controller, and each event is passed to
     * handleEvent in iteration order.
     */
    public void dispatchEvents(DynamicLayoutController controller) {
        Collection<EventActionModel> events2 = getEvents();
        if (events2 != null) {
            for (EventActionModel event : events2) {
                controller.handleEvent(event.createEvent(controller));
            }
        }
    }

    /**
     * Clears the child's parent, but its root reference and the models it forwarded to the root
     * remain.
     */
    public void removeChild(TagNode node) {
        if (node == null) {
            return;
        }
        this.children.remove(node);
        node.setParent(null);
    }

    public final void removeEvent(EventActionModel event) {
        if (event == null) {
            return;
        }
        removeEventByName(event.getAction());
        if (this.root != null) {
            this.root.removeEvent(event);
        }
    }

    public final void removeEventByName(String eventName) {
        this.events.remove(eventName);
        if (this.root != null) {
            this.root.removeEventByName(eventName);
        }
    }

    public void removeAttributeNode(JsonValueModel attr) {
        if (attr == null) {
            return;
        }
        removeAttribute(attr.getName());
    }
}
