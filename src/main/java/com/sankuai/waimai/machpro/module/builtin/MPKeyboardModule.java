/*
 * Reports soft-keyboard show and hide events to JS by watching global layout changes of the
 * activity's decor view, and lets JS show, force-show or dismiss the keyboard. The keyboard height
 * is taken as the decor height captured at construction, minus the bottom of the visible frame,
 * minus the navigation bar height; a positive value counts as shown. Each addListener call
 * registers one layout listener and stores the JS callback under a static, rising id, which
 * removeListener takes back. The fields lastHeight and isHide are shared by all listeners of the
 * module.
 */
package com.sankuai.waimai.machpro.module.builtin;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.component.edit.EditKeyboardUtils;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.util.ScreenUtils;
import com.sankuai.waimai.machpro.util.StatusBarUtils;

import java.util.Collection;
import java.util.HashMap;

public class MPKeyboardModule extends MPModule {
    private View decorView;
    /**
     * Read once in the constructor and never refreshed; every height computation measures against
     * it.
     */
    private int screenHeight;
    private HashMap<Integer, MPJSCallBack> mJsCallBacks;
    private HashMap<Integer, ViewTreeObserver.OnGlobalLayoutListener> listners;
    private ViewTreeObserver observer;
    /**
     * Stays 0 when the device reports no navigation bar.
     */
    private int naviBarHeight;
    /**
     * Last positive keyboard height, later sent as screenY of the hide event.
     */
    private int lastHeight;
    /**
     * Set once a hide is handled, so repeated layouts with the keyboard closed send
     * keyboardDidHide at most once until a show clears it.
     */
    private boolean isHide;
    private Activity activity;
    private static final String COORDINATES = "coordinates";
    private static final String SCREEN_Y = "screenY";
    private static final String SCREEN_X = "screenX";
    private static final String WIDTH = "width";
    private static final String DURATION = "duration";
    private static final String HEIGHT = "height";
    /**
     * Static, so ids keep rising across all module instances; the first id handed out is 1.
     */
    private static int sId = 0;

    public MPKeyboardModule(MPContext MPContext){
        super(MPContext);
        // Non-activity contexts leave every field null or zero, so no layout listener is attached
        // and show, forceShow and dismiss do nothing.
        if(MPContext.getContext() instanceof Activity) {
            activity = (Activity) MPContext.getContext();
            decorView = activity.getWindow().getDecorView();
            observer = decorView.getViewTreeObserver();
            screenHeight = decorView.getHeight();
            mJsCallBacks = new HashMap<>();
            listners = new HashMap<>();
            if (StatusBarUtils.hasNavigationBar(activity)) {
                naviBarHeight = com.sankuai.waimai.daltavo.util.StatusBarUtils.getNavigationBarHeight(getMachContext().getContext());
            }
        }
    }

    @JSMethod(methodName = "addListener")
    public long  addListener(final String name, final MPJSCallBack mpjsCallBack){
        sId++;
        if(observer != null){
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int ch = screenHeight;
                    Rect r = ScreenUtils.getVisibleFrame(decorView);
                    // 键盘高度 = 屏幕高度 - 可见区域底部 - 导航栏高度
                    int nch = screenHeight-r.bottom - naviBarHeight;
                    if(nch>0)
                        lastHeight = nch;
                    Collection values = mJsCallBacks.values();
                    if(!values.isEmpty()) {
                        Object[] objects = values.toArray();
                        // Each listener delivers to every stored callback, in reverse of the map's
                        // iteration order; the name the listener was added with decides whether it
                        // sends show or hide events.
                        for (int i = objects.length - 1; i >= 0; i--) {
                            if (objects[i] instanceof MPJSCallBack) {
                                if (nch > 0) {
                                    isHide = false;
                                    if (name.equals("keyboardDidShow")) {
                                        MachMap machMap = new MachMap();
                                        MachMap coordinates = new MachMap();
                                        // screenY carries the keyboard height and height the
                                        // visible frame's bottom, both converted by toMachValue;
                                        // duration is always 0.
                                        coordinates.put(SCREEN_Y, DensityUtils2.toMachValue(nch ));
                                        coordinates.put(SCREEN_X, DensityUtils2.toMachValue(r.left));
                                        coordinates.put(WIDTH, DensityUtils2.toMachValue(r.width()));
                                        coordinates.put(HEIGHT, DensityUtils2.toMachValue(r.bottom));
                                        machMap.put(COORDINATES, coordinates);
                                        machMap.put(DURATION, 0);
                                        ((MPJSCallBack) objects[i]).invoke(machMap);
                                    }
                                } else {
                                    if (name.equals("keyboardDidHide")) {
                                        if(isHide){
                                            // Returning leaves the whole listener, so after a hide
                                            // was already sent no callback gets this layout pass.
                                            return ;
                                        }
                                        MachMap machMap = new MachMap();
                                        MachMap coordinates = new MachMap();
                                        coordinates.put(SCREEN_Y, DensityUtils2.toMachValue(lastHeight));
                                        coordinates.put(SCREEN_X, 0);
                                        coordinates.put(WIDTH, DensityUtils2.toMachValue(r.width()));
                                        coordinates.put(HEIGHT, 0);
                                        machMap.put(COORDINATES, coordinates);
                                        machMap.put(DURATION, 0);
                                        ((MPJSCallBack) objects[i]).invoke(machMap);
                                    }
                                    // Also set by a keyboardDidShow listener, which shares this
                                    // field with hide listeners.
                                    isHide = true;
                                }
                            }
                        }
                    }
                }
            };
            observer.addOnGlobalLayoutListener(listener);
            listners.put(sId,listener);
        }
        // Stored even when no observer exists.
        mJsCallBacks.put(sId,mpjsCallBack);
        return sId;
    }

    @JSMethod(methodName = "dismiss")
    public void dismiss(){
        if(activity != null){
            EditKeyboardUtils.hideKeyboard(activity);
        }
    }

    @JSMethod(methodName = "forceShow")
    public void forceShow(){
        if(activity != null && activity.getWindow() != null){
            EditKeyboardUtils.forceShowKeyboard(activity, activity.getWindow().getDecorView());
        }
    }

    @JSMethod(methodName = "removeListener")
    public void removeListener(int id){
        if(mJsCallBacks !=null) {
            if (observer != null) {
                observer.removeOnGlobalLayoutListener(listners.get(id));
                listners.remove(id);
            }
            mJsCallBacks.remove(id);
        }
    }

    @JSMethod(methodName = "show")
    public void show(){
        if(activity != null && activity.getWindow() !=null){
            EditKeyboardUtils.showKeyboard(activity, activity.getWindow().getDecorView());
        }
    }
}
