/*
 * Turns a binary view-change payload into shadow-node and native-view updates for a root, and
 * tracks when that root is bound so that a batch can be flushed and a time-to-interactive report
 * can be taken on the first draw. applyViewChanged hands the bytes to the UI queue thread. There,
 * recceApplyAllViewChanged reads sections in a fixed order: creations, child lists, props, then
 * child moves, adds and removes. Native prop work is queued as a UI block that reads a second
 * cursor over the props section. Bind state, deferred-flush flags and pre-draw listener flags are
 * kept in sparse boolean arrays keyed by tag, shared by bindRootView, applyViewChangedInternal and
 * the pre-draw listener. Host lifecycle calls are forwarded to the UI implementation, and a memory
 * callback clears the Yoga node pool under heavy trim pressure.
 */
package com.meituan.android.recce.views.base.module;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.events.RecceAppEventDispatcher;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.host.HostViewHandler;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.props.gens.PropVisitor;
import com.meituan.android.recce.props.gens.PropVisitorAcceptIndex;
import com.meituan.android.recce.utils.AppUtils2;
import com.meituan.android.recce.views.RecceRootView;
import com.meituan.android.recce.views.annotation.Benchmark;
import com.meituan.android.recce.views.base.RecceGuardedRunnable;
import com.meituan.android.recce.views.base.RecceLifecycleEventListener;
import com.meituan.android.recce.views.base.RecceNativeViewHierarchyManager;
import com.meituan.android.recce.views.base.RecceUIImplementation;
import com.meituan.android.recce.views.base.RecceUIImplementationProvider;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.recce.views.base.RecceUIBlock;
import com.meituan.android.recce.views.base.registry.RecceViewManagerRegistry;
import com.meituan.android.recce.views.base.shadow.RecceShadowNode;
import com.meituan.android.recce.views.base.uimanager.DisplayMetricsHolder;
import com.meituan.android.recce.views.base.uimanager.NativeKind;
import com.meituan.android.recce.views.base.uimanager.RecceUIManager;
import com.meituan.android.recce.views.base.uimanager.YogaNodePool;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;
import com.meituan.android.recce.views.tti.TTIData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 该Module用于UI渲染
 */
public class RecceUIManagerModule implements HostViewHandler, RecceUIManager, RecceLifecycleEventListener {

    private static final String TAG = "RecceUIManagerModule";
    /**
     * 属性 id 不大于该值的为基础属性，其余为组件特有属性
     */
    private static final int MAX_BASE_PROP_OFFSET = 999;
    /**
     * Name of the RecceUIManagerModule.
     */
    public static final String NAME = "UIManager";
    /**
     * addRootView and applyViewChangedInternal both use only this tag, and
     * recceApplyAllViewChanged checks hasBindRootView with the literal 1, which must stay equal to
     * this value.
     */
    public static final int ROOT_VIEW_TAG = 1;
    private final RecceContextHost mRecceContext;
    private final RecceUIImplementation mUIImplementation;
    private final RecceViewManagerRegistry mViewManagerRegistry;
    /**
     * Registered with the context in both full constructors and unregistered in onHostDestroy and
     * destroy.
     */
    private final MemoryTrimCallback mMemoryTrimCallback = new MemoryTrimCallback();
    /**
     * Also registered globally through RecceUIManagerUtils.addEventDispatcher; destroy removes it
     * from there.
     */
    private RecceAppEventDispatcher mEventDispatcher;
    private RecceInnerExceptionDispatcher mRecceInnerExceptionDispatcher;
    /**
     * Index i holds the name of the view manager whose class id is i; recceCreateView maps class
     * ids in the payload to names through this list, so its order must match the ids the payload
     * producer writes.
     */
    public List<String> mViewManagerNameList;

    /**
     * 记录所有 rootTag
     */
    Set<Integer> rootViewTagSet = new HashSet<>();
    public static Runnable onBatchCompleteStartListener;
    /**
     * Set to false by registerRootNode and to true by bindRootView; recceApplyAllViewChanged reads
     * it to choose between flushing now and deferring.
     */
    private SparseBooleanArray hasBindRootView = new SparseBooleanArray();
    /**
     * Set when a batch finishes before its root view is bound; bindRootView clears it and runs the
     * deferred flush.
     */
    private SparseBooleanArray isPendingToOnBatchComplete = new SparseBooleanArray();
    /**
     * True while a RecceOnPreDrawListener is attached for the tag, so that a second one is not
     * added; the listener sets it back to false when it detaches itself.
     */
    private SparseBooleanArray hasAddOnPreDraw = new SparseBooleanArray();

