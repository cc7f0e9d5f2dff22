/*
 * FrameLayout that hosts a Recce-rendered view tree and connects it to the runtime through
 * recceContext. onMeasure sizes the view from its children's bounds, pushes measure specs to the
 * UI manager under mRootViewTag, and posts a DeferredViewTask whenever the content size changes.
 * Content size and render-finished callbacks go to a handler wrapped in RenderEventHandlerProxy,
 * or are buffered in flags until setRenderEventHandler replays them. Named events go to the host
 * or the runtime through the dispatcher taken from recceContext, and every dispatcher path returns
 * an EVENT_DISPATCH_PANIC result when there is no context. A global layout listener, registered
 * once mIsAttachedToInstance is set, emits keyboard show and hide events, and a pre-draw listener
 * reports TTI at most once.
 */
package com.meituan.android.recce.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.MultiProcessUtils;
import com.android.meituan.multiprocess.PlayerUtils;
import com.meituan.android.recce.RecceInstance;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.events.Event2;
import com.meituan.android.recce.events.EventCallback2;
import com.meituan.android.recce.events.NamedEvent;
import com.meituan.android.recce.events.RecceEventResult;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.host.HostInterface;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.utils.GsonParser;
import com.meituan.android.recce.utils.GsonUtils;
import com.meituan.android.recce.utils.ThreadUtils;
import com.meituan.android.recce.views.annotation.Benchmark;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.recce.views.base.uimanager.DisplayMetricsHolder;
import com.meituan.android.recce.views.base.uimanager.RecceUIManager;
import com.meituan.android.recce.views.tti.TTIData;

import java.util.HashMap;

import org.json.JSONObject;

public class RecceRootView extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {

  private static final String TAG = "RecceRootView";

  /**
   * Only the first setRecceContext call assigns this; while it is null, events yield panic results
   * and spec updates are skipped.
   */
  private RecceContextHost recceContext;

  @Nullable
  private CustomGlobalLayoutListener mCustomGlobalLayoutListener;

  /**
   * Becomes true when the global layout listener is registered, in setRecceContext or onMeasure,
   * which keeps the listener from being added twice; onGlobalLayout does nothing while it is
   * false.
   */
  private boolean mIsAttachedToInstance;

  /**
   * Stays -1 until setRootViewTag is called; onPreDraw skips TTI work while the tag is <= 0.
   */
  private int mRootViewTag = -1;

  private boolean mWasMeasured = false;

  /**
   * Starts as UNSPECIFIED with size 0, so the first real spec passed to onMeasure counts as an
   * update.
   */
  private int mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

  private int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

  /**
   * Last measured size, restored in the onMeasure catch block and used as screenY in
   * keyboardDidHide.
   */
  private int mLastWidth = 0;

  private int mLastHeight = 0;

  /**
   * Content extent in pixels, shared by onMeasure and onContentSizeChanged so an unchanged size is
   * not reported twice.
   */
  private int lastContentHeightPixels = 0;

  private int lastContentWidthPixels = 0;

  /**
   * Pending flags, set when an event arrives before a handler exists; setRenderEventHandler
   * replays them once and clears them.
   */
  private boolean hasContentSizeChanged = false;
  private boolean hasRenderFinished = false;


  /**
   * Tag kept for a buffered render-finished event; only the most recent one is kept.
   */
  private String extraTag = null;

  /**
   * Reads recceContext when each callback fires, not when the proxy is built, so a context set
   * later still moves callbacks onto the host thread; with no context the callback runs on the
   * caller's thread.
   */
  public class RenderEventHandlerProxy implements RecceRenderEventHandler {

    private final RecceRenderEventHandler renderEventHandler;

    public RenderEventHandlerProxy(RecceRenderEventHandler renderEventHandler) {
      this.renderEventHandler = renderEventHandler;
    }

    @Override
    public void onContentViewSizeChange(int width, int height) {
      if (recceContext != null) {
        recceContext.runOnHostThread(() -> {
          if (renderEventHandler != null) {
            renderEventHandler.onContentViewSizeChange(width, height);
          }
        });
      } else {
        if (renderEventHandler != null) {
          renderEventHandler.onContentViewSizeChange(width, height);
        }
      }
    }

    @Override
    public void onRenderFinished(String tag) {
      if (recceContext != null) {
        recceContext.runOnHostThread(() -> {
          if (renderEventHandler != null) {
            renderEventHandler.onRenderFinished(tag);
          }
        });
      } else {
        if (renderEventHandler != null) {
          renderEventHandler.onRenderFinished(tag);
        }
      }
    }
  }

