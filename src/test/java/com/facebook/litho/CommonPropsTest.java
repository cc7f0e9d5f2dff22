/*
 * Checks two Litho building paths: copying props onto a layout node, and laying out a column's
 * children.
 */
package com.facebook.litho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonPropsTest {
    @Test
    public void onlyThePropsThatWereSetReachTheNode() {
        // Three values go in (120, 8 on the left edge, and 0.5), and only they show up on the
        // node, while the height stays at -1.
        h props = new h();
        props.K(120);
        props.C(YogaEdge.LEFT, 8);
        props.c(0.5f);
        w0 node = new w0();

        props.j(new ComponentContext(RuntimeEnvironment.getApplication()), node);

        assertEquals(120, node.style.widthPx);
        assertEquals(-1, node.style.heightPx);
        assertEquals(8, (int) node.style.paddings.get(YogaEdge.LEFT));
        // The last argument is the allowed delta, so the alpha must be exactly 0.5.
        assertEquals(0.5f, node.getNodeInfo().alpha, 0f);
    }

    @Test
    public void aColumnLaysItsChildrenOutInOrder() {
        ComponentContext context = new ComponentContext(RuntimeEnvironment.getApplication());
        i first = g.q0(context).V();
        i second = g.q0(context).V();
        g column = (g) g.q0(context).R(first).R(second).i();

        w0 node = (w0) column.K(context);

        assertEquals(YogaFlexDirection.COLUMN, node.flexDirection);
        // The identity checks show that the node holds the very children passed in, in the order
        // they were added.
        assertTrue(node.children.get(0) == first && node.children.get(1) == second);
    }
}
