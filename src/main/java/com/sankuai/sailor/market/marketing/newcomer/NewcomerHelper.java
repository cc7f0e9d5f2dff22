/*
 * Declares a final helper class that has no members.
 */
package com.sankuai.sailor.market.marketing.newcomer;

public final class NewcomerHelper {
}
