/*
 * Runs on the queue's worker to open a NIO selector, store it on the queue and hand it to the
 * SelectorTaskQueue; if opening fails the exception is logged and the queue's selector is left as
 * it was.
 */
package com.sankuai.xm.login.net;

import java.nio.channels.Selector;
import com.sankuai.xm.login.net.taskqueue.base.QueueTask;

public final class StartTask implements QueueTask {
	public final SocketQueue queue;

	public StartTask(SocketQueue queue) {
		this.queue = queue;
	}

	@Override
	public final void execute() {
		try {
			queue.selector = Selector.open();
			((SelectorTaskQueue) queue.taskQueue).setSelector(queue.selector);
		} catch (Throwable e) {
			com.sankuai.xm.log.XmLog.error(androidx.appcompat.app.d.c(e,
					new StringBuilder("SocketQueue::start:: exception: ")), e);
		}
	}

}
