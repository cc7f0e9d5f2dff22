package com.sankuai.globalpay.service.container.neo.base.helper;

import com.sankuai.globalpay.service.container.neo.protocol.helper.DocPrefetchHelper;

/**
 * The "doc_prefetch" helper that the service table registers; DocPrefetchHelper declares no
 * members, so it is used only as the marker of that feature.
 */
public class DocPrefetchHelperImpl implements DocPrefetchHelper {
}
