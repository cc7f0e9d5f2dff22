package com.sankuai.waimai.machpro.instance;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.waimai.machpro.JSEventListener;
import com.sankuai.waimai.machpro.RenderListener;
import com.sankuai.waimai.machpro.adapter.ModalLifeCycleListener;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.body.BodyView;
import com.sankuai.waimai.machpro.component.modal.MPModalComponent;
import com.sankuai.waimai.machpro.container.MPTheme;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One running page of the engine (stand-in: the JS engine itself is not part of the app). It
 * keeps the page's modules, data and environment, and hands the events the page sends to its
 * native listeners; calls into JS modules are queued for the engine.
 */
public class MPInstance {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    /** Unique in the process; exception reports name the page instance they came from by it. */
    private final String instanceId = String.valueOf(NEXT_ID.incrementAndGet());
    private final MPContext context;
    private final Map<String, MPModule> modules = new HashMap<>();
    private final List<JSEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<String> subscribedEvents = new ArrayList<>();
    private final List<Object[]> pendingJSCalls = new ArrayList<>();
    private MachMap currentData;
    private MachMap currentEnv;
    private MachMap schemeParams;
    private String pageId;
    private Exception lastError;
    private final Map<String, MPComponent> components = new HashMap<>();
    private final Map<String, MPComponent> nativeIdComponents = new HashMap<>();
    private final List<InstanceLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private final List<RenderListener> renderListeners = new CopyOnWriteArrayList<>();
    /** Whether the page has been laid out once, so the first-layout event is told only once. */
    private boolean laidOut;
    private final List<MPModalComponent> modalComponents = new CopyOnWriteArrayList<>();
    private ModalLifeCycleListener modalLifeCycleListener;
    private MPTheme theme;
    private MPPageRenderer pageRenderer;
    private ViewGroup rootView;
    private BodyViewProvider bodyViewProvider;

    /** Hands a page's body a view made ahead of it, or null to have one made. */
    public interface BodyViewProvider {
        BodyView obtainBodyView();
    }

    public MPInstance(MPContext context) {
        this.context = context;
        if (context != null) {
            context.setInstance(this);
        }
    }

    public MPContext getContext() {
        return context;
    }

    public MPModule getModule(String name) {
        return modules.get(name);
    }