    /**
     * Delegates to the full constructor with a default RecceUIImplementationProvider.
     */
    public RecceUIManagerModule(
            RecceContextHost recceContext,
            ViewManagerResolver viewManagerResolver,
            int minTimeLeftInFrameForNonBatchedOperationMs,
            RecceInnerExceptionDispatcher recceInnerExceptionDispatcher) {
        this(
                recceContext,
                viewManagerResolver,
                new RecceUIImplementationProvider(),
                minTimeLeftInFrameForNonBatchedOperationMs,
                recceInnerExceptionDispatcher);
    }

    /**
     * The registry and event dispatcher are created before the UI implementation because both are
     * passed into it; the view manager names come from the resolver.
     */
    public RecceUIManagerModule(
            RecceContextHost recceContext,
            ViewManagerResolver viewManagerResolver,
            RecceUIImplementationProvider uiImplementationProvider,
            int minTimeLeftInFrameForNonBatchedOperationMs,
            RecceInnerExceptionDispatcher recceInnerExceptionDispatcher) {


        mRecceContext = recceContext;

        mRecceContext.getContext().registerComponentCallbacks(mMemoryTrimCallback);
        DisplayMetricsHolder.initDisplayMetrics(mRecceContext.getContext());

        mEventDispatcher = new RecceAppEventDispatcher(recceContext);

        mViewManagerRegistry = new RecceViewManagerRegistry(viewManagerResolver);
        mRecceInnerExceptionDispatcher = recceInnerExceptionDispatcher;

        mUIImplementation = uiImplementationProvider.createUIImplementation(
                mRecceContext,
                mViewManagerRegistry,
                mEventDispatcher,
                minTimeLeftInFrameForNonBatchedOperationMs);

        // The resolver's name order defines the class ids that recceCreateView reads from the
        // payload.
        mViewManagerNameList = viewManagerResolver.getViewManagerNames();

        RecceUIManagerUtils.addEventDispatcher(mEventDispatcher);
    }

    /**
     * Builds the registry from a fixed list of view managers instead of a resolver and attaches
     * itself to the context as its UI manager; the cast needs recceContext to be a RecceContext,
     * and any other RecceContextHost throws ClassCastException here.
     */
    public RecceUIManagerModule(
            RecceContextHost recceContext,
            List<RecceViewManager> viewManagerList,
            int minTimeLeftInFrameForNonBatchedOperationMs,
            RecceInnerExceptionDispatcher recceInnerExceptionDispatcher) {
        mRecceContext = recceContext;
        mRecceContext.getContext().registerComponentCallbacks(mMemoryTrimCallback);
        ((RecceContext) recceContext).attachUIManager(this);
        DisplayMetricsHolder.initDisplayMetrics(recceContext.getContext());
        mRecceInnerExceptionDispatcher = recceInnerExceptionDispatcher;
        mEventDispatcher = new RecceAppEventDispatcher(recceContext);
        mViewManagerRegistry = new RecceViewManagerRegistry(viewManagerList);
        mUIImplementation =
                new RecceUIImplementationProvider()
                        .createUIImplementation(
                                recceContext,
                                mViewManagerRegistry,
                                mEventDispatcher,
                                minTimeLeftInFrameForNonBatchedOperationMs);
        // Names are copied in list order, so class id i in the payload maps to
        // viewManagerList.get(i).getName().
        mViewManagerNameList = new ArrayList<>(viewManagerList.size());
        for (int i = 0; i < viewManagerList.size(); i++) {
            mViewManagerNameList.add(viewManagerList.get(i).getName());
        }
        RecceUIManagerUtils.addEventDispatcher(mEventDispatcher);
    }

    /**
     * Always returns ROOT_VIEW_TAG, so every root view registered here shares tag 1.
     */
    @Override
    public <T extends View> int addRootView(final T rootView) {
        int tag = ROOT_VIEW_TAG;
        mUIImplementation.registerRootView(rootView, tag, mRecceContext);
        return tag;
    }

