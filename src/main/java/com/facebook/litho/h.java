/*
 * Gathers layout and view attributes set on one component and writes them onto a layout node in
 * j(). Common values sit in their own fields, each marked by a bit in the byte b. Rarer values go
 * into an a_2 block made on first use by r(), marked by bits in its long a. Node-info setters are
 * forwarded to a j1 made on first use by q(). Every setter only stores a value and sets its bit.
 * j() then calls the node only for set bits, and it replays edge-keyed values from growable lists
 * in the order they were added.
 */
package com.facebook.litho;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.ViewOutlineProvider;

import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;

import com.facebook.infer.annotation.ThreadConfined;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaPositionType;

/**
 * Collects layout props and node info set on a component and applies them to its layout node.
 */
@ThreadConfined("ANY")
public final class h {
    // Less common props, allocated lazily.
    @Nullable
    public a_2 a;
    // Flags for the props kept directly in this class.
    public byte b;
    /**
     * Made by q() on the first node-info setter; j() hands it the node when it is non-null.
     */
    @Nullable
    public j1 c;
    /**
     * Written by F, which sets bit 2 of b.
     */
    @Nullable
    public YogaPositionType d;
    /**
     * Edge/int pairs added by E under bit 4 of b; j() passes each pair to c1.
     */
    @Nullable
    public c e;
    /**
     * Written by K under bit 8; j() applies it with J1.
     */
    public int f;
    /**
     * Written by t under bit 0x10; j() applies it with v0.
     */
    public int g;
    /**
     * Written by e under bit 0x20; j() applies it with m.
     */
    @Nullable
    public com.facebook.litho.reference.c<? extends Drawable> h;
    /**
     * i and j are set together by G and are always passed to context.a, even when both are 0.
     */
    @AttrRes
    public int i;
    @StyleRes
    public int j;

    public final void A(@Px int value) {
        a_2 props = r();
        props.a |= 0x800L;
        props.m = value;
    }

    public final void B(ViewOutlineProvider provider) {
        q().K(provider);
    }

    public final void C(YogaEdge edge, @Px int value) {
        a_2 props = r();
        props.a |= 0x200L;
        // The list is made only on the first edge, so components that never set one allocate
        // nothing.
        if (props.j == null) {
            boolean configFlag = com.facebook.litho.config.a_2.a;
            props.j = new c();
        }
        props.j.a(edge, value);
    }

    public final void D(YogaEdge edge, float value) {
        a_2 props = r();
        props.a |= 0x400L;
        if (props.k == null) {
            // Class b has no field initializers, so the first list gets its arrays and capacity of
            // 2 here.
            b newList = new b();
            newList.a = new YogaEdge[2];
            newList.b = new float[2];
            newList.d = 2;
            props.k = newList;
        }
        b list = props.k;
        int count = list.c;
        int capacity = list.d;
        // Grow both arrays when full.
        if (count == capacity) {
            YogaEdge[] oldEdges = list.a;
            float[] oldValues = list.b;
            // With capacity 2, the third call doubles capacity to 4 and copies the two existing
            // pairs before writing at index 2.
            int newCapacity = capacity * 2;
            list.d = newCapacity;
            YogaEdge[] edges = list.a = new YogaEdge[newCapacity];
            list.b = new float[newCapacity];
            System.arraycopy(oldEdges, 0, edges, 0, count);
            System.arraycopy(oldValues, 0, list.b, 0, list.c);
        }
        YogaEdge[] edges = list.a;
        int index = list.c;
        edges[index] = edge;
        list.b[index] = value;
        // Entries are never replaced, so setting one edge twice keeps both pairs, and j() sends
        // both in order.
        list.c = index + 1;
    }

    public final void E(YogaEdge edge, @Px int value) {
        b |= 4;
        if (e == null) {
            boolean configFlag = com.facebook.litho.config.a_2.a;
            e = new c();
        }
        e.a(edge, value);
    }

    public final void F(YogaPositionType value) {
        b |= 2;
        this.d = value;
    }

    public final void G(@AttrRes int styleAttr, @StyleRes int styleRes) {
        this.i = styleAttr;
        this.j = styleRes;
    }

    public final void H(String value) {
        q().T(value);
    }

    public final void I(SparseArray<Object> array) {
        q().U(array);
    }

    public final void J(float value) {
        a_2 props = r();
        props.a |= 0x80000000L;
        props.l = value;
    }

    public final void K(@Px int value) {
        b |= 8;
        this.f = value;
    }

    public final void a(String value) {
        q().v(value);
    }

    public final void b(YogaAlign value) {
        a_2 props = r();
        props.a |= 2L;
        props.c = value;
    }

    public final void c(float value) {
        q().w(value);
    }

    public final void d(float value) {
        a_2 props = r();
        props.a |= 0x400000L;
        props.r = value;
    }

    public final void e(com.facebook.litho.reference.c<? extends Drawable> value) {
        b |= 0x20;
        h = value;
    }

