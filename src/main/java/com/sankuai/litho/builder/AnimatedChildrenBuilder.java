/*
 * Turns a carousel node into a slide view component that cycles through the node's children with
 * enter and exit animations. createInstance makes an empty slide view builder, and initComponent
 * fills it from a CarouselNode: timing, child components, controller listener, animations and a
 * ScrollEventDispatcher that reports slide events. The animation duration is resolved once, and
 * that value feeds both the start offset and every animation. recycle hands the builder back to
 * BuilderPool for reuse.
 */
package com.sankuai.litho.builder;

import android.view.animation.Animation;

import com.dianping.sdk.pike.PikeUtils;
import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.CarouselNode;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.sankuai.litho.LithoUtils;
import com.sankuai.litho.component.SlideViewComponent;

import java.util.ArrayList;

@Deprecated
public final class AnimatedChildrenBuilder extends CssComponentBuilder {
	/**
	 * Handed to LithoUtils.bindAndCreateBuilder for every child built here; it is set through
	 * setNodeBuilder.
	 */
	public NodeListener nodeBuilder;

    @Override
    public final com.facebook.litho.i.a_2 createInstance(ComponentContext c) {
        return SlideViewComponent.create(c);
    }

    @Override
    public final void initComponent(final ComponentContext c, final com.facebook.litho.i.a_2 component) {
        final SlideViewComponent.SlideViewBuilder builder = (SlideViewComponent.SlideViewBuilder)component;

        // Any node that is not a CarouselNode leaves the builder exactly as createInstance
        // produced it.
        if (this.viewNode instanceof CarouselNode) {
            CarouselNode slideViewNode = (CarouselNode)this.viewNode;
            final int interval = slideViewNode.getInterval();
            long animationDuration = slideViewNode.getAnimationDuration();

            // A negative duration means none was given, so 200 is used for the start offset and
            // for both animations.
            if (animationDuration < 0) {
                animationDuration = 200;
            }

            // Worked example: interval 3000 and duration -1 become 3000 + 200, so 3200 is passed
            // as the start offset.
            builder.startOffset((int)(interval + animationDuration));
            builder.gap(slideViewNode.getLoopCount());

            final ArrayList list = new ArrayList();
            final ArrayList children = this.viewNode.children;

            for (int i = 0; i < slideViewNode.children.size(); ++i) {
                final StyledViewNode treeNodeAttribute = (StyledViewNode) children.get(i);
                // Only children whose default type is 0 become slides; the rest are skipped
                // without shifting the order of the kept ones.
                if (treeNodeAttribute.getDefaultType() == 0) {
                    list.add(LithoUtils.bindAndCreateBuilder(treeNodeAttribute, host, nodeBuilder).build(c));
                }
            }

            builder.components(list);
            // The controller is passed wrapped by WeakListenerProxy rather than as a direct
            // reference.
            builder.viewEventListener(WeakListenerProxy.wrap(this.host.getController()));
            builder.interval(slideViewNode.getCurrentIndex());
            builder.autoPlay(slideViewNode.getAutoScrollFlag());
            builder.duration(slideViewNode.getLastSwitchTime());

            final String direction = slideViewNode.getDirection();
            Animation enterAnimation = this.host.getController().getEnterAnimation(direction, slideViewNode);
            Animation exitAnimation = this.host.getController().getExitAnimation(direction, slideViewNode);

            // Animations from the controller keep their own shape but take the node's resolved
            // duration.
            if (enterAnimation != null) {
                enterAnimation.setDuration(animationDuration);
            }

            if (exitAnimation != null) {
                exitAnimation.setDuration(animationDuration);
            }

            // fall back to the default animations when the controller supplies none
            if (enterAnimation == null && exitAnimation == null) {
                // The defaults are built only when both animations are missing; if the controller
                // supplies just one, the other stays null and is passed on as null.
                final boolean fade = slideViewNode.isFade();
                enterAnimation = PikeUtils.createEnterAnimation(animationDuration, direction, fade);
                exitAnimation = PikeUtils.createExitAnimation(animationDuration, direction, fade);
            }

            // The dispatcher takes the controller from this builder's view node, so viewNode must
            // still be set when this line runs.
            builder.slideStrategy(new ScrollEventDispatcher(this, slideViewNode, c));
            builder.inAnimation(enterAnimation);
            builder.outAnimation(exitAnimation);
        }
    }

    @Override
    public final void recycle() {
        // Returns this instance to the pool; its fields are not cleared here.
        BuilderPool.recycleAnimatedChildren(this);
    }

    public void setNodeBuilder(NodeListener nodeBuilder) {
        this.nodeBuilder = nodeBuilder;
    }
}