    /**
     * Binds the view and marks the tag bound. If a batch already finished while the root was
     * unbound, the flush that batch skipped is run now on the UI queue thread.
     */
    public <T extends View> void bindRootView(final int tag, final T view) {
        mUIImplementation.bindRootView(view, tag);
        hasBindRootView.put(tag, true);
        rootViewTagSet.add(tag);
        if(isPendingToOnBatchComplete.get(tag)){
            isPendingToOnBatchComplete.put(tag, false);
            mRecceContext.runOnUiQueueThread(() -> {
                TTIData ttiData = mRecceContext.getTtiData();
                // If TTI is already reported or a listener is already attached, only the flush is
                // needed; otherwise a block that attaches the pre-draw listener is queued first.
                if (ttiData.getTtiStatus() == TTIData.TTIStatus.Reported || hasAddOnPreDraw.get(tag)) {
                    this.onBatchComplete(tag);
                } else {
                    addUIBlock(new RecceUIBlock() {
                        @Override
                        public void execute(final RecceNativeViewHierarchyManager recceViewHierarchyManager) {
                            TTIData ttiData = mRecceContext.getTtiData();
                            // The same conditions are checked again when the block runs on the UI
                            // thread, because the TTI status or the flag can change between
                            // enqueueing and execution.
                            if (ttiData.getTtiStatus() == TTIData.TTIStatus.Reported || hasAddOnPreDraw.get(tag)) {
                                return;
                            }
                            RecceComponentApi recceComponentApi = mRecceContext.getComponent(tag);
                            if (recceComponentApi == null) {
                                return;
                            }
                            View rootView = recceComponentApi.getRootView();
                            if (rootView == null) {
                                return;
                            }
                            rootView.getViewTreeObserver().addOnPreDrawListener(new RecceOnPreDrawListener(tag));
                            hasAddOnPreDraw.put(tag, true);
                            // Layout is requested only when TTI is Ready and the root is not
                            // already in a layout pass, so that a draw, and with it onPreDraw,
                            // follows.
                            if (!rootView.isInLayout() && ttiData.getTtiStatus() == TTIData.TTIStatus.Ready) {
                                rootView.requestLayout();
                            }
                        }
                    });
                    // Dispatching view updates flushes the queue, including the block that was
                    // just added.
                    onBatchComplete(tag);
                }
            });
        }
    }


    /**
     * 注销给定的根视图
     */
    public void removeRootView(int rootViewTag) {
        mUIImplementation.removeRootView(rootViewTag);
    }

    /**
     * Returns {width, height}. Each value is the largest screen size among the root node's direct
     * children, computed only for an axis on which the root has a measure spec, and 0 otherwise.
     * Example: child heights 120 and 300 with only a height spec set give {0, 300}. A missing root
     * node gives {0, 0}.
     */
    public int[] getMeasuredSize(int tag) {
        RecceShadowNode node = mUIImplementation.getRecceRootNode(tag);
        if (node == null) {
            return new int[2];
        }
        int[] wholeMeasuredSize = new int[2];
        if (node.getHeightMeasureSpec() != null) {
            int count = node.getChildCount();
            for (int i = 0; i < count; i++) {
                wholeMeasuredSize[1] = Math.max(node.getChildAt(i).getScreenHeight(), wholeMeasuredSize[1]);
            }
        }
        if (node.getWidthMeasureSpec() != null) {
            int count = node.getChildCount();
            for (int i = 0; i < count; i++) {
                wholeMeasuredSize[0] = Math.max(node.getChildAt(i).getScreenWidth(), wholeMeasuredSize[0]);
            }
        }
        return wholeMeasuredSize;
    }

    /**
     * Puts the block at the front of the operations queue so that it runs before operations
     * already queued, unlike addUIBlock, which appends.
     */
    public void prependUIBlock(RecceUIBlock block) {
        mUIImplementation.getOperationsQueue().prependUIBlock(block);
    }

    /**
     * 更新根视图的 MeasureSpec，并分发视图更新
     *
     * @param rootViewTag the tag of the updated root view
     * @param widthMeasureSpec the new width MeasureSpec
     * @param heightMeasureSpec the new height MeasureSpec
     */
    @Override
    public void updateRootLayoutSpecs(
            final int rootViewTag, final int widthMeasureSpec, final int heightMeasureSpec) {

        // Runs on the UI queue thread; any exception goes to the inner exception dispatcher. The
        // spec update comes before dispatchViewUpdates so that the new specs are used in the same
        // pass.
        mRecceContext.runOnUiQueueThread(new RecceGuardedRunnable(mRecceInnerExceptionDispatcher) {

            @Override
            public void runGuarded() {
                mUIImplementation.updateRootView(rootViewTag, widthMeasureSpec, heightMeasureSpec);
                mUIImplementation.dispatchViewUpdates(rootViewTag);
            }
        });
    }

    public void setViewLocalData(final int tag, final Object data) {

        // The caller must already be on the UI queue thread; the work is still posted through
        // runOnUiQueueThread, guarded by the context's exception dispatcher instead of the inner
        // one.
        mRecceContext.assertOnUiQueueThread();
        mRecceContext.runOnUiQueueThread(
                new RecceGuardedRunnable(mRecceContext.getExceptionDispatcher()) {
                    @Override
                    public void runGuarded() {

                        mUIImplementation.setViewLocalData(tag, data);
                    }
                });
    }