    public void addJSEventListener(JSEventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void removeJSEventListener(JSEventListener listener) {
        eventListeners.remove(listener);
    }

    /** Hands an event of the page to its native listeners. */
    public void sendEvent(String eventName, MachMap params) {
        for (JSEventListener listener : eventListeners) {
            listener.onReceiveEvent(eventName, params);
        }
    }

    public void subscribeEvent(String eventName) {
        if (eventName != null && !subscribedEvents.contains(eventName)) {
            subscribedEvents.add(eventName);
        }
    }

    public boolean isSubscribed(String eventName) {
        return subscribedEvents.contains(eventName);
    }

    /** Queues a call of a JS module method for the engine; the engine returns nothing here. */
    public Object callJSModule(String module, String method, MachArray args) {
        synchronized (pendingJSCalls) {
            pendingJSCalls.add(new Object[]{module, method, args});
        }
        return null;
    }

    public List<Object[]> drainJSCalls() {
        synchronized (pendingJSCalls) {
            List<Object[]> calls = new ArrayList<>(pendingJSCalls);
            pendingJSCalls.clear();
            return calls;
        }
    }

    public MachMap getCurrentData() {
        return currentData;
    }

    public void setCurrentData(MachMap data) {
        this.currentData = data;
    }

    public void refreshWithData(MachMap data) {
        setCurrentData(data);
        sendEvent("refresh", data);
    }

    public MachMap getCurrentEnv() {
        return currentEnv;
    }

    public void setCurrentEnv(MachMap env) {
        this.currentEnv = env;
    }

    public void setSchemeParams(MachMap params) {
        this.schemeParams = params;
    }

    public MachMap getSchemeParams() {
        return schemeParams;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void reportError(Exception error) {
        this.lastError = error;
        android.util.Log.e("MPInstance", "page " + pageId + " error", error);
    }

    /** Lets the page find the component by its id, and by its native id when it has one. */
    public void registerComponent(MPComponent component) {
        components.put(String.valueOf(component.getComponentId()), component);
        if (component.getNativeId() != null) {
            nativeIdComponents.put(component.getNativeId(), component);
        }
    }

    public void unregisterComponent(MPComponent component) {
        components.values().remove(component);
        nativeIdComponents.values().remove(component);
    }

    /** The page's component with the id, or null. */
    public MPComponent findComponent(String componentId) {
        return componentId == null ? null : components.get(componentId);
    }

    /** The page's component whose template gave it the native id, or null. */
    public MPComponent findComponentByNativeId(String nativeId) {
        return nativeId == null ? null : nativeIdComponents.get(nativeId);
    }

    /** Whether the page of the bundle runs its JS on a JS thread of its own, not the main thread. */
    public boolean isJsThread(MPBundle bundle) {
        return context != null && !context.isMainThreadJS();
    }

    public void addLifecycleListener(InstanceLifecycleListener listener) {
        if (listener != null && !lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public void setModalLifeCycleListener(ModalLifeCycleListener listener) {
        this.modalLifeCycleListener = listener;
    }

    /** A modal of the page opened: it counts among the open modals until it closes. */
    public void onModalShow(MPModalComponent modal, Dialog dialog) {
        if (!modalComponents.contains(modal)) {
            modalComponents.add(modal);
        }
        if (modalLifeCycleListener != null) {
            modalLifeCycleListener.onModalShow(dialog);
        }
    }

    public void onModalClose(MPModalComponent modal, Dialog dialog) {
        modalComponents.remove(modal);
        if (modalLifeCycleListener != null) {
            modalLifeCycleListener.onModalClose(dialog);
        }
    }

    public List<MPModalComponent> getModalComponents() {
        return modalComponents;
    }

    public void addRenderListener(RenderListener listener) {
        if (listener != null && !renderListeners.contains(listener)) {
            renderListeners.add(listener);
        }
    }

    public void removeRenderListener(RenderListener listener) {
        renderListeners.remove(listener);
    }

    public void setTheme(MPTheme theme) {
        this.theme = theme;
    }

    public MPTheme getTheme() {
        return theme;
    }

    /** The renderer of the page, or null before the page is rendered. */
    public MPPageRenderer getPageRenderer() {
        return pageRenderer;
    }

    /**
     * Renders the bundle's page into the root view, with the theme's data as the page's global
     * data, then tells the render listeners; a failure goes to them as a JS error.
     */
    public void render(MPBundle bundle, ViewGroup rootView) {
        this.rootView = rootView;
        try {
            if (pageRenderer == null) {
                pageRenderer = new MPPageRenderer(this);
            }
            if (theme != null && theme.data != null) {
                pageRenderer.getJSEngine().loadData(com.sankuai.waimai.machpro.util.DensityUtils2.toJsonString(theme.data));
            }
            pageRenderer.render(bundle, rootView);
        } catch (RuntimeException e) {
            reportError(e);
            for (RenderListener listener : renderListeners) {
                listener.onJsError(e);
            }
            return;
        }
        boolean firstLayout = !laidOut;
        laidOut = true;
        for (RenderListener listener : renderListeners) {
            if (firstLayout) {
                listener.onFirstLayoutCompleted();
            }
            listener.onRenderCompleted();
        }
    }

    public BodyViewProvider getBodyViewProvider() {
        return bodyViewProvider;
    }

    public void setBodyViewProvider(BodyViewProvider provider) {
        this.bodyViewProvider = provider;
    }

    /**
     * The page's body was made on the JS thread: its view goes into the view the page renders
     * into, when there is one.
     */
    public void onBodyComponentCreated() {
        Object body = context.getBodyComponent();
        if (rootView == null || !(body instanceof MPComponent)) {
            return;
        }
        View bodyView = ((MPComponent) body).getView();
        if (bodyView.getParent() == rootView) {
            return;
        }
        if (bodyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bodyView.getParent()).removeView(bodyView);
        }
        rootView.addView(bodyView, new FrameLayout.LayoutParams(-1, -1));
    }

    /** The view the page was last rendered into, or null before the first render. */
    public ViewGroup getRootView() {
        return rootView;
    }

    public void removeLifecycleListener(InstanceLifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    /** Ends the page: its JS context goes away, which the lifecycle listeners are told. */
    public void onDestroy() {
        for (MPModalComponent modal : modalComponents) {
            modal.dismiss();
        }
        modalComponents.clear();
        if (pageRenderer != null) {
            pageRenderer.destroy();
            pageRenderer = null;
        }
        renderListeners.clear();
        for (InstanceLifecycleListener listener : lifecycleListeners) {
            listener.onJSContextDestroy();
        }
        lifecycleListeners.clear();
        eventListeners.clear();
        components.clear();
        nativeIdComponents.clear();
        pendingJSCalls.clear();
    }
}
