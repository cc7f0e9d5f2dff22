package com.sankuai.waimai.machpro.component;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaNode;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.instance.MPInstance;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a MachPro page: its view, its layout node, its children, and the events the page
 * listens to on it.
 */
public abstract class MPComponent<V extends View> {
    protected MPContext mMachContext;
    protected V mView;
    protected YogaNode mYogaNode;
    /** The id of a component that must not take this component's touches, or null. */
    public String mDisallowInterceptTouch;
    private MPComponent mParent;
    private final List<MPComponent> mChildren = new ArrayList<>();
    private long mComponentId;
    private String mNativeId;
    private float[] borderRadii = new float[8];
    private String boxShadow;

    public MPComponent(MPContext context) {
        this.mMachContext = context;
        this.mYogaNode = com.facebook.yoga.c.d();
    }

    /** Makes the view of this component; called once, on first use. */
    public abstract V createView();

    public View getView() {
        if (mView == null) {
            mView = createView();
            // the node's data is its view, as the marker content and the property animator read it
            mYogaNode.setData(mView);
        }
        return mView;
    }

    public YogaNode getYogaNode() {
        return mYogaNode;
    }

    public MPContext getMachContext() {
        return mMachContext;
    }

    public String getClassName() {
        return getClass().getName();
    }

    public long getComponentId() {
        return mComponentId;
    }

    /** The id the page's template gave this component, or null. */
    public String getNativeId() {
        return mNativeId;
    }

    public MPComponent getParentComponent() {
        return mParent;
    }

    public List<MPComponent> getChildComponent() {
        return mChildren;
    }

    /** The corner radii in pixels, as x/y pairs from the top-left corner clockwise. */
    public float[] getBorderRadii() {
        return borderRadii;
    }

    /**
     * One to four values as in CSS: one for every corner, two for top-left/bottom-right and
     * top-right/bottom-left, three with the last for bottom-right, four clockwise from top-left.
     */
    private static float[] parseBorderRadii(Object value) {
        float[] radii = new float[8];
        if (value == null) {
            return radii;
        }
        String[] parts = String.valueOf(value).trim().split("\\s+");
        int[] order = parts.length == 1 ? new int[]{0, 0, 0, 0}
                : parts.length == 2 ? new int[]{0, 1, 0, 1}
                : parts.length == 3 ? new int[]{0, 1, 2, 1} : new int[]{0, 1, 2, 3};
        for (int corner = 0; corner < 4; corner++) {
            float radius = DensityUtils2.parseDimension(parts[order[corner]]);
            radii[corner * 2] = radius;
            radii[corner * 2 + 1] = radius;
        }
        return radii;
    }

    public String getBoxShadow() {
        return boxShadow;
    }

    /**
     * Applies an attribute the page set. The base handles the attributes of every view; a
     * component handles its own and passes the rest here.
     */
    public void updateAttribute(String key, Object value) {
        if (key == null) {
            return;
        }
        View view = getView();
        switch (key) {
            case "background-color":
            case "backgroundColor":
                if (view != null && value != null) {
                    view.setBackgroundColor(Color.parseColor(String.valueOf(value)));
                }
                break;
            case "opacity":
                if (view != null && value != null) {
                    view.setAlpha(Float.parseFloat(String.valueOf(value)));
                }
                break;
            case "display":
                if (view != null) {
                    view.setVisibility("none".equals(value) ? View.GONE : View.VISIBLE);
                }
                break;
            case "border-radius":
            case "borderRadius":
                borderRadii = parseBorderRadii(value);
                break;
            case "disallowInterceptTouch":
                mDisallowInterceptTouch = value == null ? null : String.valueOf(value);
                break;
            case "nativeId":
            case "native-id":
                mNativeId = value == null ? null : String.valueOf(value);
                MPInstance instance = mMachContext == null ? null : mMachContext.getInstance();
                if (instance != null) {
                    instance.registerComponent(this);
                }
                break;
            case "box-shadow":
            case "boxShadow":
                boxShadow = value == null ? null : String.valueOf(value);
                break;
            default:
                break;
        }
    }

