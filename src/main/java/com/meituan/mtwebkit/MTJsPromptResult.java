package com.meituan.mtwebkit;

/**
 * The answer to a page's prompt dialog: confirmed with the text the user entered, or cancelled.
 */
public class MTJsPromptResult extends MTJsResult {
    private String stringResult;

    public MTJsPromptResult(ResultReceiver receiver) {
        super(receiver);
    }

    public void confirm(String result) {
        stringResult = result;
        confirm();
    }

    public final String getStringResult() {
        return stringResult;
    }
}
