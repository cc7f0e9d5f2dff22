/*
 * Runnable that passes its text, which may be null, to ImManager.setSendPanelText when run.
 */
package com.sankuai.sailor.oversea.im.push;

import com.sankuai.sailor.oversea.im.ImManager;

public final class ShowMessageTask implements Runnable {

    public final String text;

    public ShowMessageTask(String s) {
        this.text = s;
    }

    @Override
    public final void run() {
        ImManager.setSendPanelText(text);
    }
}
