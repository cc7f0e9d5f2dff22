package com.sankuai.waimai.machpro.component.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.instance.MPInstance;
import com.sankuai.waimai.machpro.view.pool.DefaultViewPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BodyComponentTest {

    @Test
    public void aPageRendersItsBodyIntoTheRootWithTheViewThePoolMadeAhead() {
        Application app = RuntimeEnvironment.getApplication();
        MPContext context = new MPContext(app);
        context.setMainThreadJS(true);
        MPInstance instance = new MPInstance(context);
        final DefaultViewPool pool = new DefaultViewPool();
        pool.preCreateBody(app);
        final MPBodyView made = pool.body;
        instance.setBodyViewProvider(pool::takeBody);
        FrameLayout root = new FrameLayout(app);

        instance.render(new MPBundle(), root);

        assertEquals(Looper.getMainLooper(), Looper.myLooper());
        assertTrue(context.getBodyComponent() instanceof BodyComponent);
        assertEquals(1, root.getChildCount());
        assertSame(made, root.getChildAt(0));
        assertSame(made, ((BodyComponent) context.getBodyComponent()).getBodyView());
    }
}
