/*
 * Queued connect request carrying a link id, host and port; when run it finds the link in the
 * owner's map and passes host and port to its onError method, logging an error if the id has no
 * link.
 */
package com.sankuai.xm.login.net;

import com.sankuai.xm.login.net.taskqueue.base.QueueTask;

public final class ConnectTask implements QueueTask {
	public final SocketQueue owner;
	public final int linkId;
	public final String host;
	public final int port;

	public ConnectTask(SocketQueue owner, int linkId, String host, int port) {
		this.owner = owner;
		this.linkId = linkId;
		this.host = host;
		this.port = port;
	}

	@Override
	public final void execute() {
		final BaseChannel link = owner.links.get(linkId);
		if (link != null) {
			link.onError(host, port);
		} else {
			com.sankuai.xm.log.XmLog.error(android.support.v4.media.a_2.b(linkId,
					"SocketQueue::connect:: invalid linkId = "));
		}
	}

}
