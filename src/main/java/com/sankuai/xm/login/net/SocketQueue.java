/*
 * Keeps the live links in a map keyed by integer id and turns link creation, connect, send and
 * close into tasks posted to its own executor, so that work runs on the worker. Timeouts go
 * through a TimerManager that calls back onTimeout. start() starts the worker and posts the task
 * that opens the selector, which newly created links read when their creation task runs.
 */
package com.sankuai.xm.login.net;

import com.meituan.android.recce.utils.CommonUtils;
import com.sankuai.xm.login.manager.channel.ChannelConnection;
import com.sankuai.xm.login.net.taskqueue.TaskQueue;
import com.sankuai.xm.login.net.taskqueue.TaskQueueExecutor;
import com.sankuai.xm.login.net.taskqueue.base.QueueTask;
import java.nio.channels.Selector;
import java.util.concurrent.ConcurrentHashMap;

public class SocketQueue extends TaskQueueExecutor {
	/**
	 * Shared by all instances and pre-incremented, so the first id handed out is 1.
	 */
	public static volatile int linkSeq = 0;

	public ConcurrentHashMap<Integer, BaseChannel> links = null;
	public Selector selector = null;
	public TimerManager timerManager = null;
	public volatile boolean started = false;

	public SocketQueue() {
		super();
		links = new ConcurrentHashMap<Integer, BaseChannel>();
		timerManager = new TimerManager(this);
	}

	public final void addTimeout(final int linkId, final int id, final int interval) {
		timerManager.addTimeout(linkId, id, interval);
	}

	public final void closeLink(final int linkId) {
		post(new CloseTask(this, linkId));
	}

	/**
	 * Does CloseTask's work at once on the calling thread instead of posting it to the queue.
	 */
	public final void closeSync(final int linkId) {
		final BaseChannel link = this.links.get(linkId);
		if (link != null) {
			link.onStatus(15, false);
			this.links.remove(linkId);
		} else {
			com.sankuai.xm.log.XmLog.info("SocketQueue.closeSync => invalid linkId=" + linkId);
		}
		com.sankuai.xm.log.XmLog.info("SocketQueue::closeSync => link id = " + linkId);
	}

	public final void connect(final int linkId, final int port, final String ip) {
		if (CommonUtils.isEmptyString(ip)) {
			com.sankuai.xm.log.XmLog.warn("SocketQueue::connect:: ip is invalid");
			return;
		}

		post(new ConnectTask(this, linkId, ip, port));
	}

	public final int createLink(final ChannelConnection conn) {
		// The id is returned before its link exists; the link appears in links only once the
		// posted CreateLinkTask runs.
		int linkId = ++linkSeq;
		post(new CreateLinkTask(this, linkId, conn));
		return linkId;
	}

	/**
	 * Reports status 6 with true to each link but removes none of them from the map.
	 */
	public final void closeAll() {
		post(new QueueTask() {
			@Override
			public final void execute() {
				BaseChannel link;
				for (Integer key : links.keySet()) {
					link = links.get(key);
					if (link != null) {
						link.onStatus(6, true);
					}
				}
			}
		});
	}

	/**
	 * Called from TimerManager's fired task after that timer's record is dropped, so the same pair
	 * can be scheduled again.
	 */
	public final void onTimeout(final int linkId, final int id) {
		final BaseChannel link = links.get(linkId);
		if (link != null) {
			com.sankuai.xm.log.XmLog.info("SocketQueue::onTimeout => link id = " + linkId + ", id = " + id);
			link.updateLimit(linkId, id);
		} else {
			com.sankuai.xm.log.XmLog.info("SocketQueue.addTimeout => invalid linkId=" + linkId);
		}
	}

	public final void removeTimeouts(final int linkId) {
		timerManager.removeTimeouts(linkId);
	}

	public final void removeTimeout(final int linkId, final int id) {
		timerManager.removeTimeout(linkId, id);
	}

	public final void send(final int linkId, final int id, final byte[] data) {
		post(new SendTask(this, linkId, data, id));
	}

	public final void start() {
		if (started) {
			return;
		}
		started = true;

		com.sankuai.xm.log.XmLog.info("SocketQueue::start");
		startWorker();
		post(new StartTask(this));
	}

	@Override
	public final TaskQueue createTaskQueue() {
		return new SelectorTaskQueue(selector);
	}
}