    /**
     * Flushes the shadow-tree changes for the root through dispatchViewUpdates. It is called
     * directly when the root is bound, or later from bindRootView when it was not.
     */
    public void onBatchComplete(int rootTag) {
        mUIImplementation.dispatchViewUpdates(rootTag);
    }

    /**
     * 注册根节点，此时尚未绑定根视图
     */
    public void registerRootNode(int newRootTag) {
        // Marking the tag as not yet bound makes a batch that arrives before bindRootView defer
        // its flush; adding it to rootViewTagSet makes it receive notifyViewChanged after each
        // batch.
        mUIImplementation.registerRootNode(newRootTag, mRecceContext);
        hasBindRootView.put(newRootTag, false);
        rootViewTagSet.add(newRootTag);
    }

    /**
     * Appends the block to the end of the operations queue, after everything queued so far.
     */
    public void addUIBlock(final RecceUIBlock block) {
        mUIImplementation.getOperationsQueue().enqueueUIBlock(block);
    }

    @Override
    public void applyViewChanged(byte[] data) {

        // The reader is built on the calling thread; all parsing and shadow-tree work happens
        // later on the UI queue thread.
        BinReader binReader = new BinReader(data);
        mRecceContext.runOnUiQueueThread(() -> applyViewChangedInternal(binReader, mRecceContext));
    }

    @Override
    public long measureText(byte[] data) {
        return 0;
    }

    /**
     * 上面函数的内部方法
     */
    private void applyViewChangedInternal(BinReader binReader, RecceContextHost recceContextHost) {
        // Each batch targets ROOT_VIEW_TAG. The pre-draw block is queued before the batch's own
        // operations, so the listener is in place before the new views are added. The listener's
        // child-count check then waits for the first draw that has content.
        int rootTag = ROOT_VIEW_TAG;
        try {
            TTIData ttiData = mRecceContext.getTtiData();
            if (ttiData.getTtiStatus() != TTIData.TTIStatus.Reported && !hasAddOnPreDraw.get(rootTag)) {
                addUIBlock(new RecceUIBlock() {
                    @Override
                    public void execute(final RecceNativeViewHierarchyManager recceViewHierarchyManager) {
                        // ttiData was captured when the block was built, and its status is read
                        // again when the block runs.
                        if (ttiData.getTtiStatus() == TTIData.TTIStatus.Reported || hasAddOnPreDraw.get(rootTag)) {
                            return;
                        }
                        RecceComponentApi recceComponentApi = mRecceContext.getComponent(rootTag);
                        if (recceComponentApi == null) {
                            return;
                        }
                        View rootView = recceComponentApi.getRootView();
                        if (rootView == null) {
                            return;
                        }
                        rootView.getViewTreeObserver().addOnPreDrawListener(new RecceOnPreDrawListener(rootTag));
                        hasAddOnPreDraw.put(rootTag, true);
                        if (!rootView.isInLayout() && ttiData.getTtiStatus() == TTIData.TTIStatus.Ready) {
                            rootView.requestLayout();
                        }
                    }
                });
            }
            // After the payload is applied, every tag in rootViewTagSet is notified, not only the
            // tag that was updated.
            recceApplyAllViewChanged(binReader);
            Iterator<Integer> iterator = rootViewTagSet.iterator();
            while (iterator.hasNext()) {
                Integer tag = iterator.next();
                recceContextHost.notifyViewChanged(tag);
            }
        } catch (Throwable t) {
            HashMap<String, Object> tags = new HashMap<>();
            tags.put("logan_tags", new String[]{"Recce-Android"});
            RecceLogger.sendEventWithContext(mRecceContext, "RecceUIManagerModule: applyViewChanged exception " + t.getMessage(), tags);

            mRecceInnerExceptionDispatcher.handleException(RecceException.UPDATE_VIEW_FAILED, t);
        }
    }

    /**
     * Throws only in debuggable builds, which turns a prop-handling failure into a batch failure.
     * In other builds it returns, and the caller breaks out of its prop loop and jumps to the end
     * of the block.
     */
    private void debugPropsPrompt(String message) {
        if (AppUtils2.isDebuggable(mRecceContext.getContext())) {
            throw new RuntimeException(message);
        }
    }

    /**
     * 使用自定义二进制一次性完成所有的 View 更新
     *
     * @param binReader 二进制数据
     */
    @Benchmark(tagName = "Recce.Java.ApplyAllViewChanged")
    public final void recceApplyAllViewChanged(BinReader binReader) {

        // One cursor reads the sections in this order, so the producer must write them in the same
        // order. The props section is read twice: here for the shadow nodes, and later by a sliced
        // cursor inside a UI block for the native views.
        recceCreateView(ROOT_VIEW_TAG, binReader);

        recceSetChildren(binReader);

        recceUpdateViewsWithProps(binReader);

        // The operations queue is dispatched after the creations and the prop UI block are queued
        // and before manageChildren records moves, adds and removes.
        mUIImplementation.getOperationsQueue().dispatchViewUpdates();

        recceManageChildren(binReader);

        // A bound root is flushed now; otherwise the flush is marked pending, and bindRootView
        // runs it later.
        if (hasBindRootView.get(1)) {
            onBatchComplete(1);
        } else {
            isPendingToOnBatchComplete.put(1, true);
        }
    }

