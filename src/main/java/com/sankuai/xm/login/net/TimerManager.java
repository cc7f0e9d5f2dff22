/*
 * Tracks delayed timeouts per link id and timer id: addTimeout posts a delayed task on the
 * SocketQueue and records its handle, the fired task removes its record and calls the queue's
 * onTimeout, and the remove methods cancel handles and drop records. Every access to the list
 * holds this object's lock.
 */
package com.sankuai.xm.login.net;

import com.sankuai.xm.login.net.taskqueue.base.QueueTask;
import java.util.Iterator;
import java.util.LinkedList;

public final class TimerManager {
	public SocketQueue socketQueue = null;
	public final LinkedList<TimerEntry> timers = new LinkedList<TimerEntry>();

	public TimerManager(SocketQueue socketQueue) {
		this.socketQueue = socketQueue;
	}

	/**
	 * A pair that already has a record is ignored with a warning, so calling addTimeout(3, 7, n)
	 * twice leaves only the first timer running.
	 */
	public final void addTimeout(final int linkId, final int id, int interval) {
		// The lock is held across postDelayed and the add, so a task that fires at once blocks on
		// the same lock until its record exists and then removes it.
		synchronized (this) {
			// look up an already scheduled timer for this link / id
			long timerId = -1;
			synchronized(this) {
				int size = timers.size();
				for (int i = 0; i < size; i++) {
					TimerEntry entry = timers.get(i);
					if (entry.id == id && entry.linkId == linkId) {
						timerId = entry.timerId;
						break;
					}
				}
			}

			if (timerId != -1) {
				com.sankuai.xm.log.XmLog.warn("TimerManager::addTimeout:: timer exist for link id / id = " + linkId + " / " + id);
				return;
			}

			timerId = socketQueue.postDelayed(new QueueTask() {
				@Override
				public final void execute() {
					// drop the fired timer before notifying the queue
					synchronized (TimerManager.this) {
						for (Iterator<TimerEntry> itor = timers.iterator(); itor.hasNext();) {
							final TimerEntry entry = itor.next();
							if (entry.linkId == linkId && entry.id == id) {
								itor.remove();
							}
						}
					}
					socketQueue.onTimeout(linkId, id);
				}
			}, interval, false);

			// A handle of -1 is not recorded, so nothing can later be cancelled for that call.
			if (timerId != -1) {
				synchronized(this) {
					TimerEntry entry = new TimerEntry();
					entry.linkId = linkId;
					entry.id = id;
					entry.timerId = timerId;
					timers.add(entry);
				}
			}
		}
	}

	public final synchronized void removeTimeouts(final int linkId) {
		for (Iterator<TimerEntry> itor = timers.iterator(); itor.hasNext();) {
			final TimerEntry entry = itor.next();
			if (entry.linkId == linkId) {
				final long timerId = entry.timerId;
				socketQueue.cancelDelayed(timerId);
				itor.remove();
			}
		}
	}

	public final synchronized void removeTimeout(final int linkId, final int id) {
		for (Iterator<TimerEntry> itor = timers.iterator(); itor.hasNext();) {
			final TimerEntry entry = itor.next();
			if (entry.linkId == linkId && entry.id == id) {
				final long timerId = entry.timerId;
				socketQueue.cancelDelayed(timerId);
				itor.remove();
			}
		}
	}

	public static final class TimerEntry {
		public int linkId = 0;
		public int id = 0;
		public long timerId = 0;
	}

}
