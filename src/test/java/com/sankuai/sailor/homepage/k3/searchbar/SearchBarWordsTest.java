package com.sankuai.sailor.homepage.k3.searchbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.afooddelivery.R;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.puzzle.Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The home's search bar as the home page hands it the market response's search-bar component
 * (K3HomeFragment.setSearchBarData): two hint words with a show interval rotate, one page each;
 * a tap opens the search page through the router, with the shown word in the page's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class SearchBarWordsTest {

    /** A bar in the launched app, given the search-bar component's data as the home hands it. */
    private static SearchBar launchedBarWith(String jsonData) {
        // The launched app (the bar's placeholder word comes from the launch's i18n set-up).
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchBar bar = new SearchBar(activity);
        Component component = new Component();
        component.jsonData = JsonParser.parseString(jsonData);
        bar.setSearchBarData(component);
        return bar;
    }

    @Test
    public void twoHintWordsWithAnIntervalRotateOnePageEach() {
        SearchBar bar = launchedBarWith("{\"showTimeInterval\":3000,\"innerBoxSearchWords\":"
                + "[{\"showKeyWord\":\"pizza\"},{\"showKeyWord\":\"noodles\"}]}");

        assertEquals(2, bar.flipper.getChildCount());
        assertEquals("pizza", ((SwiperPage) bar.flipper.getChildAt(0)).text.getText().toString());
        assertEquals("noodles", ((SwiperPage) bar.flipper.getChildAt(1)).text.getText().toString());
    }

    /**
     * A refresh with new words starts the rotation again at the first word, so the next exposure is
     * the second word's, the one the flipper turns to (not a word picked by the old list's index).
     */
    @Test
    public void aRefreshedWordListReportsTheWordTheFlipperTurnsTo() {
        SearchBar bar = launchedBarWith("{\"showTimeInterval\":3000,\"innerBoxSearchWords\":"
                + "[{\"showKeyWord\":\"a\"},{\"showKeyWord\":\"b\"},{\"showKeyWord\":\"c\"}]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Component refreshed = new Component();
        refreshed.jsonData = JsonParser.parseString("{\"showTimeInterval\":3000,\"innerBoxSearchWords\":"
                + "[{\"showKeyWord\":\"d\"},{\"showKeyWord\":\"e\"},{\"showKeyWord\":\"f\"}]}");
        bar.setSearchBarData(refreshed);
        assertEquals(0, bar.flipper.getDisplayedChild());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals("[1]", bar.shownWords.keySet().toString());
        assertEquals("e", bar.innerBoxWords.get(1).showKeyWord);
    }

    /** The search page takes the tapped bar's word as its page data (MPActivity reads the extras). */
    @Test
    public void theSearchPageGetsTheShownWord() {
        SearchBar bar = launchedBarWith("{\"innerBoxSearchWords\":[{\"showKeyWord\":\"pizza\",\"wordType\":1}]}");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        bar.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity", started.getComponent().getClassName());
        assertTrue(started.getData().getQueryParameter("mach_bundle_name").startsWith("mach_pro_sailor_c_search"));
        SailorMPActivity page = Robolectric.buildActivity(SailorMPActivity.class, started).setup().get();
        assertEquals("pizza", page.getMachData().get("recommend_keyword"));
        // The page's window slides in (its window animation style, StyleIds' number, pinned).
        int[] enter = {android.R.attr.activityOpenEnterAnimation};
        assertEquals(R.anim.slide_in_right, page.obtainStyledAttributes(
                page.getWindow().getAttributes().windowAnimations, enter).getResourceId(0, 0));
    }
}
