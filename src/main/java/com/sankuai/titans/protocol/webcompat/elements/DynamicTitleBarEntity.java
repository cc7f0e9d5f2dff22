/*
 * Mutable description of a whole dynamic title bar: its height, its border width and the element
 * entities it contains, all set through setters.
 */
package com.sankuai.titans.protocol.webcompat.elements;

public class DynamicTitleBarEntity {
    private int borderWidth;
    private com.sankuai.titans.protocol.webcompat.elements.DynamicTitleBarElementEntity[] elements;
    private int height;

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * The array reference is stored as passed, so later changes to the array show through.
     */
    public void setElements(com.sankuai.titans.protocol.webcompat.elements.DynamicTitleBarElementEntity[] elements) {
        this.elements = elements;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
