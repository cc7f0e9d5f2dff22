/*
 * Shows that the search-bar handler puts an editable search box in the title's place on a
 * BaseTitleBar, sets its hint from placeholder, and reports each IME search action back to the
 * page with the text the box holds at that moment.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
public class SetSearchBarJsHandlerTest {

    @Test
    public void theSearchBoxTakesTheTitlesPlaceAndAnswersEachSearch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseTitleBar titleBar = new BaseTitleBar(activity);
        activity.setContentView(titleBar);
        List<JSONObject> answers = new ArrayList<>();

        new ActivityWebPage(activity).run(new SetSearchBarJsHandler(), "{\"placeholder\":\"Dishes\",\"text\":\"rice\"}", answers);
        // The box is found by the tag SetImageTitleJsHandler uses for its title view, so both
        // handlers fill the same slot.
        EditText search = (EditText) titleBar.findViewWithTag(SetImageTitleJsHandler.TAG_TITLE_VIEW);
        assertEquals("Dishes", search.getHint().toString());
        search.setText("noodles");
        // Text typed after the call replaces the initial rice, so the answer must carry noodles.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("search", answers.get(0).optString("action"));
        assertEquals("noodles", answers.get(0).optString("text"));
    }
}
