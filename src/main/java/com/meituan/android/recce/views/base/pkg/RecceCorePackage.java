/*
 * Registers the built-in Recce view managers in two ways. registerViewManagers builds all 15
 * managers at once. getViewManagerNames plus createViewManager let the host look up names first
 * and create each manager on demand. The name list and the switch cases must stay in step: a name
 * with no matching case makes createViewManager return null. No custom JS APIs are provided.
 */
package com.meituan.android.recce.views.base.pkg;

import androidx.annotation.Nullable;

import com.meituan.android.recce.bridge.JsApi;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;
import com.meituan.android.recce.views.base.viewmanager.ViewManagerOnDemandReccePackage;
import com.meituan.android.recce.views.image.RecceImageManager;
import com.meituan.android.recce.views.input.RecceTextInputManager;
import com.meituan.android.recce.views.linear_gradient.RecceLinearGradientViewManager;
import com.meituan.android.recce.views.modal.RecceModalManager;
import com.meituan.android.recce.views.progressdialog.RecceProgressDialogManager;
import com.meituan.android.recce.views.scroll.RecceHorizonScrollViewManager;
import com.meituan.android.recce.views.scroll.RecceHorizontalScrollContainerViewManager;
import com.meituan.android.recce.views.scroll.RecceScrollContentViewManager;
import com.meituan.android.recce.views.scroll.RecceScrollViewManager;
import com.meituan.android.recce.views.switchview.RecceSwitchManager;
import com.meituan.android.recce.views.text.RecceRawTextManager;
import com.meituan.android.recce.views.text.RecceTextViewManager;
import com.meituan.android.recce.views.tti.RecceTTIViewManager;
import com.meituan.android.recce.views.view.RecceViewGroupManager;
import com.meituan.android.recce.views.web.RecceWebViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both the eager ReccePackage registration and the on-demand lookup, so adding a
 * manager means updating registerViewManagers, the name array and the switch together.
 */
public class RecceCorePackage implements ReccePackage, ViewManagerOnDemandReccePackage {
    @Override
    public Map<String, JsApi> getCustomApis() {
        // A new empty map is returned on each call, so this package adds no JS APIs.
        return new HashMap<>();
    }

    @Override
    public List<RecceViewManager> registerViewManagers(final RecceContext reactContext) {
        // A new list of new manager instances is built on each call; the order here follows the
        // name array in getViewManagerNames.
        List<RecceViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new RecceViewGroupManager());
        viewManagers.add(new RecceTextViewManager());
        viewManagers.add(new RecceRawTextManager());
        viewManagers.add(new RecceImageManager());
        viewManagers.add(new RecceScrollViewManager());
        viewManagers.add(new RecceHorizonScrollViewManager());
        viewManagers.add(new RecceScrollContentViewManager());
        viewManagers.add(new RecceProgressDialogManager());
        viewManagers.add(new RecceTextInputManager());
        viewManagers.add(new RecceModalManager());
        viewManagers.add(new RecceSwitchManager());
        viewManagers.add(new RecceTTIViewManager());
        viewManagers.add(new RecceWebViewManager());
        viewManagers.add(new RecceHorizontalScrollContainerViewManager());
        viewManagers.add(new RecceLinearGradientViewManager());
        return viewManagers;
    }

    @Nullable
    @Override
    public List<String> getViewManagerNames(RecceContext reactContext) {
        // Each string must equal a case label in createViewManager exactly. For example, "WebView"
        // has no REC prefix, and both horizontal-scroll names carry "Android".
        String[] viewManagerArray = new String[] {
                "RECView",
                "RECText",
                "RECRawText",
                "RECImageView",
                "RECScrollView",
                "RECAndroidHorizontalScrollView",
                "RECScrollContentView",
                "RECProgressDialog",
                "RECTextInput",
                "RECModal",
                "RECSwitch",
                "RECTTIView",
                "WebView",
                "RECAndroidHorizontalScrollContentView",
                "RECLinearGradient",
        };
        // Arrays.asList returns a fixed-size list backed by the array, so callers that try to add
        // or remove entries get UnsupportedOperationException.
        return Arrays.asList(viewManagerArray);
    }

    @Nullable
    @Override
    public RecceViewManager createViewManager(RecceContext reactContext, String viewManagerClassName) {
        // Stays null when the name matches no case, so unknown names return null instead of
        // throwing.
        RecceViewManager component = null;
        // A switch on a null String throws NullPointerException, so the class name must not be
        // null.
        switch (viewManagerClassName) {
            case "RECView":
                component = new RecceViewGroupManager();
                break;

            case "RECText":
                component = new RecceTextViewManager();
                break;

            case "RECRawText":
                component = new RecceRawTextManager();
                break;

            case "RECImageView":
                component = new RecceImageManager();
                break;

            case "RECScrollView":
                component = new RecceScrollViewManager();
                break;

            // "RECAndroidHorizontalScrollView" maps to the scroll view manager itself, not the
            // content-view manager below.
            case "RECAndroidHorizontalScrollView":
                component = new RecceHorizonScrollViewManager();
                break;

            case "RECScrollContentView":
                component = new RecceScrollContentViewManager();
                break;

            case "RECProgressDialog":
                component = new RecceProgressDialogManager();
                break;

            case "RECTextInput":
                component = new RecceTextInputManager();
                break;

            // The cases are not in the same order as the name array (switch comes before modal
            // here); only the string match matters.
            case "RECSwitch":
                component = new RecceSwitchManager();
                break;

            case "RECModal":
                component = new RecceModalManager();
                break;

            case "RECTTIView":
                component = new RecceTTIViewManager();
                break;

            // The only name without the REC prefix; it must match the name array exactly.
            case "WebView":
                component = new RecceWebViewManager();
                break;

            // The content-view name maps to RecceHorizontalScrollContainerViewManager, the partner
            // of the horizontal scroll view above.
            case "RECAndroidHorizontalScrollContentView":
                component = new RecceHorizontalScrollContainerViewManager();
                break;

            case "RECLinearGradient":
                component = new RecceLinearGradientViewManager();
                break;
        }
        // Each call returns a new manager instance; nothing is cached between calls.
        return component;
    }
}
