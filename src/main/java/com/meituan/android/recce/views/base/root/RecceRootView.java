/*
 * Hosts a Recce application inside a FrameLayout: it creates a RecceContext through a factory,
 * attaches itself as that context's root view, sends its measure specs to the RecceUIManager and
 * loads the bundle. Host lifecycle calls (appear, disappear, background, foreground, back press)
 * are logged and forwarded as events tagged with the root view tag. Calls that arrive before a
 * context exists are stored in currentLifecycle, and an appear or foreground state is replayed
 * once the application starts or reloads. onMeasure sizes the view from its children's extents,
 * tells the business context's size listener when that content size changes, and sends changed
 * specs to the UI manager. An inner global-layout listener, which acts only while the view is
 * attached to an instance, turns visible-frame changes into keyboard show and hide events, while
 * executeRust and executeRustAsync send named events with Gson-encoded arguments and report
 * metrics around each call.
 */
package com.meituan.android.recce.views.base.root;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.facebook.react.modules.network.f;
import com.sankuai.clc.ad.foundation.util.DisplayUtils;
import com.meituan.android.recce.RecceProcessMonitor;
import com.meituan.android.recce.context.BusinessContextCompat;
import com.meituan.android.recce.context.DefaultRecceContextFactory;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.context.RecceContextFactory;
import com.meituan.android.recce.events.Event2;
import com.meituan.android.recce.events.EventCallback2;
import com.meituan.android.recce.events.NamedEvent;
import com.meituan.android.recce.events.RecceEventResult;
import com.meituan.android.recce.exception.Assertions;
import com.meituan.android.recce.exception.IllegalViewOperationException;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.lifecycle.RecceLifecycleManager;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.utils.GsonUtils;
import com.meituan.android.recce.utils.ThreadUtils;
import com.meituan.android.recce.statistics.reporter.ReportDispatcher;
import com.meituan.android.recce.utils.AppUtils2;
import com.meituan.android.recce.views.annotation.Benchmark;
import com.meituan.android.recce.views.annotation.ThreadConfined;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.recce.views.base.uimanager.DisplayMetricsHolder;
import com.meituan.android.recce.views.base.uimanager.RecceUIManager;
import com.meituan.android.recce.views.tti.TTIData;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RecceRootView extends FrameLayout implements IRecceRootView {

    private static final String TAG = "RecceRootView";

    /**
     * Created lazily by getCustomGlobalLayoutListener and then reused, so every add and remove
     * call on the ViewTreeObserver refers to the same instance.
     */
    @Nullable
    private CustomGlobalLayoutListener mCustomGlobalLayoutListener;

    /**
     * True from attaching to a RecceContext (in startRecceApplication or onMeasure) until
     * unmountRecceApplication. runApplication, onGlobalLayout and the window attach hooks do
     * nothing while it is false, and finalize asserts that it is false.
     */
    private boolean mIsAttachedToInstance;
    /**
     * Set by the first non-surface onMeasure. runApplication sends the stored specs to the UI
     * manager only once this is true, because before that they are still the UNSPECIFIED defaults.
     */
    private boolean mWasMeasured = false;
    private RecceContext recceContext;
    private BusinessContextCompat mRecceContextCompat;
    /**
     * Last specs passed to onMeasure. They start as UNSPECIFIED with size 0, so the first real
     * measure pass always counts as a spec change.
     */
    private int mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    private int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    /**
     * Size set by the previous successful onMeasure. It is reused when a measure pass throws and
     * compared to detect size changes.
     */
    private int mLastWidth = 0;
    private int mLastHeight = 0;
    private int mRootViewTag;
    /**
     * Lifecycle name recorded by appear, disappear, toBackground or toForeground only while
     * recceContext is null. Once a context exists those methods no longer update it, and
     * unmountRecceApplication resets it to empty.
     */
    private String currentLifecycle = "";
    /**
     * Children's combined extent from the last onMeasure, passed to the size change listener. It
     * differs from mLastWidth and mLastHeight, which hold the size after exact specs are applied.
     */
    private int lastContentHeightPixels = 0;
    private int lastContentWidthPixels = 0;
    /**
     * Set to false in init and not assigned elsewhere in this class. While it is false, onLayout
     * skips the FrameLayout layout pass, onMeasure uses its own child-extent measurement and
     * runApplication loads the bundle.
     */
    private boolean mUseSurface;

    /**
     * Taken from RecceLogger.nowMillis when the instance is constructed; the local startTime
     * variables in the executeRust methods shadow it.
     */
    public long startTime = RecceLogger.nowMillis();

    private CustomGlobalLayoutListener getCustomGlobalLayoutListener() {
        if (mCustomGlobalLayoutListener == null) {
            mCustomGlobalLayoutListener = new CustomGlobalLayoutListener();
        }
        return mCustomGlobalLayoutListener;
    }

    /**
     * Each constructor takes the Android context from the business context and then runs init.
     */
    public RecceRootView(BusinessContextCompat recceContextCompat) {
        super(recceContextCompat.getContext());
        init(recceContextCompat);
    }

    public RecceRootView(BusinessContextCompat recceContextCompat, AttributeSet attrs) {
        super(recceContextCompat.getContext(), attrs);
        init(recceContextCompat);
    }

    public RecceRootView(BusinessContextCompat recceContextCompat, AttributeSet attrs, int defStyle) {
        super(recceContextCompat.getContext(), attrs, defStyle);
        init(recceContextCompat);
    }

    /**
     * Shared by all constructors. It keeps the business context, marks the run and foundation
     * start steps successful on its process monitor, lets children draw outside the bounds, and
     * registers this view with the lifecycle manager before any application starts.
     */
    private void init(BusinessContextCompat recceContextCompat) {
        mRecceContextCompat = recceContextCompat;
        mUseSurface = false;

        //初始化开始
        recceContextCompat.getProcessMonitor().setStatus(RecceProcessMonitor.Process.RECCE_RUN_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
        setClipChildren(false);

        mRecceContextCompat.getProcessMonitor().setStatus(RecceProcessMonitor.Process.RECCE_RUN_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
        mRecceContextCompat.getProcessMonitor().setStatus(RecceProcessMonitor.Process.RECCE_FOUNDATION_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
        recceContextCompat.getLifecycleManager().bindRootView(RecceRootView.this);
    }

    /**
     * Forwards the request straight to the parent without calling super, so this view's own
     * disallow-intercept flag is never changed; with no parent the request is dropped.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * 启动Recce应用
     */
    @ThreadConfined("UI")
    @Benchmark(tagName = "Recce.Java.startRecceApplication")
    public void startRecceApplication() {
        // Uses DefaultRecceContextFactory as the factory.
        startRecceApplication(new DefaultRecceContextFactory());
    }

    @Override
    @ThreadConfined("UI")
    @Benchmark(tagName = "Recce.Java.startRecceApplication")
    public void startRecceApplication(@Nullable RecceContextFactory recceContextFactory) {
        // Order matters: the lifecycle manager is told of the launch first, then the context is
        // created and attached. The attached flag is set before runApplication, which returns
        // early while it is false.
        mRecceContextCompat.getLifecycleManager().onLaunch(mRecceContextCompat.getLaunchParams());
        recceContext = recceContextFactory.create(getContext(), mRecceContextCompat);
        recceContext.attachRootView(this);
        mIsAttachedToInstance = true;
        getViewTreeObserver().addOnGlobalLayoutListener(getCustomGlobalLayoutListener());
        runApplication();
        // Replays an appear or foreground state that arrived before the context existed. The check
        // is repeated inside the task because currentLifecycle or recceContext can change before
        // the UI queue thread runs it.
        if (TextUtils.equals(currentLifecycle, "appear")
                || TextUtils.equals(currentLifecycle, "foreground")) {
            recceContext.runOnUiQueueThread(() -> {
                if (recceContext != null
                        && (TextUtils.equals(currentLifecycle, "appear")
                        || TextUtils.equals(currentLifecycle, "foreground"))) {
                    dispatchEvent2Host(currentLifecycle);
                    recceContext.onHostResume();
                }
            });
        }
    }

    /**
     * 卸载Recce应用
     */
    @ThreadConfined("UI")
    public void unmountRecceApplication() {
        // Does nothing unless a context exists and is attached. Clearing mRecceContextCompat makes
        // later readers of it (onPageShow, toBackground, toForeground, the size callback) skip it,
        // while the recceContext field itself is kept.
        if (recceContext != null && mIsAttachedToInstance) {
            mRecceContextCompat.getLifecycleManager().onUnmount();
            recceContext.destroy();
            currentLifecycle = "";
            mIsAttachedToInstance = false;
            mRecceContextCompat = null;
        }
    }

    @ThreadConfined("UI")
    public void reloadRecceApplication() {
        if (mRecceContextCompat != null) {
            mRecceContextCompat.getLifecycleManager().onLaunch(mRecceContextCompat.getLaunchParams());
        }
        // Copied to a local so the queued task uses the same context that was reloaded, and no
        // null check is needed inside the task.
        final RecceContext reactContext = recceContext;
        if (reactContext != null) {
            reactContext.reload();
            reactContext.runOnUiQueueThread(() -> {
                if (TextUtils.equals(currentLifecycle, "appear")
                        || TextUtils.equals(currentLifecycle, "foreground")) {
                    dispatchEvent2Host(currentLifecycle);
                    reactContext.onHostResume();
                }
            });
        }
    }

    /**
     * Tag that addresses this root in UI manager spec updates and in every dispatched event.
     */
    @Override
    public void setRootViewTag(int rootViewTag) {
        mRootViewTag = rootViewTag;
    }

    @Override
    public int getRootViewTag() {
        return mRootViewTag;
    }

    @Override
    public ViewGroup getRootViewGroup() {
        return this;
    }

    /**
     * Lays out children only in surface mode; otherwise this view does not position its children,
     * and they keep the bounds they already have.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mUseSurface) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    @Benchmark(tagName = "Recce.Java.RecceRootView.onMeasure")
    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In surface mode the FrameLayout measurement is used unchanged.
        if (mUseSurface) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        try {
            // Compared against the previous pass's specs before those are overwritten below.
            boolean measureSpecsUpdated;
            if (widthMeasureSpec != mWidthMeasureSpec ||
                    heightMeasureSpec != mHeightMeasureSpec) {
                measureSpecsUpdated = true;
            } else {
                measureSpecsUpdated = false;
            }
            mWidthMeasureSpec = widthMeasureSpec;
            mHeightMeasureSpec = heightMeasureSpec;

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int measureWidth = 0;
            int measureHeight = 0;
            // Content size is the largest right and bottom edge among the children, each including
            // that child's own padding. A child not yet measured (zero width or height) is first
            // measured at most the screen size. Example: a child at left 10 with measured width
            // 200 and padding 8 and 8 gives 10+200+8+8 = 226.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getMeasuredWidth() == 0 || child.getMeasuredHeight() == 0) {
                    child.measure(MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(getContext()), MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenHeight(getContext()), MeasureSpec.AT_MOST));
                }
                measureWidth = Math.max(measureWidth, child.getLeft() + child.getMeasuredWidth()
                        + child.getPaddingLeft() + child.getPaddingRight());
                measureHeight = Math.max(measureHeight, child.getTop() + child.getMeasuredHeight()
                        + child.getPaddingTop() + child.getPaddingBottom());
            }
            // The size listener is told only when the content extent changes, through post so that
            // it runs after this measure pass. invokeOnMeasureCallback reads the fields when it
            // runs, so it sees the latest values.
            if (measureWidth != lastContentWidthPixels || measureHeight != lastContentHeightPixels) {
                lastContentWidthPixels = measureWidth;
                lastContentHeightPixels = measureHeight;
                post(() -> invokeOnMeasureCallback(this));
            }
            // An EXACTLY spec overrides the content extent, while under AT_MOST or UNSPECIFIED the
            // content extent is used as is. Example: content width 226 measures 300 under EXACTLY
            // 300 and 226 under AT_MOST 300.
            if (widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.UNSPECIFIED) {
                measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            }
            if (heightMode != MeasureSpec.AT_MOST && heightMode != MeasureSpec.UNSPECIFIED) {
                measureHeight = MeasureSpec.getSize(heightMeasureSpec);
            }
            setMeasuredDimension(measureWidth, measureHeight);

            mWasMeasured = true;

            // A context that exists but is not attached is attached here instead of being sent
            // specs; on that pass updateRootLayoutSpecs is skipped even if the specs changed.
            if (recceContext != null && !mIsAttachedToInstance) {
                // 当前实例未被绑定
                recceContext.attachRootView(this);
                mIsAttachedToInstance = true;
                getViewTreeObserver().addOnGlobalLayoutListener(getCustomGlobalLayoutListener());
            } else if (measureSpecsUpdated || mLastWidth != measureWidth || mLastHeight != measureHeight) {
                //更新根View的measure
                updateRootLayoutSpecs(mWidthMeasureSpec, mHeightMeasureSpec);
            }
            mLastWidth = measureWidth;
            mLastHeight = measureHeight;
        } catch (Throwable e) {
            //宽和高设置为上一次测量的值
            setMeasuredDimension(mLastWidth, mLastHeight);
            // After falling back to the previous size, the failure is reported twice: once with
            // the business context's extra info, and once as a log event tagged Recce-Android.
            String stackTraceInfo = getInfoFromThrowable(e);
            //上报捕获的异常
            RecceLogger.sendEventWithLabelsAndData(recceContext, "RecceRootView onMeasure caught crash: " + e.getMessage(), stackTraceInfo, new HashMap<>(BusinessContextCompat.getExtraInfo(getRecceBusinessContext())));
            HashMap<String, Object> map = new HashMap<>();
            map.put("logan_tags", new String[]{"Recce-Android"});
            RecceLogger.sendEvent("RecceRootView onMeasure caught crash: " + e.getMessage() + "\n stack trace: " + stackTraceInfo, map);
        }
    }

    /**
     * Sends the specs for this root's tag to the UI manager. It does nothing when there is no
     * context or the context has no UI manager module.
     */
    @Benchmark(tagName = "Recce.Java.RecceRootView.updateRootLayoutSpecs")
    private void updateRootLayoutSpecs(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (recceContext != null) {
            RecceUIManager uiManager = recceContext.getUIManagerModule();
            if (uiManager != null) {
                uiManager.updateRootLayoutSpecs(getRootViewTag(), widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Re-registers the listener on each window attach while bound to an instance; removing it
     * first keeps this path from adding the same listener twice.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsAttachedToInstance) {
            removeOnGlobalLayoutListener();
            getViewTreeObserver().addOnGlobalLayoutListener(getCustomGlobalLayoutListener());
        }
    }

    /**
     * Unregisters the listener while the view is off-window, and onAttachedToWindow adds it back.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIsAttachedToInstance) {
            removeOnGlobalLayoutListener();
        }
    }

    @Override
    public int getWidthMeasureSpec() {
        return mWidthMeasureSpec;
    }

    @Override
    public int getHeightMeasureSpec() {
        return mHeightMeasureSpec;
    }

    @Override
    @Benchmark(tagName = "Recce.Java.RecceRootView.onDraw")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    @Benchmark(tagName = "Recce.Java.RecceRootView.dispatchDraw")
    public void dispatchDraw(Canvas canvas) {
        // Only StackOverflowError is caught, since drawing a very deep child tree can exhaust the
        // stack. It is wrapped and passed to the context through handleException.
        try {
            super.dispatchDraw(canvas);
        } catch (StackOverflowError e) {
            handleException(e);
        }
    }

    /**
     * Returns true for every event whatever super returned, so touches that no child handles are
     * consumed here and are not passed on to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Holds the last keyboard height and rotation between layout passes so that each event is sent
     * only when its value changes.
     */
    public class CustomGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private int mKeyboardHeight = 0;
        private int mDeviceRotation = 0;
        private final Rect mVisibleViewArea;
        private final int mMinKeyboardHeightDetected;

        /**
         * Display metrics are initialised with the application context before the first layout
         * callback reads them.
         */
        public CustomGlobalLayoutListener() {
            // Initialize global layout parameters
            DisplayMetricsHolder.initDisplayMetrics(getContext().getApplicationContext());
            mVisibleViewArea = new Rect();
            // Threshold produced by f.t from 60.0F and compared with pixel height differences; a
            // difference at or below it is treated as no keyboard.
            mMinKeyboardHeightDetected = (int) f.t(60.0F);
        }

        @Override
        public void onGlobalLayout() {
            // Returns until the view is attached to an instance with a context, so layouts before
            // startRecceApplication send no events.
            if (!mIsAttachedToInstance || recceContext == null) {
                return;
            }
            checkForKeyboardEvents();
            checkForDeviceOrientationChanges();
            checkForDeviceDimensionsChanges();
        }

        private void checkForKeyboardEvents() {
            getRootView().getWindowVisibleDisplayFrame(mVisibleViewArea);
            // The part of the screen below the visible frame's bottom is taken as the keyboard,
            // and it is 0 when no screen metrics are available. Example: screen height 2400 and
            // visible bottom 1500 give 900.
            final int heightDiff = DisplayMetricsHolder.getScreenDisplayMetrics() == null ? 0 : DisplayMetricsHolder.getScreenDisplayMetrics().heightPixels - mVisibleViewArea.bottom;
            // A show event is sent whenever the difference exceeds the threshold and differs from
            // the stored height, so a keyboard that changes size sends keyboardDidShow again.
            if (mKeyboardHeight != heightDiff && heightDiff > mMinKeyboardHeightDetected) {
                // Keyboard just popped up
                mKeyboardHeight = heightDiff;
                final double keyboardTopY = f.q(mVisibleViewArea.bottom);
                final double keyboardBottomY = f.q(mVisibleViewArea.left);
                final double keyboardWidth = f.q(mVisibleViewArea.width());
                final double keyboardHeight = f.q(mKeyboardHeight);
                String keyboardData = createKeyboardEventData(keyboardTopY, keyboardBottomY, keyboardWidth, keyboardHeight);
                dispatchEvent2Host("keyboardDidShow", keyboardData);
            } else if (mKeyboardHeight != 0 && heightDiff <= mMinKeyboardHeightDetected) {
                // Keyboard just closed
                mKeyboardHeight = 0;
                // A hide is sent only after a show was recorded. Its data uses the last measured
                // height as screenY, 0 as screenX, the visible frame width as width and 0 as
                // height.
                double topY = f.q(mLastHeight);
                double bottomY = f.q(mVisibleViewArea.width());
                final String keyboardData = createKeyboardEventData(topY, 0, bottomY, 0);
                dispatchEvent2Host("keyboardDidHide", keyboardData);
            }
        }

        /**
         * 监听屏幕旋转
         */
        private void checkForDeviceOrientationChanges() {
            // mDeviceRotation starts at 0, so the first callback reports a change only when the
            // display is already rotated away from 0.
            final int rotation = ((WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getRotation();

            if (mDeviceRotation == rotation) {
                return;
            }

            mDeviceRotation = rotation;
            emitOrientationChanged(rotation);
        }

        private void checkForDeviceDimensionsChanges() {
            emitUpdateDimensionsEvent();
        }

        private void emitOrientationChanged(final int newRotation) {
        }

        private void emitUpdateDimensionsEvent() {
        }

        /**
         * 生成软键盘信息
         *
         * @param screenY      Y坐标
         * @param screenX      X坐标
         * @param width        宽度
         * @param keyboardHeight 高度
         * @return 软键盘信息
         */
        private String createKeyboardEventData(double screenY, double screenX, double width, double keyboardHeight) {
            // The result is
            // {"easing":"keyboard","duration":0,"end_coordinates":{"screenY","screenX","width","height"}}.
            JSONObject coordinatesMap = new JSONObject();
            JSONObject eventMap = new JSONObject();
            try {
                coordinatesMap.put("screenY", screenY);
                coordinatesMap.put("screenX", screenX);
                coordinatesMap.put("width", width);
                coordinatesMap.put("height", keyboardHeight);
                eventMap.put("easing", "keyboard");
                eventMap.put("duration", 0);
                eventMap.put("end_coordinates", coordinatesMap);
            } catch (JSONException e) {
                // A size that is not a finite number stops the data where it is.
            }
            return eventMap.toString();
        }
    }

    /**
     * Runs when the view is garbage collected and asserts that unmountRecceApplication cleared
     * mIsAttachedToInstance first.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        Assertions.assertCondition(
                !mIsAttachedToInstance,
                "The application this RecceRootView was rendering was not unmounted before the "
                        + "RecceRootView was garbage collected. This usually means that your "
                        + "application is leaking large amounts of memory. To solve this, make sure to call "
                        + "ReactRootView#unmountReactApplication in the onDestroy() of your hosting Activity or in the onDestroyView() "
                        + "of your hosting Fragment.");
    }

    /**
     * Logs the call with a timestamp. With a context it sends appear before resuming the host;
     * otherwise it only records the state for startRecceApplication or reload to replay.
     */
    public void appear() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", RecceLogger.nowMillis());
        RecceLogger.sendEvent("appear", map);

        if (recceContext != null) {
            dispatchEvent2Host("appear");
            recceContext.onHostResume();
        } else {
            currentLifecycle = "appear";
        }
    }

    /**
     * Sends disappear and pauses the host, or records the state when no context exists, though
     * only appear and foreground are replayed later. The TTI check runs in both cases.
     */
    public void disappear() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", RecceLogger.nowMillis());
        RecceLogger.sendEvent("disappear", map);

        if (recceContext != null) {
            dispatchEvent2Host("disappear");
            recceContext.onHostPause();
        } else {
            currentLifecycle = "disappear";
        }
        reportIfTTIError();
    }

    /**
     * Marks the business context as in background before telling the application. A recorded
     * background state is kept but not replayed on start.
     */
    public void toBackground() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", RecceLogger.nowMillis());
        map.put("name", "background");
        RecceLogger.sendEvent("background", map);
        if (mRecceContextCompat != null) {
            mRecceContextCompat.setInBackground(true);
        }
        if (recceContext != null) {
            dispatchEvent2Host("background");
            recceContext.onHostPause();
        } else {
            currentLifecycle = "background";
        }
        reportIfTTIError();
    }

    /**
     * Unlike appear, this resumes the host before sending its event.
     */
    public void toForeground() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", RecceLogger.nowMillis());
        RecceLogger.sendEvent("foreground", map);
        if (mRecceContextCompat != null) {
            mRecceContextCompat.setInBackground(false);
        }
        if (recceContext != null) {
            recceContext.onHostResume();
            dispatchEvent2Host("foreground");
        } else {
            currentLifecycle = "foreground";
        }
    }

    /**
     * Does nothing after unmount, because mRecceContextCompat is cleared there.
     */
    public void onPageShow() {
        BusinessContextCompat businessContextCompat = mRecceContextCompat;
        if (businessContextCompat != null) {
            RecceLifecycleManager lifecycleManager = businessContextCompat.getLifecycleManager();
            if (lifecycleManager != null) {
                lifecycleManager.onPageShow();
            }
        }
    }

    /**
     * Recce相关的回退事件，Android特有
     *
     * @return true：Recce页面处理了回退，否则没有处理
     */
    public boolean onBackPressed() {
        // The event is sent twice: once as a host event, and once as a named event whose result
        // decides the return value. Boolean.parseBoolean gives true only for "true" in any letter
        // case, and false for null, which is the result when no context exists.
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", RecceLogger.nowMillis());
        map.put("name", "onBackPressed");
        RecceLogger.sendEvent("onBackPressed", map);
        String result = null;
        if (recceContext != null) {
            dispatchEvent2Host("onBackPressed");
            result = dispatchEventWithResult("onBackPressed").getResult();
        }
        return Boolean.parseBoolean(result);
    }

    public void dispatchEvent2Host(String eventName) {
        dispatchEvent2Host(eventName, "");
    }

    /**
     * Events carry this root's tag, and nothing is sent without a context. The one-argument
     * overload passes an empty data string.
     */
    public void dispatchEvent2Host(String eventName, String data) {
        RecceContext reactContext = recceContext;
        if (reactContext != null) {
            RecceUIManagerUtils.getRecceEventDispatcher(reactContext).dispatchToHost(Event2.create(getRootViewTag(), eventName, data));
        }
    }

    /**
     * Synchronous call. Without a context it returns an EVENT_DISPATCH_PANIC result and reports
     * status 0; with one, the end report has status 1 whatever the returned result holds.
     */
    public RecceEventResult executeRust(String methodName, Object... args) {
        long startTime = RecceLogger.nowMillis();
        reportExecuteRustStart(methodName);
        RecceEventResult result;
        if (recceContext == null) {
            result = new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
            reportExecuteRustEnd(methodName, startTime, false);
            return result;
        }
        NamedEvent event = NamedEvent.create(methodName, addObjectData(args));
        result = RecceUIManagerUtils.getRecceEventDispatcher(recceContext).recceWithResult(event);
        reportExecuteRustEnd(methodName, startTime, true);
        return result;
    }

    /**
     * The callback always runs on the main thread, including the no-context path where the panic
     * result is posted, and a null callback is skipped. The status in the end report is 1 only
     * when the result carries no exception.
     */
    public void executeRustAsync(String methodName, EventCallback2 callback, Object... args) {
        long startTime = RecceLogger.nowMillis();
        reportExecuteRustStart(methodName);
        if (recceContext == null) {
            RecceEventResult result = new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
            reportExecuteRustEnd(methodName, startTime, false);
            ThreadUtils.runOnMainThread(() -> invokeExecuteRustAsyncCallback(callback, result));
            return;
        }
        NamedEvent event = NamedEvent.create(methodName, addObjectData(args));
        RecceUIManagerUtils.getRecceEventDispatcher(recceContext).dispatchWithCallback(event, result -> {
            reportExecuteRustEnd(methodName, startTime, result.getException() == null);
            ThreadUtils.runOnMainThread(() -> invokeExecuteRustAsyncCallback(callback, result));
        });
    }

    /**
     * Used by onBackPressed. It calls dispatchWithResult rather than the recceWithResult call used
     * by executeRust, and returns a panic result without a context.
     */
    private RecceEventResult dispatchEventWithResult(String eventName, Object... args) {
        if (recceContext != null) {
            NamedEvent event = NamedEvent.create(eventName, addObjectData(args));
            return RecceUIManagerUtils.getRecceEventDispatcher(recceContext).dispatchWithResult(event);
        } else {
            return new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
        }
    }

    /**
     * Null or empty arguments become "[]". Otherwise Gson serialises the array, so the args "a"
     * and 1 become ["a",1].
     */
    private String addObjectData(Object... args) {
        String argsJson = "[]";
        if (args != null && args.length != 0) {
            argsJson = GsonUtils.getGson().toJson(args);
        }
        return argsJson;
    }

    public String onSaveRecceInstanceState() {
        String argsJson = "";
        return argsJson;
    }

    private static void invokeExecuteRustAsyncCallback(
            EventCallback2 callback,
            RecceEventResult result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Needs an attached context. In non-surface mode the last specs reach the UI manager before
     * loadBundle, but only if a measure pass has happened, since the default specs are UNSPECIFIED
     * with size 0.
     */
    private void runApplication() {
        if (!mIsAttachedToInstance) {
            return;
        }

        RecceContext recceContext = this.recceContext;
        if (recceContext == null) {
            return;
        }

        if (!mUseSurface) {
            if (mWasMeasured) {
                updateRootLayoutSpecs(mWidthMeasureSpec, mHeightMeasureSpec);
            }

            recceContext.loadBundle();
        }
    }

    private void removeOnGlobalLayoutListener() {
        getViewTreeObserver().removeOnGlobalLayoutListener(getCustomGlobalLayoutListener());
    }

    /**
     * 触发自定义的onMeasure
     */
    private static void invokeOnMeasureCallback(RecceRootView recceRootView) {
        // Runs from the task posted by onMeasure. It returns when unmount has cleared the business
        // context or there is no size change listener, and it passes the content extent rather
        // than the final measured size.
        BusinessContextCompat businessContextCompat = recceRootView.mRecceContextCompat;
        if (businessContextCompat == null) {
            return;
        }
        BusinessContextCompat.SizeChangeListener sizeChangeListener = businessContextCompat.getSizeChangeListener();
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(recceRootView.lastContentWidthPixels, recceRootView.lastContentHeightPixels);
        }
    }

    @Override
    public BusinessContextCompat getRecceBusinessContext() {
        return mRecceContextCompat;
    }

    /**
     * Reports a TTI error only when the status is not Reported. Debuggable builds send nothing,
     * and others send the status merged with the business context's extra info. A context without
     * a business context is reported with tti_error instead.
     */
    private void reportIfTTIError() {
        if (recceContext == null) {
            return;
        }
        BusinessContextCompat businessContextCompat = recceContext.getBusinessContext();
        if (businessContextCompat == null) {
            String errorInfo = "recceContextCompat=null";
            HashMap<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("tti_error", errorInfo);
            BusinessContextCompat.getExtraInfo(getRecceBusinessContext());
            RecceLogger.sendEvent("recce_platform_tti_error", extraInfo);
            return;
        }
        TTIData.TTIStatus ttiStatus = businessContextCompat.getTtiData().getTtiStatus();
        if (ttiStatus == TTIData.TTIStatus.Reported) {
            return;
        }
        if (AppUtils2.isDebuggable(getContext())) {
            Objects.toString(ttiStatus);
        } else {
            HashMap<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("tti_status", ttiStatus.toString());
            Map<String, Object> contextExtraInfo = BusinessContextCompat.getExtraInfo(getRecceBusinessContext());
            extraInfo.putAll(contextExtraInfo);

            RecceLogger.sendEvent("recce_platform_tti_error", extraInfo);
        }
    }

    private void reportExecuteRustStart(String methodName) {
        HashMap<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("methodName", methodName);
        RecceLogger.sendEvent("bus_kernal_native_start", extraInfo);
    }

    /**
     * Duration comes from ReportDispatcher.elapsedMillis. The business context's extra info is
     * merged last, so any key it shares with duration, status or methodName replaces that value.
     */
    private void reportExecuteRustEnd(String methodName, long startTime, boolean status) {
        HashMap<String, Object> extraInfo = new HashMap<>();
        long duration = ReportDispatcher.elapsedMillis(startTime);
        extraInfo.put("duration", duration);
        extraInfo.put("status", status ? 1 : 0);
        extraInfo.put("methodName", methodName);
        Map<String, Object> contextExtraInfo = BusinessContextCompat.getExtraInfo(getRecceBusinessContext());
        extraInfo.putAll(contextExtraInfo);
        ReportDispatcher.reportMetric(recceContext, "bus_kernal_native_end", duration, extraInfo);
    }

    /**
     * Builds the message and tab-indented stack frames, then appends each cause recursively; a
     * null throwable gives an empty string.
     */
    private String getInfoFromThrowable(Throwable t) {
        if (t == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("message: ").append(t.getMessage()).append("\n");
        stringBuilder.append("StackTrace: \n");
        for (StackTraceElement element : t.getStackTrace()) {
            stringBuilder.append("\t").append(element.toString()).append("\n");
        }
        if (t.getCause() != null) {
            stringBuilder.append("Cause: ").append(getInfoFromThrowable(t.getCause())).append("\n");
        }
        return stringBuilder.toString();
    }

    @Override
    public void handleException(Throwable e) {
        // Wraps the throwable with this view as the failing view and hands it to the current
        // context.
        IllegalViewOperationException exception = new IllegalViewOperationException(e.getMessage(), this, e);
        recceContext.handleException(exception);
    }
}
