/*
 * Checks how the preset resource listener picks a preset for one bundle. The first wanted version
 * with a matching preset wins and is reported through onReady with source PRESET. A shared
 * one-element boolean array marks that a report was made, so later listeners that share it stay
 * silent even on failure. An empty preset list reports failure, and presets only for other bundles
 * report nothing.
 */
package com.meituan.android.recce.offline;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.met.mercury.load.core.DDResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresetResourceListenerTest {

    /**
     * Every callback is recorded as path@version:source or as failure, so a single toString
     * compares the whole sequence.
     */
    private final List<String> events = new ArrayList<>();

    private final ResourceReadyCallback callback = new ResourceReadyCallback() {
        @Override
        public void onReady(String path, String version, RecceOfflineSource source) {
            events.add(path + "@" + version + ":" + source);
        }

        @Override
        public void onFailure(String message) {
            events.add("failure");
        }
    };

    private static DDResource preset(String name, String version) {
        // The path /preset/name/version makes the recorded event show exactly which preset was
        // picked.
        return new DDResource(name, version, "", "/preset/" + name + "/" + version, false, true, true);
    }

    @Test
    public void theFirstWantedVersionFoundInThePresetsIsReportedOnceForAllListeners() {
        boolean[] reported = new boolean[1];
        // 2.0.0 is wanted first, and it wins even though the 1.0.0 preset comes first in the list.
        List<String> versions = Arrays.asList("2.0.0", "1.0.0");
        List<DDResource> presets = Arrays.asList(preset("cart", "1.0.0"), preset("cart", "2.0.0"), preset("shop", "2.0.0"));

        new PresetResourceListener(callback, reported, versions, "cart").onSuccess(presets);
        // Shares the flag already set, so this failure must not add a failure entry.
        new PresetResourceListener(callback, reported, versions, "cart").onFail(new Exception("late"));

        assertEquals("[/preset/cart/2.0.0@2.0.0:PRESET]", events.toString());
    }

    @Test
    public void noPresetFailsButPresetsOfOtherBundlesReportNothing() {
        List<String> versions = Collections.singletonList("1.0.0");

        new PresetResourceListener(callback, new boolean[1], versions, "cart").onSuccess(Collections.<DDResource>emptyList());
        // Presets exist but none is for cart, so this listener reports neither success nor
        // failure.
        new PresetResourceListener(callback, new boolean[1], versions, "cart").onSuccess(Collections.singletonList(preset("shop", "1.0.0")));

        assertEquals("[failure]", events.toString());
    }
}
