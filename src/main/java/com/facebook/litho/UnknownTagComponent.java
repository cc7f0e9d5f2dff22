/*
 * Wraps a markup tag that has no built-in component as a view-mounted component whose view,
 * measurement and child hosting come from an optional ProcessorFactory. create() takes a builder
 * from a shared pool and makes a fresh component. It gives the component a type id derived from
 * its tag name and, when a factory is given, asks it for a ViewProcessor. The caller then sets
 * props on the builder, and i() checks the three required props before handing back the component
 * and returning the builder to the pool. At mount, C() wires the view to the node and listener and
 * hosts each child component in its own LithoView; G() only signals unmount.
 */
package com.facebook.litho;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.meituan.android.dynamiclayout.extend.processor.ProcessorDataHelper;
import com.meituan.android.dynamiclayout.extend.processor.ProcessorFactory;
import com.meituan.android.dynamiclayout.extend.processor.ViewProcessor;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.meituan.android.dynamiclayout.widget.ChildViewContainer;
import com.meituan.android.dynamiclayout.widget.LegacyDotWidget;
import com.meituan.android.dynamiclayout.widget.ViewEventSource;
import com.sankuai.litho.builder.WeakListenerProxy;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;

public final class UnknownTagComponent extends i {

    /**
     * Holds up to 10 idle builders; K() puts them back here after a build. The androidx
     * SynchronizedPool lets create() run on any thread.
     */
    public static final androidx.core.util.Pools.SynchronizedPool<UnknownTagComponentBuilder> builderPool =
            new androidx.core.util.Pools.SynchronizedPool(10);

    @Prop(resType = ResType.NONE)
    public String tagName;

    @Prop(optional = true, resType = ResType.NONE)
    public ArrayList children;

    @Prop(resType = ResType.NONE)
    public WeakListenerProxy listener;

    @Prop(resType = ResType.NONE)
    public VirtualNodeBase node;

    @Prop(resType = ResType.NONE)
    public ProcessorFactory tagProcessor;

    /**
     * Not a prop. It is set only in create() when a factory is given, and it is used by measure
     * (B) and bind (w).
     */
    public ViewProcessor processor;

    /**
     * 工厂方法
     *
     * @param context      调用的context
     * @param tagName      实际调用的tagName
     * @param tagProcessor 处理节点数据的监听器
     * @param node         实际调用的tagNode
     * @return 对外构建builder
     */
    public static UnknownTagComponentBuilder create(ComponentContext context, String tagName,
                                                    ProcessorFactory tagProcessor, VirtualNodeBase node) {
        androidx.core.util.Pools.SynchronizedPool<UnknownTagComponentBuilder> pool = builderPool;
        // acquire() returns null when the pool is empty, so a new builder is made only then.
        UnknownTagComponentBuilder builder = pool.acquire();
        if (builder == null) {
            builder = new UnknownTagComponentBuilder();
        }
        UnknownTagComponent component = new UnknownTagComponent();
        // tagName must be set before o() runs, since o() keys its lookup by tagName; typeId 0
        // makes o() compute the id rather than reuse one.
        component.typeId = 0;
        component.tagName = tagName;
        // If the counter hands out 3 for a new tag name, typeId becomes -3 and the string "-3" is
        // passed to n0.
        component.n0(Integer.toString(component.o()));
        if (tagProcessor != null) {
            // The factory argument is used here only to build processor. The tagProcessor prop
            // itself is still set through setTagProcessor, one of the three required props.
            component.processor = tagProcessor.convert(context, tagName, new ProcessorDataHelper(node));
        }
        builder.x(0, 0, component, context);
        builder.component = component;
        // A pooled builder keeps the bits from its last use, because K() does not clear them, so
        // they are reset here before the caller sets props.
        builder.requiredProps.clear();
        return builder;
    }

    @Override
    public final void w(Object content) {
        // Any other content is left unbound.
        if (content instanceof ProcessorFactory.ProcessorCallbacks) {
            ((ProcessorFactory.ProcessorCallbacks) content).onBind(processor);
        }
    }

    @Override
    public final boolean f() {
        return true;
    }

    @Override
    public final int H() {
        return 30;
    }

    @Override
    public final void B(ComponentContext context, w0 layoutNode, int widthSpec, int heightSpec, t1 size) {
        ViewProcessor.MeasuredSize measure = processor.onMeasure(widthSpec, heightSpec);
        // When onMeasure returns null, size is left as it was.
        if (measure != null) {
            size.a = measure.width;
            size.b = measure.height;
        }
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.VIEW;
    }

    @Override
    public final Object z(ComponentContext c) {
        if (this.tagProcessor != null) {
            // Without a factory the tag mounts as an empty plain View.
            return this.tagProcessor.createView(c, this.tagName);
        }
        return new View(c);
    }

