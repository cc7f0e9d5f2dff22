// Stands in for React Native's shadow node: a view's layout and where it was last placed on screen.
package com.facebook.react.uimanager;

public class ReactShadowNodeImpl {
    private boolean unseenUpdates;
    private boolean newLayout;
    private float layoutX;
    private float layoutY;
    private float layoutWidth;
    private float layoutHeight;
    private int screenX;
    private int screenY;
    private int screenWidth;
    private int screenHeight;

    public boolean hasUnseenUpdates() {
        return unseenUpdates;
    }

    /** The node's updates have been handed to the collector, so none are unseen any more. */
    public void onCollectExtraUpdates(d collector) {
        unseenUpdates = false;
    }

    public boolean hasNewLayout() {
        return newLayout;
    }

    public float getLayoutX() {
        return layoutX;
    }

    public float getLayoutY() {
        return layoutY;
    }

    public float getLayoutWidth() {
        return layoutWidth;
    }

    public float getLayoutHeight() {
        return layoutHeight;
    }

    public int getScreenX() {
        return screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenX(int screenX) {
        this.screenX = screenX;
    }

    public void setScreenY(int screenY) {
        this.screenY = screenY;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
