package com.sankuai.xm.im.message.bean;

import com.sankuai.xm.base.tinyorm.annotation.Id;

import java.util.HashMap;
import java.util.UUID;

/**
 * A message of the IM SDK: who sent it to which chat, its type, its state on this device and its
 * times. The subclasses add their content (text, image, location ...); msgType says which one.
 */
public class ImMessage implements ChannelBean {
    /** The key of a message's row where the IM database keeps it (CachedMessage). */
    @Id
    private String msgUuid;
    private long msgId;
    private int msgType;
    private int category;
    private long chatId;
    private long peerUid;
    private short peerAppId;
    private short channel;
    private long fromUid;
    private long toUid;
    private short toAppId;
    private String fromName;
    private long sts;
    private long cts;
    private int msgStatus;
    private int fileStatus;
    private int errorCode;
    private String extension;
    private String sID;
    private long msgSeqid;
    private long msgFlag;
    /** The read receipt: 1 once the reader has read it (see IMClient.sendPersonOpposite). */
    private int msgOppositeStatus;
    /** What the host sends along with the message to its server (region, city, task ...). */
    private HashMap<String, Object> requestInfo;

    public ImMessage() {
    }

    public ImMessage(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Gives the message a uuid and its creation time if it has none yet.
     */
    public void ensureUuid() {
        if (msgUuid == null || msgUuid.isEmpty()) {
            msgUuid = UUID.randomUUID().toString();
        }
        if (cts <= 0) {
            cts = System.currentTimeMillis();
        }
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getPeerUid() {
        return peerUid;
    }

    public void setPeerUid(long peerUid) {
        this.peerUid = peerUid;
    }

    public short getPeerAppId() {
        return peerAppId;
    }

    public void setPeerAppId(short peerAppId) {
        this.peerAppId = peerAppId;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public short getToAppId() {
        return toAppId;
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public long getSts() {
        return sts;
    }

    public void setSts(long sts) {
        this.sts = sts;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        this.cts = cts;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSID() {
        return sID;
    }

    public void setSID(String sID) {
        this.sID = sID;
    }

    public void setRequestInfo(HashMap<String, Object> requestInfo) {
        this.requestInfo = requestInfo;
    }

    public long getMsgSeqid() {
        return msgSeqid;
    }

    public void setMsgSeqid(long msgSeqid) {
        this.msgSeqid = msgSeqid;
    }

    public int getMsgOppositeStatus() {
        return msgOppositeStatus;
    }

    public void setMsgOppositeStatus(int msgOppositeStatus) {
        this.msgOppositeStatus = msgOppositeStatus;
    }

    public long getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(long msgFlag) {
        this.msgFlag = msgFlag;
    }

    /**
     * The fields that name the message, for the log: uuid, id, type, chat and its state.
     */
    public String keyParamToString() {
        return "msgUuid=" + msgUuid + ",msgId=" + msgId + ",msgType=" + msgType + ",category=" + category
                + ",chatId=" + chatId + ",peerUid=" + peerUid + ",peerAppId=" + peerAppId + ",channel=" + channel
                + ",sid=" + sID + ",sts=" + sts + ",msgStatus=" + msgStatus;
    }

    /**
     * The line a session list shows for this message; the content types give their own.
     */
    public String getPreviewText() {
        return null;
    }
}
