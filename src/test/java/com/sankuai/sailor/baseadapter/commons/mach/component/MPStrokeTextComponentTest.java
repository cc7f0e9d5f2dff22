/*
 * Checks that the "stroke-text" component outlines its text only when the "stroke" attribute gives
 * both a width and a colour. A value of "2" alone leaves the TextView's text unspanned, while "2
 * #FF0000" wraps the text in exactly one StrokeReplacementSpan.
 */
package com.sankuai.sailor.baseadapter.commons.mach.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.text.Spanned;
import android.widget.TextView;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.baseadapter.mach.component.StrokeReplacementSpan;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPStrokeTextComponentTest {

    @Test
    public void aStrokeOfWidthAndColourOutlinesTheWholeTextWhileAWidthAloneChangesNothing() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        MPComponent component = ServiceLoader2.load(MPComponent.class, "stroke-text",
                new MPContext(RuntimeEnvironment.getApplication())).get(0);
        TextView view = (TextView) component.getView();
        // The text is set first so that each stroke update below acts on it.
        component.updateAttribute("text", "Hot deal");

        component.updateAttribute("stroke", "2");
        // A width with no colour is expected to leave plain text, not a Spanned.
        assertFalse(view.getText() instanceof Spanned);

        component.updateAttribute("stroke", "2 #FF0000");
        Spanned text = (Spanned) view.getText();
        assertEquals("Hot deal", text.toString());
        StrokeReplacementSpan[] spans = text.getSpans(0, text.length(), StrokeReplacementSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        // "Hot deal" is 8 characters, so a span from 0 to 8 covers the whole string, the space
        // included.
        assertEquals(8, text.getSpanEnd(spans[0]));
    }
}