  private RecceRenderEventHandler renderEventHandler;

  public RecceRootView(@NonNull Context context) {
    super(context);
    init();
  }

  public RecceRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RecceRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public RecceRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  /**
   * Clipping is turned off so children may draw outside this view's bounds; the pre-draw listener
   * drives TTI reporting.
   */
  private void init() {
    setClipChildren(false);
    getViewTreeObserver().addOnPreDrawListener(this);
  }

  /**
   * Created lazily and reused, because removeOnGlobalLayoutListener only works when it is handed
   * the same instance that was added.
   */
  private CustomGlobalLayoutListener getCustomGlobalLayoutListener() {
    if (mCustomGlobalLayoutListener == null) {
      mCustomGlobalLayoutListener = new CustomGlobalLayoutListener();
    }
    return mCustomGlobalLayoutListener;
  }

  /**
   * remove {@link #mCustomGlobalLayoutListener} from {@link ViewTreeObserver}
   */
  private void removeOnGlobalLayoutListener() {
    getViewTreeObserver().removeOnGlobalLayoutListener(getCustomGlobalLayoutListener());
  }

  public void loadUrl(RecceInstance instance, String url) {
    instance.attachRootView(this, url);
  }

  public ViewGroup getRootViewGroup() {
    return this;
  }

  public void startApplication(RecceInstance instance) {
    String url = instance.getUrl();
    instance.attachRootView(this, url);
  }

  /**
   * Only StackOverflowError is caught; it goes to handleException, which does nothing here, so
   * that frame's drawing is dropped rather than crashing.
   */
  @Override
  @Benchmark(tagName = "Recce.Java.RecceRootView.dispatchDraw")
  public void dispatchDraw(Canvas canvas) {
    try {
      super.dispatchDraw(canvas);
    } catch (StackOverflowError t) {
      handleException(t);
    }
  }

  public int getWidthMeasureSpec() {
    return mWidthMeasureSpec;
  }

  public int getHeightMeasureSpec() {
    return mHeightMeasureSpec;
  }

  public void dispatchEvent2Host(String eventName) {
    dispatchEvent2Host(eventName, "");
  }

  public void dispatchEvent2Host(String eventName, String eventData) {
    if (recceContext != null) {
      RecceUIManagerUtils.getRecceEventDispatcher(recceContext).dispatchToHost(Event2.create(getRootViewTag(), eventName, eventData));
    }
  }

  /**
   * Null or empty input becomes "[]"; otherwise Gson writes a JSON array, so {1, "a"} becomes
   * [1,"a"].
   */
  private String addObjectData(final Object[] data) {
    final String objArr;
    if (data != null && data.length != 0) {
      objArr = GsonUtils.getGson().toJson(data);
    } else {
      objArr = "[]";
    }
    return objArr;
  }

  /**
   * Logs the press, sends a fire-and-forget host event, then dispatches the same name
   * synchronously and parses its result. Boolean.parseBoolean yields false for null and for
   * anything other than "true" in any case, so with no context this returns false.
   */
  public boolean onBackPressed() {
    final HashMap<String, Object> labels = new HashMap<>();
    labels.put("timestamp", RecceLogger.nowMillis());
    labels.put("name", "onBackPressed");
    RecceLogger.sendEventWithContext(recceContext, "onBackPressed", labels);
    String result = null;
    if (recceContext != null) {
      final String name = "onBackPressed";
      dispatchEvent2Host(name);
      final RecceEventResult eventResult = dispatchEventWithResult(name);
      result = eventResult.getResult();
    }
    return Boolean.parseBoolean(result);
  }

  public int getRootViewTag() {
    return mRootViewTag;
  }

  /**
   * If a measure pass already ran, the cached specs are pushed at once so the UI manager gets a
   * layout for the new tag without waiting for another measure.
   */
  public void setRootViewTag(int rootViewTag) {
    mRootViewTag = rootViewTag;
    if (mWasMeasured) {
      updateRootLayoutSpecs(mWidthMeasureSpec, mHeightMeasureSpec);
    }
  }

  public RecceContextHost getRecceContext() {
    return recceContext;
  }

