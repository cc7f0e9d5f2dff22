/*
 * Thin fragment that hands every lifecycle callback to a `NeoController`. `onCreate` builds the
 * controller from a URL taken from the fragment arguments or, failing that, the activity intent
 * data. It then picks the window animation from the "ui" and "loading" plugin configs before
 * forwarding. Setup callbacks call super first and then the controller; pause, stop and destroy
 * call the controller before super.
 */
package com.meituan.android.neohybrid.framework.container;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meituan.android.neohybrid.framework.FrameworkStyles;
import com.meituan.android.neohybrid.framework.NeoHybrid;
import com.meituan.android.neohybrid.framework.compat.NeoCompatBridge;
import com.meituan.android.neohybrid.framework.compat.NeoController;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.config.LoadingConfig;
import com.meituan.android.neohybrid.protocol.config.NeoConfig;
import com.meituan.android.neohybrid.protocol.config.UIConfig;
import com.meituan.android.neohybrid.protocol.utils.NeoUtils;

public class NeoFragment extends Fragment {

  public NeoController controller;

  /**
   * Packs the URL into arguments, which `onCreate` prefers over the activity intent.
   */
  public static NeoFragment newInstance(@NonNull String url) {
    Bundle bundle = NeoUtils.buildArguments(url);
    NeoFragment neoFragment = new NeoFragment();
    neoFragment.setArguments(bundle);
    return neoFragment;
  }

  /**
   * Reads the compat bridge from the controller's context, so it needs the controller built in
   * `onCreate`.
   */
  public final boolean interceptsBack() {
    return ((NeoCompatBridge) ((NeoContext) getNeoContext()).getCompat()).interceptBackPressed();
  }

  public final void handleBackPressed() {
    controller.onBackPressed();
  }

  @Override
  public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    controller.onActivityCreated(savedInstanceState);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    controller.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Source precedence: fragment arguments first, then the intent data URI turned into the same
    // argument form.
    if (getArguments() != null) {
      controller = NeoController.create(getActivity(), getArguments());
    } else if (getActivity().getIntent().getData() != null) {
      Uri uri = getActivity().getIntent().getData();
      controller = NeoController.create(getActivity(), NeoUtils.buildArguments(uri.toString()));
    } else {
      //URL is null
      if (NeoHybrid.getInstance().getHostConfig().isDebug()) {
        throw new RuntimeException("Url is null");
      }
      getActivity().finish();
    }
    NeoConfig neoConfig = ((NeoContext) getNeoContext()).getConfigManager().getConfig();
    UIConfig uiConfig = (UIConfig) neoConfig.getPluginConfig("ui");
    // Push animation: when the loading plugin is present and visible, the close-animation styles
    // apply; otherwise the other pair applies. An RTL host gets the mirrored variant of either.
    if (uiConfig.isPushAnimation()) {
      if (neoConfig.containsPlugin("loading")
          && ((LoadingConfig) neoConfig.getPluginConfig("loading")).isLoadingVisible()) {
        getActivity().getWindow().getAttributes().windowAnimations = NeoHybrid.getInstance().getHostConfig().isRTL() ?
            FrameworkStyles.neoActivityCloseAnimationRTL : FrameworkStyles.neoActivityCloseAnimationLTR;
      } else {
        getActivity().getWindow().getAttributes().windowAnimations = NeoHybrid.getInstance().getHostConfig().isRTL() ? FrameworkStyles.MyRTLAnimationStyle : FrameworkStyles.MyLTRAnimationStyle;
      }
    }
    // Runs after the window animation is set, so the controller starts with the final window
    // attributes.
    controller.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The content view comes entirely from the controller.
    return controller.onCreateView(inflater, container);
  }

  @Override
  public final void onDestroy() {
    // Teardown reaches the controller before the fragment's own teardown.
    controller.onDestroy();
    super.onDestroy();
  }

  @Override
  public final void onPause() {
    controller.onPause();
    super.onPause();
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public final void onResume() {
    super.onResume();
    controller.onResume();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    controller.onSaveInstanceState(outState);
  }

  @Override
  public final void onStart() {
    super.onStart();
    controller.onStart();
  }

  @Override
  public final void onStop() {
    controller.onStop();
    super.onStop();
  }

  @Override
  public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    controller.onViewCreated(view);
  }

  /**
   * The context belongs to the controller, so it is only available after `onCreate` has built one.
   */
  public final com.meituan.android.neohybrid.protocol.context.ContainerContext getNeoContext() {
    return controller.getNeoContext();
  }
}
