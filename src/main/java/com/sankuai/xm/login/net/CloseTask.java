/*
 * Queued form of closing a link: when run it looks the link up in the owning queue's map by id,
 * reports status 15 with false, then removes it from the map; an unknown id is only logged.
 */
package com.sankuai.xm.login.net;

import com.sankuai.xm.login.net.taskqueue.base.QueueTask;

public final class CloseTask implements QueueTask {
	public final SocketQueue queue;
	public final int linkId;

	public CloseTask(SocketQueue queue, int linkId) {
		this.queue = queue;
		this.linkId = linkId;
	}

	@Override
	public final void execute() {
		final BaseChannel link = queue.links.get(linkId);
		if (link != null) {
			link.onStatus(15, false);
			queue.links.remove(linkId);
		} else {
			com.sankuai.xm.log.XmLog.info("SocketQueue.close => invalid linkId=" + linkId);
		}

		com.sankuai.xm.log.XmLog.info("SocketQueue::close => link id = " + linkId);
	}

}
