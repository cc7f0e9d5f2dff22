/*
 * Prefetches list items on a dedicated background thread as a RecyclerView scrolls. A
 * ScrollPrefetchListener picks attached children, and in later passes also nearby root children,
 * whose node has default type 0 and is still flagged inflated. It clears that flag and posts a
 * PrefetchRunnable to the prefetch handler. That runnable builds child view nodes and components
 * off the main thread, then posts UpdateRangeRunnables back to the RecyclerView, so the binder's
 * range update runs on the view's thread. Only weak references cross between threads, and release
 * clears the listener's references.
 */
package com.sankuai.litho.performance;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicHeightScrollListener;
import com.facebook.litho.i;
import com.facebook.litho.widget.RecyclerBinder;
import com.facebook.litho.widget.a_2;
import com.facebook.litho.widget.q;
import com.meituan.android.dynamiclayout.api.list.Releasable;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.presenter.ViewNodeBinder;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.viewnode.ListNode;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.LoaderBinder;
import com.sankuai.litho.LithoResourceIds;
import com.sankuai.litho.LithoUtils;
import com.sankuai.litho.builder.RecyclerBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class PrefetchHelper {

  /**
   * Handler for the single thread started in the static initializer; PrefetchRunnables run on it
   * in the order they are posted.
   */
  public static final Handler prefetchHandler;

  static {
    HandlerThread handlerThread = new HandlerThread("prefetch-thread");
    handlerThread.start();
    prefetchHandler = new Handler(handlerThread.getLooper());
  }

  /**
   * Copies the arguments into a new listener and holds the height listener only weakly. When a
   * controller exists, the listener is registered with it as a Releasable.
   */
  public static ScrollPrefetchListener createScrollListener(
      ComponentContext componentContext,
      ListNode viewNode,
      RecyclerBinder binder,
      LoaderBinder componentTree,
      NodeListener nodeListener,
      boolean enabled,
      boolean prefetch,
      @Nullable DynamicHeightScrollListener listener) {
    ScrollPrefetchListener listener2 = new ScrollPrefetchListener();
    listener2.scrollState = 0;
    listener2.context = componentContext;
    listener2.binder = binder;
    listener2.componentTree = componentTree;
    listener2.nodeBinding = nodeListener;
    listener2.enabled = enabled;
    listener2.rootNode = viewNode;
    listener2.forceNotify = prefetch;
    listener2.scrollListener = new WeakReference<>(listener);
    if (componentTree != null && componentTree.getController() != null) {
      componentTree.getController().addReleasable(listener2);
    }
    return listener2;
  }

  public static final class ScrollPrefetchListener extends RecyclerView.OnScrollListener
      implements Releasable {
    /**
     * Counts scroll callbacks. It starts at 0 and is incremented before each prefetch, so only the
     * first callback sees 1 and takes the first-pass branch; every later callback takes the second
     * branch.
     */
    public int scrollState;
    public ComponentContext context;
    public RecyclerBinder binder;
    public LoaderBinder componentTree;
    public NodeListener nodeBinding;
    public boolean enabled;
    public ListNode rootNode;
    public boolean forceNotify;
    public WeakReference<DynamicHeightScrollListener> scrollListener;

    public void prefetchVisibleItems(RecyclerView view) {
      if (scrollState == 1) {
        DynamicHeightScrollListener dynamicHeightScrollListener =
            scrollListener == null ? null : scrollListener.get();
        ComponentContext componentContext = context;
        RecyclerBinder recyclerBinder = binder;
        LoaderBinder componentTree = this.componentTree;
        NodeListener nodeListener = this.nodeBinding;
        int childCount = view.getChildCount();
        ArrayList<ItemInfo2> itemInfoList = new ArrayList<>();
        // totalWidth is a running width budget. A child whose node is missing or still flagged
        // inflated adds the smallest width seen so far. Any other child adds its own width and may
        // lower that minimum. Scanning stops once the budget passes the RecyclerView's width.
        int minHeight = Integer.MAX_VALUE;
        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
          View child = view.getChildAt(i);
          Rect rect = new Rect();
          child.getGlobalVisibleRect(rect);
          if (totalWidth > view.getWidth()) {
            // 向右预取一屏了，去掉
            break;
          }
          Object tag = child.getTag(LithoResourceIds.recyclerview_child_info);
          VirtualNodeBase node = null;
          int position = -1;
          if (tag instanceof a_2) {
            a_2 cn = (a_2) tag;
            Object component = cn.f();
            if (component instanceof VirtualNodeBase) {
              node = (VirtualNodeBase) component;
              position = cn.g();
            }
          }
          if (node == null || node.inflated) {
            totalWidth += minHeight;
          } else {
            totalWidth += child.getWidth();
            minHeight = Math.min(child.getWidth(), minHeight);
          }
          // Clearing inflated before queuing hands a node to the prefetch thread at most once
          // until something sets the flag again.
          if (node != null && node.getDefaultType() == 0 && node.inflated) {
            node.inflated = false;
            itemInfoList.add(new ItemInfo2(position, node));
          }
        }
        if (!itemInfoList.isEmpty()) {
          // Only the first-pass runnable carries the height listener; the later-pass one passes
          // null, so no height notification follows it.
          prefetchHandler.post(
              new PrefetchRunnable(
                  componentContext,
                  recyclerBinder,
                  view,
                  componentTree,
                  nodeListener,
                  enabled,
                  itemInfoList,
                  forceNotify,
                  dynamicHeightScrollListener));
        }
        return;
      }
      // Later passes scan attached children until more than three are not visible on screen. If
      // too few items are found, they then fall back to root children near the last tagged
      // position.
      ComponentContext componentContext = context;
      VirtualNodeBase root = rootNode;
      RecyclerBinder recyclerBinder = binder;
      LoaderBinder componentTreeWeakReference = componentTree;
      NodeListener nodeListener = nodeBinding;
      int childCount = view.getChildCount();
      ArrayList<ItemInfo2> itemInfoList = new ArrayList<>();
      int missCount = 0;
      int pos = -1;
      for (int i = 0; i < childCount; i++) {
        View child = view.getChildAt(i);
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false for a child with no visible area. missCount is
        // cumulative, so the fourth such child ends the scan.
        if (!child.getGlobalVisibleRect(rect)) {
          missCount++;
        }
        if (missCount > 3) {
          break;
        }
        Object tag = child.getTag(LithoResourceIds.recyclerview_child_info);
        VirtualNodeBase node = null;
        int pos2 = -1;
        if (tag instanceof a_2) {
          a_2 cn = (a_2) tag;
          Object component = cn.f();
          if (component instanceof VirtualNodeBase) {
            node = (VirtualNodeBase) component;
            pos2 = cn.g();
            // With the fix flag on, pos takes the node's pendingType instead of the tag's
            // position. After the loop, pos holds the value from the last tagged child scanned.
            if (DynamicLayoutConfig.getEnableScrollViewPrefetchFix()) {
              pos = node.pendingType;
            } else {
              pos = pos2;
            }
          }
        }
        if (node != null && node.getDefaultType() == 0 && node.inflated) {
          node.inflated = false;
          itemInfoList.add(new ItemInfo2(pos2, node));
        }
      }
      if (root == null) {
        return;
      }
      // When fewer than three items were found among attached children, root children up to index
      // pos + 3 are also scanned. For example, pos 5 scans indexes 0 through 8, and pos -1 scans 0
      // through 2.
      if (itemInfoList.size() < 3) {
        ArrayList<VirtualNodeBase> children = root.children;
        int childSize = children.size();
        int vn_index = 0;
        for (int i = 0; i < childSize; i++) {
          if (i > pos + 3) {
            break;
          }
          VirtualNodeBase vn = children.get(i);
          // With the fix on, positions count only type-0 children. A type-0 child that follows two
          // children of other types gets index 0, not its list index 2.
          if (DynamicLayoutConfig.getEnableScrollViewPrefetchFix()) {
            if (vn != null && vn.getDefaultType() == 0) {
              if (vn.inflated) {
                vn.inflated = false;
                itemInfoList.add(new ItemInfo2(vn_index, vn));
              }
              ++vn_index;
            }
          } else {
            if (vn != null && vn.getDefaultType() == 0 && vn.inflated) {
              vn.inflated = false;
              itemInfoList.add(new ItemInfo2(i, vn));
            }
          }
        }
      }
      if (!itemInfoList.isEmpty()) {
        prefetchHandler.post(
            new PrefetchRunnable(
                componentContext,
                recyclerBinder,
                view,
                componentTreeWeakReference,
                nodeListener,
                enabled,
                itemInfoList,
                forceNotify,
                null));
      }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
      ++this.scrollState;
      prefetchVisibleItems(recyclerView);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      ++this.scrollState;
      prefetchVisibleItems(recyclerView);
    }

    @Override
    public void release() {
      this.context = null;
      this.binder = null;
      this.componentTree = null;
      this.nodeBinding = null;
      this.rootNode = null;
      this.scrollListener = null;
    }
  }

  /**
   * Pairs a node to prefetch with the position it will be bound at.
   */
  public static final class ItemInfo2 {
    public final int position;
    public final VirtualNodeBase node;

    public ItemInfo2(int position, VirtualNodeBase node) {
      this.position = position;
      this.node = node;
    }
  }

  public static final class PrefetchRunnable implements Runnable {

    /**
     * Every collaborator is held weakly so a queued prefetch does not keep the list or its
     * controller alive. run returns early when the context or tree has been collected.
     */
    public final WeakReference<ComponentContext> context;
    public final WeakReference<RecyclerBinder> binder;
    public final WeakReference<RecyclerView> view;
    public final WeakReference<LoaderBinder> treeRef;
    public final WeakReference<NodeListener> nodeRef;
    public final boolean fullSpan;
    public final ArrayList<ItemInfo2> items;
    public final boolean notifyBinder;
    public final WeakReference<DynamicHeightScrollListener> scrollListener;

    public PrefetchRunnable(
        @NonNull ComponentContext context,
        @NonNull RecyclerBinder binder,
        @NonNull RecyclerView view,
        @NonNull LoaderBinder componentTree,
        @NonNull NodeListener nodeBinding,
        boolean fullSpan,
        ArrayList<ItemInfo2> items,
        boolean notifyBinder,
        @Nullable DynamicHeightScrollListener listener) {
      this.context = new WeakReference<>(context);
      this.binder = new WeakReference<>(binder);
      this.view = new WeakReference<>(view);
      this.treeRef = new WeakReference<>(componentTree);
      this.nodeRef = new WeakReference<>(nodeBinding);
      this.fullSpan = fullSpan;
      this.items = items;
      this.notifyBinder = notifyBinder;
      this.scrollListener = new WeakReference<>(listener);
    }

    @Override
    public void run() {
      ComponentContext componentContext = this.context.get();
      LoaderBinder controller = this.treeRef.get();
      if (componentContext == null || controller == null) {
        return;
      }
      ArrayList<q> components = new ArrayList<>();
      int firstIndex = -1;
      // Items are processed in queue order, and firstIndex is the first item's position.
      for (ItemInfo2 itemCache : this.items) {
        System.currentTimeMillis();
        int realPosition = itemCache.position;
        if (firstIndex == -1) {
          firstIndex = realPosition;
        }
        DynamicLayoutController controller2 = controller.getController();
        VirtualNodeBase node = itemCache.node;
        TagNode nodeTag = node.tagNode;
        // Child view nodes are built from the tag's children for every default type except 8, and
        // only when the controller has data. Each built child is appended with addChild.
        if (nodeTag != null
            && nodeTag.getChildren() != null
            && node.getDefaultType() != 8) {
          JSONObject data = controller2 != null ? controller2.getData() : null;
          if (data != null) {
            Iterator it2 = nodeTag.getChildren().iterator();
            while (it2.hasNext()) {
              TagNode n = (TagNode) it2.next();
              VirtualNodeBase tn =
                  ViewNodeBinder.buildViewNode(controller2, data, n, node, node.styleRef, false);
              node.addChild(tn);
            }
          }
        }
        // Layout params and the component are created here on the prefetch thread, then wrapped
        // together with the position and node into one list entry.
        ViewGroup.MarginLayoutParams params =
            RecyclerBuilder.createMarginLayoutParams(componentContext, node, this.fullSpan);
        i component =
            LithoUtils.bindAndCreateBuilder(node, this.treeRef.get(), this.nodeRef.get())
                .build(componentContext);
        a_2.a_3 builder = new a_2.a_3();
        builder.b(component);
        builder.e(params);
        builder.d(realPosition);
        builder.c(node);
        components.add(builder.a());
      }
      RecyclerBinder recyclerBinder = this.binder.get();
      // When notifyBinder is set and the binder is still reachable, o receives firstIndex and the
      // full list here on the prefetch thread, before any UI-thread update is posted.
      if (this.notifyBinder && recyclerBinder != null && firstIndex >= 0) {
        recyclerBinder.o(firstIndex, components);
      }
      RecyclerView recyclerView = this.view.get();
      if (recyclerView != null) {
        // The template id falls back to an empty string when the controller is gone; it only
        // appears in UpdateRangeRunnable's error messages.
        String stringName =
            controller.getController() != null
                ? controller.getController().getTemplateId()
                : "";
        boolean enableScrollViewPrefetchFix = DynamicLayoutConfig.getEnableScrollViewPrefetchFix();
        if (enableScrollViewPrefetchFix) {
          // Group the components into runs of consecutive positions.
          ArrayList<List<q>> neighborDataList = new ArrayList<>();
          ArrayList<Integer> dataPositions = new ArrayList<>();
          // neighbor == null always opens the first run. After that, a run continues while each
          // position is one more than the last. For example, positions 3, 4, 5, 9 give a run of
          // three starting at 3 and a run of one starting at 9.
          int preDataPosition = -2;
          List<q> neighbor = null;
          for (q component : components) {
            int pos = ((a_2) component).g();
            if (neighbor == null || pos != ++preDataPosition) {
              neighbor = new ArrayList<>();
              neighborDataList.add(neighbor);
              dataPositions.add(pos);
            }
            neighbor.add(component);
            preDataPosition = pos;
          }
          // Each run is posted as its own UpdateRangeRunnable, so each range update covers
          // contiguous positions only.
          for (int i = 0; i < neighborDataList.size(); i++) {
            recyclerView.post(
                new UpdateRangeRunnable(
                    this.binder.get(),
                    dataPositions.get(i),
                    neighborDataList.get(i),
                    stringName,
                    recyclerView,
                    this.notifyBinder,
                    this.scrollListener.get()));
          }
          return;
        }
        // Without the fix flag, one update starting at firstIndex covers all components, even when
        // their positions are not contiguous.
        recyclerView.post(
            new UpdateRangeRunnable(
                this.binder.get(),
                firstIndex,
                components,
                stringName,
                recyclerView,
                this.notifyBinder,
                this.scrollListener.get()));
      }
    }
  }

  public static final class UpdateRangeRunnable implements Runnable {

    public final WeakReference<RecyclerBinder> binder;
    public final int rangeStart;
    public final List<q> components;
    public final String templateName;
    public final WeakReference<RecyclerView> view;
    public final boolean hasListener;
    public final WeakReference<DynamicHeightScrollListener> listener;

    public UpdateRangeRunnable(
        @Nullable RecyclerBinder binder,
        int rangeStart,
        List<q> components,
        String templateName,
        @Nullable RecyclerView view,
        boolean hasListener,
        @Nullable DynamicHeightScrollListener listener) {
      // A null binder is stored as a null reference, which run handles the same way as a collected
      // one.
      this.binder = binder == null ? null : new WeakReference<>(binder);
      this.rangeStart = rangeStart;
      this.components = components;
      this.templateName = templateName;
      this.view = new WeakReference<>(view);
      this.hasListener = hasListener;
      this.listener = new WeakReference<>(listener);
    }

    @Override
    public void run() {
      System.currentTimeMillis();
      RecyclerBinder binder = this.binder == null ? null : this.binder.get();
      if (binder != null) {
        if (this.rangeStart < 0) {
          return; // 避免边界不合法导致的异常
        }
        // If r throws, the error is logged with the template name and the listener is not
        // notified.
        try {
          binder.r(rangeStart, components);
        } catch (Throwable e) {
          String errorMsg =
              Logger2.format(
                  "UpdateUiRunnable updateRangeAt fail templateName=%s errMsg=%s",
                  templateName, e.getMessage());
          com.google.mlkit.vision.text.d.h(
              "DynamicLayout",
              "ScrollViewLazyLoadHelper",
              "updateRangeAt",
              e,
              errorMsg,
              new Object[] {e.getMessage()});
          Logger2.logError("ScrollViewLazyLoadHelper", errorMsg, e);
          return;
        }
        // hasListener comes from notifyBinder. The height listener is only called when both it and
        // the RecyclerView are still reachable.
        if (this.hasListener) {
          DynamicHeightScrollListener listener = this.listener.get();
          RecyclerView recyclerView = this.view.get();
          if (listener != null && recyclerView != null) {
            listener.a(recyclerView, false);
          }
        }
      }
    }
  }
}
