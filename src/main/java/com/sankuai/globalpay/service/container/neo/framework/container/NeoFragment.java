package com.sankuai.globalpay.service.container.neo.framework.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.trusted.h;
import androidx.fragment.app.Fragment;

import com.dianping.nvlbservice.MiscHelper;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.sankuai.globalpay.service.AnimRes;
import com.sankuai.globalpay.service.StyleResIds;
import com.sankuai.globalpay.service.container.neo.base.service.StorageServiceImpl;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.compat.BackPressHandler;
import com.sankuai.globalpay.service.container.neo.framework.compat.BaseCompatContainer;
import com.sankuai.globalpay.service.container.neo.framework.compat.CompatContainer;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.config.LoadingConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.NeoConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.UIConfig;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.globalpay.service.container.neo.protocol.services.StorageService;
import com.sankuai.globalpay.service.report.type.Log;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

/**
 * Hosts a CompatContainer and forwards each lifecycle callback to it, so every callback below
 * expects the container to exist.
 */
public class NeoFragment extends androidx.fragment.app.Fragment {
    public CompatContainer container;

    public static NeoFragment newInstance(Bundle bundle) {
        NeoFragment fragment = new NeoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public final PageContext getContainerContext() {
        return this.container.getContext();
    }

    /**
     * Exit slides toward the start edge: left in right-to-left layouts, right otherwise. Returns 0
     * when the fragment has no activity.
     */
    public final int getExitAnimation() {
        if (getActivity() != null) {
            return MiscHelper.getInstance().isRtl(getActivity()) ? AnimRes.slide_out_left : AnimRes.slide_out_right;
        } else {
            return 0;
        }
    }

    public final boolean isBackHandled() {
        return ((BackPressHandler) ((NeoFrameworkContext) this.container.getContext()).getBackPressHandler()).handleBackPressed();
    }

    /**
     * Push animation is off when no "ui" plugin config is present.
     */
    public final boolean isPushAnimationEnabled() {
        UIConfig uiConfig = (UIConfig) ((NeoFrameworkContext) this.container.getContext()).getCameraInternal().getConfig().getPluginConfig("ui");
        return uiConfig != null && uiConfig.isPushAnimation();
    }

    public final void handleBackFinish() {
        this.container.onBackPressed();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.container.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.container.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The container is built from the first source found: a "url" in the arguments, then a
     * saved_state_id pointing to stored arguments, then the activity's intent data.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        if (getArguments() != null) {
            if (getArguments().get("url") != null) {
                this.container = CompatContainer.create(getActivity(), getArguments());
            } else {
                // After the first creation the arguments hold only saved_state_id (see the end of
                // this method). Recreation reads the stored query string back into a bundle.
                String savedStateId = getArguments().getString("saved_state_id");
                if (!TextUtils.isEmpty(savedStateId)) {
                    StorageService storageService = NeoFramework.getContext().getComponents().getStorageService();
                    String value = (String) ((StorageServiceImpl) storageService).getValue(h.c("NeoFragment", savedStateId));
                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(savedStateId)) {
                        Bundle bundle = GlobalJsonUtils.uriToBundle(value);
                        this.container = CompatContainer.create(getActivity(), bundle);
                        Log.info("NeoFragment", "onCreate: 容器重建" + savedStateId);
                    }
                }
            }
        } else if (getActivity().getIntent().getData() != null) {
            Bundle bundle2 = GlobalJsonUtils.uriToBundle(getActivity().getIntent().getData().toString());
            this.container = CompatContainer.create(getActivity(), bundle2);
        } else {
            // With no source at all, a debug environment throws and any other environment closes
            // the activity.
            if (NeoFramework.getContext().getEnvironment().isDebug()) {
                throw new RuntimeException("Url is null");
            } else {
                getActivity().finish();
            }
        }
        BaseCompatContainer baseContainer = this.container;
        // Any path that produced no container ends here. No lifecycle call reaches a null
        // container after this point.
        if (baseContainer == null) {
            getActivity().finish();
            return;
        }
        NeoConfig config = ((NeoFrameworkContext) baseContainer.getContext()).getCameraInternal().getConfig();
        // Window animations: none when push animation is off, close styles while the loading
        // plugin shows loading, otherwise the default slide styles. The last two have mirrored
        // right-to-left variants.
        if (!isPushAnimationEnabled()) {
            getActivity().getWindow().getAttributes().windowAnimations = StyleResIds.gp_activity_amin_null;
        } else if (config.containsPlugin("loading") && ((LoadingConfig) config.getPluginConfig("loading")).isLoadingVisible()) {
            getActivity().getWindow().getAttributes().windowAnimations = MiscHelper.getInstance().isRtl(getActivity()) ? StyleResIds.neoActivityCloseAnimationRTL : StyleResIds.neoActivityCloseAnimationLTR;
        } else {
            getActivity().getWindow().getAttributes().windowAnimations = MiscHelper.getInstance().isRtl(getActivity()) ? StyleResIds.MyRTLAnimationStyle : StyleResIds.MyLTRAnimationStyle;
        }
        this.container.onCreate(savedInstanceState);
        // Clearing defaults to on. It only runs on the first creation, while "url" is still in the
        // arguments.
        boolean enableClear = (Boolean) HornConfigUtils.getHornValue("enable_argument_clear", Boolean.class, Boolean.TRUE);
        if (!enableClear || getArguments() == null || getArguments().get("url") == null) {
            return;
        }
        // Move the arguments into storage and keep only a key to them in the bundle
        String bundleQuery = GlobalJsonUtils.bundleToQueryString(getArguments());
        if (!TextUtils.isEmpty(bundleQuery)) {
            // The key travels in the arguments, which are kept with the fragment's saved state. A
            // recreated fragment can therefore find the stored query again.
            String savedStateId2 = String.valueOf(hashCode());
            StorageService storageService = NeoFramework.getContext().getComponents().getStorageService();
            ((StorageServiceImpl) storageService).putValue(1, h.c("NeoFragment", savedStateId2), bundleQuery);
            // From here on the arguments carry only the key, not the full page parameters.
            getArguments().clear();
            getArguments().putString("saved_state_id", savedStateId2);
        }
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return this.container.onCreateView(inflater, container);
    }

    @Override
    public final void onDestroy() {
        this.container.destroy();
        // Stored arguments are removed only when the activity is really finishing. A configuration
        // change keeps them for the recreated fragment.
        if (getActivity() != null && getActivity().isFinishing() && getArguments() != null) {
            String savedStateId = getArguments().getString("saved_state_id");
            if (!TextUtils.isEmpty(savedStateId)) {
                StorageService storageService = NeoFramework.getContext().getComponents().getStorageService();
                ((StorageServiceImpl) storageService).removeValue(h.c("NeoFragment", savedStateId));
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pause and stop reach the container before the superclass, the reverse of start and
        // resume.
        this.container.onPause();
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.container.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.container.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.container.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.container.onStart();
    }

    @Override
    public final void onStop() {
        this.container.onStop();
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.container.onViewCreated(view);
    }
}
