package com.meituan.android.mrn.utils.event;

/**
 * <p>A listener of MRN container events; {@link EventEmitter#addContainerListener} registers it under
 * the event name "MRNContainerListener".<p/>
 */
public interface ContainerListener {
}
