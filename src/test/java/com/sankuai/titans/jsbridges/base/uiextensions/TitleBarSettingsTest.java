/*
 * Checks the handlers that change the fixed parts of a BaseTitleBar: the title, the bar's
 * visibility, the four corner buttons and the navigation bar's colours. JUnit makes a new instance
 * for each test, so every test gets a fresh activity, bar and page from the fields. Every handler
 * call and tap answers into one answers list, so indexes count from the start of the test.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.protocol.context.ActivityWebPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleBarSettingsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BaseTitleBar titleBar = new BaseTitleBar(activity);
    private final ActivityWebPage page = new ActivityWebPage(activity);
    private final List<JSONObject> answers = new ArrayList<>();

    @Test
    public void thePageSetsItsTitleAndHidesAndShowsTheBar() {
        // The bar is not yet the activity's content, so the handler cannot find it and answers
        // fail.
        page.run(new SetTitleJsHandler(), "{\"title\":\"Cart\"}", answers);
        assertEquals("fail", answers.get(0).optString("status"));

        activity.setContentView(titleBar);
        page.run(new SetTitleJsHandler(), "{\"title\":\"Cart\"}", answers);
        assertEquals("Cart", titleBar.mTitleContent.getTitleText().toString());
        page.run(new SetNavigationBarHiddenJsHandler(), "{\"flag\":1}", answers);
        assertEquals(View.GONE, titleBar.getVisibility());
        page.run(new SetNavigationBarHiddenJsHandler(), "{\"flag\":0}", answers);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
    }

    @Test
    public void theLeftButtonShowsThePagesTextAndAnswersTapsUntilItsTextIsEmptied() {
        activity.setContentView(titleBar);
        // textColor is a colour string, and #FF0000 must reach the button's text as Color.RED.
        page.run(new SetLLButtonJsHandler(), "{\"text\":\"Close\",\"textColor\":\"#FF0000\"}", answers);
        assertEquals("Close", titleBar.mButtonLL.mTv.getText().toString());
        assertEquals(Color.RED, titleBar.mButtonLL.mTv.getCurrentTextColor());
        // The tap answers through the button call's callback, and the test reads it at index 0, so
        // the call itself left no answer.
        titleBar.mButtonLL.performClick();
        assertEquals("click", answers.get(0).optString("action"));

        // An empty text hides the button instead of showing a blank one.
        page.run(new SetLLButtonJsHandler(), "{\"text\":\"\"}", answers);
        assertEquals(View.GONE, titleBar.mButtonLL.getVisibility());
        // A bad colour fails the call; index 2 comes after the click and the answer to the
        // empty-text call.
        page.run(new SetLLButtonJsHandler(), "{\"text\":\"Back\",\"textColor\":\"red-ish\"}", answers);
        assertEquals("fail", answers.get(2).optString("status"));
    }

    @Test
    public void theNavigationBarTakesThePagesColorsAndTitleButNoBadColor() {
        activity.setContentView(titleBar);
        page.run(new SetNavigationBarJsHandler(), "{\"titleColor\":\"#0000FF\",\"title\":\"Pay\"}", answers);
        assertEquals("Pay", titleBar.mTitleContent.getTitleText().toString());
        assertEquals(Color.BLUE, titleBar.mTitleContent.getCurrentTextColor());
        // A bad backgroundColor fails the whole call, and the title given with it is not applied,
        // so Pay stays.
        page.run(new SetNavigationBarJsHandler(), "{\"backgroundColor\":\"blue-ish\",\"title\":\"Other\"}", answers);
        assertEquals("fail", answers.get(1).optString("status"));
        assertEquals("Pay", titleBar.mTitleContent.getTitleText().toString());
        // SetHtmlTitleJsHandler writes to the same title view as the navigation-bar handler.
        page.run(new SetHtmlTitleJsHandler(), "{\"title\":\"Order\"}", answers);
        assertEquals("Order", titleBar.mTitleContent.getTitleText().toString());
    }

    @Test
    public void theRightButtonsTakeTheSameSettingsAsTheLeft() {
        activity.setContentView(titleBar);
        // The right and inner buttons follow the same rules as the left one: text, taps, and
        // hiding on empty text.
        page.run(new SetRLButtonJsHandler(), "{\"text\":\"Help\"}", answers);
        assertEquals("Help", titleBar.mButtonRL.mTv.getText().toString());
        titleBar.mButtonRL.performClick();
        assertEquals("click", answers.get(0).optString("action"));
        page.run(new SetLRButtonJsHandler(), "{\"text\":\"Share\"}", answers);
        assertEquals("Share", titleBar.mButtonLR.mTv.getText().toString());
        page.run(new SetRRButtonJsHandler(), "{\"text\":\"\"}", answers);
        assertEquals(View.GONE, titleBar.mButtonRR.getVisibility());
    }
}
