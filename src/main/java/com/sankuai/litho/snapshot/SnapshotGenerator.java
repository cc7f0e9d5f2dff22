/*
 * Renders a dynamic layout off-screen into a bitmap and records the regions of its click and
 * exposure events. prepare binds a cache and a new SnapshotMonitor, then submits scheduleBuild to
 * the image executor unless a build is already marked as running. buildSnapshot loads the
 * component through SnapshotDataLoader and rejects layouts that use unsupported tags. It then
 * measures, lays out and draws a LithoView, collects events into the cache, and hands the bitmap
 * to the cache's task to save. Most exits report through the monitor as cancelled, tag error, draw
 * failure, save error or success, and scheduleBuild turns any thrown error into an unknown-error
 * report.
 */
package com.sankuai.litho.snapshot;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.litho.ComponentTree;
import com.facebook.litho.LithoView;
import com.facebook.litho.b1;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.litho.HorizontalScrollerPagerForLitho;
import com.sankuai.litho.LithoUtils;
import com.sankuai.litho.R;
import com.sankuai.litho.VerticalScrollerPagerForLitho;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 快照的执行
 */
public final class SnapshotGenerator {

  /**
   * Set on the executor thread once a component is loaded and read by prepare on the caller's
   * thread; volatile makes that write visible across threads.
   */
  public volatile boolean building = false;
  public SnapshotCache cache;
  public SnapshotMonitor monitor;
  /**
   * Created on the first build and reused afterwards, so its memoised component and controller
   * carry over to later builds.
   */
  public SnapshotDataLoader dataLoader;
  public String bizTag;
  public com.facebook.litho.i component;

  /**
   * Expects prepare to have set cache and monitor; cache is dereferenced without a null check
   * before anything else runs.
   */
  public void buildSnapshot() throws Throwable {
    if (monitor != null) {
      monitor.beginBuild(cache);
    }

    // Cancellation is checked once here, before any loading. The later save step can also report a
    // cancel.
    if (cache.isCancel()) {
      if (monitor != null) {
        monitor.notifyCancelled(cache);
      }
      return;
    }

    if (dataLoader == null) {
      dataLoader = new SnapshotDataLoader(cache, monitor);
    }
    component = dataLoader.loadComponent();
    // A missing component ends the build without any monitor report.
    if (component == null) {
      return;
    }
    building = true;
    // 获取语意化标签
    DynamicLayoutController controller = dataLoader.getController();
    VirtualNodeBase rootNode = controller.getRootNode();
    HashSet<String> currentTags = new HashSet<>();
    collectTags(rootNode, currentTags);

    // 找出支持的标签：配置标签+默认标签
    HashSet<String> sets = new HashSet<>();
    // The stored value is a comma-separated list of extra supported tags; for example, "Video,Map"
    // adds both names to the defaults.
    String value = controller.getStoredValue("flexbox_snapshot_support_tags");
    if (!TextUtils.isEmpty(value)) {
      String[] add = value.split(",");
      if (add != null && add.length > 0) {
        sets.addAll(Arrays.asList(add));
      }
    }
    sets.addAll(SnapshotTagSets.defaultTags);

    // 找出所有不支持的标签
    HashSet<String> unsupportTags = new HashSet<>();
    // Unsupported tags are the tags found in the tree that are neither configured nor default.
    for (String tag : currentTags) {
      if (!sets.contains(tag)) {
        unsupportTags.add(tag);
      }
    }

    // Tags listed in the configured unsupported set are rejected even if they are also allowed.
    // For example, with tree tags {Text, Img, Video} and no extra tags configured, the first pass
    // gives {Video}; if config lists Img, retainAll reduces currentTags to {Img}, and the final
    // set is {Video, Img}. Modifying currentTags here is fine because it is not read again.
    currentTags.retainAll(SnapshotTagSets.configTags);
    unsupportTags.addAll(currentTags);
    // Any unsupported tag aborts the build before a view is created, and the report lists the
    // offending tag names.
    if (!unsupportTags.isEmpty()) {
      if (monitor != null) {
        monitor.reportResult(
            cache,
            "MTFSnapshotUnSupportTagError",
            new IllegalStateException(
                androidx.browser.trusted.h.c("存在不支持的组件,", unsupportTags.toString())));
      }
      return;
    }


    LithoView snapshotView = b1.a(cache.getContext());
    // 测量
    if (monitor != null) {
      monitor.startMeasure();
    }
    // Measure, layout and draw are each timed with thread CPU time and with elapsed realtime.
    // These six numbers are stored separately from the monitor's own stage windows.
    long startCpuTime = SystemClock.currentThreadTimeMillis();
    long startElapsedTime = SystemClock.elapsedRealtime();
    ComponentTree.c builder = ComponentTree.g(snapshotView.getComponentContext(), component);
    builder.b();
    snapshotView.setComponentTree(builder.a());
    Resources res = snapshotView.getResources();
    int width = res.getDisplayMetrics().widthPixels;
    // Width may be at most the screen width and height is UNSPECIFIED, so the content decides the
    // height. On a 1080-px screen the view can measure narrower than 1080 px but never wider.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
    snapshotView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    long cpuTime1 = SystemClock.currentThreadTimeMillis() - startCpuTime; // 测量CPU耗时
    long elapsedTime1 = SystemClock.elapsedRealtime() - startElapsedTime; // 测量耗时

    startCpuTime = SystemClock.currentThreadTimeMillis();
    startElapsedTime = SystemClock.elapsedRealtime();
    snapshotView.layout(0, 0, snapshotView.getMeasuredWidth(), snapshotView.getMeasuredHeight());
    long cpuTime2 = SystemClock.currentThreadTimeMillis() - startCpuTime; // 布局CPU耗时
    long elapsedTime2 = SystemClock.elapsedRealtime() - startElapsedTime; // 布局耗时

    // 绘制
    int realWidth = snapshotView.getMeasuredWidth();
    int realHeight = snapshotView.getMeasuredHeight();

    startCpuTime = SystemClock.currentThreadTimeMillis();
    startElapsedTime = SystemClock.elapsedRealtime();
    Bitmap bitmap = null;
    // A zero measured width or height skips bitmap creation, and the null bitmap is reported as a
    // failure below.
    if (realWidth > 0 && realHeight > 0) {
      // ARGB_4444 stores 2 bytes per pixel, so a 1080×600 view gives a bitmapSize of 1,296,000
      // bytes.
      bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_4444);
      SnapshotCanvas canvas = new SnapshotCanvas(bitmap);
      snapshotView.draw(canvas);
    }
    long cpuTime3 = SystemClock.currentThreadTimeMillis() - startCpuTime; // 绘制CPU耗时
    long elapsedTime3 = SystemClock.elapsedRealtime() - startElapsedTime; // 绘制耗时

