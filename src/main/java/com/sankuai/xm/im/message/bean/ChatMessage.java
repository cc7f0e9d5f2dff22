package com.sankuai.xm.im.message.bean;

/**
 * A message of a chat between people (a person, group or public chat), as the chat's cards take
 * it; its server id and session id are the IM message's.
 */
public class ChatMessage extends ImMessage {
}
