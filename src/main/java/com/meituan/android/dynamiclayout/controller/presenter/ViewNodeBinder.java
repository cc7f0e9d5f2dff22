/*
 * Builds and rebinds a VirtualNodeBase tree from a parsed TagNode tree and JSON data.
 * buildViewNode turns each TagNode into a node class chosen by tag name, recursing into children;
 * a For tag is expanded into one copy of its children per loop index, added straight to the
 * parent, and list items outside the measured range are built without their subtree. bindViewNode
 * walks an existing tree and binds or updates each node with new data, rebuilding the children
 * where a For child exists. createRootViewNode picks one of the two, and each built or bound node
 * is checked for blank state.
 */
package com.meituan.android.dynamiclayout.controller.presenter;

import com.meituan.android.dynamiclayout.utils.j;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.extend.CustomTagExtension;
import com.meituan.android.dynamiclayout.interfaces.BlankStateCheckable;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.TreeMerger;
import com.meituan.android.dynamiclayout.utils.VariableUtil;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.NavigationModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.viewnode.CarouselNode;
import com.meituan.android.dynamiclayout.viewnode.CountDownNode;
import com.meituan.android.dynamiclayout.viewnode.ImageNode;
import com.meituan.android.dynamiclayout.viewnode.InsetNode;
import com.meituan.android.dynamiclayout.viewnode.ListNode;
import com.meituan.android.dynamiclayout.viewnode.RatingNode;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.meituan.android.dynamiclayout.viewnode.SwiperNode;
import com.meituan.android.dynamiclayout.viewnode.TextNode;
import com.meituan.android.dynamiclayout.viewnode.TextNode2;
import com.meituan.android.dynamiclayout.viewnode.VideoNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 已过时
 */
@Deprecated
public final class ViewNodeBinder {

    /**
     * Whether a node is bound or updated depends only on controller.isRefreshAllowed(); with a
     * null controller every node is updated. Children are handled depth-first after their parent,
     * and notifyChildrenInflated fires once, after the last child is bound.
     */
    public static void bindViewNode(final DynamicLayoutController controller, final JSONObject data, final VirtualNodeBase viewNode) {
        if (viewNode == null) {
            return;
        }

        final boolean alreadyInflated = controller != null && controller.isRefreshAllowed();

        if (alreadyInflated) {
            viewNode.bind(controller, data);
        } else {
            viewNode.update(controller, data);
        }


        // 类型为 8 时只通知节点，不再处理子节点
        if (viewNode.getDefaultType() == 8) {
            viewNode.notifyListener();
            return;
        }

        // This is the node's own children list, so clearing it below empties viewNode.children.
        ArrayList<VirtualNodeBase> childrenViewNodeList = viewNode.children;

        if (viewNode.tagNode != null) {
            final int count = viewNode.tagNode.childCount();
            for (int i = 0; i < count; i++) {
                final TagNode child = viewNode.tagNode.getChild(i);
                // Only the first For child starts a rebuild, and the rebuild covers all of the tag
                // node's children, not just the For one. For a For child, buildViewNode returns
                // null and adds its expanded copies straight to viewNode.
                if (child == null || !(child.getTag() instanceof NavigationModel)) {
                    continue;
                }
                //存在For子标签时重新构建子节点集
                TagNode rebindTagNode = viewNode.tagNode;
                childrenViewNodeList.clear();
                List<TagNode> rebindChildren = rebindTagNode.getChildren();
                for (TagNode rebindChild : rebindChildren) {
                    viewNode.addChild(buildViewNode(controller, data, rebindChild, viewNode, null, false));
                }
                break;
            }
        }

        if (!CollectionUtils.isEmpty(childrenViewNodeList)) {
            final int size = childrenViewNodeList.size();
            for (int i = 0; i < size; i++) {
                final VirtualNodeBase child = childrenViewNodeList.get(i);
                // Under refresh the parent link is set again before each child is bound.
                if (alreadyInflated) {
                    // 标记子布局
                    child.parent = viewNode;
                }
                bindViewNode(controller, data, child);
                if (i == size - 1) {
                    // 通知容器had inflated the children
                    viewNode.notifyChildrenInflated();
                }
            }
        }

        // Blank state is checked only after all children are bound.
        checkBlankState(controller, viewNode);
    }

    /**
     * Records that a check ran and, when the node reports itself blank, marks blank state on the
     * controller's trace. Nodes that are not BlankStateCheckable, or a missing controller or
     * trace, do nothing; any error is logged and never thrown.
     */
    public static void checkBlankState(DynamicLayoutController controller, VirtualNodeBase viewNode) {
        try {
            if (viewNode instanceof BlankStateCheckable && controller != null && controller.getTrace() != null) {
                controller.getTrace().markBlankStateChecked();
                // 节点处于空态时记录
                if (((BlankStateCheckable) viewNode).isBlank()) {
                    controller.getTrace().markBlankState();
                }
            }
        } catch (Throwable e) {
            Logger2.logError("ViewNodeDataBinderImpl", "checkBlankState error", e);
        }
    }