    @Benchmark(tagName = "Recce.Java.UpdateShadowNode")
    private void recceUpdateViewsWithProps(BinReader binReader) {

        // Second cursor over the props section. Its first integer is read again as viewSize in
        // recceUpdateViewsOnUIBlockWithProps, while binReader moves past the section so that
        // recceManageChildren can follow.
        BinReader propsBinReader = binReader.slice();
        RecceUIImplementation recceUIImplementation = getUIImplementation();

        // Section layout: a view count, then for each view a tag, a prop count and, only when the
        // count is above 0, a byte length followed by that many bytes of prop id and value pairs.
        int viewSize = binReader.getIntSignedLeb128();
        // Stores each view's virtual flag by index, so the UI pass can skip virtual views without
        // looking up shadow nodes.
        boolean[] isVirtualViewArray = new boolean[viewSize];

        for (int viewIndex = 0; viewIndex < viewSize; ++viewIndex) {
            int tag = binReader.getIntSignedLeb128();
            int propSize = binReader.getIntSignedLeb128();

            RecceShadowNode recceShadowNode = recceUIImplementation.resolveShadowNode(tag);
            // A missing shadow node aborts the rest of the batch through a RuntimeException that
            // applyViewChangedInternal catches.
            if (recceShadowNode == null) {
                String errorMsg = "RecceUIManagerModule: recceUpdateViewsWithProps 找不到对应的 ShadowNode " + tag;
                HashMap<String, Object> tags = new HashMap<>();
                tags.put("logan_tags", new String[]{"Recce-Android"});
                RecceLogger.sendEventWithContext(mRecceContext, errorMsg, tags);
                throw new RuntimeException(errorMsg);
            }

            if (!(recceShadowNode instanceof PropVisitor)) {
                String errorMsg =
                        "RecceUIManagerModule: recceUpdateViewsWithProps 不支持 ShadowNodeVisitorProvider 的 CssNode "
                                + recceShadowNode.getClass();
                HashMap<String, Object> tags = new HashMap<>();
                tags.put("logan_tags", new String[]{"Recce-Android"});
                RecceLogger.sendEventWithContext(mRecceContext, errorMsg, tags);
                throw new RuntimeException(errorMsg);
            }

            PropVisitor propVisitor = (PropVisitor) recceShadowNode;

            if (propSize > 0) {
                int blockSize = binReader.getIntSignedLeb128();
                // The end of the block is computed before any id is read, so the reader can jump
                // there even after a break. A break comes from a negative id, which ends the list
                // early, or from a handler that returns false. Example: a block starting at
                // position 40 with a length of 12 ends at 52, however many bytes the handlers
                // consumed.
                int nextPos = binReader.position() + blockSize;
                for (int propIndex = 0; propIndex < propSize; ++propIndex) {
                    int propId = binReader.getIntSignedLeb128();
                    if (propId < 0) {
                        break;
                    }

                    // Ids 0 to 999 are base props dispatched by index with a null view, because
                    // this pass touches only the shadow node; ids from 1000 up go to the node's
                    // own onUpdateSelfProperty.
                    if (propId <= MAX_BASE_PROP_OFFSET) {
                        if (!PropVisitorAcceptIndex.accept(propId, null, binReader, propVisitor)) {
                            debugPropsPrompt(recceShadowNode.getViewClass() + "基础属性ShadowNode实现有问题");
                            break;
                        }
                    } else {
                        if (!recceShadowNode.onUpdateSelfProperty(propId, binReader)) {
                            debugPropsPrompt(recceShadowNode.getViewClass() + "特有属性ShadowNode实现有问题，ViewManager和ShadowNode都要实现onUpdateSelfProperty");
                            break;
                        }
                    }
                }

                binReader.setPosition(nextPos);
                // Runs only for views that carried props; a view with a prop count of 0 has no
                // length field and no block.
                recceShadowNode.onAfterUpdateTransaction();
            }

            // Recorded for every view, with or without props, so the indexes line up with the UI
            // pass.
            isVirtualViewArray[viewIndex] = recceShadowNode.isVirtual();
        }

        recceUpdateViewsOnUIBlockWithProps(propsBinReader, isVirtualViewArray);
    }

