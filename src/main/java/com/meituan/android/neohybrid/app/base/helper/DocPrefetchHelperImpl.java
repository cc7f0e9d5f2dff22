/*
 * Implementation of DocPrefetchHelper that declares no members of its own.
 */
package com.meituan.android.neohybrid.app.base.helper;

import com.meituan.android.neohybrid.protocol.helper.DocPrefetchHelper;

public class DocPrefetchHelperImpl implements DocPrefetchHelper {
}
