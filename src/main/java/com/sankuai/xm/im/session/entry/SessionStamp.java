package com.sankuai.xm.im.session.entry;

import com.sankuai.xm.base.tinyorm.annotation.Entity;
import com.sankuai.xm.base.tinyorm.annotation.Id;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the device keeps of one chat beside its messages (table chat_stamp): the chat's
 * extension (a JSON text whose "extTs" is when it was written) and the newest message id.
 */
@Entity(name = "chat_stamp")
public class SessionStamp {
    @Id
    private String chatKey;
    private String extension;
    private long extensionUts;
    private long maxMsgId;

    public String getChatKey() {
        return chatKey;
    }

    public void setChatKey(String chatKey) {
        this.chatKey = chatKey;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Keeps the extension text, and its "extTs" as the extension's time (0 when it has none).
     */
    public void setExtension(String extension) {
        this.extension = extension;
        long uts = 0;
        if (extension != null && !extension.isEmpty()) {
            try {
                uts = new JSONObject(extension).optLong("extTs");
            } catch (JSONException e) {
                uts = 0;
            }
        }
        this.extensionUts = uts;
    }

    public long getExtensionUts() {
        return extensionUts;
    }

    public long getMaxMsgId() {
        return maxMsgId;
    }
}
