/*
 * Exposes keyboard control and keyboard show and hide events to JavaScript as a module. The
 * constructor captures the activity's decor view, its ViewTreeObserver and the decor height once.
 * dismiss, show and forceShow drive the input method, while addListener registers a global-layout
 * listener plus a JS callback under one id that removeListener later uses to detach both. Each
 * layout pass measures the keyboard as decor height minus the visible frame's bottom and passes
 * coordinates through DensityUtils2.pxToDp to the callbacks. When the context is not an Activity,
 * every field stays unset.
 */
package com.sankuai.waimai.machpro.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.component.edit.EditKeyboardUtils;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.Collection;
import java.util.HashMap;

public class MPKeyboardModule extends MPModule {
    private static final String COORDINATES = "coordinates";
    private static final String SCREEN_Y = "screenY";
    private static final String SCREEN_X = "screenX";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String DURATION = "duration";

    private View decorView;
    private Activity activity;
    private ViewTreeObserver observer;
    /**
     * Read once here and not refreshed, so every listener measures against the height the decor
     * view had at construction.
     */
    private int screenHeight;
    /**
     * JS callbacks keyed by the id addListener returns; each layout listener iterates over all
     * entries here, not just its own.
     */
    private HashMap<Integer, MPJSCallBack> mJsCallBacks ;
    /**
     * Layout listeners under the same ids as their callbacks, so removeListener can detach the one
     * addListener attached.
     */
    private HashMap<Integer, ViewTreeObserver.OnGlobalLayoutListener> listners;
    /**
     * Static, so ids keep increasing across every module instance.
     */
    private static int sId = 0;
    /**
     * Last positive keyboard height in px, reported as screenY on hide because a hidden keyboard
     * measures 0 or less.
     */
    private int lastHeight;

    public MPKeyboardModule(MPContext mpContext) {
        super(mpContext);
        // Activity, window and observer are all needed for measuring, so none of the fields or
        // maps are set for other contexts.
        if (mpContext.getContext() instanceof Activity) {
            activity = (Activity) mpContext.getContext();
            decorView = activity.getWindow().getDecorView();
            observer = decorView.getViewTreeObserver();
            screenHeight = decorView.getHeight();
            mJsCallBacks = new HashMap<>();
            listners = new HashMap<>();
        }
    }


    @JSMethod(methodName = "dismiss")
    public void dismiss() {
        if (activity != null) {
            EditKeyboardUtils.hideKeyboard(activity);
        }
    }

    @JSMethod(methodName = "show")
    public void show() {
        if (activity != null && activity.getWindow() != null) {
            EditKeyboardUtils.showKeyboard(activity, activity.getWindow().getDecorView());
        }
    }

    /**
     * Makes the decor view focusable in touch mode and focuses it before SHOW_FORCED, so the input
     * method has a focused view even without an edit field.
     */
    @JSMethod(methodName = "forceShow")
    public void forceShow() {
        if (activity != null && activity.getWindow() != null) {
            View rootView = activity.getWindow().getDecorView();
            if (activity != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                rootView.setFocusableInTouchMode(true);
                rootView.requestFocus();
                inputMethodManager.showSoftInput(rootView, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    @JSMethod(methodName = "addListener")
    public long addListener(final String key, final MPJSCallBack callback) {
        // The id is issued before the observer check, so it is consumed even when no layout
        // listener gets attached.
        sId++;

        if (observer != null) {
            // Each listener captures its key; only keyboardDidShow and keyboardDidHide lead to
            // calls, and any other key adds a listener that never invokes.
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    // Example: decor height 2000 px and visible bottom 1200 px give 800 px of
                    // keyboard; a bottom of 2000 gives 0 and the hide branch.
                    int keyboardHeight = screenHeight - rect.bottom;

                    if (keyboardHeight > 0) {
                        lastHeight = keyboardHeight;
                    }

                    // Copied to an array before the loop, so a callback that adds or removes
                    // listeners during invoke does not disturb iteration.
                    Collection<MPJSCallBack> values = mJsCallBacks.values();
                    if (values.size() > 0) {
                        Object[] valuesArray = values.toArray();

                        for (int i = valuesArray.length - 1; i >= 0; i--) {
                            if (valuesArray[i] instanceof MPJSCallBack) {
                                // Fires on every layout pass while the keyboard is up, not only
                                // when it first appears, always with duration 0.
                                if (keyboardHeight > 0) {
                                    if (key.equals("keyboardDidShow")) {
                                        MachMap params = new MachMap();
                                        MachMap coordinates = new MachMap();
                                        // screenY carries the keyboard height and height carries
                                        // the visible bottom, rather than a position and the
                                        // keyboard's own height.
                                        coordinates.put(SCREEN_Y, DensityUtils2.pxToDp(keyboardHeight));
                                        coordinates.put(SCREEN_X, DensityUtils2.pxToDp(rect.left));
                                        coordinates.put(WIDTH, DensityUtils2.pxToDp(rect.width()));
                                        coordinates.put(HEIGHT, DensityUtils2.pxToDp(rect.bottom));
                                        params.put(COORDINATES, coordinates);
                                        params.put(DURATION, 0);

                                        ((MPJSCallBack) valuesArray[i]).invoke(params);
                                    }
                                } else {
                                    // Likewise fires on every layout pass while the keyboard is
                                    // hidden, reporting lastHeight, which is 0 until a keyboard
                                    // has been measured.
                                    if (key.equals("keyboardDidHide")) {
                                        MachMap params = new MachMap();
                                        MachMap coordinates = new MachMap();
                                        coordinates.put(SCREEN_Y, DensityUtils2.pxToDp(lastHeight));
                                        coordinates.put(SCREEN_X, 0);
                                        coordinates.put(WIDTH, DensityUtils2.pxToDp(rect.width()));
                                        coordinates.put(HEIGHT, 0);
                                        params.put(COORDINATES, coordinates);
                                        params.put(DURATION, 0);

                                        ((MPJSCallBack) valuesArray[i]).invoke(params);
                                    }
                                }
                            }
                        }
                    }
                }
            };

            // Stored under the same id as the callback so removeListener can find both.
            observer.addOnGlobalLayoutListener(listener);
            listners.put(sId, listener);
        }
        mJsCallBacks.put(sId, callback);
        return sId;
    }

    @JSMethod(methodName = "removeListener")
    public void removeListener(int id) {
        // The null check covers the non-Activity case, where neither map exists.
        if (mJsCallBacks != null) {
            if (observer != null) {
                observer.removeOnGlobalLayoutListener(listners.get(id));
                listners.remove(id);
            }
            mJsCallBacks.remove(id);
        }
    }
}
