/*
 * Hosts one `NeoFragment` in `neo_container` and sends back presses through it. On recreation the
 * fragment manager restores the fragment under the tag "neo_fragment", and that instance is reused
 * instead of adding a second one.
 */
package com.meituan.android.neohybrid.framework.container;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.android.neohybrid.framework.FrameworkIds;
import com.meituan.android.neohybrid.framework.FrameworkLayouts;

/**
 * 承载NeoFragment的Activity基类
 */
public abstract class NeoBaseActivity extends FragmentActivity {
  /**
   * fragment实例
   */
  public NeoFragment fragment;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(FrameworkLayouts.layout_neo_activity);
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    //复用已存在的Fragment实例
    Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("neo_fragment");
    // After a configuration change or process restore, the tagged fragment already exists;
    // replacing it again would recreate the page.
    if (fragmentByTag instanceof NeoFragment) {
      fragment = (NeoFragment) fragmentByTag;
    } else {
      fragment = new NeoFragment();
      ft.replace(FrameworkIds.neo_container, fragment, "neo_fragment");
      ft.commitAllowingStateLoss();
    }
  }

  @Override
  public final void onBackPressed() {
    // Only when the fragment does not intercept does the system back run. `handleBackPressed` runs
    // in both cases, after any system handling.
    if (!fragment.interceptsBack()) {
      //当fragment不拦截事件时
      //向下传递到系统onBackPressed调用系统返回机制
      super.onBackPressed();
    }
    fragment.handleBackPressed();
  }
}