  /**
   * A later context never replaces the first one, but listener registration still depends only on
   * the attachment flag.
   */
  public void setRecceContext(RecceContextHost recceContext) {
    if (this.recceContext == null) {
      this.recceContext = recceContext;
    }

    if (mIsAttachedToInstance) {
      return;
    }
    mIsAttachedToInstance = true;
    getViewTreeObserver().addOnGlobalLayoutListener(getCustomGlobalLayoutListener());
  }

  /**
   * Synchronous round trip through recceWithResult; with no context it returns a panic result
   * without dispatching.
   */
  public RecceEventResult executeRust(String eventName, final Object... params) {
    if (recceContext != null) {
      final String dataStr = addObjectData(params);
      final NamedEvent namedEvent = NamedEvent.create(eventName, dataStr);
      return RecceUIManagerUtils.getRecceEventDispatcher(recceContext).recceWithResult(namedEvent);
    }
    return new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
  }

  public RecceRenderEventHandler getRenderEventHandler() {
    return renderEventHandler;
  }

  /**
   * Wraps the handler in the proxy, then replays any buffered size change and render-finished
   * event in that order and clears each flag. Passing null drops the handler, so later events are
   * buffered again.
   */
  public void setRenderEventHandler(final RecceRenderEventHandler paramRenderEventHandler) {
    renderEventHandler = paramRenderEventHandler == null ? null : new RenderEventHandlerProxy(paramRenderEventHandler);
    if (renderEventHandler != null) {
      if (hasContentSizeChanged) {
        renderEventHandler.onContentViewSizeChange(lastContentWidthPixels, lastContentHeightPixels);
        hasContentSizeChanged = false;
      }

      if (hasRenderFinished) {
        renderEventHandler.onRenderFinished(extraTag);
        hasRenderFinished = false;
      }
    }
  }

  /**
   * Returns "" unless it is called on the host thread and a host interface exists.
   */
  public String onSaveRecceInstanceState() {
    String uiState = "";
    if (recceContext != null
      && recceContext.getHostThread().isInHostThread()) {

      HostInterface hostInterface = recceContext.getHostInterface();
      if (hostInterface != null) {
        uiState = hostInterface.onSaveRecceInstanceState();
      }
    }
    return uiState;
  }

  /**
   * Only clears the attachment flag, so onGlobalLayout returns early until onMeasure or
   * setRecceContext sets it again.
   */
  public void unmountRecceApplication() {
    if (recceContext == null) {
      return;
    }
    if (mIsAttachedToInstance) {
      mIsAttachedToInstance = false;
    }
  }

  @SuppressLint("DrawAllocation")
  @Override
  @Benchmark(tagName = "Recce.Java.RecceRootView.onMeasure")
  public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    try {
      // Compared before the fields are overwritten, so the check sees the previous pass's specs.
      boolean measureSpecsUpdated = widthMeasureSpec != mWidthMeasureSpec
        || heightMeasureSpec != mHeightMeasureSpec;

      mWidthMeasureSpec = widthMeasureSpec;
      mHeightMeasureSpec = heightMeasureSpec;
      int measureWidth = 0;
      int measureHeight = 0;
      final int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
      final int heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);

      // A child with zero measured width or height is first measured with AT_MOST screen size.
      // Content extent is the largest left + measuredWidth + paddings over all children: left 10,
      // width 100, padding 5 + 5 gives 120.
      for (int index = 0; index < getChildCount(); index++) {
        final View child = getChildAt(index);
        if (child.getMeasuredWidth() == 0 || child.getMeasuredHeight() == 0) {

          int widthSpec = MeasureSpec.makeMeasureSpec(MultiProcessUtils.getScreenWidth(getContext()), MeasureSpec.AT_MOST);
          int heightSpec = MeasureSpec.makeMeasureSpec(MultiProcessUtils.getScreenHeight(getContext()), MeasureSpec.AT_MOST);
          child.measure(widthSpec, heightSpec);
        }
        measureWidth = Math.max(measureWidth,
          child.getLeft()
            + child.getMeasuredWidth()
            + child.getPaddingLeft()
            + child.getPaddingRight());
        measureHeight = Math.max(measureHeight,
          child.getTop()
            + child.getMeasuredHeight()
            + child.getPaddingTop()
            + child.getPaddingBottom());
      }

      // Posting defers the handler call until after this measure pass; dispatchContentSizeChange
      // reads the fields when it runs, so it reports the latest size.
      if (measureWidth != lastContentWidthPixels || measureHeight != lastContentHeightPixels) {
        lastContentWidthPixels = measureWidth;
        lastContentHeightPixels = measureHeight;
        post(new DeferredViewTask(this, 0));
      }

