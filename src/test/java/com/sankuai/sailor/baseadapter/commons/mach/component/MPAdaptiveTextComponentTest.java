/*
 * Builds MPAdaptiveTextComponent on a Robolectric context and checks the text its TextView shows
 * after attributes are set. With text-indent and line-height, the text is a Spanned holding one
 * LeadingMarginSpan and one MPLineHeightSpan, so shrinking toward minFontSize keeps both. Without
 * those attributes, the view holds plain text with no spans.
 */
package com.sankuai.sailor.baseadapter.commons.mach.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

import com.sankuai.waimai.machpro.component.text.MPLineHeightSpan;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPAdaptiveTextComponentTest {

    @Test
    public void shrinkingTextKeepsItsIndentAndLineHeight() {
        MPAdaptiveTextComponent text = new MPAdaptiveTextComponent(new MPContext(RuntimeEnvironment.getApplication()));
        text.updateAttribute("text", "Delivery in 30 minutes");
        text.updateAttribute("text-indent", "12px");
        text.updateAttribute("line-height", "20px");
        // minFontSize is given as a bare 10, unlike the px values of the two attributes above.
        text.updateAttribute("minFontSize", "10");

        TextView view = (TextView) text.getView();
        assertEquals("Delivery in 30 minutes", view.getText().toString());
        Spanned shown = (Spanned) view.getText();
        // Exactly one span of each type is expected over the full text, so applying either span
        // twice would fail here.
        assertEquals(1, shown.getSpans(0, shown.length(), LeadingMarginSpan.class).length);
        assertEquals(1, shown.getSpans(0, shown.length(), MPLineHeightSpan.class).length);
    }

    @Test
    public void plainTextWithoutIndentOrLineHeight() {
        MPAdaptiveTextComponent text = new MPAdaptiveTextComponent(new MPContext(RuntimeEnvironment.getApplication()));
        text.updateAttribute("text", "Open");
        text.updateAttribute("minFontSize", "10");

        // contentEquals compares only the characters, so this check holds whatever CharSequence
        // type the view returns.
        assertFalse(((TextView) text.getView()).getText() instanceof Spanned);
        assertTrue("Open".contentEquals(((TextView) text.getView()).getText()));
    }
}
