/*
 * Mutable record of one touch on a page. ts is fixed from the wall clock when the object is built.
 * The point fields are final objects that are never replaced; their setters copy the coordinates
 * in, so the caller may reuse its own Point or PointF afterwards. The getters, though, hand out
 * those internal objects, so changing a returned point changes the record. viewTouchID is -1 and
 * the strings are null until they are set.
 */
package com.meituan.metrics.view.event;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * One record of a touch on a page: where the finger went down and up in the window, and the view
 * it hit (its id, description, class, place in the window and in its parent, size, and for a
 * scrolling view its scroll offsets when the finger went down and up).
 */
public class ViewEvent {

    public final long ts = System.currentTimeMillis();
    public boolean isScrollView;

    /**
     * Allocated once; each setter overwrites the contents instead of keeping the caller's object.
     */
    private final PointF touchDownWindow = new PointF();
    private final PointF touchUpWindow = new PointF();
    private final Point downScrollXY = new Point();
    private final Point upScrollXY = new Point();
    private final Point hitViewInWindow = new Point();
    private final Point hitViewInFrame = new Point();
    private int width;
    private int height;
    /**
     * -1 until a view id is set.
     */
    private int viewTouchID = -1;
    private String descriptionID;
    private String canonicalName;
    private String pageName;
    private String bizModuleTag;

    /**
     * Despite its name, this sets the public isScrollView field.
     */
    public void isScrollView(boolean scrollView) {
        isScrollView = scrollView;
    }

    public PointF getTouchDownWindow() {
        return touchDownWindow;
    }

    public void setTouchDownWindow(PointF point) {
        // PointF.set(PointF) copies x and y, so the argument is not kept.
        touchDownWindow.set(point);
    }

    public PointF getTouchUpWindow() {
        return touchUpWindow;
    }

    public void setTouchUpInWindow(PointF point) {
        touchUpWindow.set(point);
    }

    public Point getDownScrollXY() {
        return downScrollXY;
    }

    public void setDownScrollXY(Point point) {
        downScrollXY.set(point.x, point.y);
    }

    public Point getUpScrollXY() {
        return upScrollXY;
    }

    public void setUpScrollXY(Point point) {
        upScrollXY.set(point.x, point.y);
    }

    public Point getHitViewInWindow() {
        return hitViewInWindow;
    }

    public void setHitViewInWindow(Point point) {
        hitViewInWindow.set(point.x, point.y);
    }

    public Point getHitViewInFrame() {
        return hitViewInFrame;
    }

    public void setHitViewInFrame(Point point) {
        hitViewInFrame.set(point.x, point.y);
    }

    /**
     * Width and height are always set together.
     */
    public void setViewWH(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getViewTouchID() {
        return viewTouchID;
    }

    public void setViewTouchID(int viewTouchID) {
        this.viewTouchID = viewTouchID;
    }

    public String getDescriptionID() {
        return descriptionID;
    }

    public void setDescriptionID(String descriptionID) {
        this.descriptionID = descriptionID;
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    public void setCanonicalName(String canonicalName) {
        this.canonicalName = canonicalName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getBizModuleTag() {
        return bizModuleTag;
    }

    public void setBizModuleTag(String bizModuleTag) {
        this.bizModuleTag = bizModuleTag;
    }
}