    // 快照耗时的记录
    if (cache != null && cache.snapshotRecord != null) {
      cache.snapshotRecord.measureCpuTime = cpuTime1;
      cache.snapshotRecord.layoutCpuTime = cpuTime2;
      cache.snapshotRecord.drawCpuTime = cpuTime3;
      cache.snapshotRecord.measureElapsedTime = elapsedTime1;
      cache.snapshotRecord.layoutElapsedTime = elapsedTime2;
      cache.snapshotRecord.drawElapsedTime = elapsedTime3;
    }

    if (monitor != null) {
      monitor.endMeasure();
    }

    if (bitmap == null || bitmap.isRecycled()) {
      if (monitor != null) {
        monitor.reportResult(
            cache,
            "MTFSnapshotUnknowError",
            new IllegalStateException("生成快照失败"));
      }
      return;
    }

    // The root view starts at offset 0,0, so every event rectangle is relative to the snapshot
    // bitmap. Events are appended to the lists the cache already holds.
    collectEvents(cache.clickCacheEvents, cache.exposureCacheEvents, snapshotView, 0, 0, true);
    if (monitor != null) {
      monitor.endDraw();
    }

    // 保存快照
    if (cache.snapshotRecord != null) {
      cache.snapshotRecord.bitmapSize = bitmap.getByteCount();
    }

    JSONObject bizJson = dataLoader.getTemplateData().jsonData;
    // Business JSON is copied onto the cache only when the cache asks for it through saveBizData.
    if (bizJson != null && cache.saveBizData) {
      cache.bizJSONContent = bizJson.toString();
    }

    String extraInfoStr = controller.getStoredValue("flexbox_snapshot_extra_info");
    if (!TextUtils.isEmpty(extraInfoStr)) {
      cache.extraInfoString = extraInfoStr;
    }
    SnapshotTask.SnapshotResult result =
        cache.task.generateSnapshot(bitmap, snapshotView.getWidth(), snapshotView.getHeight());

    // Status 0 means saved and 2 means cancelled; any other status is reported as a save error
    // carrying result.message.
    boolean saveSuccess = result.status == 0;
    boolean saveCanceled = result.status == 2;
    // A cancelled save returns before endSave and before any result report, so only onCancelled
    // reaches the listener.
    if (saveCanceled) {
      if (monitor != null) {
        monitor.notifyCancelled(cache);
      }
      return;
    }

    if (monitor != null) {
      monitor.endSave();
    }
    // Releases this generator's reference to the component; the data loader still holds its own
    // memoised copy.
    component = null;

