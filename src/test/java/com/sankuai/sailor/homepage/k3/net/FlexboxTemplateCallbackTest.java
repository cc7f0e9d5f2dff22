/*
 * Checks that `FlexboxTemplateCallback` turns a template load into one Rx event for the home page.
 * A loaded resource becomes a single `FlexboxTemplateInfo` followed by completion. A null resource
 * becomes an error with no value.
 */
package com.sankuai.sailor.homepage.k3.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlexboxTemplateCallbackTest {

    @Test
    public void aLoadedTemplateReachesTheHomeAsItsInfoAndAMissingOneAsAnError() {
        TestSubscriber<FlexboxTemplateInfo> loaded = new TestSubscriber<>();
        // The callback takes the subscriber to feed, the template name and a start time.
        new FlexboxTemplateCallback(loaded, "home_feed", System.currentTimeMillis())
                .onLoaded(new FlexboxResources("home_feed", "7", "https://cdn.example/feed", "/data/feed", null, "md5"));
        // Completion follows the single value, so the subscriber needs no further signal.
        loaded.assertCompleted();
        FlexboxTemplateInfo info = loaded.getOnNextEvents().get(0);
        // The version and local path are copied from the resource into the info.
        assertEquals("7", info.templateVersion);
        assertEquals("/data/feed", info.templateLocalPath);

        TestSubscriber<FlexboxTemplateInfo> missing = new TestSubscriber<>();
        // Null stands for a missing template, so the subscriber gets `onError` and no value.
        new FlexboxTemplateCallback(missing, "home_feed", System.currentTimeMillis()).onLoaded(null);
        missing.assertNoValues();
        assertEquals("ddResources is null", missing.getOnErrorEvents().get(0).getMessage());
    }
}