    /**
     * Must receive a reader positioned after the view count of the props section, together with
     * that count. It reads the same layout as the shadow pass, so for each view it consumes the
     * tag, the prop count and, when the count is nonzero, the length and block.
     */
    @Benchmark(tagName = "Recce.Java.updatePropsView")
    public void updateViewWithProps(
            RecceNativeViewHierarchyManager nativeViewHierarchyManager, int viewSize,
            BinReader binReader, boolean[] isVirtualViewArray) {

        for (int viewIndex = 0; viewIndex < viewSize; ++viewIndex) {
            boolean isVirtualView = isVirtualViewArray[viewIndex];

            int tag = binReader.getIntSignedLeb128();
            int propSize = binReader.getIntSignedLeb128();

            // No length field follows a prop count of 0, so the next read is the next view's tag.
            if (propSize <= 0) {
                continue;
            }

            int blockSize = binReader.getIntSignedLeb128();

            // A virtual view has no native view; skipping its whole block keeps the reader aligned
            // for the next tag.
            if (isVirtualView) {
                binReader.advance(blockSize);
                continue;
            }

            View view = nativeViewHierarchyManager.resolveView(tag);
            // A missing view is only logged; the loop goes on and passes null to the prop
            // handlers.
            if (view == null) {
                String errorMsg = "RecceUIManagerModule: recceUpdateViewsOnUIBlockWithProps 找不到 id 为 " + tag + " 的视图";
                HashMap<String, Object> tags = new HashMap<>();
                tags.put("logan_tags", new String[]{"Recce-Android"});
                RecceLogger.sendEventWithContext(mRecceContext, errorMsg, tags);
            }

            RecceViewManager recceViewManager = nativeViewHierarchyManager.resolveViewManager(tag);
            int nextPos = binReader.position() + blockSize;

            if (!(recceViewManager instanceof PropVisitor)) {
                String errorMsg = "RecceUIManagerModule: recceUpdateViewsOnUIBlockWithProps 不支持 PropVisitorProvider 的 ViewManager ";
                HashMap<String, Object> tags = new HashMap<>();
                tags.put("logan_tags", new String[]{"Recce-Android"});
                RecceLogger.sendEventWithContext(mRecceContext, errorMsg, tags);
                continue;
            }

            PropVisitor propVisitor = (PropVisitor) recceViewManager;
            for (int propIndex = 0; propIndex < propSize; ++propIndex) {
                int propId = binReader.getIntSignedLeb128();
                if (propId < 0) {
                    break;
                }

                // The same id split as the shadow pass, except that base props here receive the
                // resolved view.
                if (propId <= MAX_BASE_PROP_OFFSET) {
                    if (!PropVisitorAcceptIndex.accept(propId, view, binReader, propVisitor)) {
                        debugPropsPrompt(recceViewManager.getName() + "基础属性PropVisitor实现有问题");
                        break;
                    }
                } else {
                    if (!recceViewManager.onUpdateSelfProperty(view, propId, binReader)) {
                        debugPropsPrompt(recceViewManager.getName() + "特有属性PropVisitor实现有问题");
                        break;
                    }
                }
            }

            // Jumps to the computed block end, whatever the handlers consumed, before calling the
            // view manager's after-update hook.
            binReader.setPosition(nextPos);
            propVisitor.recceOnAfterUpdateTransaction(view);
        }
    }

    private void recceUpdateViewsOnUIBlockWithProps(BinReader binReader, boolean[] isVirtualViewArray) {
        // The view count is read now on the UI queue thread; the queued block captures the cursor
        // positioned after it, together with the virtual flags, and reads the rest on the UI
        // thread.
        int viewSize = binReader.getIntSignedLeb128();
        getUIImplementation().getOperationsQueue().enqueueUIBlock(
                (RecceNativeViewHierarchyManager nativeViewHierarchyManager) -> {
                    updateViewWithProps(nativeViewHierarchyManager, viewSize, binReader, isVirtualViewArray);
                });
    }

    @Benchmark(tagName = "Recce.Java.SetChildrenNode")
    private void recceSetChildren(BinReader binReader) {
        // Layout: a node count, then for each node a tag, a child count and that many child tags.
        // Each list goes to setChildren in payload order.
        int viewNodeSize = binReader.getIntSignedLeb128();
        for (int viewIndex = 0; viewIndex < viewNodeSize; ++viewIndex) {
            int tag = binReader.getIntSignedLeb128();
            int childrenSize = binReader.getIntSignedLeb128();

            int[] children = new int[childrenSize];
            for (int i = 0; i < childrenSize; ++i) {
                children[i] = binReader.getIntSignedLeb128();
            }

            setChildren(tag, children);
        }
    }

