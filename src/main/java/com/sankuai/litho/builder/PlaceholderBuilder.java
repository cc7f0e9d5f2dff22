/*
 * Builds an EmptyViewComponent with no properties set and returns itself to BuilderPool's
 * placeholder pool on recycle.
 */
package com.sankuai.litho.builder;

import com.facebook.litho.ComponentContext;
import com.sankuai.litho.component.EmptyViewComponent;

@Deprecated
public final class PlaceholderBuilder extends CssComponentBuilder {

    @Override
    public final void initComponent(ComponentContext context, com.facebook.litho.i.a_2 componentBuilder) {
        EmptyViewComponent.Builder builder = (EmptyViewComponent.Builder) componentBuilder;
    }

    @Override
    public final com.facebook.litho.i.a_2 createInstance(ComponentContext context) {
        return EmptyViewComponent.createBuilder(context);
    }

    /**
     * This override applies none of the background values; the cast only throws ClassCastException
     * when handed a builder of another type.
     */
    @Override
    public final void onBackgroundApplied(com.facebook.litho.i.a_2 componentBuilder, ComponentContext context, int top, int right, int bottom, int left, int radius, int lineWidth) {
        EmptyViewComponent.Builder builder = (EmptyViewComponent.Builder) componentBuilder;

    }

    @Override
    public final void recycle() {
        BuilderPool.recyclePlaceholder(this);
    }
}
