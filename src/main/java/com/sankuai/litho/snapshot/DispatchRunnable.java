/*
 * Lets one Runnable class carry three unrelated deferred calls: the constructor stores a target,
 * two arguments and an integer task type, and run() casts the stored objects according to that
 * type and makes the matching call. Type 0 asks the SnapshotVariableManager singleton for a
 * calculate task. Type 1 recomputes a pager's height and refreshes its first page. Any other value
 * invokes the static TUILiveBattleManagerImpl.h with the target, a room id string and an action
 * callback.
 */
package com.sankuai.litho.snapshot;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.sankuai.litho.snapshot.variable.SnapshotVariableManager;
import com.sankuai.sailor.homepage.kingkong.KingkongCardDelegate;
import com.sankuai.sailor.homepage.k3.kingkong.doublerow.DoubleRowPageAdapter;
import com.sankuai.sailor.homepage.k3.kingkong.doublerow.DoubleRowPageHolder;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveBattleManagerImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
  /**
   * The meaning of target, firstArg and secondArg depends only on taskType, so a caller that pairs
   * the wrong objects with a type gets a ClassCastException when run() executes, not at
   * construction.
   */
  public final int taskType;
  public final Object target;
  public final Object firstArg;
  public final Object secondArg;

  /**
   * taskType comes last here, although it is the first field assigned.
   */
  public DispatchRunnable(Object target, Object firstArg, Object secondArg, int taskType) {
    this.taskType = taskType;
    this.target = target;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public void run() {
    // Only 0 and 1 have explicit cases; every other value skips the switch and reaches the final
    // branch below.
    switch (taskType) {
      case 0:
        {
          SnapshotLoader snapshotLoader = (SnapshotLoader) target;
          SnapshotVariableManager variableManager = SnapshotVariableManager.getInstance();
          JSONObject jsonObject = (JSONObject) firstArg;
          DynamicLayoutController controller = (DynamicLayoutController) secondArg;
          // The loader's cache is passed together with the JSON and the controller, so the task is
          // looked up or created for that specific snapshot cache.
          variableManager.getOrCreateCalculateTask(
              snapshotLoader.cache, jsonObject, controller);
          return;
        }
      case 1:
        {
          KingkongCardDelegate kingkongCardDelegate = (KingkongCardDelegate) target;

          // On a null target this throws NullPointerException before any pager work starts.
          kingkongCardDelegate.getClass();
          ViewPager2 viewPager2 = (ViewPager2) firstArg;
          DoubleRowPageAdapter doubleRowPageAdapter = (DoubleRowPageAdapter) secondArg;

          int position = viewPager2.getCurrentItem();
          // The height is recomputed for the item currently shown, with the offset arguments both
          // zero.
          KingkongCardDelegate.updatePagerHeight(
              viewPager2, doubleRowPageAdapter, position, 0.0F, 0);

          // ViewPager2 holds its pages in an internal RecyclerView as child 0. Both instanceof
          // checks let the refresh be skipped when that child or the holder at adapter position 0
          // is absent or of another type.
          View rvChild = viewPager2.getChildAt(0);
          if (rvChild instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) rvChild;
            RecyclerView.ViewHolder itemHolder = rv.findViewHolderForAdapterPosition(0);
            if (itemHolder instanceof DoubleRowPageHolder) {
              DoubleRowPageHolder holder = (DoubleRowPageHolder) itemHolder;
              holder.pageView.refresh();
            }
          }
          return;
        }
    }

    // Reached for any taskType other than 0 and 1.
    TUILiveBattleManagerImpl tUILiveBattleManagerImpl = (TUILiveBattleManagerImpl) target;
    String roomId = (String) firstArg;
    TUIRoomDefine.ActionCallback actionCallback = (TUIRoomDefine.ActionCallback) secondArg;
    TUILiveBattleManagerImpl.h(tUILiveBattleManagerImpl, roomId, actionCallback);
  }
}
