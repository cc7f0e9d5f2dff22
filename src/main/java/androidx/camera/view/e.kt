package androidx.camera.view

import com.android.meituan.multiprocess.TunnelLogger
import com.meituan.passport.pojo.User
import com.sankuai.sailor.baseadapter.commons.account.LoginManager
import com.sankuai.sailor.homepage.k3.K3HomeFragment
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo
import com.sankuai.sailor.homepage.k3.net.RequestEvent

import rx.functions.Action1
import rx.functions.Func1

/**
 * Two steps that the minified build merged under this CameraX name, told apart by what they are
 * handed (Java cannot declare both calls in one class, so it is written in Kotlin):
 * - the flexbox template load's fallback (CommonListFlexBoxManager, target the template name): a
 *   failed load of the named template is logged and ends in the shared EMPTY placeholder, which
 *   the preload never caches, so the name can be loaded again later;
 * - the home page's answer to a login or a logout (K3HomeFragment, target the fragment): the
 *   home is loaded again for the new account, as the login or logout request event.
 */
class e(@JvmField val target: Any) : Func1<Throwable, FlexboxTemplateInfo>, Action1<User> {

    override fun call(throwable: Throwable): FlexboxTemplateInfo {
        TunnelLogger.logFormattedWithTag("CommonListFlexBoxManager", "Template load failed: $target", throwable)
        return FlexboxTemplateInfo.EMPTY
    }

    override fun call(user: User?) {
        val event = if (LoginManager.isLoggedIn()) RequestEvent.LOGIN_IN else RequestEvent.LOGIN_OUT
        (target as K3HomeFragment).refreshHome(1, event)
    }
}