    /**
     * 一次性创建所有的 View
     *
     * @param binReader 二进制数据
     */
    @Benchmark(tagName = "Recce.Java.CreateViewNode")
    private void recceCreateView(int rootTag, BinReader binReader) {
        // Layout: a node count, then for each node a tag, a class id and a prop count, which must
        // be 0.
        int viewNodeSize = binReader.getIntSignedLeb128();
        int[] tagsToCreate = new int[viewNodeSize];
        int[] classNamesToCreate = new int[viewNodeSize];
        RecceComponentApi recceContext = null;

        for (int viewIndex = 0; viewIndex < viewNodeSize; ++viewIndex) {
            int tag = binReader.getIntSignedLeb128();
            int className = binReader.getIntSignedLeb128();

            int propSize = binReader.getIntSignedLeb128();
            // The class id indexes mViewManagerNameList; an id out of range throws
            // IndexOutOfBoundsException, which applyViewChangedInternal catches.
            String classNameString = mViewManagerNameList.get(className);

            if (propSize > 0) {
                // Props are not accepted at creation; they must arrive in the props section.
                throw new RuntimeException("当前不允许创建视图 " + classNameString + " 时附加属性");
            }

            RecceShadowNode recceShadowNode =
                    mUIImplementation.createShadowNode(tag, classNameString, className, rootTag);

            // 单个创建
            if (recceContext == null) {
                // The themed context of the first created node is used for the whole batch
                // creation.
                recceContext = recceShadowNode.getThemedContext();
            }
            // Virtual nodes get only a shadow node, and their slots in both arrays keep the
            // default 0.
            if (recceShadowNode.isVirtual()) {
                continue;
            }
            recceShadowNode.setIsLayoutOnly(false);
            // Nodes whose native kind is NONE also leave their slots at 0.
            if (recceShadowNode.getNativeKind() != NativeKind.NONE) {
                tagsToCreate[viewIndex] = tag;
                classNamesToCreate[viewIndex] = className;
            }
        }

        // With a node count of 0, recceContext stays null and nothing is queued.
        if (recceContext != null) {
            // 批量创建
            mUIImplementation.getOperationsQueue()
                    .enqueueCreateViews(recceContext, tagsToCreate, classNamesToCreate);
        }
    }

    /**
     * 批量处理子视图的移动、添加与删除，等同ManageChildren功能
     *
     * @param binReader 二进制数据
     */
    @Benchmark(tagName = "Recce.Java.ManageChildrenNode")
    private void recceManageChildren(BinReader binReader) {
        // For each tag, five arrays follow in the order moveFrom, moveTo, addChildTags,
        // addAtIndices and removeFrom. Java evaluates the arguments left to right, so the reads
        // happen in that order.
        int viewNodeSize = binReader.getIntSignedLeb128();

        for (int viewIndex = 0; viewIndex < viewNodeSize; ++viewIndex) {
            int tag = binReader.getIntSignedLeb128();

            manageChildren(
                    tag,
                    recceGetManageChildrenItem(binReader),
                    recceGetManageChildrenItem(binReader),
                    recceGetManageChildrenItem(binReader),
                    recceGetManageChildrenItem(binReader),
                    recceGetManageChildrenItem(binReader));
        }
    }

    private int[] recceGetManageChildrenItem(BinReader binReader) {
        // A size of 0 or less gives null instead of an empty array and consumes nothing more.
        // Example: the values 2, 3, 5 give {3, 5}.
        int size = binReader.getIntSignedLeb128();
        if (size > 0) {
            int[] result = new int[size];
            for (int i = 0; i < size; ++i) {
                result[i] = binReader.getIntSignedLeb128();
            }
            return result;
        }

        return null;
    }

    @Override
    public void applyViewChangedNew(
            byte[] nativeCreateViewData,
            byte[] nativeSetChildrenData,
            byte[] nativeUpdateViewsWithPropsData,
            byte[] nativeUpdateViewsOnUIBlockWithPropsData,
            byte[] nativeManageChildrenData) {
    }

    @Override
    public void onHostResume() {

        mUIImplementation.onHostResume();
    }

    @Override
    public void onHostPause() {

        mUIImplementation.onHostPause();
    }

    @Override
    public void onHostDestroy() {

        // The memory callback is unregistered here as well as in destroy, which also removes the
        // event dispatcher from RecceUIManagerUtils.
        mUIImplementation.onHostDestroy();
        mRecceContext.getContext().unregisterComponentCallbacks(mMemoryTrimCallback);
    }

    public void destroy() {

        RecceUIManagerUtils.removeEventDispatcher(mEventDispatcher);
        mRecceContext.getContext().unregisterComponentCallbacks(mMemoryTrimCallback);
    }

