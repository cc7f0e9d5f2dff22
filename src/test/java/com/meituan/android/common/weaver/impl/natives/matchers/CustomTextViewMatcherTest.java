/*
 * Checks CustomTextViewMatcher against views that implement ICustomText. With an ignore_texts list
 * in the remote config, a view whose text is on the list does not match. A view with empty text
 * but a hint does match. A small View subclass supplies the fixed text and hint.
 */
package com.meituan.android.common.weaver.impl.natives.matchers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.interfaces.custom.ICustomText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomTextViewMatcherTest {

    /**
     * The ignore list lives in the shared static config, so it is cleared after the test.
     */
    @After
    public void resetConfig() {
        RemoteConfig.sConfig.fromHorn("{}");
    }

    @Test
    public void aTextTheConfigIgnoresIsNoContentWhileAHintIs() {
        // Only the exact text Loading is listed, so the first view below carries a listed text and
        // the second carries nothing but a hint.
        RemoteConfig.sConfig.fromHorn("{\"ignore_texts\":[\"Loading\"]}");
        Context context = RuntimeEnvironment.getApplication();
        CustomTextViewMatcher matcher = new CustomTextViewMatcher();

        // The second argument is null in both calls, so the outcome here turns only on the view's
        // text and hint.
        assertFalse(matcher.match(new CustomText(context, "Loading", null), null));
        // Empty text with a non-empty hint is expected to count as content.
        assertTrue(matcher.match(new CustomText(context, "", "Chicken rice"), null));
    }

    /**
     * A minimal ICustomText view that returns the text and hint fixed at construction; either of
     * them may be null.
     */
    private static final class CustomText extends View implements ICustomText {
        private final CharSequence text;
        private final CharSequence hint;

        CustomText(Context context, CharSequence text, CharSequence hint) {
            super(context);
            this.text = text;
            this.hint = hint;
        }

        @Override
        public CharSequence getText() {
            return text;
        }

        @Override
        public CharSequence getHint() {
            return hint;
        }
    }
}
