/*
 * Builds a seekbar component and, for a RatingNode, gives it the controller's data presenter as
 * the image loader and the node as its data.
 */
package com.sankuai.litho.builder;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.viewnode.RatingNode;
import com.sankuai.litho.component.SeekbarComponent;

/**
 * Binds seekbar data and an image loader from the controller. Nodes that are not RatingNode
 * leave the builder unbound.
 */
@Deprecated
public final class SimpleComponentBuilder extends CssComponentBuilder {

    @Override
    public final com.facebook.litho.i.a_2 createInstance(ComponentContext c) {
        return SeekbarComponent.create(c);
    }

    @Override
    public final void initComponent(ComponentContext c, com.facebook.litho.i.a_2 component) {
        SeekbarComponent.SeekbarBuilder seekbarBuilder = (SeekbarComponent.SeekbarBuilder)component;

        // Any other node type leaves the seekbar without an image loader or data.
        if (viewNode instanceof RatingNode) {
            seekbarBuilder.imageLoader(host.getController().getDataPresenter());
            seekbarBuilder.data((RatingNode) viewNode);
        }
    }

    @Override
    public final void recycle() {
        // Returns this instance to BuilderPool's simple-component pool.
        BuilderPool.recycleSimpleComponent(this);
    }
}
