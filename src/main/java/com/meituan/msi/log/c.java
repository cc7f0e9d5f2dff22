package com.meituan.msi.log;

/**
 * A protocol's log writer (see IApiProtocolProvider.e); the portal installs the writer of the
 * protocol it starts first.
 */
public interface c extends LogWriter {
}
