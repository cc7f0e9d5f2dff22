/*
 * Queued link creation: when run it builds a SocketLink from the id, the owner's selector and the
 * connection, and stores it under that id, replacing any link already there.
 */
package com.sankuai.xm.login.net;

import com.sankuai.xm.login.manager.channel.ChannelConnection;
import com.sankuai.xm.login.net.taskqueue.base.QueueTask;

public final class CreateLinkTask implements QueueTask {
	public final SocketQueue owner;
	public final int linkId;
	public final ChannelConnection channel;

	public CreateLinkTask(SocketQueue owner, int linkId, ChannelConnection channel) {
		this.owner = owner;
		this.linkId = linkId;
		this.channel = channel;
	}

	@Override
	public final void execute() {
		// The selector is read when the task runs, so it is whatever StartTask has set by then, or
		// null before that.
		final SocketLink link = new SocketLink(linkId, owner.selector, channel);
		owner.links.put(linkId, link);
		com.sankuai.xm.log.XmLog.info("SocketQueue::create:: link id = " + linkId);
	}

}
