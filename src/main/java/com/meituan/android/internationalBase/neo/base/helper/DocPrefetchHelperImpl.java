/*
 * Implements DocPrefetchHelper with an empty body and adds no members.
 */
package com.meituan.android.internationalBase.neo.base.helper;

import com.meituan.android.internationalBase.neo.protocol.helper.DocPrefetchHelper;

public class DocPrefetchHelperImpl implements DocPrefetchHelper {

}