    /**
     * The page listens to {@code event} on this component from now on. The base keeps no list:
     * every named event goes to the page (dispatchEvent), and components with their own flags
     * override this.
     */
    public void addEventListener(String event) {
    }

    public void removeEventListener(String event) {
    }

    /**
     * Sends {@code event} to the page and returns the page's answer (null when nothing answers).
     * Components that keep their own listening flags (video, sliding scroller, map marker and
     * polyline, canvas) do not pass those events to {@link #addEventListener}, so none is filtered
     * here; the canvas sends a null name for a touch the page does not listen to, and that is
     * dropped.
     */
    public Object dispatchEvent(String event, MachArray args) {
        if (event == null || mMachContext == null) {
            return null;
        }
        MPInstance instance = mMachContext.getInstance();
        if (instance != null) {
            return instance.callJSModule(String.valueOf(mComponentId), event, args);
        }
        return null;
    }

    /** Adds {@code child} before {@code anchor}, or last when the anchor is null or not a child. */
    public void onAppendChild(MPComponent child, MPComponent anchor) {
        int index = anchor == null ? -1 : mChildren.indexOf(anchor);
        if (index < 0) {
            index = mChildren.size();
        }
        mChildren.add(index, child);
        child.mParent = this;
        mYogaNode.a(child.getYogaNode(), index);
        ViewGroup container = getChildContainer();
        View childView = child.getView();
        if (container != null && childView != null && childView.getParent() == null) {
            container.addView(childView, Math.min(index, container.getChildCount()));
        }
        child.onAttachToParent();
    }

    public void onRemoveChild(MPComponent child) {
        if (!mChildren.remove(child)) {
            return;
        }
        ViewGroup container = getChildContainer();
        View childView = child.mView;
        if (container != null && childView != null) {
            container.removeView(childView);
        }
        child.onDetachFromParent();
        child.mParent = null;
    }

    /** The view group that holds the children's views: the component's own view by default. */
    protected ViewGroup getChildContainer() {
        View view = getView();
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    /** Called when this component has been added to a parent. */
    public void onAttachToParent() {
        requestLayout();
    }

    /** Called when this component is about to leave its parent. */
    public void onDetachFromParent() {
        requestLayout();
    }

    /** Asks the view to be laid out again. */
    public void requestLayout() {
        if (mView != null) {
            mView.requestLayout();
        }
    }

    /** Lays the whole page out again from its root and places every view at its new frame. */
    public void requestRelayout() {
        MPComponent root = this;
        while (root.mParent != null) {
            root = root.mParent;
        }
        View rootView = root.getView();
        float width = rootView != null && rootView.getWidth() > 0 ? rootView.getWidth() : Float.NaN;
        float height = rootView != null && rootView.getHeight() > 0 ? rootView.getHeight() : Float.NaN;
        root.mYogaNode.calculateLayout(width, height);
        root.applyLayout();
    }

    private void applyLayout() {
        int left = Math.round(mYogaNode.r());
        int top = Math.round(mYogaNode.s());
        onFrameChanged(left, top, left + Math.round(mYogaNode.q()), top + Math.round(mYogaNode.o()));
        for (MPComponent child : mChildren) {
            child.applyLayout();
        }
    }

    /** Places the view at the frame its layout gave it, relative to its parent. */
    public void onFrameChanged(int left, int top, int right, int bottom) {
        View view = getView();
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(right - left, bottom - top);
        } else {
            params.width = right - left;
            params.height = bottom - top;
        }
        view.setLayoutParams(params);
        view.setX(left);
        view.setY(top);
    }

    /** Releases the component and its children. */
    public void onDestroy() {
        for (MPComponent child : new ArrayList<>(mChildren)) {
            child.onDestroy();
        }
        mChildren.clear();
        mParent = null;
        MPInstance instance = mMachContext == null ? null : mMachContext.getInstance();
        if (instance != null) {
            instance.unregisterComponent(this);
        }
    }
}