    public final void f(com.facebook.litho.b value) {
        a_2 props = r();
        props.a |= 0x2000000000L;
        props.t = value;
    }

    public final void g(l0<e> value) {
        q().x(value);
    }

    public final void h() {
        q().y(true);
    }

    public final void i(String value) {
        q().z(value);
    }

    // Applies the collected props to the layout node.
    public final void j(ComponentContext context, w0 node) {
        // Style attribute and resource go to the context before any flagged value is written to
        // the node.
        context.a(node, this.i, this.j);
        j1 nodeInfo = c;
        if (nodeInfo != null) {
            nodeInfo.c(node);
        }
        if ((b & 0x20) != 0L) {
            node.m(h);
        }
        if ((b & 0x40) != 0L) {
            node.getClass();
        }
        if ((b & 2) != 0L) {
            node.d1(d);
        }
        // Bit 4 of b means e was made by E, so the loop below can read e without a null check.
        long paddingFlag = b & 4;
        int edgeIndex = 0;
        if (paddingFlag != 0L) {
            int index = 0;
            while (true) {
                c paddings = this.e;
                // Pairs are replayed in the order they were added: two E calls for edges X then Y
                // send X first, then Y.
                if (index >= paddings.c) {
                    break;
                }
                node.c1(paddings.a[index], paddings.b[index]);
                index++;
            }
        }
        if ((b & 8) != 0L) {
            node.J1(f);
        }
        if ((b & 0x10) != 0L) {
            node.v0(g);
        }
        a_2 props = a;
        // The rarer block exists only if some setter called r(), so components using only common
        // props skip all of this.
        if (props != null) {
            if ((props.a & 1L) != 0L) {
                node.H0(props.b);
            }
            if ((props.a & 0x40L) != 0L) {
                node.w0(props.h);
            }
            if ((props.a & 0x80L) != 0L) {
                // Several bits carry no stored value: the node method is called with a fixed
                // argument or with none.
                node.v(false);
            }
            if ((props.a & 0x8000L) != 0L) {
                node.G(props.s);
            }
            if ((props.a & 0x1000000L) != 0L) {
                node.L1();
            }
            if ((props.a & 0x10000L) != 0L) {
                node.H1();
            }
            if ((props.a & 0x20000L) != 0L) {
                node.F();
            }
            if ((props.a & 0x40000L) != 0L) {
                node.H();
            }
            if ((props.a & 0x80000L) != 0L) {
                node.z0();
            }
            if ((props.a & 0x100000L) != 0L) {
                node.E1();
            }
            if ((props.a & 0x800000L) != 0L) {
                node.D1();
            }
            if ((props.a & 0x2000000L) != 0L) {
                node.getClass();
            }
            if ((props.a & 0x4000000L) != 0L) {
                node.getClass();
            }
            if ((props.a & 2L) != 0L) {
                node.f(props.c);
            }
            if ((props.a & 0x400L) != 0L) {
                // Replays the float edge list from D in order of adding.
                int index = 0;
                while (true) {
                    b floatEdges = props.k;
                    if (index >= floatEdges.c) {
                        break;
                    }
                    node.b1(floatEdges.a[index], floatEdges.b[index]);
                    index++;
                }
            }
            if ((props.a & 4L) != 0L) {
                // Bit 4 always passes 0.0F; no field is read.
                node.x(0.0F);
            }
            if ((props.a & 8L) != 0L) {
                node.B(props.d);
            }
            if ((props.a & 0x10L) != 0L) {
                node.C(props.e);
            }
            if ((props.a & 0x20L) != 0L) {
                node.z(props.f);
            }
            if ((props.a & 0x8000000L) != 0L) {
                node.y(props.g);
            }
            if ((props.a & 0x80000000L) != 0L) {
                node.I1(props.l);
            }
            if ((props.a & 0x800L) != 0L) {
                node.T0(props.m);
            }
            if ((props.a & 0x100000000L) != 0L) {
                node.S0();
            }
            if ((props.a & 0x1000L) != 0L) {
                node.P0(props.n);
            }
            if ((props.a & 0x200000000L) != 0L) {
                node.O0();
            }
            if ((props.a & 0x400000000L) != 0L) {
                node.u0(props.o);
            }
            if ((props.a & 0x2000L) != 0L) {
                node.R0(props.p);
            }
            if ((props.a & 0x800000000L) != 0L) {
                node.Q0();
            }
            if ((props.a & 0x4000L) != 0L) {
                node.N0(props.q);
            }
            if ((props.a & 0x1000000000L) != 0L) {
                node.M0();
            }
            if ((props.a & 0x400000L) != 0L) {
                node.k(props.r);
            }
            if ((props.a & 0x100L) != 0L) {
                int index = 0;
                while (true) {
                    c edges = props.i;
                    if (index >= edges.c) {
                        break;
                    }
                    node.J0(edges.a[index], edges.b[index]);
                    index++;
                }
            }
            long flags = props.a;
            if ((0x10000000L & flags) != 0L) {
                throw null;
            }
            if ((0x20000000L & flags) != 0L) {
                throw null;
            }
            // Uses edgeIndex, declared at the top and starting at 0, to replay the list from C in
            // order.
            if ((flags & 0x200L) != 0L) {
                while (true) {
                    c edges = props.j;
                    if (edgeIndex >= edges.c) {
                        break;
                    }
                    node.Z0(edges.a[edgeIndex], edges.b[edgeIndex]);
                    edgeIndex++;
                }
            }
            long laterFlags = props.a;
            if ((0x40000000L & laterFlags) != 0L) {
                throw null;
            }
            if ((0x200000L & laterFlags) != 0L) {
                throw null;
            }
            if ((laterFlags & 0x2000000000L) != 0L) {
                // props.t is written only by f, which sets this bit.
                node.n(props.t);
            }
            if ((props.a & 0x4000000000L) != 0L) {
                node.B1();
            }
        }
    }