    if (monitor != null) {
      if (saveSuccess) {
        monitor.reportResult(cache, "MTFlexboxSuccess", null);
      } else {
        monitor.reportResult(
            cache,
            "MTFSnapshotSaveError",
            new IllegalStateException(result.message));
      }
    }
  }

  /**
   * Walks the view tree depth first and adds one exposure event and/or one click event per view
   * tagged with a StyledViewNode. Offsets add up each non-root view's left and top: a child at
   * (20,40) holding a grandchild at (5,10) gives the grandchild an event at (25,50). Children are
   * visited last to first, and their events are added before their parent's own.
   */
  public static void collectEvents(
      List<SnapshotClickEvent> clickEvents,
      List<SnapshotExposureEvent> exposureEvents,
      View view,
      int offsetX,
      int offsetY,
      boolean isRoot) {
    // The tag is read before recursion, but the parent's events are added only after all of its
    // children.
    Object tag = view.getTag(R.id.dynamic_layout_tag_data);
    if (!isRoot) {
      offsetX += view.getLeft();
      offsetY += view.getTop();
    }

    // For both pager types only the first item is walked, so events on later pages are not
    // collected.
    if (view instanceof HorizontalScrollerPagerForLitho) {
      LithoView firstItem = ((HorizontalScrollerPagerForLitho) view).getFirstItem();
      if (firstItem != null) {
        collectEvents(clickEvents, exposureEvents, firstItem, offsetX, offsetY, false);
      }
    } else if (view instanceof VerticalScrollerPagerForLitho) {
      List<LithoView> items = ((VerticalScrollerPagerForLitho) view).getChildren();
      if (items != null && items.size() > 0) {
        LithoView firstItem = items.get(0);
        collectEvents(clickEvents, exposureEvents, firstItem, offsetX, offsetY, false);
      }
    } else if (view instanceof SnapshotObserver) {
      // A SnapshotObserver that is also a ViewGroup has its children walked in the same reverse
      // order as a plain ViewGroup.
      if (view instanceof ViewGroup) {
        // 添加子节点
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
          View childAt = viewGroup.getChildAt(i);
          collectEvents(clickEvents, exposureEvents, childAt, offsetX, offsetY, false);
        }
      }
      SnapshotObserver observer = (SnapshotObserver) view;
    } else if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      int childCount = viewGroup.getChildCount();
      for (int i = childCount - 1; i >= 0; i--) {
        View childAt = viewGroup.getChildAt(i);
        collectEvents(clickEvents, exposureEvents, childAt, offsetX, offsetY, false);
      }
    }

    if (tag instanceof StyledViewNode) {
      StyledViewNode node = (StyledViewNode) tag;
      SnapshotExposureEvent homeExposureClickEvent = null;
      SnapshotClickEvent homeClickEvent = null;
      // An exposure event needs a view model with content. A click event needs a non-empty click
      // URL, onClick or id, so one view can add both kinds of event.
      if (LithoUtils.hasContent(node.viewModel)) {
        homeExposureClickEvent =
            new SnapshotExposureEvent(offsetX, offsetY, view.getWidth(), view.getHeight());
      }

      if (homeExposureClickEvent != null) {
        homeExposureClickEvent.collectEvent(node, node.controller);
        exposureEvents.add(homeExposureClickEvent);
      }

      if (!TextUtils.isEmpty(node.resolveClickUrl())
          || !TextUtils.isEmpty(node.resolveOnClick())
          || !TextUtils.isEmpty(node.resolveId())) {
        homeClickEvent = new SnapshotClickEvent(offsetX, offsetY, view.getWidth(), view.getHeight());
      }

      if (homeClickEvent != null) {
        homeClickEvent.collectEvent(node, node.controller);
        clickEvents.add(homeClickEvent);
      }
    }
  }

  /**
   * 调度生成快照
   */
  public void scheduleBuild() {
    // Any Throwable from the build, including errors from the loader or the save task, is logged,
    // reported as MTFSnapshotUnknowError with the cause attached, and not rethrown.
    try {
      buildSnapshot();
    } catch (Throwable e) {
      Logger2.e("Snapshot#Collector", "调度生成快照异常", e);
      com.google.mlkit.vision.text.d.h(
          "dynamic_snapshot", bizTag, "scheduleSnapshotBuild", e, "调度生成快照异常");
      if (monitor != null) {
        monitor.reportResult(
            cache,
            "MTFSnapshotUnknowError",
            new IllegalStateException("调度快照构建异常", e));
      }
    }
  }

  /**
   * 收集节点树中的标签名
   *
   * @param node 节点
   * @param tags 存储Tags
   */
  public static void collectTags(VirtualNodeBase node, HashSet<String> tags) {
    // Pre-order walk over the virtual node tree. A null node or a null tagNode adds nothing, and
    // the HashSet collapses repeated tag names.
    if (node == null) {
      return;
    }
    TagNode tagNode = node.tagNode;
    if (tagNode != null) {
      tags.add(tagNode.getTagName());
    }
    ArrayList<VirtualNodeBase> children = node.children;
    if (!CollectionUtils.isEmpty(children)) {
      int size = children.size();
      for (int i = 0; i < size; i++) {
        collectTags(children.get(i), tags);
      }
    }
  }

  public void setBizTag(String bizTag) {
    this.bizTag = bizTag;
  }

  public void prepare(SnapshotCache cache, SnapshotTask.SnapshotTaskListener listener) {
    // 绑定SnapshotCache和Monitor，用于构建缓存，以及监控
    this.cache = cache;
    // cache and monitor are replaced on every call, even when no new build is submitted below.
    SnapshotMonitor monitor = new SnapshotMonitor(cache, listener, bizTag);
    this.monitor = monitor;

    // While a build is marked as running, no second task is queued.
    if (!building) {
      SnapshotExecutors.submitImageTask(
          new Runnable() {
            @Override
            public void run() {
              scheduleBuild();
            }
          });
    }
  }
}
