package com.sankuai.xm.imui.common.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.common.view.LinkTextView;
import com.sankuai.xm.imui.session.SessionActivity;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.SessionOrientationActivity;
import com.sankuai.xm.imui.session.SessionUtils;
import com.sankuai.xm.imui.session.view.adapter.ICommonTextAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextProcessorChainTest {

    private ICommonTextAdapter chatAdapter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionOrientationActivity.class)
                .putExtra(SessionActivity.EXTRA_SESSION_ID, SessionId.obtain(7L, 7L, 1, (short) 1, (short) 0).getKey());
        SessionOrientationActivity activity = Robolectric.buildActivity(SessionOrientationActivity.class, intent).setup().get();
        SessionFragment fragment = (SessionFragment) activity.getSupportFragmentManager().getFragments().get(0);
        return SessionUtils.getCommonAdapter(fragment.getView());
    }

    @Test
    public void aChatTextLinksItsWebAndAppLinksInTheChatsLinkColour() {
        ICommonTextAdapter adapter = chatAdapter();
        TextProcessorChain chain = TextProcessorFactory.getInstance().newChain();
        chain.setLinkColor(adapter.getLinkColor(null));
        chain.setShowUnderline(adapter.hasLinkTextUnderLine(null));
        chain.setLinkSchemas(Collections.singleton("sailorc"));

        SpannableStringBuilder shown = chain.process("track sailorc://order/9 or see www.example.com/help");
        URLSpan[] links = shown.getSpans(0, shown.length(), URLSpan.class);
        assertEquals(2, links.length);
        assertEquals("sailorc://order/9", links[0].getURL());
        assertEquals("http://www.example.com/help", links[1].getURL());
        assertEquals(shown.toString().indexOf("www"), shown.getSpanStart(links[1]));
    }

    @Test
    public void anEmailAddressIsNotLinkedAsAWebAddress() {
        SpannableStringBuilder shown = TextProcessorFactory.getInstance().newChain().process("write to first.last@shop.example");
        assertEquals(0, shown.getSpans(0, shown.length(), URLSpan.class).length);
    }

    @Test
    public void aLongTextIsFoldedAfterTwoHundredCharacters() {
        TextProcessorChain chain = TextProcessorFactory.getInstance().newChain();
        chain.addProcessor(new FoldProcessor(RuntimeEnvironment.getApplication(), -1, true));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            text.append("line ").append(i).append(". ");
        }
        String folded = chain.process(text).toString();
        assertEquals(203, folded.length());
        assertTrue(folded.endsWith("..."));
        assertEquals("short", chain.process("short").toString());
    }

    @Test
    public void aTappedLinkGoesToTheTextViewsLinkListener() {
        LinkTextView view = new LinkTextView(RuntimeEnvironment.getApplication());
        List<String> tapped = new ArrayList<>();
        view.setOnLinkClickListener((v, url) -> tapped.add(url));
        view.setText(TextProcessorFactory.getInstance().newChain().process("see www.example.com"));

        CharSequence shown = view.getText();
        URLSpan[] links = ((android.text.Spanned) shown).getSpans(0, shown.length(), URLSpan.class);
        links[0].onClick(view);
        assertEquals(Collections.singletonList("http://www.example.com"), tapped);
    }
}
