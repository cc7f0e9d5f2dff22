/*
 * Checks that a rich value, given as an array of text segments with optional colors, becomes one
 * styled text in the text area's edit view. Each segment's color applies as a foreground span.
 * Segments without a color use the component's own color attribute.
 */
package com.sankuai.waimai.machpro.component.textarea;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.edit.MPEditText;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPTextAreaComponentTest {

    @Test
    public void aRichValueIsRenderedIntoStyledTextAndUnsetColorsTakeTheComponentColor() {
        MPTextAreaComponent area = new MPTextAreaComponent(new MPContext(RuntimeEnvironment.getApplication()));
        area.getView();
        area.updateAttribute("color", "#0000ff");
        MachMap red = new MachMap();
        red.put("text", "Hi ");
        red.put("color", "#ff0000");
        MachArray value = new MachArray();
        MachMap plain = new MachMap();
        plain.put("text", "there");
        value.add(red);
        value.add(plain);

        // Segments are joined in order: "Hi " plus "there" gives "Hi there", 8 characters long.
        area.setRichValue(value);

        MPEditText edit = (MPEditText) area.editComponent.getView();
        assertEquals("Hi there", edit.getText().toString());
        Spanned text = edit.getText();
        // Index 0 is the H of the red segment; index 4 is the h of "there", which starts at 3
        // because "Hi " is 3 characters.
        ForegroundColorSpan first = text.getSpans(0, 1, ForegroundColorSpan.class)[0];
        ForegroundColorSpan last = text.getSpans(4, 5, ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, first.getForegroundColor());
        // The blue comes from the component color set earlier, since the second segment has no
        // color of its own.
        assertEquals(Color.BLUE, last.getForegroundColor());
        assertEquals(1, area.getRichValue().size());
    }
}