    @Override
    public final void C(ComponentContext c, Object view) {
        UnknownTagComponent u = this;
        ComponentContext context = c;
        View tagView = (View) view;
        ArrayList childComponents = u.children;
        int size = 0;
        WeakListenerProxy viewEventListener = u.listener;
        VirtualNodeBase tagNode = u.node;
        HashMap typeIdMap = h2.a;
        // Each capability below is checked separately, so one view can be a dot widget, an event
        // source, a child container and a callback target at once.
        if (tagView instanceof LegacyDotWidget) {
            ((LegacyDotWidget) tagView).onNodeReady(tagNode);
        }
        if (tagView instanceof ViewEventSource) {
            ViewEventSource viewEventSource = (ViewEventSource) tagView;
            viewEventSource.setViewEventListener(viewEventListener);
        }
        // Children are hosted only when the view is both a container and a ViewGroup and a
        // children list was set.
        if ((tagView instanceof ChildViewContainer) && (tagView instanceof ViewGroup) && childComponents != null) {
            ArrayList childNodes = tagNode.children;
            // Components are paired with tagNode.children by index, so the counts must match. On a
            // mismatch no child is added, but allChildInflated() is still called.
            if (childNodes != null && childNodes.size() == childComponents.size()) {
                // Each child component is hosted in its own LithoView inside the container.
                while (size < childComponents.size()) {
                    i component = (i) childComponents.get(size);
                    VirtualNodeBase node = (VirtualNodeBase) childNodes.get(size);
                    LithoView lithoView = new LithoView(context);
                    // Stores the child's virtual node on the LithoView under
                    // dynamic_layout_tag_data.
                    lithoView
                            .setTag(com.sankuai.litho.LithoResourceIds.dynamic_layout_tag_data, node);
                    ComponentTree.c treeBuilder = ComponentTree.g(context, component);
                    treeBuilder.b();
                    lithoView.setComponentTree(treeBuilder.a());
                    // The container derives the params from the child node and its parent node. A
                    // null result leaves the LithoView's own params.
                    ViewGroup.LayoutParams layoutParams = ((ChildViewContainer) tagView)
                            .createLayoutParams(node, tagNode);
                    if (layoutParams != null) {
                        lithoView.setLayoutParams(layoutParams);
                    }
                    ((ChildViewContainer) tagView).addChildView(lithoView);
                    ++size;
                }
            }
            ((ChildViewContainer) tagView).allChildInflated();
        }
        // onMount runs last, after all children have been added.
        if (tagView instanceof ProcessorFactory.ProcessorCallbacks) {
            ((ProcessorFactory.ProcessorCallbacks) tagView).onMount();
        }
    }

    @Override
    public final void G(ComponentContext c, Object view) {
        View tagView = (View) view;
        HashMap typeIdMap = h2.a;
        if (tagView instanceof ProcessorFactory.ProcessorCallbacks) {
            ((ProcessorFactory.ProcessorCallbacks) tagView).onUnmount();
        }
    }

    @Override
    public final boolean t() {
        return true;
    }

    @Override
    public final String Z() {
        return "UnknownTagComponent";
    }

    public int typeId;

    // Each tag name gets its own negative type id.
    @Override
    public final int o() {
        // Both 0 and -1 mean no id has been computed yet.
        if (typeId == 0 || typeId == -1) {
            HashMap<String, Integer> map = h2.a;
            String name = tagName;
            // The lock makes concurrent first calls for one name register it once, so every
            // component with that tag shares one id. Negating the counter value keeps these ids
            // below zero.
            synchronized (map) {
                if (!map.containsKey(name)) {
                    map.put(name, h2.b.incrementAndGet());
                }
                typeId = -map.get(name);
            }
        }
        return typeId;
    }

    @Override
    public final boolean c0(i other) {
        if (this == other) return true;

        if (other == null || getClass() != other.getClass()) return false;

        UnknownTagComponent u = (UnknownTagComponent) other;

        // Equal X() values count as equal without comparing props.
        if (this.X() == u.X()) {
            return true;
        }

        // Each prop is compared with null treated as equal only to null. children is not among the
        // compared fields.
        if (listener != null ? !listener.equals(u.listener) : u.listener != null) return false;
        if (node != null ? !node.equals(u.node) : u.node != null) return false;
        if (tagName != null ? !tagName.equals(u.tagName) : u.tagName != null) return false;
        if (tagProcessor != null ? !tagProcessor.equals(u.tagProcessor) : u.tagProcessor != null)
            return false;
        return processor != null ? processor.equals(u.processor) : u.processor == null;
    }

    public static final class UnknownTagComponentBuilder extends i.a_2 {

        public UnknownTagComponent component;

        /**
         * Bits 0, 1 and 2 match the order of propNames: listener, node, tagProcessor.
         */
        public final BitSet requiredProps = new BitSet(3);

        public static final String[] propNames;

        static {
            propNames = new String[]{"listener", "node", "tagProcessor"};
        }

        /**
         * After this the builder has no component and sits in the pool, so it must not be used
         * until create() hands it out again.
         */
        @Override
        public final void K() {
            super.K();
            component = null;
            UnknownTagComponent.builderPool.release(this);
        }

        /**
         * Optional prop, so no bit is set.
         */
        public final void setChildren(ArrayList children) {
            component.children = children;
        }

        public final void setListener(WeakListenerProxy listener) {
            component.listener = listener;
            requiredProps.set(0);
        }

        public final void setNode(VirtualNodeBase node) {
            component.node = node;
            requiredProps.set(1);
        }

        public final void setTagProcessor(ProcessorFactory tagProcessor) {
            component.tagProcessor = tagProcessor;
            requiredProps.set(2);
        }

        @Override
        public final i i() {
            // Hands j the count of three together with the set bits and their names.
            i.a_2.j(3, this.requiredProps, propNames);
            // The component is read before K(), because K() clears the field.
            i component = this.component;
            this.K();
            return component;
        }

        @Override
        public final i.a_2 t() {
            return this;
        }
    }
}
