/*
 * Host calls come in as edits by tag to a tree of shadow nodes held in one map, with a second set
 * marking which tags are roots. Each child edit relinks the shadow nodes, works out again which
 * views sit directly in which view through updateNativeChildren, and queues a block for the main
 * thread. dispatchViewUpdates lays a root out, queues the frames that changed and flushes the
 * queue. A root has to be registered before nodes name it, and no layout runs until updateRootView
 * has given it both measure specs. Pausing only holds back flushing: operations keep piling up and
 * go out on resume.
 */
package com.meituan.android.recce.views.base;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.views.base.message.RecceUIViewOperationQueue;
import com.meituan.android.recce.views.base.registry.RecceViewManagerRegistry;
import com.meituan.android.recce.views.base.shadow.RecceShadowNode;
import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;
import com.meituan.android.recce.views.base.uimanager.NativeKind;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceBaseViewManager;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shadow tree of a Recce page: makes the shadow nodes the host asks for, links and unlinks
 * them, lays the roots out with Yoga and queues what changed for the native views, which the
 * operation queue then applies on the main thread. Runs on the UI queue thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecceUIImplementation {

    // Fallback source of a root's themed context in createShadowNode, when the root node is
    // missing or has none.
    private final RecceContextHost mRecceContext;
    private final RecceViewManagerRegistry mViewManagers;
    // Every live shadow node, roots included; removeShadowNodeRecursive takes entries out.
    private final SparseArray<RecceShadowNode> mTagsToNodes = new SparseArray<>();
    // Marks which tags in mTagsToNodes are roots: getRecceRootNode answers null for any other tag,
    // and applyUpdatesRecursive does not place these nodes.
    private final SparseBooleanArray mRootTags = new SparseBooleanArray();
    private final RecceUIViewOperationQueue mOperationsQueue;
    // Shares the operation queue, so the layouts it queues go out in the same batch, after the
    // blocks queued before them.
    private final RecceNativeViewHierarchyOptimizer mNativeViewHierarchyOptimizer;
    /** While the host is paused, batches wait in the queue and go out on resume. */
    private volatile boolean mPaused;

    public RecceUIImplementation(RecceContextHost recceContext, RecceViewManagerRegistry viewManagers) {
        mRecceContext = recceContext;
        mViewManagers = viewManagers;
        // The native manager indexes this ordered list with the class indexes of queued view
        // creations, so the registry's order must match them.
        mOperationsQueue = new RecceUIViewOperationQueue(
                new RecceNativeViewHierarchyManager(viewManagers.getViewManagersInOrder()));
        mNativeViewHierarchyOptimizer = new RecceNativeViewHierarchyOptimizer(mOperationsQueue);
    }

    public RecceUIViewOperationQueue getOperationsQueue() {
        return mOperationsQueue;
    }

    public RecceUIViewOperationQueue getUIViewOperationQueue() {
        return mOperationsQueue;
    }

    /** Registers the root node of a tag, before its view is bound; a known tag is kept. */
    public void registerRootNode(int tag, RecceContextHost recceContext) {
        // Registering a known tag again keeps the old node, with its children and measure specs,
        // and ignores the context passed.
        if (mRootTags.get(tag)) {
            return;
        }
        RecceShadowNodeImpl rootNode = new RecceShadowNodeImpl();
        rootNode.setReactTag(tag);
        rootNode.setRootTag(tag);
        rootNode.setIsLayoutOnly(false);
        // createShadowNode reuses this context for every node it makes under this root.
        rootNode.setThemedContext(recceContext.getComponent(tag));
        mTagsToNodes.put(tag, rootNode);
        mRootTags.put(tag, true);
    }

    public <T extends View> void registerRootView(T rootView, int tag, RecceContextHost recceContext) {
        registerRootNode(tag, recceContext);
        // The root node exists at once; the view reaches the native manager only when the queue is
        // next flushed to the main thread.
        bindRootView(rootView, tag);
    }

    /** The root's view joins the native views with the operations queued after this. */
    public <T extends View> void bindRootView(final T rootView, final int tag) {
        mOperationsQueue.enqueueUIBlock(manager -> manager.addRootView(tag, rootView));
    }

    public void removeRootView(int rootViewTag) {
        RecceShadowNode rootNode = getRecceRootNode(rootViewTag);
        if (rootNode == null) {
            return;
        }
        // Unlinks and forgets the whole tree, queueing a dropView for each node, before the tag
        // stops counting as a root.
        removeShadowNodeRecursive(rootNode);
        mRootTags.delete(rootViewTag);
        dispatchViewUpdatesIfNeeded(rootViewTag);
    }

    @Nullable
    public RecceShadowNode getRecceRootNode(int tag) {
        return mRootTags.get(tag) ? mTagsToNodes.get(tag) : null;
    }

    @Nullable
    public RecceShadowNode resolveShadowNode(int tag) {
        return mTagsToNodes.get(tag);
    }

    /**
     * Takes the root's measure specs: an exact size fixes that side of the root, any other mode
     * leaves it to the content.
     */
    public void updateRootView(int rootViewTag, int widthMeasureSpec, int heightMeasureSpec) {
        RecceShadowNode rootNode = getRecceRootNode(rootViewTag);
        if (rootNode == null) {
            return;
        }
        // Storing both specs is what lets dispatchViewUpdates lay this root out.
        rootNode.setMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
        // EXACTLY with 1080 gives a style width of 1080; AT_MOST or UNSPECIFIED gives NaN, so the
        // width comes from the content.
        rootNode.setStyleWidth(View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY
                ? View.MeasureSpec.getSize(widthMeasureSpec) : Float.NaN);
        rootNode.setStyleHeight(View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY
                ? View.MeasureSpec.getSize(heightMeasureSpec) : Float.NaN);
    }

    /** Makes the shadow node of a new view, in the themed context of its root. */
    public RecceShadowNode createShadowNode(int tag, String className, int classIndex, int rootTag) {
        // The manager is looked up by class name; a name with no manager gives null, which also
        // fails the check below and throws.
        RecceViewManager viewManager = mViewManagers.get(className);
        if (!(viewManager instanceof AbstractRecceBaseViewManager)) {
            throw new IllegalStateException("ViewManager " + className + " makes no shadow nodes");
        }
        RecceShadowNode rootNode = getRecceRootNode(rootTag);
        // Uses the root's own context, or asks the host for one by root tag when the root is not
        // registered or has none.
        RecceComponentApi themedContext = rootNode != null ? rootNode.getThemedContext() : null;
        if (themedContext == null) {
            themedContext = mRecceContext.getComponent(rootTag);
        }
        RecceShadowNode node = ((AbstractRecceBaseViewManager) viewManager).createShadowNodeInstance(themedContext);
        node.setReactTag(tag);
        node.setViewClassName(className);
        node.setRootTag(rootTag);
        node.setThemedContext(themedContext);
        mTagsToNodes.put(tag, node);
        return node;
    }

    public void setChildren(int tag, int[] childrenTags) {
        // An unknown parent or child tag throws, possibly after some children have already been
        // added.
        RecceShadowNode parent = requireNode(tag);
        for (int i = 0; i < childrenTags.length; i++) {
            parent.addChildAt(requireNode(childrenTags[i]), i);
        }
        // Changing shadow children can change which views hold which views, so the native children
        // are worked out again and queued.
        updateNativeChildren(parent);
    }

    /**
     * Moves, adds and removes children of a node: moved children are taken out and put back at
     * their new index with the added ones, in index order; removed children are dropped with
     * their subtrees.
     */
    public void manageChildren(
            int tag,
            @Nullable int[] moveFrom,
            @Nullable int[] moveTo,
            @Nullable int[] addChildTags,
            @Nullable int[] addAtIndices,
            @Nullable int[] removeFrom) {
        RecceShadowNode parent = requireNode(tag);
        // A null array counts as empty.
        int numToMove = moveFrom == null ? 0 : moveFrom.length;
        int numToAdd = addChildTags == null ? 0 : addChildTags.length;
        int numToRemove = removeFrom == null ? 0 : removeFrom.length;
        // Mismatched array pairs throw before the children are touched.
        if (numToMove != (moveTo == null ? 0 : moveTo.length)
                || numToAdd != (addAtIndices == null ? 0 : addAtIndices.length)) {
            throw new IllegalArgumentException("Size of moveFrom != size of moveTo, or addChildTags != addAtIndices");
        }
        // Each entry is {index, tag}.
        int[][] toAdd = new int[numToMove + numToAdd][];
        int[] indicesToRemove = new int[numToMove + numToRemove];
        RecceShadowNode[] toDelete = new RecceShadowNode[numToRemove];
        for (int i = 0; i < numToMove; i++) {
            // Tags are read before anything is removed, because every index refers to the child
            // list as it stood at the call.
            int tagToMove = parent.getChildAt(moveFrom[i]).getReactTag();
            toAdd[i] = new int[] {moveTo[i], tagToMove};
            indicesToRemove[i] = moveFrom[i];
        }
        for (int i = 0; i < numToAdd; i++) {
            toAdd[numToMove + i] = new int[] {addAtIndices[i], addChildTags[i]};
        }
        for (int i = 0; i < numToRemove; i++) {
            indicesToRemove[numToMove + i] = removeFrom[i];
            toDelete[i] = parent.getChildAt(removeFrom[i]);
        }
        // Children [A,B,C,D] with moveFrom {0}, moveTo {2}, removeFrom {3} and add E at 0: the
        // sorted removals {0,3} take D and then A, leaving [B,C]; the sorted adds put E at 0 and
        // then A at 2, giving [E,B,A,C]; D is then deleted with its subtree.
        Arrays.sort(toAdd, (a, b) -> a[0] - b[0]);
        Arrays.sort(indicesToRemove);
        int lastIndexRemoved = -1;
        // Removing from the highest index down keeps the lower indices still to go valid; sorting
        // puts duplicates side by side, so an index both moved and removed throws too, after the
        // higher indices are already gone.
        for (int i = indicesToRemove.length - 1; i >= 0; i--) {
            if (indicesToRemove[i] == lastIndexRemoved) {
                throw new IllegalArgumentException("Repeated indices in Removal list for view tag: " + tag);
            }
            parent.removeChildAt(indicesToRemove[i]);
            lastIndexRemoved = indicesToRemove[i];
        }
        // Ascending order makes each index a position in the final list, with the earlier inserts
        // already in place.
        for (int[] entry : toAdd) {
            parent.addChildAt(requireNode(entry[1]), entry[0]);
        }
        // Only removed children are deleted; moved ones keep their tags and views.
        for (RecceShadowNode node : toDelete) {
            removeShadowNodeRecursive(node);
        }
        updateNativeChildren(parent);
    }

    public void updateNodeSize(int tag, int width, int height) {
        RecceShadowNode node = mTagsToNodes.get(tag);
        if (node == null) {
            return;
        }
        // Pins the node's style size; a layout runs here only when no operations are waiting in
        // the queue.
        node.setStyleWidth(width);
        node.setStyleHeight(height);
        dispatchViewUpdatesIfNeeded(node.getRootTag());
    }

    public void setViewLocalData(int tag, Object data) {
        RecceShadowNode node = mTagsToNodes.get(tag);
        if (node == null) {
            return;
        }
        // Same dispatch rule as updateNodeSize.
        node.setLocalData(data);
        dispatchViewUpdatesIfNeeded(node.getRootTag());
    }

    /**
     * Lays the root out (once its measure specs are known), queues the frames that changed and
     * hands the queued operations to the main thread.
     */
    public void dispatchViewUpdates(int rootTag) {
        RecceShadowNode rootNode = getRecceRootNode(rootTag);
        // Without a registered root and both specs nothing is laid out, but waiting operations are
        // still flushed below.
        if (rootNode != null && rootNode.getWidthMeasureSpec() != null && rootNode.getHeightMeasureSpec() != null) {
            // onBeforeLayout runs on children before their parent, and only inside subtrees that
            // have updates.
            notifyOnBeforeLayoutRecursive(rootNode);
            rootNode.calculateLayout();
            applyUpdatesRecursive(rootNode, 0f, 0f);
            // Clears the optimizer's visited tags so the next batch places nodes again.
            mNativeViewHierarchyOptimizer.onBatchComplete();
        }
        // While paused the operations stay queued; onHostResume sends them.
        if (!mPaused) {
            mOperationsQueue.dispatchViewUpdates();
        }
    }

    public void onHostResume() {
        mPaused = false;
        // Sends what piled up while paused; no layout runs here.
        mOperationsQueue.dispatchViewUpdates();
    }

    public void onHostPause() {
        mPaused = true;
    }

    /** Drops every shadow node; the page's views go with their host. */
    public void onHostDestroy() {
        // Pausing first keeps later dispatches from flushing, so the dropView blocks queued below
        // stay in the queue.
        mPaused = true;
        // removeShadowNodeRecursive does not touch mRootTags, so its keys stay valid for the whole
        // loop.
        for (int i = mRootTags.size() - 1; i >= 0; i--) {
            RecceShadowNode rootNode = mTagsToNodes.get(mRootTags.keyAt(i));
            if (rootNode != null) {
                removeShadowNodeRecursive(rootNode);
            }
        }
        mRootTags.clear();
    }

    // Dispatches only when the queue is empty; operations already waiting are left for a later
    // dispatch.
    private void dispatchViewUpdatesIfNeeded(int rootTag) {
        if (mOperationsQueue.isEmpty()) {
            dispatchViewUpdates(rootTag);
        }
    }

    private RecceShadowNode requireNode(int tag) {
        RecceShadowNode node = mTagsToNodes.get(tag);
        if (node == null) {
            throw new IllegalStateException("Trying to use a view with tag " + tag + " which doesn't exist");
        }
        return node;
    }

    private void notifyOnBeforeLayoutRecursive(RecceShadowNode node) {
        // A node without updates is skipped with its whole subtree.
        if (!node.hasUpdates()) {
            return;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            notifyOnBeforeLayoutRecursive(node.getChildAt(i));
        }
        node.onBeforeLayout(mNativeViewHierarchyOptimizer);
    }

    private void applyUpdatesRecursive(RecceShadowNode node, float absoluteX, float absoluteY) {
        if (!node.hasUpdates()) {
            return;
        }
        // A null answer means there are no children to visit.
        Iterable<? extends RecceShadowNode> children = node.calculateLayoutOnChildren();
        if (children != null) {
            for (RecceShadowNode child : children) {
                // Offsets add up along the path: a child of a node at layoutX 10 under a root at 0
                // gets absoluteX 10, its own children 10 plus the child's layoutX.
                applyUpdatesRecursive(child, absoluteX + node.getLayoutX(), absoluteY + node.getLayoutY());
            }
        }
        // Roots are sized by their own views; only their descendants are placed.
        if (!mRootTags.get(node.getReactTag())) {
            node.dispatchUpdates(absoluteX, absoluteY, mOperationsQueue, mNativeViewHierarchyOptimizer);
        }
        // Marking the node seen lets the next batch skip it unless it changes again.
        node.markUpdateSeen();
    }

    /**
     * Sets the native children of the view that holds the node's views: the nearest node up from
     * it with views of its own children. Nodes without a view pass their children's views up;
     * virtual nodes have none.
     */
    private void updateNativeChildren(RecceShadowNode node) {
        RecceShadowNode nativeParent = node;
        // The walk starts at the node itself, so a PARENT node is its own native parent.
        while (nativeParent != null && nativeParent.getNativeKind() != NativeKind.PARENT) {
            nativeParent = nativeParent.getParent();
        }
        // With no PARENT node on the path, nothing is queued.
        if (nativeParent == null) {
            return;
        }
        List<RecceShadowNode> nativeChildren = new ArrayList<>();
        collectNativeChildren(nativeParent, nativeChildren);
        // The list is rebuilt from scratch in the order collected.
        nativeParent.removeAllNativeChildren();
        final int[] childTags = new int[nativeChildren.size()];
        for (int i = 0; i < childTags.length; i++) {
            RecceShadowNode child = nativeChildren.get(i);
            RecceShadowNode oldNativeParent = child.getNativeParent();
            // A child still linked under another native parent is unlinked there first, so it ends
            // up with one native parent.
            if (oldNativeParent != null) {
                oldNativeParent.removeNativeChildAt(oldNativeParent.indexOfNativeChild(child));
            }
            nativeParent.addNativeChildAt(child, i);
            childTags[i] = child.getReactTag();
        }
        final int parentTag = nativeParent.getReactTag();
        // The tag array is captured at this point; on the main thread the parent's view takes
        // exactly these views in this order and drops the others.
        mOperationsQueue.enqueueUIBlock(manager -> manager.setChildren(parentTag, childTags));
    }

    private void collectNativeChildren(RecceShadowNode node, List<RecceShadowNode> out) {
        for (int i = 0; i < node.getChildCount(); i++) {
            RecceShadowNode child = node.getChildAt(i);
            // Virtual nodes are skipped together with their subtrees.
            if (child.isVirtual()) {
                continue;
            }
            NativeKind kind = child.getNativeKind();
            // NONE nodes are not added but are searched, so their children's views rise to this
            // parent; PARENT nodes are added but not searched, since they hold their own children;
            // any other kind is both added and searched.
            if (kind != NativeKind.NONE) {
                out.add(child);
            }
            if (kind != NativeKind.PARENT) {
                collectNativeChildren(child, out);
            }
        }
    }

    private void removeShadowNodeRecursive(RecceShadowNode node) {
        // Children go first, from the last down, so each node's subtree is gone before the node
        // itself.
        for (int i = node.getChildCount() - 1; i >= 0; i--) {
            removeShadowNodeRecursive(node.getChildAt(i));
        }
        final int tag = node.getReactTag();
        RecceShadowNode nativeParent = node.getNativeParent();
        if (nativeParent != null) {
            // Unlinks the node from the view that held it, so no native child list keeps a removed
            // node.
            nativeParent.removeNativeChildAt(nativeParent.indexOfNativeChild(node));
        }
        mTagsToNodes.remove(tag);
        node.removeAndDisposeAllChildren();
        // The tag is captured so the main thread can forget its view and manager after the shadow
        // node is gone.
        mOperationsQueue.enqueueUIBlock(manager -> manager.dropView(tag));
    }
}
