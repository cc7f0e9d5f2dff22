/*
 * Queued send: holds a link id, payload and sequence number, and when run hands sequence and
 * payload to the matching link's onData; if the id has no link the data is dropped with an error
 * log.
 */
package com.sankuai.xm.login.net;

import com.sankuai.xm.login.net.taskqueue.base.QueueTask;

public final class SendTask implements QueueTask {
	public final SocketQueue owner;
	public final int linkId;
	public final byte[] data;
	public final int seq;

	public SendTask(SocketQueue owner, int linkId, byte[] data, int seq) {
		this.owner = owner;
		this.linkId = linkId;
		this.data = data;
		this.seq = seq;
	}

	@Override
	public final void execute() {
		final BaseChannel link = owner.links.get(linkId);
		if (link != null) {
			link.onData(seq, data);
		} else {
			com.sankuai.xm.log.XmLog.error(android.support.v4.media.a_2.b(linkId,
					"SocketQueue::Task::execute:: send invalid linkId = "));
		}
	}

}
