/*
 * Hands this fragment's lifecycle to a ContainerDelegate, created in onCreate from the fragment
 * arguments or from the activity's intent URI. The create, start and resume callbacks call super
 * first and then the controller, while pause, stop and destroy call the controller before super.
 * onCreate also picks window animations from the page's ui and loading plugin configs.
 * NeoBaseActivity uses shouldInterceptBack and handleBackPress to route the back key through the
 * controller's navigation compat.
 */
package com.meituan.android.internationalBase.neo.framework.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meituan.android.internationalBase.R;
import com.meituan.android.internationalBase.neo.framework.NeoEnvironment;
import com.meituan.android.internationalBase.neo.framework.compat.ContainerDelegate;
import com.meituan.android.internationalBase.neo.framework.compat.NavigationCompat;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.config.LoadingConfig;
import com.meituan.android.internationalBase.neo.protocol.config.NeoConfig;
import com.meituan.android.internationalBase.neo.protocol.config.UIConfig;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

public class NeoFragment extends Fragment {
    /**
     * Set in onCreate, and every lifecycle method here dereferences it.
     */
    public ContainerDelegate controller;

    public final com.meituan.android.internationalBase.neo.protocol.context.ActivityContext getRequestContext() {
        return this.controller.getContext();
    }

    public final int getSlideOutAnimation() {
        // Returns 0 when the fragment is detached; otherwise slide_out_left for right-to-left
        // layouts and slide_out_right for all others.
        if (getActivity() != null) {
            return com.rallavik.android.i18n.client.locale.AppLocaleHelper.isActivityRtl(getActivity()) ? R.anim.slide_out_left : R.anim.slide_out_right;
        }
        return 0;
    }

    public final boolean shouldInterceptBack() {
        return ((NavigationCompat) ((BridgeContext) this.controller.getContext()).getNavigationCompat()).interceptBackPress();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.controller.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.controller.onActivityResult(requestCode, resultCode, data);
    }

    public final boolean isPushAnimation() {
        UIConfig uiConfig = (UIConfig) ((BridgeContext) this.controller.getContext()).getConfigProvider().getConfig().getPluginConfig("ui");
        // False when the config has no ui plugin entry.
        return uiConfig != null && uiConfig.isPushAnimation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page URL's source is chosen in order: arguments, as set by newInstance, then the
        // activity's intent data converted to a bundle. With neither, a debug environment throws;
        // otherwise the activity is asked to finish. Window animations are set before the
        // controller's onCreate runs.
        if (getArguments() != null) {
            this.controller = ContainerDelegate.create(getActivity(), getArguments());
        } else if (getActivity().getIntent().getData() != null) {
            this.controller = ContainerDelegate.create(getActivity(), GlobalJsonUtils.uriToBundle(getActivity().getIntent().getData().toString()));
        } else if (NeoEnvironment.getInstance().getEnvConfig().isDebug()) {
            throw new RuntimeException("Url is null");
        } else {
            getActivity().finish();
        }
        NeoConfig neoConfig = ((BridgeContext) this.controller.getContext()).getConfigProvider().getConfig();
        if (isPushAnimation()) {
            // With push animation on, a visible loading plugin selects the
            // neoActivityCloseAnimation styles and any other case selects the My*AnimationStyle
            // ones, each picked by layout direction.
            if (neoConfig.containsPlugin("loading") && ((LoadingConfig) neoConfig.getPluginConfig("loading")).isLoadingVisible()) {
                getActivity().getWindow().getAttributes().windowAnimations = com.rallavik.android.i18n.client.locale.AppLocaleHelper.isActivityRtl(getActivity()) ? R.style.neoActivityCloseAnimationRTL : R.style.neoActivityCloseAnimationLTR;
            } else {
                getActivity().getWindow().getAttributes().windowAnimations = com.rallavik.android.i18n.client.locale.AppLocaleHelper.isActivityRtl(getActivity()) ? R.style.MyRTLAnimationStyle : R.style.MyLTRAnimationStyle;
            }
        }
        this.controller.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // The controller builds the whole view; this fragment inflates nothing itself.
        return this.controller.onCreateView(inflater, viewGroup);
    }

    @Override
    public final void onDestroy() {
        // The controller is torn down before the fragment's own onDestroy, the reverse of the
        // order used on creation.
        this.controller.onDestroy();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        this.controller.onPause();
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.controller.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.controller.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.controller.onStart();
    }

    @Override
    public final void onStop() {
        this.controller.onStop();
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.controller.onViewCreated(view);
    }

    public static NeoFragment newInstance(@NonNull String url) {
        // The URL becomes the argument bundle, so onCreate takes its first branch.
        Bundle bundle = GlobalJsonUtils.uriToBundle(url);
        NeoFragment fragment = new NeoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void disablePushAnimation() {
        // Changes the shared ui config, so later isPushAnimation calls return false; nothing
        // happens when the ui entry is absent.
        UIConfig uiConfig = (UIConfig) ((BridgeContext) this.controller.getContext()).getConfigProvider().getConfig().getPluginConfig("ui");
        if (uiConfig != null) {
            uiConfig.setPushAnimation(false);
        }
    }

    public final void handleBackPress() {
        this.controller.onBackPressed();
    }
}
