/*
 * Builds a generic component for a tag that has no dedicated builder, using a processor that the
 * controller finds by the node's tag name. createInstance creates the component with that
 * processor and node. initComponent sets the node, a weakly wrapped controller listener and the
 * processor again, then builds every child node recursively into its child list. The processor is
 * looked up in both methods, so both depend on the controller answering for viewNode.tagName.
 */
package com.sankuai.litho.builder;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.UnknownTagComponent;
import com.meituan.android.dynamiclayout.extend.processor.ProcessorFactory;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.LithoUtils;

import java.util.ArrayList;

@Deprecated
public final class NestedComponentBuilder extends CssComponentBuilder {

    /**
     * Passed unchanged to each recursive child build so nested children use the same listener.
     */
    public NodeListener nodeBuilder;

    @Override
    public final com.facebook.litho.i.a_2 createInstance(ComponentContext c) {
        // The lookup result goes into the component as is; this code does not check it for null.
        ProcessorFactory processor = host.getController().findProcessor(viewNode.tagName);
        VirtualNodeBase node = this.viewNode;
        return UnknownTagComponent.create(c, node.tagName, processor, node);
    }

    @Override
    public final void initComponent(ComponentContext c, com.facebook.litho.i.a_2 component) {
        UnknownTagComponent.UnknownTagComponentBuilder builder = (UnknownTagComponent.UnknownTagComponentBuilder) component;
        ProcessorFactory processor = host.getController().findProcessor(viewNode.tagName);
        builder.setNode(viewNode);
        builder.setListener(WeakListenerProxy.wrap(host.getController()));
        builder.setTagProcessor(processor);
        // When there are no children, setChildren is never called, and the builder keeps whatever
        // child list it already had.
        if (viewNode.children != null && viewNode.children.size() > 0) {
            ArrayList<com.facebook.litho.i> children = new ArrayList<>(viewNode.children.size());
            // The loop variable hides the viewNode field inside the loop. Every child is built,
            // with no default-type filter, unlike the pager and recycler builders.
            for (StyledViewNode viewNode : (ArrayList<StyledViewNode>) viewNode.children) {
                children.add(LithoUtils.bindAndCreateBuilder(viewNode, host, nodeBuilder).build(c));
            }
            builder.setChildren(children);
        }
    }

    @Override
    public final void recycle() {
        // Returns this instance to the pager's sibling pool for nested components.
        BuilderPool.recycleNestedComponent(this);
    }

    public void setNodeBuilder(NodeListener nodeBuilder) {
        this.nodeBuilder = nodeBuilder;
    }

}
