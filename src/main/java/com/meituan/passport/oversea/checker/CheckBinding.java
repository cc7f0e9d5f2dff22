/*
 * Links one input-check view with the checker whose results it shows, under an id issued by
 * InputCheckController; the no-argument form uses id -1.
 */
package com.meituan.passport.oversea.checker;

import com.meituan.passport.oversea.view.PassportInputCheckView;

public final class CheckBinding {
    public final int id;
    public PassportInputCheckView view;
    public InputChecker2 checker;

    public CheckBinding() {
        this.id = -1;
    }

    public CheckBinding(int id, PassportInputCheckView view, InputChecker2 checker) {
        this.id = id;
        this.view = view;
        this.checker = checker;
    }
}
