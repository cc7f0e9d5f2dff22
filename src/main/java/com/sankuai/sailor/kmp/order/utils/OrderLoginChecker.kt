package com.sankuai.sailor.kmp.order.utils

import com.sankuai.sailor.baseadapter.commons.account.LoginManager
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils

/**
 * The user's sign-in and the order tech-sense experiment, as the order list sends and shows them.
 */
object OrderLoginChecker {
    /** Whether a user is signed in. */
    fun check(): Boolean = LoginManager.isLoggedIn()

    /**
     * The user's group of the order tech-sense experiment, the one the home reads for its order
     * card; "" while no remote strategy is known.
     */
    fun isHitTechSenseExp(): String? = K3HomeUtils.getOrderTechSenseExpList()[0].expKey
}
