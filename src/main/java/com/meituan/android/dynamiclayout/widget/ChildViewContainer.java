/*
 * Contract for a view group that builds child layout params from nodes, adds the children, and
 * learns when all are inflated.
 */
package com.meituan.android.dynamiclayout.widget;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;

public interface ChildViewContainer {
  ViewGroup.LayoutParams createLayoutParams(VirtualNodeBase child, VirtualNodeBase parent);

  void addChildView(View child);

  void allChildInflated();
}
