/*
 * Startup task that sends a WithdrawAPI request when the runner hands it the activity, without
 * using the activity.
 */
package com.sankuai.sailor.homepage

import androidx.fragment.app.FragmentActivity
import com.sankuai.sailor.infra.compliance.WithdrawAPI

class WithdrawTask : ActivityCallback{
    override fun onActivityReady(activity: FragmentActivity) {
        WithdrawAPI.request();
    }

}