    /**
     * Decides whether a loop index is built without its subtree. Only a ListNode skips, and a
     * non-empty content offset turns skipping off. Otherwise an index is kept if it is below the
     * estimated count (the controller default when the estimate is not positive) or equals the
     * measure position. With estimate 0, default 3 and measure position 7, indices 0, 1, 2 and 7
     * are kept and 5 is skipped.
     */
    public static boolean shouldSkipIndex(DynamicLayoutController controller, VirtualNodeBase childNode, int index) {
        if (childNode instanceof ListNode) {
            String offList = ((ListNode) childNode).getContentOffset();
            if (!TextUtils.isEmpty(offList)) {
                return false;
            }
            //未设置预估数量时，使用控制器的默认数量
            int measureCount = ((ListNode) childNode).getEstimatedCount();
            if (measureCount <= 0) {
                measureCount = controller.getDefaultMeasureCount();
            }
            int measurePosition = ((ListNode) childNode).getMeasurePosition();
            return !(index < measureCount || index == measurePosition);
        }
        return false;
    }

    /**
     * 构造ViewNode以及子ViewNode的集合
     */
    public static VirtualNodeBase buildViewNode(DynamicLayoutController controller,
                                                 JSONObject data, TagNode currNode,
                                                 VirtualNodeBase parentVirtualNode,
                                                 TreeMerger.VariableScope styleRef,
                                                 boolean skipInflate) {

        // Returns null for a missing node or model; a For tag also returns null, because its
        // expansions go to parentVirtualNode instead.
        if (currNode == null || currNode.getTag() == null) {
            return null;
        }

        ElementModel tagModel;
        if (currNode.getTag() instanceof NavigationModel) {

            //判断是否是For标签，若是，则按照范围动态构建节点
            NavigationModel model = (NavigationModel) currNode.getTag();
            String nameForLoop = model.getName();
            String minLoop = model.getFrom();
            String maxLoop = model.getTo();
            // Expansion needs a parent to receive the copies and a non-empty loop name; otherwise
            // the For tag yields nothing.
            if (parentVirtualNode != null && !TextUtils.isEmpty(nameForLoop)) {
                int indexStart = -1;
                int indexEnd = -1;
                {
                    // A bound for which j.v returns a Number is used as is; otherwise it is
                    // evaluated as a variable, with -1 when it cannot be resolved.
                    Number value = j.v(minLoop);
                    if (value != null) {
                        indexStart = value.intValue();
                    } else {
                        indexStart = VariableUtil.evaluateIntByName(parentVirtualNode, currNode, minLoop, data, controller, -1);
                    }
                }
                {
                    Number value = j.v(maxLoop);
                    if (value != null) {
                        indexEnd = value.intValue();
                    } else {
                        indexEnd = VariableUtil.evaluateIntByName(parentVirtualNode, currNode, maxLoop, data, controller, -1);
                    }
                }

                // Bounds are inclusive: from 0 to 2 expands three times; a negative or reversed
                // range builds nothing.
                if (indexStart < 0 || indexEnd < 0 || indexEnd < indexStart) {
                    return null;
                }
                HashMap styleItems = null;
                HashMap styleRanges = null;
                HashMap styleElements = null;
                if (parentVirtualNode.tagNode != null) {
                    styleItems = new HashMap<>();
                    styleRanges = new HashMap<>();
                    styleElements = new HashMap<>();
                    for (int i = indexStart; i <= indexEnd; i++) {
                        TreeMerger.VariableScope scope = new TreeMerger.VariableScope(nameForLoop, i, styleRef);
                        TreeMerger.mergeItems(styleItems, currNode, parentVirtualNode.tagNode, scope);
                        TreeMerger.mergeElements(styleElements, currNode, parentVirtualNode.tagNode, scope);
                        TreeMerger.mergeRanges(styleRanges, currNode, parentVirtualNode.tagNode, scope);
                    }
                }
                int childNum = currNode.childCount();
                if (childNum > 0) {
                    // Holds, for each child position, the copy made for the previous index; it is
                    // passed to mergeNodes together with the new copy, and is null on the first
                    // index.
                    TagNode[] tagNodes = new TagNode[childNum];
                    for (int i = indexStart; i <= indexEnd; i++) {
                        boolean needSkip = !DynamicLayoutConfig.getEnableScrollViewPrefetchFix() && shouldSkipIndex(controller, parentVirtualNode, i);
                        // With this config the index counts from the loop start: for 5 to 9 and a
                        // kept count of 3, indices 5, 6 and 7 get full subtrees, while without it
                        // all five are at or above 3 and are skipped unless one equals the measure
                        // position.
                        if (DynamicLayoutConfig.getEnableScrollViewPrefetchFix()) {
                            //按相对于起始下标的位置判断是否跳过
                            needSkip = shouldSkipIndex(controller, parentVirtualNode, i-indexStart);
                        }
                        for (int j = 0; j < childNum; j++) {
                            TagNode childNode = currNode.getChild(j);
                            // Null children and null copies are skipped without affecting the
                            // other positions.
                            if (childNode == null) continue;
                            TagNode clonenode = TagNode.copy(childNode);
                            if (clonenode == null) continue;

                            TreeMerger.VariableScope scope = new TreeMerger.VariableScope(nameForLoop, i, styleRef);
                            TagNode last = tagNodes[j];
                            TagNode dynamicCopy = clonenode;
                            TreeMerger.mergeNodes(last, dynamicCopy, new TreeMerger.VariableScope(nameForLoop, i));

                            //子节点本身为For标签时，合并当前循环变量的作用域
                            if (dynamicCopy.getTag() instanceof NavigationModel) {
                                TreeMerger.mergeItems(null, childNode, dynamicCopy, scope);
                                TreeMerger.mergeElements(null, childNode, dynamicCopy, scope);
                            }
                            tagNodes[j] = dynamicCopy;


                            // Skipped indices are built with skipInflate, so the node itself is
                            // created but its children are not; inflated and styleRef record this
                            // and the loop scope on the node.
                            VirtualNodeBase childVirtualNode = buildViewNode(controller, data, dynamicCopy, parentVirtualNode, scope, needSkip);
                            if (childVirtualNode != null) {
                                childVirtualNode.inflated = needSkip;
                                if (needSkip) {
                                    childVirtualNode.styleRef = scope;
                                }
                            }

                            // Copies are added index by index: for children A and B over 0..1 the
                            // parent receives A0, B0, A1, B1.
                            parentVirtualNode.addChild(childVirtualNode);

                        }
                    }
                }
            }
            return null;
        } else {
            tagModel = currNode.getTag();
        }

        VirtualNodeBase viewNode = null;
        final String tagName = tagModel.getTagName();

        // 创建ViewModel
        if ("Text".equals(tagName) || "RichText".equals(tagName)) {
            viewNode = new TextNode2(currNode, tagName);
        } else if ("Image".equals(tagName)) {
            viewNode = new ImageNode(currNode, tagName);
        } else if ("Seekbar".equals(tagName)) {
            viewNode = new RatingNode(currNode, tagName);
        } else if ("Swiper".equals(tagName)) {
            viewNode = new SwiperNode(currNode, tagName);
        } else if ("View".equals(tagName) || "SwiperItem".equals(tagName)) {
            viewNode = new StyledViewNode(currNode, tagName);
        } else if ("SlideView".equals(tagName)) {
            viewNode = new CarouselNode(currNode, tagName);
        } else if ("InsetEndView".equals(tagName)) {
            viewNode = new InsetNode(currNode, tagName);
        } else if ("ExpCountDown".equals(tagName)) {
            viewNode = new TextNode(currNode, tagName);
        } else if ("ScrollView".equals(tagName)) {
            viewNode = new ListNode(currNode, tagName);
        } else if ("CountDown".equals(tagName)) {
            viewNode = new CountDownNode(currNode, tagName);
        }else if ("LottieView".equals(tagName)) {
            viewNode = new VideoNode(currNode,tagName);
        } else {
            //根据扩展接口创建节点
            CustomTagExtension extension = controller != null ? controller.findExtension(tagName) : null;
            // Unlisted names first go to a controller extension and then fall back to
            // StyledViewNode, so a node is always created here.
            if (extension != null) {
                viewNode = extension.createVideoPlayer(currNode, tagName);
            }
            if (viewNode == null) {
                viewNode = new StyledViewNode(currNode, tagName);
            }
        }

        // 根据配置决定是否在构建时绑定数据
        if (!DynamicLayoutConfig.getSnapshotEnabled() || controller == null || !controller.isBound()) {
            // Binding happens at build time unless snapshots are enabled and the controller is
            // already bound; under refresh the parent link is set before bind.
            if (controller != null && controller.isRefreshAllowed()) {
                viewNode.parent = parentVirtualNode;
                viewNode.bind(controller, data);
            } else {
                viewNode.update(controller, data);
            }
        }

        // With skipInflate the node keeps no children; otherwise children are built with the
        // caller's styleRef.
        if (!skipInflate) {
            final List<TagNode> childrenTagNodes = currNode.getChildren();
            for (final TagNode child : childrenTagNodes) {
                viewNode.addChild(buildViewNode(controller, data, child, viewNode, styleRef, false));
            }
        }
        checkBlankState(controller, viewNode);
        return viewNode;
    }

    /**
     * Reuses the controller's existing root node by rebinding it with the new data, and returns
     * null when the tag, its model or the controller is missing. Only when no root exists is a
     * tree built from rootNode, and then the root's events are dispatched to the controller even
     * if building throws.
     */
    public final VirtualNodeBase createRootViewNode(DynamicLayoutController controller, TagNode rootNode, JSONObject data) {
        if (rootNode == null || rootNode.getTag() == null || controller == null) {
            return null;
        }
        VirtualNodeBase rootViewNode = controller.getRootNode();
        if (rootViewNode != null) {
            bindViewNode(controller, data, rootViewNode);
            return rootViewNode;
        }
        try {
            return buildViewNode(controller, data, rootNode, null, null, false);
        } finally {
            rootNode.dispatchEvents(controller);
        }
    }
}
