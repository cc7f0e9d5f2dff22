/*
 * Permission gate that grants a permission only when no user is logged in, and allows every
 * action; neither method looks at the code argument.
 */
package com.sankuai.xm.base;

public final class DefaultActionGate implements ActionGate {
    public DefaultActionGate() {
    }

    @Override
    public final boolean checkPermission(int code) {
        if (com.sankuai.xm.login.LoginManager.getInstance().isLoggedIn()) {
            if (!com.sankuai.xm.base.util.BaseUtils.isEmpty(null)) {
                throw null;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final boolean checkAction(int code) {
        return true;
    }
}