    /**
     * 更新指定节点的尺寸
     *
     * @param tag the tag of the node to update
     * @param width the new width
     * @param height the new height
     */
    public void updateNodeSize(int tag, int width, int height) {
        // Unlike most methods here, this one must be called on the native modules queue thread.
        mRecceContext.assertOnNativeModulesQueueThread();

        mUIImplementation.updateNodeSize(tag, width, height);
    }

    /**
     * 在根视图绘制前上报 TTI 的监听器
     */
    public class RecceOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        private final int rootViewTag;

        public RecceOnPreDrawListener(int rootViewTag) {
            this.rootViewTag = rootViewTag;
        }

        /**
         * Callback method to be invoked when the view tree is about to be drawn.
         *
         * <p>当即将绘制树时调用的回调方法。</p>
         *
         * @return Return true to proceed with the current drawing pass, or false to cancel.
         * 返回true以继续当前绘制，返回false以取消。
         */
        @Override
        public boolean onPreDraw() {
            // If TTI is already reported, the listener detaches itself. Otherwise it stays
            // attached until the root has at least one child. It then reports TTI if the status is
            // Ready, marks the status Reported, detaches itself and clears the flag. It always
            // returns true, so a draw is never cancelled.
            RecceComponentApi recceComponentApi = mRecceContext.getComponent(rootViewTag);
            TTIData ttiData = mRecceContext.getTtiData();
            if (ttiData.getTtiStatus() == TTIData.TTIStatus.Reported) {
                if (recceComponentApi != null) {
                    View rootView = recceComponentApi.getRootView();
                    if (rootView != null) {
                        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                }
                return true;
            }
            if (recceComponentApi != null) {
                RecceRootView rootView = recceComponentApi.getRootView();
                if (rootView != null && rootView.getChildCount() > 0) {
                    if (ttiData.getTtiStatus() == TTIData.TTIStatus.Ready) {
                        String extraTag = ttiData.getExtraTag();
                        mRecceContext.getTtiReporter().reportTti(recceComponentApi, extraTag);
                        ttiData.setTtiStatus(TTIData.TTIStatus.Reported);
                    } else {
                        ttiData.getTtiStatus();
                    }
                    rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The flag is cleared using the root view's own tag, not the rootViewTag
                    // field.
                    hasAddOnPreDraw.put(rootView.getRootViewTag(), false);
                }
            }
            return true;
        }
    }

    /**
     * The order of getViewManagerNames defines the class ids used in the payload.
     */
    public interface ViewManagerResolver {

        /**
         * 根据名称获取 ViewManager
         */
        @Nullable
        RecceViewManager getViewManager(String viewManagerType);

        /**
         * Get a list of the ViewManagers that are supported by the resolver.
         * 获取解析器支持的ViewManager列表。
         */
        List<String> getViewManagerNames();
    }

    @Override
    public RecceAppEventDispatcher getEventDispatcher() {

        return mEventDispatcher;
    }

    public RecceUIImplementation getUIImplementation() {

        return mUIImplementation;
    }

    /**
     * 返回所有 ViewManager 的名称
     */
    @Override
    public String[] getViewManagerNameList() {

        // Builds a new array on each call, in class-id order.
        return mViewManagerNameList.toArray(new String[0]);
    }

    /**
     * The arrays may be null; recceGetManageChildrenItem returns null for any empty section.
     */
    public void manageChildren(
            final int tag,
            final @Nullable int[] moveFrom,
            final @Nullable int[] moveTo,
            final @Nullable int[] addChildTags,
            final @Nullable int[] addAtIndices,
            final @Nullable int[] removeFrom) {

        mUIImplementation.manageChildren(
                tag,
                moveFrom,
                moveTo,
                addChildTags,
                addAtIndices,
                removeFrom);
    }

    public void setChildren(final int tag, final int[] childrenTags) {

        mUIImplementation.setChildren(tag, childrenTags);
    }

    public View resolveView(int tag) {

        // Looks up the native view in the operation queue's hierarchy manager, not in the shadow
        // tree.
        return mUIImplementation.getUIViewOperationQueue().getNativeViewHierarchyManager().resolveView(tag);
    }

    public class MemoryTrimCallback implements ComponentCallbacks2 {

        /**
         * Private, so only this module creates the callback.
         */
        private MemoryTrimCallback() {
        }

        @Override
        public void onTrimMemory(final int level) {

            // Levels from TRIM_MEMORY_MODERATE up, such as TRIM_MEMORY_COMPLETE, clear the pooled
            // Yoga nodes; lower levels such as TRIM_MEMORY_UI_HIDDEN keep them.
            if (level >= TRIM_MEMORY_MODERATE) {
                YogaNodePool.get().clear();
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
        }
    }
}
