/*
 * Final subclass that adds nothing and inherits DynamicAlertHandler behavior unchanged.
 */
package com.sankuai.sailor.baseadapter.knb.scheme;

public final class DynamicAlertHandlerVariantD extends DynamicAlertHandler {
}
