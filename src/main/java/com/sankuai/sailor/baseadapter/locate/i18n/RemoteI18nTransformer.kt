/*
 * Resolves a point through a blocking RemoteLocaleRequester call, and returns null without
 * requesting when isValidPoint rejects it.
 */
package com.sankuai.sailor.baseadapter.locate.i18n

import android.content.Context

class RemoteI18nTransformer : AbstractI18nTransformer("remote", 4) {
    override fun resolve(
        point: GeoPoint,
        application: Context
    ): I18Meta? {
        if (!GeoPoint.PointUtils.isValidPoint(point)) {
            return null;
        }

        return RemoteLocaleRequester.requestLocaleInfo(point)
    }

}
