/*
 * A tag node that holds no data: every other getter returns null, childCount returns -1, and every
 * add, remove and dispatch method does nothing, so a tree walk or attribute lookup through it
 * finds nothing. The four setters for tag, parent, root and tag name instead throw a
 * NullPointerException through throw null, so any code that tries to link or rename this node
 * fails at once.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class NewDomTagNodeWrapper extends TagNode {

    @Override
    public TagNode getParent() {
        return null;
    }

    @Override
    public void addChild(TagNode child) {
    }

    @Override
    public TagNode getRoot() {
        return null;
    }

    @Override
    public TagNode getChild(int index) {
        return null;
    }

    /**
     * Minus one, not zero: a loop over i < childCount() still runs no times, but code that uses
     * the count as a size or checks it against zero sees a negative value.
     */
    @Override
    public int childCount() {
        return -1;
    }

    @Override
    public List<TagNode> getChildren() {
        return null;
    }

    @Override
    public void removeChild(TagNode children) {

    }

    @Override
    public HashMap<String, JsonValueModel> getAttributes() {
        return null;
    }

    @Override
    public void addAttribute(JsonValueModel jsonValueModel) {
    }

    @Override
    public void removeAttribute(String attributeName) {

    }

    /**
     * Callers that null-check the result, as the attribute actions in this package do, simply skip
     * their work.
     */
    @Override
    public JsonValueModel findAttribute(String name) {
        return null;
    }

    @Override
    public void removeAttributeNode(JsonValueModel attrNode) {

    }

    @Override
    public void addCountDown(CountDownModel countDownModel) {

    }

    @Override
    public void removeCountDown(CountDownModel countDownModel) {

    }

    @Override
    public void removeCountDownByName(String removeCountDown) {

    }

    @Override
    public CountDownModel getCountDown(String countDownName) {
        return null;
    }

    @Override
    public HashMap<String, CountDownModel> getCountDowns() {
        return null;
    }


    @Override
    public Collection<EventActionModel> getEvents() {
        return null;
    }

    @Override
    public void addEvent(EventActionModel eventActionModel) {
    }

    @Override
    public void dispatchEvents(DynamicLayoutController layoutController) {
    }

    @Override
    public String getTagName() {
        return null;
    }

    @Override
    public ElementModel getTag() {
        return null;
    }

    @Override
    public void setTag(ElementModel tag) {
        throw null;
    }

    @Override
    public void setParent(TagNode tagNode) {
        throw null;
    }

    @Override
    public void setRoot(TagNode tagNode) {
        throw null;
    }

    @Override
    public void setTagName(String tagName) {
        throw null;
    }

    /**
     * templateNode is printed as null for every instance.
     */
    @Override
    public String toString() {
        return "NewDomTagNodeWrapper{" +
                "templateNode=" + null +
                '}';
    }
}
