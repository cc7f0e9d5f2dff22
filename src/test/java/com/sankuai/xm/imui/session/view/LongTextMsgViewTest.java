/*
 * Binds a short TextMessage to a LongTextMsgView and checks that it starts limited to FOLDED_LINES
 * lines. It then checks that a click on contentView lifts the line limit and hides moreView.
 */
package com.sankuai.xm.imui.session.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LongTextMsgViewTest {

    @Test
    public void aLongTextShowsFoldedAndATapUnfoldsIt() {
        LongTextMsgView view = new LongTextMsgView(RuntimeEnvironment.getApplication());
        SessionMessageEntity<TextMessage> entity = new SessionMessageEntity<>();
        entity.setMessage(TextMessage.create("a long text"));

        view.bindView(entity);
        // The text is shown in full as given; folding is done by the line limit, not by cutting
        // the text.
        assertEquals("a long text", view.describeView.getText().toString());
        assertEquals(LongTextMsgView.FOLDED_LINES, view.describeView.getMaxLines());

        view.contentView.performClick();
        // Integer.MAX_VALUE as max lines means no line limit on the TextView.
        assertEquals(Integer.MAX_VALUE, view.describeView.getMaxLines());
        assertEquals(View.GONE, view.moreView.getVisibility());
    }
}