    public final void k(float value) {
        a_2 props = r();
        props.a |= 0x8000000L;
        props.g = value;
    }

    public final void l(@Px int value) {
        a_2 props = r();
        props.a |= 0x20L;
        props.f = value;
    }

    public final void m(float value) {
        a_2 props = r();
        props.a |= 8L;
        props.d = value;
    }

    public final void n(float value) {
        a_2 props = r();
        props.a |= 0x10L;
        props.e = value;
    }

    public final void o(boolean enabled) {
        q().D(enabled);
    }

    public final void p(Drawable value) {
        a_2 props = r();
        props.a |= 0x8000L;
        props.s = value;
    }

    /**
     * The node-info setters above all go through here, so c is non-null once any of them has run.
     */
    public final j1 q() {
        if (c == null) {
            c = j1.a();
        }
        return c;
    }

    /**
     * Every setter that uses the rarer block goes through here, so a is non-null once any has run.
     */
    public final a_2 r() {
        if (a == null) {
            a = new a_2();
        }
        return a;
    }

    public final void s(float value) {
        a_2 props = r();
        props.a |= 0x400000000L;
        props.o = value;
    }

    public final void t(@Px int value) {
        b |= 0x10;
        this.g = value;
    }

    public final void u(int value) {
        a_2 props = r();
        props.a |= 0x40L;
        props.h = value;
    }

    public final void v(YogaDirection value) {
        a_2 props = r();
        props.a |= 1L;
        props.b = value;
    }

    public final void w(YogaEdge edge, @Px int value) {
        a_2 props = r();
        props.a |= 0x100L;
        if (props.i == null) {
            boolean configFlag = com.facebook.litho.config.a_2.a;
            props.i = new c();
        }
        props.i.a(edge, value);
    }

    public final void x(@Px int value) {
        a_2 props = r();
        props.a |= 0x4000L;
        props.q = value;
    }

    public final void y(@Px int value) {
        a_2 props = r();
        props.a |= 0x1000L;
        props.n = value;
    }

    public final void z(@Px int value) {
        a_2 props = r();
        props.a |= 0x2000L;
        props.p = value;
    }

    // Growable list of edge/float pairs.
    public static final class b {
        /**
         * Edges and their float values at matching indexes; c counts the entries and d is the
         * array capacity.
         */
        public YogaEdge[] a;
        public float[] b;
        public int c;
        public int d;
    }

    // Growable list of edge/int pairs.
    public static final class c {
        /**
         * Entry count; slots from c up to the capacity d are unused.
         */
        public int c;
        public YogaEdge[] a = new YogaEdge[2];
        public int[] b = new int[2];
        public int d = 2;

        /**
         * Appends a pair. When count equals capacity, both arrays are doubled and the old entries
         * copied first: 2 becomes 4, then 8.
         */
        public final void a(YogaEdge edge, int value) {
            int count = c;
            int capacity = this.d;
            if (count == capacity) {
                YogaEdge[] oldEdges = a;
                int[] oldValues = b;
                int newCapacity = capacity * 2;
                this.d = newCapacity;
                YogaEdge[] edges = a = new YogaEdge[newCapacity];
                b = new int[newCapacity];
                System.arraycopy(oldEdges, 0, edges, 0, count);
                System.arraycopy(oldValues, 0, b, 0, c);
            }
            YogaEdge[] edges = a;
            int index = c;
            edges[index] = edge;
            b[index] = value;
            c = index + 1;
        }
    }

    public static final class a_2 {
        /**
         * Bitmask of which fields below hold a set value; each setter in h ORs in its own bit.
         */
        public long a;
        @Nullable
        public YogaDirection b;
        @Nullable
        public YogaAlign c;
        public float d;
        public float e;
        @Px
        public int f;
        public float g;
        public int h;
        @Nullable
        public c i;
        @Nullable
        public c j;
        @Nullable
        public b k;
        public float l;
        @Px
        public int m;
        @Px
        public int n;
        public float o;
        @Px
        public int p;
        @Px
        public int q;
        public float r;
        @Nullable
        public Drawable s;
        @Nullable
        public com.facebook.litho.b t;
    }
}
