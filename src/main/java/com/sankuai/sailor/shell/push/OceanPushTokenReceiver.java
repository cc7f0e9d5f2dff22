/*
 * Adds no members; all token handling comes from BaseOceanPushTokenReceiver.
 */
package com.sankuai.sailor.shell.push;

import com.sankuai.sailor.baseadapter.commons.push.receiver.BaseOceanPushTokenReceiver;

public class OceanPushTokenReceiver extends BaseOceanPushTokenReceiver {
}
