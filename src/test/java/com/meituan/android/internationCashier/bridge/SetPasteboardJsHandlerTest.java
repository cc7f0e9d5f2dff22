/*
 * Calls SetPasteboardJsHandler with a content argument and checks that the text lands on the
 * system clipboard with a success result, and that a call without content is answered with error
 * code 520.
 */
package com.meituan.android.internationCashier.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import com.dianping.titans.js.JsBean;
import com.meituan.android.clipboard.ClipboardInitializer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetPasteboardJsHandlerTest {

    private final List<JSONObject> results = new ArrayList<>();

    private void call(String args) {
        SetPasteboardJsHandler handler = new SetPasteboardJsHandler();
        // The host is null, so the copy is expected to work without any activity.
        handler.init(new JsBean("icpay.setPasteboard", args, "1"), null, results::add);
        handler.exec();
    }

    @Test
    public void thePageCopiesTextToTheClipboard() {
        Application app = RuntimeEnvironment.getApplication();
        // Both tests set up ClipboardInitializer with the application before calling the handler.
        ClipboardInitializer.init(app);

        call("{\"content\":\"ORDER-42\"}");

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read from the first item of the primary clip.
        assertEquals("ORDER-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("success", results.get(0).optString("status"));
    }

    @Test
    public void nothingToCopyIsAnError() {
        ClipboardInitializer.init(RuntimeEnvironment.getApplication());
        // Empty JSON carries no content key, which gives the error.
        call("{}");
        assertEquals(520, results.get(0).optInt("errorCode"));
    }
}