      // Only EXACTLY replaces the content size; AT_MOST and UNSPECIFIED keep it, and AT_MOST does
      // not clamp it. With EXACTLY 500 the width is 500 whatever the children span.
      if (widthMeasureSpecMode != MeasureSpec.AT_MOST
        && widthMeasureSpecMode != MeasureSpec.UNSPECIFIED) {
        measureWidth = MeasureSpec.getSize(widthMeasureSpec);
      }

      if (heightMeasureSpecMode != MeasureSpec.AT_MOST
        && heightMeasureSpecMode != MeasureSpec.UNSPECIFIED) {
        measureHeight = MeasureSpec.getSize(heightMeasureSpec);
      }
      setMeasuredDimension(measureWidth, measureHeight);
      mWasMeasured = true;
      // First measure with a context attaches the global layout listener when setRecceContext has
      // not already done so.
      if (recceContext != null && !mIsAttachedToInstance) {
        mIsAttachedToInstance = true;
        getViewTreeObserver().addOnGlobalLayoutListener(getCustomGlobalLayoutListener());
      }
      // Specs go to the UI manager only when the incoming specs or the resulting size differ from
      // the last pass.
      if (measureSpecsUpdated
        || mLastWidth != measureWidth
        || mLastHeight != measureHeight) {

        updateRootLayoutSpecs(mWidthMeasureSpec, mHeightMeasureSpec);
      }
      mLastWidth = measureWidth;
      mLastHeight = measureHeight;
    } catch (Throwable t) {
      setMeasuredDimension(mLastWidth, mLastHeight);
      String exceptionInfo = getInfoFromThrowable(t);
      RecceLogger.sendEventWithLabelsAndData(recceContext, "RecceRootView onMeasure caught crash: " + t.getMessage(), exceptionInfo, null);
      HashMap<String, Object> info = new HashMap<>();
      info.put("logan_tags", new String[]{"Recce-Android"});
      RecceLogger.sendEventWithContext(recceContext,
        "RecceRootView onMeasure caught crash: " + t.getMessage() + "\n stack trace: " + exceptionInfo, info);
    }
  }

  /**
   * Empty on purpose: FrameLayout positioning is skipped, so children keep the bounds they already
   * have.
   */
  @Override
  public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
  }

  @Override
  @Benchmark(tagName = "Recce.Java.RecceRootView.onDraw")
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /**
   * Removing before adding leaves exactly one registration after the view is attached again.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (mIsAttachedToInstance) {
      removeOnGlobalLayoutListener();
      getViewTreeObserver().addOnGlobalLayoutListener(getCustomGlobalLayoutListener());
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (mIsAttachedToInstance) {
      removeOnGlobalLayoutListener();
    }
  }

  /**
   * Always returns true, so every touch that reaches this view is consumed here and not passed to
   * its parents.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    super.onTouchEvent(ev);
    return true;
  }

  /**
   * super is not called, so this view's own intercept flag stays unchanged and only its ancestors
   * are told.
   */
  @Override
  public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    if (getParent() != null) {
      getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
    }
  }

  /**
   * update the layout information to layout tree
   *
   * @param widthMeasureSpec
   * @param heightMeasureSpec
   */
  @Benchmark(tagName = "Recce.Java.RecceRootView.updateRootLayoutSpecs")
  private void updateRootLayoutSpecs(int widthMeasureSpec, int heightMeasureSpec) {
    if (recceContext != null) {
      RecceUIManager recceUIManager = recceContext.getUIManagerModule();
      if (recceUIManager != null) {
        recceUIManager.updateRootLayoutSpecs(getRootViewTag(), widthMeasureSpec, heightMeasureSpec);
      }
    }
  }

  /**
   * Synchronous dispatch through dispatchWithResult; with no context it returns a panic result.
   */
  private RecceEventResult dispatchEventWithResult(final String name, final Object... datas) {
    if (recceContext != null) {
      final String objectData = addObjectData(datas);
      final NamedEvent namedEvent = NamedEvent.create(name, objectData);
      return RecceUIManagerUtils.getRecceEventDispatcher(recceContext).dispatchWithResult(namedEvent);
    }
    return new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
  }

  /**
   * With no context the panic result is delivered through ThreadUtils.execute, and callback is
   * dereferenced without a null check on that path.
   */
  public void executeRustAsync(final String name, EventCallback2 callback, Object... data) {
    if (recceContext != null) {
      final String objectData = addObjectData(data);
      final NamedEvent namedEvent = NamedEvent.create(name, objectData);
      RecceUIManagerUtils.getRecceEventDispatcher(recceContext).dispatchWithCallback(namedEvent, callback);
    } else {
      RecceEventResult recceEventResult = new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
      ThreadUtils.execute(() -> callback.onResult(recceEventResult));
    }
  }

  public static void deliverResult(EventCallback2 eventCallback, RecceEventResult recceEventResult) {
    if (eventCallback != null) {
      eventCallback.onResult(recceEventResult);
    }
  }

  /**
   * Unlike deliverResult, eventCallback is not checked for null.
   */
  public static void postResultToMain(final EventCallback2 eventCallback, final RecceEventResult recceEventResult) {
    ThreadUtils.execute(() -> eventCallback.onResult(recceEventResult));
  }

  public static void deliverResultSafe(EventCallback2 eventCallback, RecceEventResult recceEventResult) {
    if (eventCallback != null) {
      eventCallback.onResult(recceEventResult);
    }
  }

  /**
   * Runs from DeferredViewTask id 0; several posts in one frame all report the current fields. If
   * no handler exists, it sets the pending flag instead.
   */
  public static void dispatchContentSizeChange(RecceRootView view) {
    RecceRenderEventHandler renderEventHandler = view.renderEventHandler;
    if (renderEventHandler != null) {
      renderEventHandler.onContentViewSizeChange(view.lastContentWidthPixels, view.lastContentHeightPixels);
    } else {
      view.hasContentSizeChanged = true;
    }
  }

  /**
   * Explicit size report: a non-positive dimension, such as (0, 300), or an unchanged size is
   * ignored.
   */
  public void onContentSizeChanged(int width, int height) {
    if (width > 0 && height > 0
      && (width != lastContentWidthPixels || height != lastContentHeightPixels)) {
      lastContentWidthPixels = width;
      lastContentHeightPixels = height;
      if (renderEventHandler != null) {
        renderEventHandler.onContentViewSizeChange(width, height);
      } else {
        hasContentSizeChanged = true;
      }
    }
  }

  /**
   * Without a handler, only the most recent tag survives until setRenderEventHandler replays it.
   */
  public void onRenderFinished(String extraTag) {
    if (renderEventHandler != null) {
      renderEventHandler.onRenderFinished(extraTag);
    } else {
      hasRenderFinished = true;
      this.extraTag = extraTag;
    }
  }

  public void handleException(Throwable t) {
  }

  /**
   * Returns true in every case so drawing goes on. Once children exist, the listener removes
   * itself whether or not TTI was Ready, so a status that becomes Ready later is not reported from
   * here.
   */
  @Override
  public boolean onPreDraw() {
    if (mRootViewTag <= 0 || recceContext == null) {
      return true;
    }

    TTIData ttiData = recceContext.getTtiData();
    // TTI already reported elsewhere, so this listener is no longer needed.
    if (ttiData.getTtiStatus() == TTIData.TTIStatus.Reported) {
      getViewTreeObserver().removeOnPreDrawListener(this);
      return true;
    }

    if (getChildCount() > 0) {
      if (ttiData.getTtiStatus() == TTIData.TTIStatus.Ready) {
        String extraTag = ttiData.getExtraTag();
        RecceComponentApi componentApi = recceContext.getComponent(mRootViewTag);
        recceContext.getTtiReporter().reportTti(componentApi, extraTag);
        ttiData.setTtiStatus(TTIData.TTIStatus.Reported);
      } else {
        final TTIData.TTIStatus ttiStatus = ttiData.getTtiStatus();
      }
      getViewTreeObserver().removeOnPreDrawListener(this);
    }
    return true;
  }

  /**
   * Helper class that deals with changes in the keyboard visibility and changes in
   * screen dimensions.
   */
  public class CustomGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Rect mVisibleViewArea;
    /**
     * 60 dp threshold: any smaller gap between screen height and visible frame bottom is treated
     * as no keyboard.
     */
    private final int mMinKeyboardHeightDetected;
    private int mKeyboardHeight = 0;
    private int mDeviceRotation = 0;

    public CustomGlobalLayoutListener() {
      // Display metrics are set up here because checkForKeyboardEvents reads them on each layout.
      DisplayMetricsHolder.initDisplayMetrics(getContext().getApplicationContext());
      mVisibleViewArea = new Rect();
      mMinKeyboardHeightDetected = (int) PlayerUtils.dpToPx(60.0F);
    }

    @Override
    public void onGlobalLayout() {
      // Layouts are ignored while the view is unmounted or has no context.
      if (!mIsAttachedToInstance || recceContext == null) {
        return;
      }

      checkForKeyboardEvents();
      checkForDeviceOrientationChanges();
      checkForDeviceDimensionsChanges();
    }

    private void checkForDeviceDimensionsChanges() {
      emitUpdateDimensionsEvent();
    }

    private void checkForDeviceOrientationChanges() {
      final int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
      // mDeviceRotation starts at 0, so the first layout at a non-zero rotation counts as a
      // change.
      if (mDeviceRotation == rotation) {
        return;
      }

      mDeviceRotation = rotation;
      emitOrientationChanged(rotation);
    }

    private void checkForKeyboardEvents() {
      // Height gap = screen height in pixels minus visible frame bottom: a 2400 px screen with
      // bottom 1600 gives 800, above the 60 dp threshold, so keyboardDidShow fires with dp values.
      // If metrics are null the gap is 0 and counts as hidden.
      getRootView().getWindowVisibleDisplayFrame(mVisibleViewArea);

      final int heightDiff = DisplayMetricsHolder.getScreenDisplayMetrics() == null ? 0
        : DisplayMetricsHolder.getScreenDisplayMetrics().heightPixels - mVisibleViewArea.bottom;

      // A new height above the threshold fires again, so a keyboard that resizes emits another
      // keyboardDidShow.
      if (mKeyboardHeight != heightDiff
        && heightDiff > mMinKeyboardHeightDetected) {
        // keyboard is now showing, or the keyboard height has changed
        mKeyboardHeight = heightDiff;

        String data = createKeyboardEventData(PlayerUtils.pxToDp(mVisibleViewArea.bottom),
          PlayerUtils.pxToDp(mVisibleViewArea.left),
          PlayerUtils.pxToDp(mVisibleViewArea.width()),
          PlayerUtils.pxToDp(mKeyboardHeight));
        dispatchEvent2Host("keyboardDidShow", data);
      } else if (mKeyboardHeight != 0 && heightDiff <= mMinKeyboardHeightDetected) {
        // keyboard is now hidden
        mKeyboardHeight = 0;

        String data = createKeyboardEventData(PlayerUtils.pxToDp(mLastHeight),
          0,
          PlayerUtils.pxToDp(mVisibleViewArea.width()),
          0);
        dispatchEvent2Host("keyboardDidHide", data);
      }
    }

    /**
     * Builds {"easing":"keyboard","duration":0,"end_coordinates":{screenY, screenX, width,
     * height}}; JsonBuilder.put takes the value first and the key second.
     */
    private String createKeyboardEventData(double screenY, double screenX, double width, double height) {
      final GsonParser.JsonBuilder endCoordinateBuilder = new GsonParser.JsonBuilder();
      endCoordinateBuilder.put(screenY, "screenY");
      endCoordinateBuilder.put(screenX, "screenX");
      endCoordinateBuilder.put(width, "width");
      endCoordinateBuilder.put(height, "height");
      final JSONObject endCoordinateJson = endCoordinateBuilder.getJson();

      final GsonParser.JsonBuilder jsonBuilder = new GsonParser.JsonBuilder();
      jsonBuilder.put("keyboard", "easing");
      jsonBuilder.put(0, "duration");
      jsonBuilder.put(endCoordinateJson, "end_coordinates");
      return jsonBuilder.getJson().toString();
    }

    private void emitOrientationChanged(final int newRotation) {
    }

    private void emitUpdateDimensionsEvent() {
    }
  }

  /**
   * Null gives ""; otherwise the message and every stack frame are listed, and each cause is added
   * recursively after a "Cause: " prefix.
   */
  private String getInfoFromThrowable(final Throwable throwable) {
    if (throwable == null) {
      return "";
    }
    final StringBuilder builder = new StringBuilder();
    builder.append("message: ").append(throwable.getMessage()).append("\n");
    builder.append("StackTrace: ").append("\n");
    final StackTraceElement[] stackTrace = throwable.getStackTrace();
    for (StackTraceElement st : stackTrace) {
      final String s = st.toString();
      builder.append("\t").append(s).append("\n");
    }
    if (throwable.getCause() != null) {
      builder.append("Cause: ");
      builder.append(getInfoFromThrowable(throwable.getCause())).append("\n");
    }
    return builder.toString();
  }
}
