/*
 * Captures, at one moment, the values of a VirtualNodeBase that a click needs, so later reads do
 * not depend on the node's state at click time.
 */
package com.meituan.android.dynamiclayout.controller;

import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;

import org.json.JSONObject;

/**
 * 节点点击相关数据的快照，供{@link ReportClickListener}使用
 */
public final class NodeSnapshot {
    public String eventName;
    public String scopeName;

    public String actionData;
    public String styleWidth;
    public String styleHeight;
    public String styleGravity;
    public String nodeId;

    public TagNode root;
    public ElementModel model;
    public JSONObject json;

    public static NodeSnapshot from(VirtualNodeBase node) {
        final NodeSnapshot out = new NodeSnapshot();
        // A null node yields a snapshot with every field null.
        if (node != null) {
            out.root = node.tagNode;
            out.model = node.viewModel;
            out.json = node.data;
        }
        // Only a StyledViewNode fills the string fields; the four hit-slop results go to
        // styleWidth, styleHeight, styleGravity and nodeId in left, right, top, bottom order.
        if (node instanceof StyledViewNode) {
            final StyledViewNode n = (StyledViewNode) node;
            out.styleWidth = n.resolveHitSlopLeft();
            out.styleHeight = n.resolveHitSlopRight();
            out.styleGravity = n.resolveHitSlopTop();
            out.nodeId = n.resolveHitSlopBottom();

            out.eventName = n.resolveOnClick();
            out.scopeName = n.resolveClickActionScope();
            out.actionData = n.resolveClickActionData();
        }
        return out;
    }
}
