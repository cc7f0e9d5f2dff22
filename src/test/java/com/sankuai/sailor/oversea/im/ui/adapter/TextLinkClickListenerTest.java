package com.sankuai.sailor.oversea.im.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.ability.common.RouterTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.impl.RouterRegistrar;
import com.sankuai.sailor.infra.base.router.AppRouter;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.router.a_2;
import com.sankuai.waimai.router.components.f;
import com.sankuai.xm.imui.common.processors.TextProcessorFactory;
import com.sankuai.xm.imui.common.view.LinkTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A link tapped in a chat text goes to the router, which opens it as the launch's router task set
 * it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextLinkClickListenerTest {

    private Application app;

    @Before
    public void runTheLaunchRouterTask() {
        app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(app);
        RouterTask.setRouterDelegate(new RouterRegistrar());
        new RouterTask().onExecute(app);
    }

    @Test
    public void aWebLinkWrittenInCapitalsOpensTheWebPage() {
        LinkTextView view = new LinkTextView(app);
        view.setOnLinkClickListener(new TextLinkClickListener(null, null, view, null));
        view.setText(TextProcessorFactory.getInstance().newChain().process("menu at HTTPS://shop.example/menu"));

        Spanned shown = (Spanned) view.getText();
        shown.getSpans(0, shown.length(), URLSpan.class)[0].onClick(view);

        assertEquals(BaselineState.getProps().uriProps().buildSchemeHost()
                        + "/browser?inner_url=https%3A%2F%2Fshop.example%2Fmenu",
                String.valueOf(shadowOf(app).getNextStartedActivity().getData()));
    }

    @After
    public void dropTheLaunchState() {
        PassportAnalytics.compassTask = null;
        RouterTask.setRouterDelegate(null);
        AppRouter.router = null;
        a_2.h(null);
        f.c(null);
    }
}
