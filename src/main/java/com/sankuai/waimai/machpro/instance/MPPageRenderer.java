package com.sankuai.waimai.machpro.instance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.body.BodyComponent;
import com.sankuai.waimai.machpro.component.modal.MPModalComponent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders one page of an instance into its host's root view (stand-in: the JS engine that runs a
 * bundle's script and builds its component tree is not part of the app, so a rendered page is its
 * body component, into which native code may add components, and the open modals).
 */
public class MPPageRenderer {
    private final MPInstance mInstance;
    private final JSEngine mJSEngine = new JSEngine();
    private MPComponent mBodyComponent;

    public MPPageRenderer(MPInstance instance) {
        this.mInstance = instance;
    }

    /** Puts the page's body into the root view; the bundle is the page's own script. */
    public void render(MPBundle bundle, ViewGroup rootView) {
        MPContext context = mInstance.getContext();
        context.setBundle(bundle);
        if (mBodyComponent == null) {
            mBodyComponent = new BodyComponent(context);
        }
        View bodyView = mBodyComponent.getView();
        if (bodyView.getParent() == rootView) {
            return;
        }
        if (bodyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bodyView.getParent()).removeView(bodyView);
        }
        rootView.addView(bodyView, new FrameLayout.LayoutParams(-1, -1));
    }

    public JSEngine getJSEngine() {
        return mJSEngine;
    }

    /** Forgets the values read from the global data, so they are read again from new data. */
    public void clearVarExprCache() {
        mJSEngine.varCache.clear();
    }

    public MPComponent getBodyComponent() {
        return mBodyComponent;
    }

    public List<MPModalComponent> getModalComponents() {
        return mInstance.getModalComponents();
    }

    public void destroy() {
        if (mBodyComponent != null) {
            mBodyComponent.onDestroy();
            mBodyComponent = null;
        }
    }

    /** The page's global data (its theme among it), as JSON, and the values read from it. */
    public static class JSEngine {
        private volatile JSONObject globalData = new JSONObject();
        final Map<String, Object> varCache = new HashMap<>();

        /** Takes new global data; data that is no JSON object leaves the old data in place. */
        public void loadData(String json) {
            if (json == null) {
                return;
            }
            try {
                globalData = new JSONObject(json);
            } catch (JSONException e) {
                android.util.Log.e("MPPageRenderer", "global data is not a JSON object", e);
            }
        }

        /** The value of a global data key, read once and then kept until the cache is cleared. */
        public Object getVar(String name) {
            synchronized (varCache) {
                if (!varCache.containsKey(name)) {
                    varCache.put(name, globalData.opt(name));
                }
                return varCache.get(name);
            }
        }
    }
}
